/*
 * Collects a reply email and a message, sends them through CloudManager.contactUs, then returns to
 * the previous screen. onSendBtn validates both fields and appends the stored purchase token.
 * sendMessage swaps the form for a sending panel, and the cloud callback swaps the spinner for a
 * result panel and schedules an automatic back. canGoBack, set true in init() and false in
 * onBackBtn, keeps that delayed back from running after the user has already gone back with the
 * back button.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.FastD;
import com.app.poemify.utils.Utils;
import com.app.poemify.utils.UtilsText;
import com.github.ybq.android.spinkit.SpinKitView;

public class ContactFragment extends Fragment
{
    public static final int ID = MainActivity.CONTACT_FRAGMENT;
    private MainActivity activity;

    /**
     * Stays true until onBackBtn runs; the delayed return checks it so the screen is not popped
     * twice.
     */
    private boolean canGoBack;

    private ScrollView fillFormCon;
    private EditText emailEditTxt, descriptionEditTxt;
    private TextView headerTxt;
    private RelativeLayout sendMessageCon;
    private LinearLayout resultCon;
    private SpinKitView loadingAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);

        getViews(view);
        init();
        return view;
    }

    public static void go(MainActivity activity)
    {
        activity.showFragment(ID, Anims.SLIDE_IN_ANIMATION);
    }

    //------------------------------------------------

    private void sendMessage(String email, String message)
    {
        // With no connection the method stops before the form is hidden, so the user can retry
        // with the same text.
        if(!Utils.checkInternet(activity))
            return;

        fillFormCon.setVisibility(View.GONE);
        sendMessageCon.setVisibility(View.VISIBLE);

        CloudManager.contactUs(email, message, success ->
        {
            // A failure only adds a toast; the result panel and the automatic back still follow.
            if (!success)
                Utils.showToast(activity, R.string.something_went_wrong_try_again);

            loadingAnim.setVisibility(View.GONE);
            resultCon.setVisibility(View.VISIBLE);

            // After 2 s, goes back unless the user already left, through onBackBtn or the system back.
            new Handler().postDelayed(() ->
            {
                if (canGoBack && isAdded())
                    onBackBtn();
            }, 2000);

        });

    }

    private void onSendBtn()
    {
        // Sending needs a stored user; with none the tap does nothing.
        if(UserItem.getUser() == null)
            return;

        String email = emailEditTxt.getText().toString();

        if(!UtilsText.isValidEmail(email))
        {
            Utils.showToast(activity, "Please enter a valid email");
            return;
        }

        String message = descriptionEditTxt.getText().toString();

        if(message.length() == 0)
        {
            Utils.showToast(activity, "Please enter a message");
            return;
        }

        // The token is appended to the message body: a message "Hi" is sent as "Hi . Purchase
        // Token: " followed by the token.
        String purchaseInfo = "Purchase Token: " + FastD.getPurchaseToken(activity);

        sendMessage(email, message + " . " + purchaseInfo);
    }

    //------------------------------------------------

    private void init()
    {
        activity = (MainActivity) getActivity();

        // This is reset on each view creation, so a freshly opened screen can return automatically
        // again.
        canGoBack = true;
        setEmail();
    }

    private void setEmail()
    {
        UserItem userItem = UserItem.getUser();

        if(userItem == null)
            return;

        // The email is prefilled from the stored user; with no user the field stays empty for
        // manual entry.
        emailEditTxt.setText(userItem.getEmail());
    }

    private void onBackBtn()
    {
        canGoBack = false;
        activity.onBackPressed();
    }

    private void getViews(View view)
    {
        headerTxt = view.findViewById(R.id.headerTxt);
        emailEditTxt = view.findViewById(R.id.emailEditTxt);
        descriptionEditTxt = view.findViewById(R.id.descriptionEditTxt);

        fillFormCon = view.findViewById(R.id.fillFormCon);
        sendMessageCon = view.findViewById(R.id.sendMessageCon);
        loadingAnim = view.findViewById(R.id.loadingAnim);
        resultCon = view.findViewById(R.id.resultCon);

        view.findViewById(R.id.backBtn).setOnClickListener(v -> onBackBtn());
        view.findViewById(R.id.sendBtn).setOnClickListener(v -> onSendBtn());
    }

}
