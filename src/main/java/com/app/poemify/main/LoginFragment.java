/*
 * Runs the email login screen. An accepted address asks the cloud for a verification code, and
 * once the user acknowledges the alert, the confirm-email screen opens with that address. Skipping
 * or closing goes to the home screen, signing up a user first when none is stored. onCreateView
 * caches the views and click handlers before init captures the host MainActivity and builds the
 * terms sentence, whose two clickable ranges open the policy pages in a web view.
 */
package com.app.poemify.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.helper.WebViewHelper;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Utils;

public class LoginFragment extends Fragment {

    /**
     * Screen id that the host turns back into a new LoginFragment in getFragmentByID.
     */
    private static final int ID = MainActivity.LOGIN_FRAGMENT;

    /**
     * Assigned in init and used by every click handler. The host must be a MainActivity, or the
     * cast in init throws ClassCastException.
     */
    private MainActivity activity;
    private TextView termsTxtView;
    private EditText emailEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_layout, container, false);
        // getViews has to run before init, because setTermsTxtView writes to termsTxtView, and
        // only getViews assigns it.
        getViews(v);
        init();
        return v;
    }

    /**
     * Asks the host to show this screen with no animation, adding it to the back stack. Each call
     * builds a fresh instance.
     */
    public static void go(MainActivity activity) {
        activity.showFragment(ID);
    }

    /**
     * The only check is that the text contains '@', so empty input is rejected but "a@" passes.
     * The loading overlay is removed only inside the callback. The confirm screen opens only once
     * a code was sent.
     */
    private void onLoginBtn() {
        String email = emailEditText.getText().toString();
        if(!email.contains("@")) {
            emailEditText.setError("Invalid email");
            return;
        }
        Utils.hideKeyboard(activity);
        LoadingView loadingView = new LoadingView(activity);
        CloudManager.getVerificationCode(email, success -> {
            loadingView.destroy();
            if(!success) {
                Utils.showToast(activity, R.string.something_went_wrong_try_again);
                return;
            }
            Utils.showAlertMessage(activity, "Verification code sent to your email " + email, ok -> {
                ConfirmEmailFragment.go(activity, email);
            });
        });
    }

    private void onPrivacyPolicyBtn() {
        WebViewHelper.show(activity, MainActivity.PRIVACY_POLICY_URL);
    }

    private void onTermsOfUseBtn() {
        WebViewHelper.show(activity, MainActivity.TERMS_AND_CONDITIONS_URL);
    }

    /**
     * The close button behaves exactly like the skip button.
     */
    private void onBackBtn() {
        onSkipBtn();
    }

    /**
     * With no stored user, one is signed up behind a loading overlay, and home opens in the
     * callback whether or not sign-up succeeded. With a user present, home opens at once.
     */
    private void onSkipBtn() {
        if(UserItem.getUser() == null) {
            LoadingView loadingView = new LoadingView(activity);
            UserItem.signUpUser(success -> {
                loadingView.destroy();
                HomeFragment.go(activity);
            });
        }
        else {
            HomeFragment.go(activity);
        }
    }

    /**
     * Builds "By logging in you accept our privacy policy and terms of use." and turns the two
     * policy phrases into links.
     */
    private void setTermsTxtView() {
        String text = "By logging in you accept our ";
        String privacyPolicyString = "privacy policy";
        String andString = " and ";
        String termsOfUseString = "terms of use";
        String lastChar = ".";
        text = text + privacyPolicyString + andString + termsOfUseString + lastChar;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onPrivacyPolicyBtn();
            }
        };
        ClickableSpan termsOfUseClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onTermsOfUseBtn();
            }
        };
        // 29 is the length of the prefix "By logging in you accept our ", so this span covers
        // characters 29 to 43 (14 characters). Changing the prefix text requires changing this
        // number too.
        spannableString.setSpan(privacyPolicyClickableSpan, 29, 29 + privacyPolicyString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span starts at 29 + 14 + 5 = 48 and ends at text.length() - 1 = 60 of 61, which
        // leaves the trailing period unclickable.
        spannableString.setSpan(termsOfUseClickableSpan, 29 + privacyPolicyString.length() + andString.length(),
                text.length() - 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTxtView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the tap background.
        termsTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTxtView.setHighlightColor(Color.TRANSPARENT);
    }

    private void init() {
        // Stored once here so the lambdas and spans created later all use the same host reference.
        activity = (MainActivity) getActivity();
        setTermsTxtView();
    }

    private void getViews(View v) {
        v.findViewById(R.id.loginBtn).setOnClickListener(view -> {
            onLoginBtn();
        });
        v.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            onBackBtn();
        });
        v.findViewById(R.id.skipBtn).setOnClickListener(view -> {
            onSkipBtn();
        });
        termsTxtView = (TextView) v.findViewById(R.id.termsTxtView);
        emailEditText = (EditText) v.findViewById(R.id.emailEditText);
    }

}
