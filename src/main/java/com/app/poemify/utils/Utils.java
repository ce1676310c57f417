/*
 * Static helpers for the app's screens, grouped by task: sharing and opening external apps,
 * rendering a poem's text onto a background image, converting and comparing UTC date strings, and
 * showing toasts, dialogs and the soft keyboard. The class keeps no state, so each call stands
 * alone and needs only the Activity or Context passed in. The image path runs from
 * generateImagePoem through createImageFromText and scaleTextImageToFit to an optional
 * reduceBitmapSize. Dates are stored as "yyyy-MM-dd HH:mm:ss" strings in GMT; the *Between and
 * timePassed helpers first convert them through getLocalTime or getLocalDate. Every activity
 * launch goes through the two wrapper methods at the end, which skip a null intent.
 */
package com.app.poemify.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PoemifyApplication;
import com.app.poemify.model.BackgroundImage;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.shortcuts.S;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Years;
import org.json.JSONObject;

import static com.app.poemify.main.MainActivity.MAIN_DATE_LOCAL;

/**
 * Has no fields, so no call depends on an earlier one and no instance is needed.
 */
public class Utils {
    /**
     * Opens the store's subscription management page with ACTION_VIEW, letting the system pick the
     * handler.
     */
    public static void goToSubscriptionPlayStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
    }

    /**
     * Looks up the device's country code from the IP info service on a background thread and
     * reports it through the listener, which runs on that background thread, not the main thread.
     * The listener is always called exactly once: with the code on success, or with an empty
     * string if the response is not HTTP 200 or any step throws.
     */
    public static void getCountryCode(PostTaskListener<String> postTaskListener)
    {
        Print.e("Getting country code");
        // One token is picked at random per call, which spreads requests across the tokens.
        String[] tokens = new String[]{"YOUR_IPINFO_TOKEN_1", "YOUR_IPINFO_TOKEN_2", "YOUR_IPINFO_TOKEN_3", "YOUR_IPINFO_TOKEN_4"};
        AsyncTask.execute(() -> {
            String countryCode = "";
            // Random.nextInt(tokens.length) returns 0 to length-1, so the index is always valid.
            String urlStr = "https://ipinfo.io?token=" + tokens[new Random().nextInt(tokens.length)];
             try {
                URL url = new URL(urlStr);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader reader = new BufferedReader((new InputStreamReader(urlConnection.getInputStream())));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    reader.close();
                    String jsonResult = stringBuilder.toString();
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // optString returns an empty string when the "country" field is missing, so
                    // the listener still gets a non-null value.
                    countryCode = jsonObject.optString("country");
                    Print.e("Country code: " + countryCode);
                }
                // Reached for non-OK responses too, with countryCode still empty.
                postTaskListener.onPostTask(countryCode);
            } catch (Exception ex)
            {
                ex.printStackTrace();
                // Reports the empty or partly set code so callers waiting on the listener are
                // never left hanging.
                postTaskListener.onPostTask(countryCode);
            }
        });
    }

    /**
     * Tries the Instagram app first and falls back to the web profile page in a browser.
     */
    public static void openInstagramProfile(Activity activity) {
        String igProfileUserName = "example.poet";
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
        instagramIntent.setData(Uri.parse("instagram://user?username=" + igProfileUserName));
        // queryIntentActivities returns the activities able to handle the app scheme; an empty
        // list means no app can open it, so the web URL is used instead.
        if (activity.getPackageManager().queryIntentActivities(instagramIntent, 0).size() > 0) {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, instagramIntent);
        } else {
            instagramIntent.setData(Uri.parse("https://www.instagram.com/" + igProfileUserName));
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, instagramIntent);
        }
    }

    /**
     * Opens the same profile id in the Facebook app if its package is installed, otherwise on the
     * website.
     */
    public static void openFacebookProfile(Activity activity) {
        String facebookUrl = "100000000000001";
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrlScheme = "fb://profile/" + facebookUrl;
        facebookIntent.setData(Uri.parse(facebookUrlScheme));
        if (isFacebookInstalled(activity)) {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, facebookIntent);
        } else {
            facebookIntent.setData(Uri.parse("https://www.facebook.com/" + facebookUrl));
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, facebookIntent);
        }
    }

    /**
     * Detects the app by package name: getPackageInfo throws NameNotFoundException when the
     * package is absent.
     */
    private static boolean isFacebookInstalled(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        boolean isFacebookInstalled;
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0);
            isFacebookInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isFacebookInstalled = false;
        }
        return isFacebookInstalled;
    }

    /**
     * Builds a short caption: the quoted theme, a blank line, then hashtags. The poet hashtag is
     * the poet's display name with spaces removed and lowercased, so a name "Two Words" yields
     * "#twowords". instagramHashtag is appended directly after it with no separator, so the caller
     * must supply any leading or trailing spaces it needs.
     */
    public static String getInstagramSimpleDescription(MainActivity mainActivity, PoemItem poemItem, String instagramHashtag)
    {
        String instagramPoetHashtag = "#" + Poet.getPoetName(Poet.fromValue(poemItem.getPoet()), mainActivity).replace(" ", "");

        String result = "";
        result += "\"" + poemItem.getThemeText() + "\"";
        result += "\n\n";
        result += instagramPoetHashtag.toLowerCase() + instagramHashtag + "#poetry #poem #poet #poems #poemsofinstagram #poetrycommunity " +
                "#poemsporn #poetryisnotdead #poemsofinsta #poetrysociety #poetrylove #poemsofig #poemsofinstagram #instapoem #instapoetry";
        return result;
    }

    /**
     * Builds the long caption with the prompt line, quoted theme, poet and poetic form lines, a
     * download note and the same hashtag block as getInstagramSimpleDescription.
     */
    public static String getInstagramDescription(MainActivity mainActivity, PoemItem poemItem, String instagramHashtag) {
        String instagramPoetHashtag = "#" + Poet.getPoetName(Poet.fromValue(poemItem.getPoet()), mainActivity).replace(" ", "");

        String result = "";
        result += "Write a poem about...";
        result += "\n\n";
        result += "\"" + poemItem.getThemeText() + "\"";
        result += "\n\n";
        // The poet name here keeps its spaces and case; only the hashtag version is stripped and
        // lowercased.
        result += "Poetic influence: " + Poet.getPoetName(Poet.fromValue(poemItem.getPoet()), mainActivity) + "\n";
        result += "Poetic form: " + PoetryStyle.getPoemStyle(PoetryStyle.fromValue(poemItem.getPoetryStyle())) + "\n\n";
        result += "Download Poemify app to create your own poems. Link in bio. \n\n";
        result += instagramPoetHashtag.toLowerCase() + instagramHashtag + "#poetry #poem #poet #poems #poemsofinstagram #poetrycommunity " +
                "#poemsporn #poetryisnotdead #poemsofinsta #poetrysociety #poetrylove #poemsofig #poemsofinstagram #instapoem #instapoetry";
        return result;
    }

    /**
     * Writes the bitmap as a PNG into the cache "images" folder and opens a share chooser for it.
     * The file name is fixed, so each share overwrites the previous image. An IOException is only
     * printed and no chooser is shown.
     */
    public static void shareImageToSocialMedia(Activity activity, Bitmap bitmap)
    {
        try {
            File mydir = new File(activity.getCacheDir(), "images");
            //noinspection ResultOfMethodCallIgnored
            mydir.mkdirs();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            FileOutputStream fos = new FileOutputStream(mydir + "/" + "image" + ".png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            File path = new File(activity.getCacheDir(), "images");
            File saveLocation = new File(path, "image.png");
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this provider authority.
            Uri uri = FileProvider.getUriForFile(activity, "com.app.poemify.fileprovider",
                    saveLocation);
            if (uri != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Without this flag the receiving app could not read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, which derives it from the ".png"
                // extension.
                String type = activity.getContentResolver().getType(uri);
                share.setDataAndType(uri, type);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, Intent.createChooser(share, "Choose an app"));
            }
        }
        catch (IOException ex) {ex.printStackTrace();}
    }

    /**
     * Saves the bitmap as "bitmap.png" at the cache root and returns a content URI for it, or null
     * if writing fails. The same file is overwritten on every call, so a URI from an earlier call
     * then points to the newest image.
     */
    public static Uri getBitmapUri(Activity activity, Bitmap bitmap) {
        Uri uri = null;
        try {
            File file =  new File(activity.getCacheDir(), "bitmap.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            uri = FileProvider.getUriForFile(activity, "com.app.poemify.fileprovider", file);
        }
        catch (IOException ex){ex.printStackTrace();}
        return uri;
    }

    /**
     * Monotonic nanosecond clock meant for measuring intervals with getTimeDiff, not for
     * wall-clock time.
     */
    public static long getTime()
    {
        return System.nanoTime();
    }

    /**
     * Wall-clock milliseconds since the epoch, taken from a fresh Date.
     */
    public static long getCurrentTimeMillis()
    {
        return getDate().getTime();
    }

    /**
     * Converts a difference of two getTime values from nanoseconds to whole milliseconds, ignoring
     * order: 5,000,000 and 0 give 5.
     */
    public static long getTimeDiff(long timeA, long timeB)
    {
        return Math.abs(timeA - timeB) / 1000000;
    }

    /**
     * Counts calendar months between two dates by turning each into year*12+month and taking the
     * absolute difference; days are ignored. Month 0 of year Y and month 2 of year Y+1 give 14,
     * and the last day of one month and the first day of the next give 1. Returns -1 if either
     * date is null.
     */
    public static int monthsBetween(Date a, Date b) {
        if(a == null || b == null)
            return -1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(a);
        int monthsA = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        cal.setTime(b);
        int monthsB =
                cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        return Math.abs(monthsB-monthsA);
    }

    /**
     * Scales the bitmap by compressRatio, then round-trips it through JPEG encoding and decoding.
     * A 1000x800 image at 0.3 becomes 300x240. JPEG has no alpha channel, so transparency is lost.
     * The input bitmap is recycled, so callers must not use it afterwards.
     */
    public static Bitmap reduceBitmapSize(Bitmap bitmap, float compressRatio)
    {
        int width = (int) (bitmap.getWidth() * compressRatio);
        int height = (int) (bitmap.getHeight() * compressRatio);
        Bitmap b = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);

        byte[] byteArray = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // Both the input and the scaled intermediate are recycled because only the decoded copy is
        // returned.
        bitmap.recycle();
        b.recycle();
        return result;
    }

    /**
     * Composes the poem image. The text is rendered to its own bitmap, shrunk to fit the
     * background's text border, then drawn over the background with the image's alpha and tilt.
     * With reduced set, the result is shrunk to 30% by reduceBitmapSize, which also recycles the
     * full-size overlay.
     */
    public static Bitmap generateImagePoem(Activity activity, BackgroundImage backgroundImage, String rawPoemText, boolean reduced) {
        BackgroundImage.TextBorder textBorder = backgroundImage.getTextBorder();
        Bitmap selectedImage = backgroundImage.getImage(activity);
        Bitmap imageFromText = Utils.createImageFromText(activity, rawPoemText, backgroundImage);
        // Scale textImage if it is to big
        imageFromText = scaleTextImageToFit(imageFromText, textBorder);
        // A fresh ARGB bitmap the size of the background, so the background's own bitmap is not
        // drawn on.
        Bitmap bmOverlay = Bitmap.createBitmap(selectedImage.getWidth(), selectedImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(selectedImage, 0, 0, null);
        Paint paint = new Paint();
        // Only the text layer gets this alpha; the background was drawn with a null paint at full
        // opacity.
        paint.setAlpha(backgroundImage.getAlphaLayer());
        // Rotates about the text border's centre, so a tilted poem stays centred in its box.
        canvas.rotate(backgroundImage.getTilt(), textBorder.x + textBorder.width / 2f, textBorder.y + textBorder.height / 2f);
        // With CENTER alignment the text is centred horizontally inside the border: x=100,
        // width=800 and text width 600 give 100+100=200. Any other alignment draws it at the
        // border's left edge.
        float tempX = backgroundImage.getTextAlignment() == Gravity.CENTER ? textBorder.x + (textBorder.width - imageFromText.getWidth()) / 2f : textBorder.x;
        // Same rule vertically, but only CENTER_VERTICAL centres; otherwise the text starts at the
        // border's top.
        float tempY = backgroundImage.getVerticalAlignment() == Gravity.CENTER_VERTICAL ? textBorder.y + (textBorder.height - imageFromText.getHeight()) / 2f : textBorder.y;
        canvas.drawBitmap(imageFromText, tempX, tempY, paint);
        return reduced ? reduceBitmapSize(bmOverlay, .3f) : bmOverlay;
    }

    /**
     * Shrinks the text image so it fits in the border while keeping its aspect ratio; an image
     * that already fits is returned unchanged.
     */
    private static Bitmap scaleTextImageToFit(Bitmap textImage, BackgroundImage.TextBorder textBorder)
    {
        if(textImage.getWidth() > textBorder.width || textImage.getHeight() > textBorder.height) {
            int newWidth;
            int newHeight;
            // By width
            if(textImage.getWidth() > textBorder.width) {
                newWidth = textBorder.width;
                newHeight = (int) (((float) textBorder.width / (float) textImage.getWidth()) * (float)textImage.getHeight());
                // Still too tall after fitting the width, so height becomes the limit: text
                // 1000x900 in 800x600 gives 800x720, then 666x600.
                if(newHeight > textBorder.height){ // If its still bigger
                    newHeight = textBorder.height;
                    newWidth = (int) (((float) textBorder.height / (float) textImage.getHeight()) * (float)textImage.getWidth());
                }
            }
            // by height
            else if(textImage.getHeight() > textBorder.height){
                newHeight = textBorder.height;
                newWidth = (int) (((float) textBorder.height / (float) textImage.getHeight()) * (float)textImage.getWidth());
            }
            else{
                newWidth = 0;
                newHeight = 0;
            }
            textImage = Bitmap.createScaledBitmap(textImage, newWidth, newHeight, true);
        }
        return textImage;
    }

    /**
     * Renders the poem to a transparent bitmap at 70px text size with the background's typeface
     * and colour. The width is the widest line after trailing spaces are removed. The height is
     * one line height (descent minus ascent) per line plus 30px: with ascent -65 and descent 17,
     * three lines give 3*82+30 = 276.
     */
    private static Bitmap createImageFromText(Activity activity, String poemText, BackgroundImage backgroundImage) {
        Typeface typeface = backgroundImage.getTypeFace(activity);
        int textColor = backgroundImage.getTextColor(activity);
        // Trimming the whole text first keeps trailing blank lines from adding height, since split
        // drops trailing empty strings.
        poemText = UtilsText.removeTrailingSpace(poemText);
        float maxTextLength = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(70);
        paint.setColor(textColor);
        paint.setTypeface(typeface);

        String[] split = poemText.split("\n");
        for(String s: split) {
            s = UtilsText.removeTrailingSpace(s);
            // measureText is called again here only for the line that set a new maximum.
            if(paint.measureText(s) > maxTextLength)
                maxTextLength = paint.measureText(s);
        }
        Bitmap bitmap = Bitmap.createBitmap((int) maxTextLength, (int) ((-paint.ascent() + paint.descent()) * poemText.split("\n").length + 30), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        split = poemText.split("\n");
        float sumHeight = 0;
        for(String s: split) {
            s = UtilsText.removeTrailingSpace(s);
            // Centred lines are offset by half the difference from the widest line; other
            // alignments start at x 0.
            float tempX = backgroundImage.getTextAlignment() == Gravity.CENTER ? (maxTextLength) / 2 - paint.measureText(s) / 2 : 0;
            // Adding the line height before drawing makes sumHeight the baseline of the current
            // line, so the first line's ascent sits inside the bitmap.
            sumHeight += -paint.ascent() + paint.descent();
            canvas.drawText(s, tempX, sumHeight, paint);
        }
        return bitmap;
    }

    /**
     * Creates a mutable ARGB bitmap of the given size filled entirely with one colour.
     */
    public static Bitmap createBitmap(int width, int height, int color)
    {
        Bitmap originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originalBitmap);
        Paint rectPaint = new Paint();
        rectPaint.setColor(color);
        rectPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(rectPaint);
        return originalBitmap;
    }

    /**
     * Draws a 5px white outline around a region, rotated by tiltAngle about the region's centre.
     * The box is widened by 10px on each side horizontally: x=50 and width=100 become x=40 and
     * width=120, right edge 160. The input is copied first, so the caller's bitmap is not drawn
     * on.
     */
    public static Bitmap drawRectangleOnBitmap(Bitmap originalBitmap, int x, int y, int width, int height, int tiltAngle)
    {
        x -= 10;
        width += 20;
        originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(originalBitmap);
        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(5);
        // Taking the angle modulo 360 keeps it in -359..359; canvas rotation is in degrees.
        canvas.rotate(tiltAngle % 360, x + width / 2.0f, y + height / 2.0f);
        canvas.drawRect(x, y, x+width, y+height, rectPaint);
        return originalBitmap;
    }

    /**
     * Returns a bitmap for any drawable. For a BitmapDrawable it returns the drawable's own
     * bitmap, not a copy; other drawables are drawn into a new bitmap at their intrinsic size.
     */
    public static Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap;

        if(drawable instanceof BitmapDrawable)
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        else {
            int width = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, so width and height are clamped to 1 to
            // keep createBitmap from rejecting the size.
            width = width > 0 ? width : 1;

            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

        }
        return bitmap;
    }

    /**
     * Returns the string that occurs most often in the list, or an empty string for an empty list.
     * With ties, Collections.max keeps the first maximum in HashMap iteration order, which does
     * not follow list order, so the winner among equal counts is not predictable.
     */
    public static String getMostCommonElement(ArrayList<String> list)
    {
        String maxString = "";
        Map<String, Integer> map = new HashMap<>();
        for (String t : list) {
            Integer val = map.get(t);
            // HashMap accepts a null key, so null elements are counted like any other value.
            map.put(t, val == null ? 1 : val + 1);
        }
        if(map.size() > 0)
        {
            Map.Entry<String, Integer> maxEntry = Collections.max(map.entrySet(), (Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) -> e1.getValue().compareTo(e2.getValue()));
            maxString = maxEntry.getKey();
        }

        return maxString;
    }

    /**
     * Converts using the system display metrics, so app-level font scaling overrides do not apply;
     * the int cast truncates, so 10 sp at a scale of 2.75 gives 27.
     */
    public static int spToPx(int sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * Inverse of spToPx, also truncated: 27 px at 2.75 gives 9, not 10.
     */
    public static int pxToSp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * Divides by the display density and truncates, so 27 px at density 2.75 gives 9.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the display density and truncates, so 10 dp at density 2.75 gives 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Splits on sentence punctuation and emits each trimmed fragment followed by a blank line. The
     * character class matches '.', ',', '?', '!' and also '|'. "Hi, there." gives
     * "Hi\n\nthere\n\n"; split drops trailing empty fragments, so the final period adds nothing.
     */
    public static String insertNewParagraphOnPunctuation(String text)
    {
        StringBuilder newText = new StringBuilder();
        String[] splitteds = text.split("[.|,|?|!]");
        for(String splitted: splitteds)
            newText.append(splitted.trim()).append("\n\n");
        return newText.toString();
    }

    /**
     * Same split as insertNewParagraphOnPunctuation, but fragments keep their spacing and end with
     * a single newline: "Hi, there." gives "Hi\n there\n".
     */
    public static String insertNewParagraph(String text)
    {
        StringBuilder newText = new StringBuilder();
        String[] splitteds = text.split("[.|,|?|!]");
        for(String splitted: splitteds)
            newText.append(splitted).append("\n");
        return newText.toString();
    }

    /**
     * Shows the string resource as a long toast; an empty resource shows nothing.
     */
    public static void showToast(Context context, int id) {
        String message = context.getResources().getString(id);
        if(message == null || message.length() == 0)
            return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Short toast for a raw message; null or empty messages are skipped so no blank toast appears.
     */
    public static void showToast(Context context, String message) {
        if(message == null || message.length() == 0)
            return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Replaces the primary clip with the text as plain text under the label "Copied Text".
     */
    public static void copyTextToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Single source of "now" for the date helpers below.
     */
    public static Date getDate() {
        return new Date();
    }

    /**
     * Turns a stored UTC timestamp into a local "yyyy/MM/dd" date by taking the first 10
     * characters of getLocalTime's result and replacing dashes with slashes. Inputs shorter than
     * 11 characters return an empty string. A parse failure yields "00/00/0000" from
     * getLocalTime's fallback.
     */
    public static String getLocalPretty(String utc)
    {
        if(utc == null || utc.length() < 11)
            return "";
        String localTime = getLocalTime(utc);
        localTime = localTime.substring(0, 10);
        localTime = localTime.replace("-", "/");
        return localTime;
    }

    /**
     * Reads the string as GMT and formats the same instant in the device's default zone with the
     * same pattern. Null returns the current time in GMT; a parse error returns the fixed fallback
     * string.
     */
    public static String getLocalTime(String utcTime) {
        if (utcTime == null)
            return Utils.getTodayUTC();
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
            date = simpleDateFormat.parse(utcTime);
            // Switching the zone on the same formatter between parse and format is what shifts the
            // clock time from GMT to local.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(date);
        }
        catch (Exception ex) {ex.printStackTrace();return "00-00-0000 00:00";}
    }

    /**
     * Parses a GMT timestamp into a Date, which holds an instant with no zone. Null, empty or
     * unparseable input returns the current date instead of failing, so callers always get a
     * non-null Date.
     */
    public static Date getLocalDate(String utcTime) {
        Date date = Utils.getDate();
        if(utcTime == null || utcTime.length() == 0)
            return date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
            date = simpleDateFormat.parse(utcTime);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            simpleDateFormat.format(date);
            return date;
        }
        catch (Exception ex) {ex.printStackTrace();return date;}
    }

    /**
     * Produces "MM/dd/yyyy" for today in GMT by joining getTodayMonthDay and getThisYear.
     */
    public static String getDayMonthYear()
    {
        return getTodayMonthDay() + "/" + getThisYear();
    }

    /**
     * Year in GMT, so near midnight it can differ from the local year.
     */
    public static String getThisYear()
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy", MAIN_DATE_LOCAL);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return simpleDateFormat.format(Utils.getDate());
    }

    /**
     * Month and day in GMT; near midnight this can be a different day than the local one.
     */
    public static String getTodayMonthDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd", MAIN_DATE_LOCAL);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return simpleDateFormat.format(Utils.getDate());
    }

    /**
     * Current time in the same GMT "yyyy-MM-dd HH:mm:ss" format that getLocalTime and the *Between
     * helpers parse.
     */
    public static String getTodayUTC() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(getDate());
    }

    /**
     * Formats the date as "dd/MM/yyyy" in GMT.
     */
    public static String getDateYearMonthDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", MAIN_DATE_LOCAL);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(date);
    }

    /**
     * Formats any Date in the stored GMT timestamp format.
     */
    public static String getUTC(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(date);
    }

    /**
     * Builds a random timestamp in the stored format at a whole hour. getRandom is inclusive on
     * both ends, so months run 1 to 12 and days stop at 28 so that every month is valid. Single
     * digits get a leading zero, so month 3 becomes "03".
     */
    public static String getRandomDate()
    {
        int year = getRandom(2000, 2020);
        int month = getRandom(1, 12);
        int day = getRandom(1, 28);
        int hours = getRandom(0, 23);
        String months = String.valueOf(month).length() == 1 ? "0" + month : month + "";
        String days = String.valueOf(day).length() == 1 ? "0" + day : day + "";
        String hoursString = String.valueOf(hours).length() == 1 ? "0" + hours : hours + "";
        return year + "-" + months + "-" + days + " " + hoursString + ":00:00";
    }

    /**
     * Describes how long ago a stored GMT timestamp was, using the largest unit with a non-zero
     * count: years (with months) after 365 days, months after 31 days, then days, hours, minutes,
     * seconds. Null, empty or future times give an empty string. For example 400 days with 1
     * remaining month gives 1, the year_and string, 1 and the month string, lowercased.
     */
    public static String timePassed(String start_date, Context context) {
        if(start_date == null || start_date.length() == 0)
            return "";
        Date start = getLocalDate(start_date);
        Date end = getDate();
        long diffInMillisec = end.getTime() - start.getTime();
        // TimeUnit.convert truncates, so 47 hours is 1 day and the day branch wins over hours.
        long diffInDays = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
        long diffInHours = TimeUnit.HOURS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
        long diffInMinutes = TimeUnit.MINUTES.convert(diffInMillisec, TimeUnit.MILLISECONDS);
        long diffInSeconds = TimeUnit.SECONDS.convert(diffInMillisec, TimeUnit.MILLISECONDS);


        if (diffInDays > 0) {
            if (diffInDays > 365) {
                // Joda counts whole calendar years, so a result of 0 can occur just after 365
                // days; over 100 years returns "-".
                int totalYears = Years.yearsBetween(new DateTime(start), new DateTime(end)).getYears();
                if (totalYears > 100)
                    return "-";
                // Joda's total months minus the full years leaves the months past the last whole
                // year, e.g. 14 months and 1 year give 2.
                int totalMonths = (Months.monthsBetween(new DateTime(start), new DateTime(end)).getMonths()) - totalYears * 12;
                String ends;
                if (totalMonths > 0) {
                    String yearLeters = totalYears == 1 ? S.t(context, R.string.year_and) : S.t(context, R.string.years_and);
                    String monthLeters = totalMonths == 1 ? S.t(context, R.string.month) : S.t(context, R.string.months);
                    ends = totalYears + " " + yearLeters.toLowerCase() + " " + totalMonths + " " + monthLeters.toLowerCase();
                } else {
                    String yearLeters = totalYears == 1 ? S.t(context, R.string.year) : S.t(context, R.string.years);
                    ends = totalYears + " " + yearLeters.toLowerCase();
                }
                return ends;
            }

            // Between 32 and 365 days Joda's calendar months are shown, which can be 1 even when
            // 32 days have passed.
            if (diffInDays > 31) {
                int months = Months.monthsBetween(new DateTime(start), new DateTime(end)).getMonths();
                String ends = months == 1 ? S.t(context, R.string.month) : S.t(context, R.string.months);
                return months + " " + ends.toLowerCase();
            }

            String ends = (diffInDays == 1) ? S.t(context, R.string.day) : S.t(context, R.string.days);
            return diffInDays + " " + ends.toLowerCase();
        } else if (diffInHours > 0) {
            String ends = diffInHours == 1L ? S.t(context, R.string.hour) : S.t(context, R.string.hours);
            return diffInHours + " " + ends.toLowerCase();
        } else if (diffInMinutes > 0) {
            String ends = diffInMinutes == 1L ? S.t(context, R.string.minute) : S.t(context, R.string.minutes);
            return diffInMinutes + " " + ends.toLowerCase();
        } else if (diffInSeconds > 0) {
            String ends = diffInSeconds == 1L ? S.t(context, R.string.second) : S.t(context, R.string.seconds);
            return diffInSeconds + " " + ends.toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * Returns the absolute seconds between two GMT timestamps. Both are converted to local strings
     * and parsed back in the default zone, so the zone shift cancels out. Either null gives 0, and
     * an unparseable end gives -1.
     */
    public static long secondsBetween(String start, String end)
    {
        if(end == null || start == null)
            return 0;
        start = getLocalTime(start);
        end = getLocalTime(end);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        Date startDate = null, endDate = null;
        try {
            startDate = format.parse(start);
            endDate = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(endDate == null)
            return -1;

        long diff = endDate.getTime() - (startDate).getTime();
        return Math.abs(TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS));
    }

    /**
     * Whole minutes from the GMT timestamp to now, truncated toward zero; a future time gives a
     * negative value. Null or unparseable input gives -1.
     */
    public static long minutesBetween(String start) {
        if(start == null)
            return -1;
        start = getLocalTime(start);
        // This formatter uses the default zone, matching the local string produced by
        // getLocalTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        Date date = null;
        try {
            date = format.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date == null)
            return -1;

        long diffInMillisec = Utils.getDate().getTime() - (date).getTime();
        return TimeUnit.MINUTES.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    /**
     * Whole hours from the GMT timestamp to now, truncated: 90 minutes gives 1. Unparseable input
     * gives -1.
     */
    public static long hoursBetween(String start)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        String dateString = getLocalTime(start);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date == null)
            return -1;

        long diffInMillisec = Utils.getDate().getTime() - (date).getTime();
        return TimeUnit.HOURS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    /**
     * Whole days from the GMT timestamp to now, truncated: 47 hours gives 1. Null or unparseable
     * input gives -1.
     */
    public static long daysBetween(String start) {
        if(start == null)
            return -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MAIN_DATE_LOCAL);
        String dateString = getLocalTime(start);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date == null)
            return -1;

        long diffInMillisec = Utils.getDate().getTime() - (date).getTime();
        return TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    /**
     * Fractional part of the float quotient: 7 and 2 give 3.5, so 0.5. Negative quotients keep
     * their sign: -7 and 2 give -0.5.
     */
    public static float getDecimalPartFromDivision(int numerator, int denominator)
    {
        float c = (float)numerator / (float)denominator;
        return getDecimalPart(c);
    }

    /**
     * Returns a uniform random int in [min, max], inclusive at both ends, so getRandom(1, 12) can
     * return 12. Equal bounds return min without using Random, and min greater than max throws.
     */
    public static int getRandom(int min, int max) {
        if (min == max)
            return min;
        else if (min > max)
            throw new IllegalArgumentException("max must be greater than min");
        else {
            return new Random().nextInt((max - min) + 1) + min;
        }
    }

    /**
     * Focuses the field and then asks the input method to show the keyboard for it.
     */
    public static void showKeyboard(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Same as the immediate version after delay milliseconds. new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public static void showKeyboard(EditText editText, Context context, long delay) {
        new Handler().postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }, delay);
    }

    /**
     * Clears focus first, then hides the keyboard using the field's window token.
     */
    public static void hideKeyboard(EditText editText, Context context) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard for whichever view holds focus; nothing happens when no view is focused.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the no-internet toast when offline and returns the same result, so callers can simply
     * return on false.
     */
    public static boolean checkInternet(Activity activity) {
        boolean hasInternet = isNetworkAvailable();
        if (!hasInternet)
            showToast(activity, R.string.no_internet);
        return hasInternet;
    }

    /**
     * Uses the application context, so no Activity is needed; a missing active network counts as
     * offline.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) PoemifyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Height in pixels from the default display's metrics.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Width in pixels from the default display's metrics.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Opens the system share sheet with plain text; a null chooser title lets the system use its
     * default.
     */
    public static void sendMessage(Activity activity, String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, Intent.createChooser(sendIntent, null));
    }

    /**
     * Appends the referral code as the "re" query value; a null code returns an empty string
     * instead of a URL.
     */
    public static String getReferrerPlayStoreURL(String referrerCode) {
        if(referrerCode == null)
            return "";
        return "https://referral.example/getapp.php?re=" + referrerCode;
    }

    @Deprecated
    public static String getPlayStoreReferrerFormattedText(String referrerCode) {
        // "%3D" is the URL-encoded '=', so the whole referrer value is one encoded parameter.
        return "&referrer=" + "promoCode" + "%3D" + referrerCode;
    }

    /**
     * Returns the first non-null fragment that is currently visible, or null when none is or the
     * list is empty.
     */
    public static Fragment getVisibleFragment(List<Fragment> fragments){
        if(fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Non-cancelable dialog showing a string resource; the listener, if any, gets true when the
     * button is pressed.
     */
    public static void showAlertMessage(Activity activity, int m_text, String textPositive, PostTaskListener<Boolean> postTaskListener)
    {
        String errorMessage = activity.getResources().getString(m_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage).setCancelable(false).setPositiveButton(textPositive, (dialog, id) -> {
            if(postTaskListener != null)
                postTaskListener.onPostTask(true);
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same as the resource version with a raw message and an "ok" button.
     */
    public static void showAlertMessage(Activity activity, String errorMessage, PostTaskListener<Boolean> postTaskListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage).setCancelable(false).setPositiveButton("ok", (dialog, id) -> {
            if(postTaskListener != null)
                postTaskListener.onPostTask(true);
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Informational dialog with an "ok" button that just dismisses it.
     */
    public static void showAlertMessage(Activity activity, String errorMessage)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage).setCancelable(false).setPositiveButton("ok", (dialog, id) -> {});
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Informational dialog for a string resource with an "ok" button that just dismisses it.
     */
    public static void showAlertMessage(Activity activity, int m_Text)
    {
        String errorMessage = activity.getResources().getString(m_Text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage).setCancelable(false).setPositiveButton("ok", (dialog, id) -> {});
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Yes reports true and No reports false. The listener is called without a null check, so a
     * caller must pass one; setCancelable(false) means one of the two buttons must be pressed.
     */
    public static void showAlertMessageYesNo(Activity activity, int m_Text, PostTaskListener<Boolean> postTaskListener)
    {
        String errorMessage = activity.getResources().getString(m_Text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> postTaskListener.onPostTask(true))
                .setNegativeButton("No", (dialog, id) -> postTaskListener.onPostTask(false));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same as the resource version, with a raw message.
     */
    public static void showAlertMessageYesNo(Activity activity, String errorMessage, PostTaskListener<Boolean> postTaskListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> postTaskListener.onPostTask(true))
                .setNegativeButton("No", (dialog, id) -> postTaskListener.onPostTask(false));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void reviewApp(Activity activity) {
    }

    /**
     * Store listing link for this package.
     */
    public static String getPlayStoreURL() {
        return "https://play.google.com/store/apps/details?id=com.app.poemify";
    }

    /**
     * Colours the status bar. The translucent flag is cleared and the system-bar-backgrounds flag
     * set because the status bar colour only shows when the window draws that background itself.
     * The color argument is a colour resource id resolved through ContextCompat, not a packed
     * colour value.
     */
    public static void setTopSystemBarColor(Activity activity, int color)
    {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    public static void asyncExample()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            //Background work here
            handler.post(() -> {
                //UI Thread work here
            });
        });
    }

    public static void asyncExample1()
    {
        AsyncTask.execute(() -> {
        });
    }

    /**
     * Opens a picker for any image type. The result arrives in the activity's onActivityResult
     * with request code 1, which the activity must match.
     */
    public static void openImageGallery(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Decodes the image at the URI. Returns null if the stream cannot be opened, which includes
     * FileNotFoundException as a subclass of IOException, or if the data is not a decodable image;
     * try-with-resources closes the stream either way.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subtracts the truncated integer part, so 3.75 gives 0.75 and -3.75 gives -0.75.
     */
    public static float getDecimalPart(float number)
    {
        return number - (int) number;
    }

    /**
     * Logs a debug line, then starts the activity for a result; a null intent is ignored silently.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs a debug line, then starts the activity; a null intent is ignored silently. Every launch
     * in this class goes through this wrapper or the one above it.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }

}
