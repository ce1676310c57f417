/*
 * Robolectric tests of the account flows, driven through the real activity against the test
 * backend: sign-up by skipping, login with an emailed code, the profile screen with renaming, and
 * a promo code that arrives through the Play Store install referrer. Each test starts the app with
 * start or startSignedUp, clicks views by ID and uses waitUntil for asynchronous cloud calls. It
 * then checks the local UserItem, the screen and the user JSON the backend stores. okAlert answers
 * the app's alerts, and clickOffline checks that a click with the backend unreachable shows the
 * failure toast and no alert.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.app.poemify.cloud.CloudManager;
import com.app.poemify.main.ConfirmEmailFragment;
import com.app.poemify.main.HomeFragment;
import com.app.poemify.main.LoginFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.ProfileFragment;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.Utils;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class AccountJobsTest extends AppTestBase {

    private static final String EMAIL = "ann@example.com";

    @Test
    public void skipSignsUpStoresUserAndShowsCreditsInHeader() {
        startSignedUp();

        UserItem user = UserItem.getUser();
        // A skipped sign-up must grant 10 free credits, and the same number must appear in the
        // stored user, in the server's JSON and in the header.
        assertEquals(10, user.getFreeCredits());
        assertTrue(backend.userJson(user.getUserID()).contains("\"freeCredits\":10"));
        assertEquals("10", this.<TextView>view(R.id.totalCreditsTxt).getText().toString());
    }

    @Test
    public void loginByEmailCodeLoadsThatUserInPlaceOfTheLocalOne() {
        boolean[] seeded = new boolean[1];
        // Creates the server-side account for EMAIL beforehand, by confirming a freshly sent code
        // directly through CloudManager. The login below therefore loads an existing user whose ID
        // differs from the skipped one.
        CloudManager.getVerificationCode(EMAIL, sent -> CloudManager.checkVerificationCode(
                backend.verificationCode(EMAIL), EMAIL, "", ok -> seeded[0] = ok));
        waitUntil(() -> seeded[0]);
        startSignedUp();
        String skippedID = UserItem.getUser().getUserID();
        click(R.id.menuBtn);
        click(R.id.loginBtn);

        EditText email = view(R.id.emailEditText);
        email.setText("ann.example.com");
        click(R.id.loginBtn);
        assertEquals("Invalid email", email.getError().toString());
        email.setText(EMAIL);
        // The offline attempt must leave the login screen in place; only the following online
        // click sends the code.
        clickOffline(R.id.loginBtn);
        assertTrue(fragment() instanceof LoginFragment);
        click(R.id.loginBtn);
        assertTrue(okAlert().contains("Verification code sent"));
        assertTrue(fragment() instanceof ConfirmEmailFragment);

        EditText code = view(R.id.codeEditText);
        // A five-digit code is rejected on the screen with "Invalid code", while the server's
        // codes have six digits, as the %06d format below assumes.
        code.setText("12345");
        click(R.id.confirmBtn);
        assertEquals("Invalid code", code.getError().toString());
        String first = backend.verificationCode(EMAIL);
        clickOffline(R.id.resendCodeBtn);
        // The resent code must differ from the first, so the earlier code cannot be the one that
        // logs in.
        click(R.id.resendCodeBtn);
        assertTrue(okAlert().contains("Verification code sent"));
        String sent = backend.verificationCode(EMAIL);
        assertNotEquals(first, sent);

        // Builds a six-digit code that surely differs from the sent one. For "123456" it gives
        // "123457", and for "999999" the modulo wraps it to "000000".
        code.setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1_000_000));
        click(R.id.confirmBtn);
        assertTrue(okAlert().contains("Wrong Verification Code"));
        assertEquals("", code.getText().toString());

        code.setText(sent);
        click(R.id.confirmBtn);
        // After a correct code, the local user is replaced by the server's user for EMAIL.
        waitUntil(() -> fragment() instanceof HomeFragment);
        UserItem user = UserItem.getUser();
        assertEquals(EMAIL, user.getEmail());
        assertNotEquals(skippedID, user.getUserID());
        assertTrue(backend.userJson(user.getUserID()).contains(EMAIL));
    }

    @Test
    public void profileShowsAccountAndRenamesLocallyAndOnServer() {
        startSignedUp();
        // On the server too, so the home screen's user refresh, which may still be running, keeps it.
        backend.setEmail(UserItem.getUser().getUserID(), EMAIL);
        UserItem.getUser().setEmail(EMAIL);
        // One generated poem that is also a favourite, so both counters on the profile read 1.
        FavoritePoemItem.add(PoemItem.addNew("sea", "Waves", 0, 0));
        click(R.id.menuBtn);
        click(R.id.profileBtn);
        assertTrue(fragment() instanceof ProfileFragment);

        assertEquals("10", text(R.id.freeCreditsTxt));
        assertEquals("0", text(R.id.premiumCreditsTxt));
        assertEquals("1", text(R.id.poemsGeneratedTxt));
        assertEquals("1", text(R.id.favoritePoemsTxt));
        assertEquals("Created on " + Utils.getDateYearMonthDay(new Date()), text(R.id.dateCreatedTxt));
        assertEquals(EMAIL, text(R.id.emailTxt));

        click(R.id.usernameBtn);
        this.<EditText>view(R.id.editText).setText("Someone Else");
        // Closing discards the edit, so the default name "Name" stays.
        click(R.id.closeBtn);
        assertEquals("Name", text(R.id.usernameTxt));

        click(R.id.usernameBtn);
        this.<EditText>view(R.id.editText).setText("Annabel Lee of the Kingdom");
        click(R.id.enterBtn);
        // The 26-character input is cut to its first 20 characters: "Annabel Lee of the K".
        assertEquals("Annabel Lee of the K", text(R.id.usernameTxt));
        assertEquals("Annabel Lee of the K", UserItem.getUser().getUsername());
        // The quote after the name proves the server stored the cut name and not a longer value
        // that starts the same way.
        waitUntil(() -> backend.userJson(UserItem.getUser().getUserID()).contains("Annabel Lee of the K\""));
    }

    @Test
    public void referrerPromoCodeIsSentAfterEmailConfirmedAndMarkedChecked() {
        UserItem[] owner = new UserItem[1];
        String[] promo = new String[1];
        // Another account owns the promo code. The chained callback records the owner before
        // asking for its code, and promo stays null until the code arrives.
        CloudManager.signUpUser(user -> CloudManager.getPromoCode(owner[0] = user, code -> promo[0] = code));
        waitUntil(() -> promo[0] != null);
        playStoreReferrer("utm_source=invite&promoCode=" + promo[0]);

        start();
        // The code from the referrer is saved before any login takes place.
        assertEquals(promo[0], FastStorage.getString(activity, MainActivity.PROMO_CODE_TAG));
        this.<EditText>view(R.id.emailEditText).setText(EMAIL);
        click(R.id.loginBtn);
        okAlert();
        this.<EditText>view(R.id.codeEditText).setText(backend.verificationCode(EMAIL));
        click(R.id.confirmBtn);
        // The checked flag turns 1 only after the email is confirmed and the code is sent.
        waitUntil(() -> FastStorage.getInt(activity, MainActivity.PROMO_CODE_CHECKED_TAG) == 1);

        // The credits land on the code's owner, who must end with 60 free credits.
        assertTrue(backend.userJson(owner[0].getUserID()).contains("\"freeCredits\":60"));
        assertTrue(fragment() instanceof HomeFragment);
    }

    /** A Play Store that answers the install referrer service with this referrer. */
    private static void playStoreReferrer(String referrer) {
        // Installs a Play Store package, makes the referrer bind intent resolve to its service and
        // binds that intent to a stub.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = service.getPackageName();
        info.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                // Every request is answered with a bundle whose install_referrer key holds the
                // given string.
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }

    /** Waits for the app's alert, presses its button and returns its message. */
    private String okAlert() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances 1100 ms, so work that the dismissal schedules has run before the caller's next
        // check.
        idle(1100);
        return message;
    }

    /** Clicks with the backend out of reach: the failure toast shows, and no alert of success. */
    private void clickOffline(int id) {
        // Clears earlier toasts, so a failure toast from a previous click cannot satisfy the wait.
        ShadowToast.reset();
        offline();
        click(id);
        waitUntil(() -> activity.getString(R.string.something_went_wrong_try_again).equals(ShadowToast.getTextOfLatestToast()));
        // Passes when no alert was ever shown or when the latest alert is already closed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Restores the backend, so the caller's next click reaches it.
        online();
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }
}
