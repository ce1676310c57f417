/*
 * Schedules a roughly daily alarm. Its receiver looks for a PoetEvent whose date is today, and if
 * one exists and a user exists, it posts a notification with the poet's image that opens
 * MainActivity with the poet's ID. showNotification builds each notification on one fixed channel
 * and uses the app icon when no bitmap is given. On devices that use channels, it creates that
 * channel before posting. checkNotificationPermission posts a welcome notification when the system
 * reports notifications as disabled.
 */
package com.app.poemify.helper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.poemify.R;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PoemifyApplication;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetEvent;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;

import javax.annotation.Nullable;

public class NotificationHelper {

    /**
     * Runs the daily check now and then about once a day, through DailyCheckReceiver. Setting the
     * alarm again replaces the earlier one.
     */
    public static void scheduleDailyNotificationCheck(Context context) {
        // Request code 0 and the same explicit intent yield the same PendingIntent on every call,
        // which is why a new alarm replaces the old one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, DailyCheckReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms don't wake the device; the first one is due at once, because its start time
        // is now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The alarm targets this class explicitly; the receiver ignores the intent and runs the check.
     */
    public static class DailyCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDailyNotificationCheck();
        }
    }

    public static void onDailyNotificationCheck() {
        // Uses the application context, so the check runs from the receiver with no activity.
        Context context = PoemifyApplication.getAppContext();

        // Compared as strings with each event's getDate, so both must share one format; the first
        // match wins if two events share a date.
        String today = Utils.getTodayMonthDay();
        PoetEvent poetEvent = null;
        for (PoetEvent p : PoetEvent.POET_EVENTS) {
            if (p.getDate().equals(today)) {
                poetEvent = p;
                break;
            }
        }

        if (poetEvent == null) {
            return;
        }
        // No notification is built when there is no user.
        if (UserItem.getUser() == null) {
            return;
        }

        Bitmap poetBitmapImage = BitmapFactory.decodeResource(context.getResources(), Poet.getPoetImageRes(Poet.fromValue(poetEvent.getPoetID())));

        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity receives the poet ID under "poet_event_key". Notification ID 0 means each
        // post replaces any earlier notification with ID 0, including the welcome one.
        intent.putExtra("poet_event_key", poetEvent.getPoetID());
        NotificationHelper.showNotification(context, poetEvent.getTitle(), poetEvent.getDescription(), intent, poetBitmapImage, 0);
    }

    public static void showNotification(Context context, String title, String messageBody, Intent intent, @Nullable Bitmap bitmapImage, int notificationId) {
        Print.e("showNotification title: " + title + " , message: " + messageBody);

        // Every notification shares this channel ID.
        String channelId = "channel_name";

        if (bitmapImage == null) {
            bitmapImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
        }

        // requestCode is notificationId, so intents posted under the same ID share one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives it this intent's extras. Android 12 (S) and
        // later require an explicit mutability flag. Below S the intent is one-shot.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT)
        );

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.generate_white)
                .setLargeIcon(bitmapImage)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the notification show as a heads-up banner; creating a channel
            // that already exists again on later calls doesn't add a second one.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The same notificationId replaces the notification already shown under that ID instead of
        // adding another.
        notificationManager.notify(notificationId, notificationBuilder.build());

        Log.d("showNotification", "showNotification: " + notificationId);
    }

    public static void checkNotificationPermission(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // areNotificationsEnabled exists only from N, so older devices skip the check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isNotificationEnabled = notificationManager.areNotificationsEnabled();

            if (!isNotificationEnabled) {
                Print.e("NotificationHelper", "Notifications are disabled");
                // The message body is empty and the bitmap is null, so the app icon is used; ID 0
                // shares its slot with the daily poet notification.
                showNotification(
                        context,
                        "Welcome to Poemify app",
                        "",
                        new Intent(context, MainActivity.class),
                        null,
                        0
                );
            }
        }
    }
}
