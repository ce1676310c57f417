/*
 * Checks a six-character verification code sent to an email address and, on success, loads that
 * user and opens the home screen. go() passes the email in the fragment arguments and init() reads
 * it back; both buttons do nothing while it is null. Confirming first asks CloudManager to check
 * the code against the email and the current user's ID, then loads the user by email. A loading
 * view covers both calls and is destroyed on every outcome. Resend asks CloudManager for a new
 * code.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Utils;

public class ConfirmEmailFragment extends Fragment
{
    private static final int ID = MainActivity.CONFIRM_EMAIL__FRAGMENT;
    private static final String EMAIL_TAG = "email";
    private  MainActivity activity;

    private EditText codeEditText;
    private TextView termsTxtView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.confirm_email_layout, container, false);

        getViews(view);
        init();
        return view;
    }

    public static void go(MainActivity activity, String email)
    {
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL_TAG, email);
        activity.showFragment(ID, bundle, Anims.SLIDE_IN_ANIMATION);
    }

    //------------------------------------------------

    private void onConfirmBtn()
    {
        // The email comes only from the arguments, so a fragment opened without one ignores taps.
        if(email == null)
            return;

        String code = codeEditText.getText().toString();
        // Only the length is checked locally: "12345" (5 characters) is rejected here, while any 6
        // characters go to the server.
        if(code.length() != 6)
        {
            codeEditText.setError("Invalid code");
            return;
        }

        Utils.hideKeyboard(activity);

        UserItem userItem = UserItem.getUser();
        // A missing stored user is allowed; the check is then sent with a null user ID.
        String userID = null;
        if(userItem != null)
        {
            userID = userItem.getUserID();
        }

        final LoadingView loadingView = new LoadingView(activity);
        CloudManager.checkVerificationCode(code, email, userID, success ->
        {
            if(success)
            {
                UserItem.getUserWithEmail(email, userLoaded ->
                {
                    // The loading view is destroyed before either branch, so it never stays up
                    // over the alert or the home screen.
                    loadingView.destroy();
                    if(userLoaded)
                    {
                        activity.checkPromoCode();
                        HomeFragment.go(activity);
                    }
                    else
                    {
                        Utils.showAlertMessage(activity, "Something went wrong, please try again.", result ->
                        {
                            // Failure clears the field and reopens the keyboard so the code can be
                            // typed again.
                            codeEditText.setText("");
                            Utils.showKeyboard(codeEditText, activity);
                        });
                    }
                });
            }
            else
            {
                // A wrong code skips the user load entirely, so the loading view is destroyed here
                // instead.
                loadingView.destroy();
                Utils.showAlertMessage(activity, "Wrong Verification Code. Please Try Again.", result ->
                {
                   codeEditText.setText("");
                   Utils.showKeyboard(codeEditText, activity);
                });
            }
        });
    }

    private void onResendBtn()
    {
        if(email == null)
            return;
        final LoadingView loadingView = new LoadingView(activity);
        CloudManager.getVerificationCode(email, sent ->
        {
            loadingView.destroy();
            if(!sent)
            {
                Utils.showToast(activity, R.string.something_went_wrong_try_again);
                return;
            }
            // The alert's callback is empty, so dismissing it only closes it and the user stays on
            // this screen.
            Utils.showAlertMessage(activity, "Verification code sent to your email " + email, result -> {});
        });
    }

    //------------------------------------------------

    private String email;

    private void init()
    {
        activity = (MainActivity) getActivity();

        if(getArguments() != null)
        {
            email = getArguments().getString(EMAIL_TAG);
        }
    }

    private void getViews(View view)
    {
        view.findViewById(R.id.confirmBtn).setOnClickListener(v -> onConfirmBtn());
        view.findViewById(R.id.resendCodeBtn).setOnClickListener(v -> onResendBtn());
        codeEditText = view.findViewById(R.id.codeEditText);
    }
}
