/*
 * Drives the app through several flows: the credits screen, the subscription promo, interstitial
 * ads before generation, the side menu, the about and contact screens, and the poet-event
 * notification. Each flow is checked both through the visible views and through what the local
 * backend received or now stores. Every test begins with start or startSignedUp from AppTestBase.
 * Within a test, later steps depend on earlier ones; for example, a login changes which screen a
 * fresh activity opens on. The private helpers at the bottom read text and loaded pages from the
 * newest overlay, press dialog buttons, and walk the login and generate flows.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.poemify.helper.NotificationHelper;
import com.app.poemify.main.AboutFragment;
import com.app.poemify.main.ConfirmEmailFragment;
import com.app.poemify.main.ContactFragment;
import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.HomeFragment;
import com.app.poemify.main.LoginFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.main.ProPromoFragment;
import com.app.poemify.main.ProfileFragment;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetEvent;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.Utils;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CreditsMenuJobsTest extends AppTestBase {

    /**
     * A single address is used for every login, so that backend.verificationCode can look up the
     * code issued for it.
     */
    private static final String EMAIL = "poet@example.com";

    @After
    public void fillAds() {
        // The no-fill flag is static and outlives a test. It is cleared after each test so that
        // only appLovinStandsInWhenAdMobHasNoAd runs without an AdMob ad.
        InterstitialAd.noFill = false;
    }

    @Test
    public void creditsScreenShowsCountsAndGetsMore() {
        startSignedUp();
        click(R.id.creditsHeaderBtn);
        // A user who skipped sign-up starts with 10 free credits and 0 premium credits.
        assertEquals("10", text(R.id.freeCreditsTxt));
        assertEquals("0", text(R.id.premiumCreditsTxt));

        click(R.id.watchAdBtn);
        // Watching an ad adds 10 free credits, so the count goes from 10 to 20 once the server
        // answers. The user stored on the server must show the same 20.
        waitUntil(() -> "20".equals(text(R.id.freeCreditsTxt)));
        assertEquals("You have received 10 credits", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.userJson(UserItem.getUser().getUserID()).contains("\"freeCredits\":20"));

        click(R.id.inviteFriendBtn);
        waitUntil(() -> top().findViewById(R.id.linkTxt) != null);
        // The referral link ends with the user's promo code, which the app keeps in FastStorage
        // under this key.
        String code = FastStorage.getString(activity, "users_promo_code");
        assertEquals("https://referral.example/getapp.php?re=" + code, text(R.id.linkTxt));
        click(R.id.closeBtn);

        click(R.id.howCreditsWorkBtn);
        assertTrue(text(R.id.freeCreditsTxt).contains("Watch an ad to get 10 free credits"));
        click(R.id.closeBtn);

        click(R.id.reviewTermsBtn);
        assertEquals("https://app-docs.example/poemify/terms_of_use.html#cred", pageShown());
        click(R.id.closeBtn);

        // A user without an email is offered the email login on the credits screen, and tapping it
        // opens the login screen.
        assertEquals(View.VISIBLE, view(R.id.loginEmailCon).getVisibility());
        click(R.id.loginEmailBtn);
        assertTrue(fragment() instanceof LoginFragment);
    }

    @Test
    public void subscribingNeedsEmailAndBillingWithoutStoreBuysNothing() throws Exception {
        startSignedUp();
        click(R.id.creditsHeaderBtn);
        // Subscribing without an email raises an alert, and confirming it leads to the login
        // screen.
        click(R.id.subscribeBtn);
        okAlert();
        assertTrue(fragment() instanceof LoginFragment);
        logIn();

        // After the login, a brand-new activity opens on the pro promo screen instead of home.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3100);
        assertTrue(fragment() instanceof ProPromoFragment);
        click(R.id.subscribeBtn);
        // With no store available, the subscribe tap must neither mark a subscription nor send a
        // confirmation request to the backend.
        idle(2000);
        assertFalse(UserItem.getUser().hasSubscription());
        assertNull(backend.lastRequest("billing/confirm_subscription.php"));

        click(R.id.reviewTermsBtn);
        assertEquals("https://maker.example/poemify/terms_of_use.html", pageShown());
        click(R.id.closeBtn);
        click(R.id.privacyPolicyBtn);
        assertEquals("https://maker.example/poemify/privacy_policy.html", pageShown());
        click(R.id.closeBtn);

        // Closing the promo leads to home. The user now has an email, so the credits screen hides
        // its login offer.
        click(R.id.closeBtn);
        assertTrue(fragment() instanceof HomeFragment);
        click(R.id.creditsHeaderBtn);
        assertEquals(View.GONE, view(R.id.loginEmailCon).getVisibility());
    }

    @Test
    public void interstitialBeforeGenerationOnlyWithoutPremium() {
        startSignedUp();
        // The shown counter is static and shared across tests, so it is compared with the value
        // read just before generating.
        int admob = InterstitialAd.shownCount;
        generate();
        assertEquals(admob + 1, InterstitialAd.shownCount);

        // The server now gives the user 5 premium credits. Going back to home reloads the user as
        // premium, and the second generation must not raise the ad counter.
        backend.setUser(UserItem.getUser().getUserID(), 10, 5, "");
        activity.onBackPressed();
        waitUntil(() -> UserItem.isPremium());
        generate();
        assertEquals(admob + 1, InterstitialAd.shownCount);
    }

    @Test
    public void appLovinStandsInWhenAdMobHasNoAd() {
        // With AdMob set to no fill, the generation must show a MaxInterstitialAd instead, raising
        // its counter by one.
        InterstitialAd.noFill = true;
        startSignedUp();
        int applovin = MaxInterstitialAd.shownCount;
        generate();
        assertEquals(applovin + 1, MaxInterstitialAd.shownCount);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        startSignedUp();
        click(R.id.menuBtn);
        assertEquals(View.VISIBLE, view(R.id.loginBtn).getVisibility());
        // For a user without an email, the menu shows the free-credit total and a login entry.
        // Tapping the background closes the menu and leaves home's menu button on top.
        assertEquals("Credits: 10", text(R.id.creditsText));
        click(R.id.background);
        assertTrue(top().findViewById(R.id.menuBtn) != null);

        // Each entry is opened from a fresh home screen. History, favourites and rate-us open
        // overlays on top of home rather than new screens.
        menu(R.id.loginBtn, LoginFragment.class);
        menu(R.id.creditsBtn, CreditsFragment.class);
        menu(R.id.aboutBtn, AboutFragment.class);
        menu(R.id.profileBtn, ProfileFragment.class);
        menu(R.id.historyBtn, HomeFragment.class);
        assertTrue(top().findViewById(R.id.advancedRecyclerView) != null);
        click(R.id.closeBtn);
        menu(R.id.favoriteBtn, HomeFragment.class);
        assertTrue(top().findViewById(R.id.advancedRecyclerView) != null);
        click(R.id.closeBtn);
        menu(R.id.rateUsBtn, HomeFragment.class);
        assertTrue(top().findViewById(R.id.simpleRatingBar) != null);
        click(R.id.cancelBtn);

        // Social entries start an outside activity, and each such activity's data is the expected
        // profile address.
        menu(R.id.instagramBtn, HomeFragment.class);
        assertEquals("https://www.instagram.com/example.poet", shadowOf(activity).getNextStartedActivity().getDataString());
        menu(R.id.facebookBtn, HomeFragment.class);
        assertEquals("https://www.facebook.com/100000000000001", shadowOf(activity).getNextStartedActivity().getDataString());

        // Home reloads the user from the server each time it is shown again.
        backend.setUser(UserItem.getUser().getUserID(), 0, 0, "monthly_subscription_discount");
        // Opening the profile and going back shows home again, which loads the subscriber with
        // zero credits from the server.
        menu(R.id.profileBtn, ProfileFragment.class);
        activity.onBackPressed();
        waitUntil(() -> UserItem.getUser().hasSubscription());
        click(R.id.menuBtn);
        // A subscriber's menu has no credits entry.
        assertEquals(View.GONE, view(R.id.creditsBtn).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndContactSendsMessage() throws Exception {
        startSignedUp();
        menu(R.id.aboutBtn, AboutFragment.class);
        assertEquals("Version 1.2.2.31", text(R.id.versionTxt));
        click(R.id.privacyPolicyBtn);
        assertEquals("https://app-docs.example/poemify/privacy_policy.html", pageShown());
        click(R.id.closeBtn);
        click(R.id.termsOfUseBtn);
        assertEquals("https://app-docs.example/poemify/terms_of_use.html", pageShown());
        click(R.id.closeBtn);

        click(R.id.contactUsBtn);
        assertTrue(fragment() instanceof ContactFragment);
        // Validation goes in order: first the email format, then an empty message. Each failure
        // shows its own toast.
        type(R.id.emailEditTxt, "not-an-email");
        click(R.id.sendBtn);
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        type(R.id.emailEditTxt, EMAIL);
        click(R.id.sendBtn);
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        type(R.id.descriptionEditTxt, "Lovely poems");
        click(R.id.sendBtn);
        waitUntil(() -> view(R.id.resultCon).getVisibility() == View.VISIBLE);
        // The backend receives the message text followed by a purchase-token suffix, which is
        // empty for this user.
        assertTrue(backend.lastRequest("contact/contact_us.php").contains("\"message\":\"Lovely poems . Purchase Token: \""));
        assertTrue(fragment() instanceof ContactFragment);
        // After the result appears, the contact screen returns to the about screen on its own
        // within two seconds.
        idle(2000);
        assertTrue(fragment() instanceof AboutFragment);

        // Leaving with the system back during the wait goes back only once.
        click(R.id.contactUsBtn);
        type(R.id.emailEditTxt, EMAIL);
        type(R.id.descriptionEditTxt, "Again");
        click(R.id.sendBtn);
        waitUntil(() -> view(R.id.resultCon).getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // The 2000 ms cover the delayed return. Ending on the about screen, and not the screen
        // before it, shows that the back press and the delayed return together popped only one
        // screen.
        idle(2000);
        assertTrue(fragment() instanceof AboutFragment);
    }

    /**
     * The check runs on the real date (Utils.getDate is new Date(), which no test can set), so it
     * expects the notification of the event dated today if there is one, else none; the app is then
     * opened as that notification opens it, or as the first event's would.
     */
    @Test
    public void poetEventNotifiesOnItsDateAndOpeningGivesPremiumCredits() throws Exception {
        start();
        logIn();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Logging in schedules a daily repeating alarm. Its saved intent must target
        // DailyCheckReceiver, and the package manager must report that receiver as enabled.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationHelper.DailyCheckReceiver.class.getName(), fired.getComponent().getClassName());
        assertTrue(activity.getPackageManager().getReceiverInfo(fired.getComponent(), 0).enabled);

        PoetEvent today = null;
        // If two events share today's month and day, the later one in the list is kept.
        for (PoetEvent event : PoetEvent.POET_EVENTS)
            if (event.getDate().equals(Utils.getTodayMonthDay()))
                today = event;
        // Calls the receiver directly with the alarm's saved intent, just as firing the alarm
        // would.
        new NotificationHelper.DailyCheckReceiver().onReceive(activity, fired);
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(today == null ? 0 : 1, posted.size());
        if (today != null)
            assertEquals(today.getTitle(), posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        PoetEvent event = today != null ? today : PoetEvent.POET_EVENTS.get(0);
        // With no event today, the open intent is built by hand, carrying the poet ID extra a
        // notification would hold.
        Intent open = today != null ? shadowOf(posted.get(0).contentIntent).getSavedIntent()
                : new Intent(activity, MainActivity.class).putExtra("poet_event_key", event.getPoetID());
        // The welcome notification shares ID 0; an event's notification posted after it still opens with its poet.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before the permission check. One is then posted under ID
        // 0 with the event's open intent, and its saved content intent must still hold this
        // event's poet ID.
        shadowOf(notifications).setNotificationsEnabled(false);
        NotificationHelper.checkNotificationPermission(activity);
        NotificationHelper.showNotification(activity, event.getTitle(), "", open, null, 0);
        assertEquals(event.getPoetID(), shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getIntExtra("poet_event_key", -1));

        // Launching with the open intent claims 5 premium credits. The request must name the
        // event's date with the current year, and the poet picker must show the event's poet.
        activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        waitUntil(() -> "You have received 5 credits".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, UserItem.getUser().getPremiumCredits());
        assertTrue(backend.lastRequest("promo/get_poet_event_credits.php").contains(event.getDate() + "/" + Utils.getThisYear()));
        assertEquals(Poet.getPoetName(Poet.fromValue(event.getPoetID()), activity), text(R.id.poeticInfluenceRadioBtn));
    }

    // ----------------------------------------

    private String text(int id) {
        // Looks the view up through view(), so the newest overlay is searched before the whole
        // activity.
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly with no key events. Text watchers still run on setText.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private String pageShown() {
        // Returns the URL that Robolectric recorded as last loaded into the top web view.
        return shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl();
    }

    private void okAlert() {
        // Presses the positive button of the most recent alert, then gives the looper time for
        // whatever that starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1100);
    }

    /** Opens the menu from the home screen, taps the entry and waits for the screen it opens. */
    private void menu(int entry, Class<?> screen) {
        // Backs out one screen at a time until home is the shown fragment, then lets the looper
        // settle before the menu is tapped.
        while (!(fragment() instanceof HomeFragment))
            activity.onBackPressed();
        idle(1100);
        click(R.id.menuBtn);
        click(entry);
        assertTrue(screen.isInstance(fragment()));
    }

    /** Types a theme on the home screen and generates, accepting the policy the first time. */
    private void generate() {
        type(R.id.theme_input, "the sea at night");
        click(R.id.generatePoemBtn);
        // The accept button is looked for on the newest overlay only. When no policy prompt is
        // showing, generation simply continues.
        if (top().findViewById(R.id.acceptBtn) != null)
            click(R.id.acceptBtn);
        waitUntil(() -> fragment() instanceof PreviewPoemFragment);
    }

    /** Logs in with EMAIL from the login screen through the confirm screen, using the code the backend printed. */
    private void logIn() {
        type(R.id.emailEditText, EMAIL);
        click(R.id.loginBtn);
        // The login request ends in an alert, which must be confirmed before the confirm screen
        // opens.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        okAlert();
        waitUntil(() -> fragment() instanceof ConfirmEmailFragment);
        // The code comes from the backend's record for EMAIL.
        type(R.id.codeEditText, backend.verificationCode(EMAIL));
        click(R.id.confirmBtn);
        // Login is done once the user has an email and home is shown.
        waitUntil(() -> UserItem.hasEmail() && fragment() instanceof HomeFragment);
    }
}
