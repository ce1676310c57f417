/*
 * Hosts every screen of the app in one fragment container and holds the app-wide constants. On
 * creation it shows a timed splash, starts ad loading, runs a one-time install-referrer check that
 * can save a promo code, and then picks the first screen from the stored user's state. Screens
 * move through the showFragment overloads, which all end in one replace-and-add-to-back-stack
 * transaction. The interstitial state, the permission listener and the image listener are shared
 * with screens that register callbacks and receive results through the activity.
 */
package com.app.poemify.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.app.poemify.R;
import com.app.poemify.adnetworks.AdMobController;
import com.app.poemify.adnetworks.AppLovinController;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.helper.NotificationHelper;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.DatabaseVersion;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Permissions;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Splash display time in milliseconds, used by the delayed runnable in init.
     */
    private static final long SPLASH_SCREEN_DELAY = 3000;
    public final static String USER_BANNED_MSG = "userbanned";
    public static final int MIN_GENERATED_POEMS_TO_ASK_RATING = 18;
    public static final String FACEBOOK_PROFILE_ID = "YOUR_FACEBOOK_PROFILE_ID";
    public static final String TWITTER_PROFILE_ID = "poems.sample";
    public static final String INSTAGRAM_PROFILE_ID = "poems.sample";
    public static final int ERROR_NUM = -9999;
    public static final String MAIN_TIME_ZONE = "gmt";
    public static final String MAIN_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String POEM_ID_TAG = "poemID";
    public static final String SERVER_ERROR_MSG = "Error3141592";
    public static final int MONTHS_IN_ONE_YEAR = 12;
    public static final int DAYS_IN_ONE_YEAR = 365;
    public static final int DAYS_IN_ONE_MONTH = 31;
    public static final int ENHANCE_PROMPT_MAX_LENGTH_CHARACTERS = 2000;
    public static final int EXTEND_PROMPT_MAX_LENGTH_CHARACTERS = 2000;
    public static final int THEME_PROMPT_MAX_LENGTH_CHARACTERS = 500;
    public static final Locale MAIN_DATE_LOCAL = Locale.UK;
    public static final String YEAR_MONTH_DAY_DATE_FORMAT = "dd/MM/yyyy";
    public static final String ASK_RATING_TAG = "askrating";
    public static final String DATE_FORMAT = "yyyyMMddHHmmss";
    public static final String POET_EVENT_DAY_DATE_FORMAT = "MM/dd";
    public static final String TUTORIAL_NEXT_PREVIOUS_IMAGE_TAG = "tutorial_next_previous_image";
    public static final String PROMO_CODE_TAG = "promocode";
    public static final String INSTALL_REFERRER_FIRST_INSTALL_TAG = "instalreferrerfirstinstall";
    public static final String PROMO_CODE_CHECKED_TAG = "promocodechecked";
    public static final String PRIVACY_POLICY_URL = "https://poems.example/poemify/privacy_policy.html";
    public static final String TERMS_AND_CONDITIONS_URL = "https://poems.example/poemify/terms_of_use.html";
    public static final String TERMS_AND_CONDITIONS_CREDITS_SECTION_URL = "https://poems.example/poemify/terms_of_use.html#cred";
    public static final int DAILY_PREMIUM_CREDITS = 3;
    public static final int WATCH_AD_CREDITS = 10;
    public static final int INVITE_FRIEND_CREDITS = 50;
    public static final int POET_EVENT_CREDITS = 5;
    /**
     * Screen ids that getFragmentByID maps to fragment classes. Any other value falls back to
     * HomeFragment.
     */
    public static final int POEM_GENERATOR_FRAGMENT = 0;
    public static final int POEM_PREVIEW_FRAGMENT = 1;
    public static final int PROFILE_FRAGMENT = 2;
    public static final int CREDITS_FRAGMENT = 3;
    public static final int ABOUT_FRAGMENT = 4;
    public static final int CONTACT_FRAGMENT = 5;
    public static final int LOGIN_FRAGMENT = 6;
    public static final int CONFIRM_EMAIL__FRAGMENT = 7;
    public static final int PRO_PROMO_FRAGMENT = 8;

    private RelativeLayout splashCon;
    /**
     * Preloaded AdMob interstitial, or null when none is ready. showInterstitialAd shows it
     * directly when present and otherwise loads one on demand.
     */
    private InterstitialAd interstitialAd;
    private AppLovinController appLovinController;
    /**
     * Receives the picked image's Uri from onActivityResult.
     */
    private PostTaskListener<Uri> imageListener;
    /**
     * Receives the grant result from onRequestPermissionsResult. It stays registered after being
     * called.
     */
    private PostTaskListener<Boolean> requestWritePermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }


    /**
     * With a preloaded ad, it is shown with no overlay. Otherwise a loading overlay covers the
     * screen while AdMob loads. A failed load falls back to the AppLovin interstitial and removes
     * the overlay. A successful load is shown with the overlay handed over, so the callbacks
     * remove it later.
     */
    public void showInterstitialAd() {
        Print.e("showInterstitialAd");
        if(interstitialAd != null) {
            Print.e("interstitialAd!=null");
            setInterstitialAdAdCallback(null);
            return;
        }
        LoadingView loadingView = new LoadingView(this);
        AdMobController.loadInterstitialAd(this, ad -> {
            interstitialAd = ad;
            if (interstitialAd == null) {
                appLovinController.showAppLovinInterstitialAd();
                loadingView.destroy();
                return;
            }
            setInterstitialAdAdCallback(loadingView);
        });
    }

    /**
     * The full-screen callback passes back a new ad value. When that value is null, a fresh AdMob
     * load starts, so the next call can find a preloaded ad. The overlay is removed there, or
     * right away when the show call reports it did not display. A null overlay means none was
     * created.
     */
    private void setInterstitialAdAdCallback(LoadingView loadingView) {
        Print.e("setInterstitialAdAdCallback");
        AdMobController.setFullScreenInterstitialCallback(interstitialAd, ad -> {
            interstitialAd = ad;
            if (interstitialAd == null) {
                loadAd();
            }
            if (loadingView != null) {
                loadingView.destroy();
            }
        });
        AdMobController.showInterstitialAd(this, interstitialAd, shown -> {
            if(!shown && loadingView != null) {
                loadingView.destroy();
            }
        });
    }

    /**
     * Reloads only the AdMob interstitial. AppLovin is loaded separately, once, in init.
     */
    public void loadAd() {
        loadAdMobAd();
    }

    private void loadAppLovinAd() {
        appLovinController.loadAppLovinInterstitialAd();
    }

    private void loadAdMobAd() {
        AdMobController.loadInterstitialAd(this, ad -> {
            interstitialAd = ad;
        });
    }

    private void checkFirstInstall() {
        if(UserItem.getUser() != null) {
            return;
        }
        UserItem.signUpUser(succ -> {});
    }

    private void init() {
        // A recreated activity (after a rotation, say) gets its screens back from the fragment
        // manager, so only a first start shows the splash and picks the first screen below.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null;
        // Splash stays visible only on a first start. A restored activity hides it at once.
        splashCon = findViewById(R.id.splashCon);
        splashCon.setVisibility(restored ? View.GONE : View.VISIBLE);
        appLovinController = new AppLovinController(this);
        // These steps run on every creation, restored or not: database check, ad loads, referrer
        // check, notification scheduling.
        DatabaseVersion.check();
        loadAd();
        loadAppLovinAd();
        checkInstallReferrer();
        NotificationHelper.scheduleDailyNotificationCheck(this);
        Utils.setTopSystemBarColor(this, R.color.gray_light);
        // After SPLASH_SCREEN_DELAY (3000 ms), the bar color changes and the splash hides. This
        // also runs on a restored start, where the splash is already gone.
        new Handler().postDelayed(() -> {
            Utils.setTopSystemBarColor(this, R.color.blue_dodger);
            splashCon.setVisibility(View.GONE);
        }, SPLASH_SCREEN_DELAY);
        if(restored) {
            return;
        }
        // Routing for a first start. A user with an email goes to home when poet-event extras are
        // present, or when they have a subscription or no network. Otherwise they see the pro
        // promo. Without a user or an email, the login screen opens.
        if(UserItem.getUser() != null && UserItem.getUser().hasEmail1()) {
            Bundle extras = getIntent().getExtras();
            // The test passes for any stored value of 0 or more, and Bundle.getInt gives 0 for a
            // missing key. So any non-null extras bundle without that key also opens home with the
            // extras.
            if(extras != null && extras.getInt("poet_event_key") >= 0) {
                showFragment(POEM_GENERATOR_FRAGMENT, extras);
            }
            else if(UserItem.getUser().hasSubscription() || !Utils.isNetworkAvailable()) {
                showFragment(POEM_GENERATOR_FRAGMENT);
            }
            else {
                ProPromoFragment.go(this);
            }
        }
        else {
            showFragment(LOGIN_FRAGMENT);
        }
    }

    public void showFragmentSlide(int id) {
        showFragment(id, null, Anims.SLIDE_IN_ANIMATION);
    }

    /**
     * Delayed variants post the transaction through a Handler bound to the calling thread's
     * looper.
     */
    public void showFragment(int id, Bundle extras, int anim, long delay) {
        new Handler().postDelayed(() -> {
            showFragment(id, extras, anim);
        }, delay);
    }

    public void showFragment(int id, int anim, long delay) {
        new Handler().postDelayed(() -> {
            showFragment(id, null, anim);
        }, delay);
    }

    public void showFragment(int id, int anim) {
        showFragment(id, null, anim);
    }

    public void showFragment(int id, Bundle extras) {
        showFragment(id, extras, Anims.NO_ANIMATION);
    }

    public void showFragment(int id) {
        showFragment(id, null, Anims.NO_ANIMATION);
    }

    /**
     * Each call builds a new fragment instance. The extras become its arguments only when
     * non-null.
     */
    public void showFragment(int id, Bundle extras, int animType) {
        Fragment fragment = getFragmentByID(id);
        if(extras != null) {
            fragment.setArguments(extras);
        }
        showFragment(fragment, animType);
    }

    /**
     * Every branch replaces the container's content, adds the transaction to the back stack so
     * back returns to the previous screen, and uses commitAllowingStateLoss. That avoids an
     * exception after state is saved, but such a transaction is not restored. An animType matching
     * none of the five branches commits nothing.
     */
    public void showFragment(Fragment fragment, int animType) {
        FragmentManager fManager = getSupportFragmentManager();
        if (animType == Anims.NO_ANIMATION) {
            fManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        }
        else if (animType == Anims.SLIDE_IN_ANIMATION) {
            // The four animations are enter, exit, and the pop versions that run when back
            // reverses this transaction.
            fManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        }
        else if (animType == Anims.SLIDE_IN_REVERSE_ANIMATION) {
            fManager.beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_left_an,
                            R.animator.exit_to_right_an,
                            R.animator.enter_from_right_an,
                            R.animator.exit_to_left_an)
                    .replace(R.id.fragment_container, fragment).addToBackStack("")
                    .commitAllowingStateLoss();
        }
        else if (animType == Anims.FADE_IN_ANIMATION) {
            fManager.beginTransaction()
                    .setCustomAnimations(R.animator.fadein, R.animator.fadeout)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        }
        else if (animType == Anims.FLIP_ANIMATION) {
            fManager.beginTransaction().
                    setCustomAnimations(R.animator.card_flip_right_in,
                            R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in,
                            R.animator.card_flip_left_out)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        }
    }

    private Fragment getFragmentByID(int id) {
        Fragment fragment;
        switch (id) {
            case POEM_GENERATOR_FRAGMENT:
                fragment = new HomeFragment();
                break;
            case POEM_PREVIEW_FRAGMENT:
                fragment = new PreviewPoemFragment();
                break;
            case PROFILE_FRAGMENT:
                fragment = new ProfileFragment();
                break;
            case CREDITS_FRAGMENT:
                fragment = new CreditsFragment();
                break;
            case ABOUT_FRAGMENT:
                fragment = new AboutFragment();
                break;
            case CONTACT_FRAGMENT:
                fragment = new ContactFragment();
                break;
            case LOGIN_FRAGMENT:
                fragment = new LoginFragment();
                break;
            case CONFIRM_EMAIL__FRAGMENT:
                fragment = new ConfirmEmailFragment();
                break;
            case PRO_PROMO_FRAGMENT:
                fragment = new ProPromoFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        return  fragment;
    }

    /**
     * A later call replaces any earlier listener.
     */
    public void setRequestWritePermissionListener(PostTaskListener<Boolean> listener) {
        requestWritePermissionListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without a registered listener, the result is ignored.
        if(requestWritePermissionListener == null) {
            return;
        }
        if (requestCode == Permissions.REQUEST_CODE) {
            // Only the first permission's result decides the value passed on. An empty result, as
            // when the request is cancelled, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestWritePermissionListener.onPostTask(true);
            } else {
                requestWritePermissionListener.onPostTask(false);
            }
        }
    }

    /**
     * Once the stored flag reads 0 or more, the check is skipped. Saving 1 before connecting marks
     * it done up front, so a failed or unsupported connection is not retried on later starts.
     */
    private void checkInstallReferrer() {
        boolean checkedInstallReferrer = FastStorage.getInt(this, INSTALL_REFERRER_FIRST_INSTALL_TAG) >= 0;
        if(checkedInstallReferrer) {
            return;
        }
        FastStorage.save(this, INSTALL_REFERRER_FIRST_INSTALL_TAG, 1);
        Print.e("checkInstallReferrer");
        InstallReferrerClient referrerClient;

        referrerClient = InstallReferrerClient.newBuilder(this).build();
        MainActivity activity = this;
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            Print.e("checkInstallReferrer response OK");
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            // The referrer's key=value pairs are joined onto the store URL with
                            // "&", so Uri.getQueryParameter can read promoCode from the combined
                            // string.
                            referrerUrl = Utils.getPlayStoreURL() + "&" + referrerUrl;
                            Uri uri = Uri.parse(referrerUrl);
                            String promoCode = uri.getQueryParameter("promoCode");
                            Log.d("MainActivity", "promoCode: " + promoCode);
                            // Only a non-empty code is saved, for checkPromoCode to redeem later.
                            if(promoCode != null && !promoCode.isEmpty()) {
                                FastStorage.save(activity, PROMO_CODE_TAG, promoCode);
                            }
                            Log.d("MainActivity", "checkInstallReferrer referrerUrl: " + referrerUrl);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.d("LoginFragment", "checkInstallReferrer error responseCode:  " + responseCode + " API not available on the current Play Store app.");
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.d("LoginFragment", "checkInstallReferrer error responseCode:  " + responseCode+ "Connection couldn't be established.");
                        // Connection couldn't be established
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Redeems a saved promo code with the cloud. It does nothing without a saved code, or when the
     * checked flag holds anything other than -1.
     */
    public void checkPromoCode() {
        String promoCode  = FastStorage.getString(this, PROMO_CODE_TAG);
        if(promoCode == null || promoCode.isEmpty()) {
            return;
        }
        if(FastStorage.getInt(this, PROMO_CODE_CHECKED_TAG) != -1) {
            Print.e("checkPromoCode: already checked");
            return;
        }
        Print.e("checkPromoCode: " + promoCode);
        CloudManager.setPromoReward(this, promoCode);
    }

    public List<Fragment> getStackedFragments() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void onBackPressed() {
        // On home, or with no visible fragment, back closes the activity instead of popping the
        // back stack. Because every screen is added to the back stack, this keeps back from
        // returning from home to earlier screens such as login.
        Fragment currFragment = Utils.getVisibleFragment(getStackedFragments());
        if (currFragment != null) {
            if(currFragment instanceof HomeFragment) {
                closeActivity();
            }
            else {
                superOnBackPressed();
            }
        }
        else {
            closeActivity();
        }
    }

    /**
     * Lets callers get the default back behavior, a back-stack pop, without the home check in
     * onBackPressed.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Plays a slide-down transition as the activity finishes.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.enter_from_top, R.anim.exit_to_bottom);
    }

    public void setImageListener(PostTaskListener<Uri> imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only result handled, as an image pick. A missing result intent or
        // missing Uri is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data == null ) {
                    return;
                }
                Uri imageUri = data.getData();
                if(imageUri == null) {
                    return;
                }
                // Any exception thrown by the listener is caught and shown as a generic error
                // toast.
                try {
                    if (imageListener != null) {
                        imageListener.onPostTask(imageUri);
                    }
                } catch(Exception e) {
                    Utils.showToast(this, R.string.something_went_wrong_try_again);
                }
            }
        }
    }

}
