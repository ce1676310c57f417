/*
 * Shows the about screen. Its buttons open the contact screen, open the privacy policy or terms of
 * use pages through WebViewHelper, or go back, and a fixed version label is written when the view
 * is created. Views are wired before init() stores the activity. This works because each click
 * handler reads the activity only when tapped, after both steps have run.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.helper.WebViewHelper;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;

public class AboutFragment extends Fragment
{
    /**
     * Passed to MainActivity.showFragment by go() to open this screen.
     */
    private static final int ID = MainActivity.ABOUT_FRAGMENT;
    private MainActivity activity;

    private TextView usernameTxt, premiumCreditsTxt, freeCreditsTxt, poemsGeneratedTxt;
    private TextView favoritePoemsTxt, dateCreatedTxt;
    private ImageView usernameNextImg;
    private UserItem userItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        getViews(view);
        init();

        return view;
    }

    public static void go(MainActivity activity)
    {
        activity.showFragment(ID, Anims.SLIDE_IN_ANIMATION);
    }

    //----------------------------------------

    private void onContactUsBtn()
    {
        ContactFragment.go(activity);
    }

    private void onPrivacyPolicyBtn()
    {
        WebViewHelper.show(activity, "https://app-docs.example/poemify/privacy_policy.html");
    }

    private void onTermsOfUseBtn()
    {
        WebViewHelper.show(activity, "https://app-docs.example/poemify/terms_of_use.html");
    }

    //----------------------------------------

    private void init()
    {
        // The cast assumes the host is MainActivity, as go() arranges through showFragment.
        activity = (MainActivity) getActivity();
    }

    private void getViews(View view)
    {
        view.findViewById(R.id.contactUsBtn).setOnClickListener(e -> onContactUsBtn());
        view.findViewById(R.id.privacyPolicyBtn).setOnClickListener(e -> onPrivacyPolicyBtn());
        view.findViewById(R.id.termsOfUseBtn).setOnClickListener(e -> onTermsOfUseBtn());
        view.findViewById(R.id.backBtn).setOnClickListener(e ->
        {
            // Back goes through the activity's back handling, the same path as the system back
            // key.
            activity.onBackPressed();
        });

        TextView versionTxt = view.findViewById(R.id.versionTxt);
        versionTxt.setText("Version 1.2.2.31");
    }

}
