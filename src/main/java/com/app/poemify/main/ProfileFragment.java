/*
 * Shows the account summary: free and premium credits, the generated and favorite poem counts, the
 * creation date, the username and the email. init loads the user once; with no user, the texts
 * keep their layout defaults, and the username and credits buttons return early. Other buttons
 * open history, favorites, the credits screen and the store's subscription page. Editing the
 * username saves it locally and online, then refreshes the label.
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
import com.app.poemify.helper.AddTextViewHelper;
import com.app.poemify.helper.FavoriteHelper;
import com.app.poemify.helper.HistoryHelper;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;

public class ProfileFragment extends Fragment {

    private static final int ID = MainActivity.PROFILE_FRAGMENT;

    private MainActivity activity;
    private UserItem userItem;
    private TextView premiumCreditsTxt, freeCreditsTxt, poemsGeneratedTxt, favoritePoemsTxt, dateCreatedTxt, usernameTxt, emailTxt;
    private ImageView  usernameNextImg;


    public static void go(MainActivity activity){
        activity.showFragment(ID, Anims.SLIDE_IN_ANIMATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        getViews(rootView);
        init();

        return rootView;
    }

    private void onSubscriptionBtn() {

        // Opens the store's subscription page rather than any in-app screen.
        Utils.goToSubscriptionPlayStore(activity);
    }

    private void onFavoritePoemsBtn(){

        FavoriteHelper.show(activity);
    }

    private void onHistoryBtn(){

        // Choosing a poem in history opens it in PreviewPoemFragment by its ID.
        HistoryHelper.show(activity, poemItem -> {
            PreviewPoemFragment.go(activity, poemItem.getPoemID());
        });
    }

    private void onCreditsBtn() {

        if(userItem == null) return;

        CreditsFragment.go(activity);
    }

    /**
     * Needs a stored user and a connection. The editor is pre-filled with the current name, or ""
     * when none is set. A null result cancels; an empty name is still saved, and the label then
     * shows the "Name" placeholder.
     */
    private void onUsernameBtn(){

        if(userItem == null) return;

        boolean hasConnection = Utils.checkInternet(activity);
        if(!hasConnection) return;

        String currentNameTxt = userItem.getUsername();
        boolean hasUsername = userItem.getUsername() != null && !userItem.getUsername().isEmpty();
        currentNameTxt = hasUsername ? currentNameTxt : "";
        String messageTxt = "Enter the name you want to display under the poems you generate";

        AddTextViewHelper.create(activity, currentNameTxt, messageTxt, 20, newName -> {

            if(newName == null) return;

            // The name is stored locally with update and sent online with updateOnlineUser before
            // the label is refreshed.
            userItem.setUsername(newName);
            userItem.update();
            userItem.updateOnlineUser();

            setUserName();
        });
    }

    private void setUserName() {

        // A null or empty username shows the "Name" placeholder.
        boolean hasUsername = userItem.getUsername() != null && !userItem.getUsername().isEmpty();
        if(hasUsername) {
            String usernameTxtStr = userItem.getUsername();
            usernameTxt.setText(usernameTxtStr);
        }else {
            String usernameTxtStr = "Name";
            usernameTxt.setText(usernameTxtStr);
        }
    }

    private void setEmail() {

        // An empty email leaves the layout's text in place.
        if(!userItem.getEmail().isEmpty()){

            String email = userItem.getEmail();
            emailTxt.setText(email);
        }
    }

    private void init() {

        // activity is set before the user check, so the back button still works when no user is
        // stored.
        activity = (MainActivity) getActivity();
        userItem = UserItem.getUser();
        if(userItem == null) return;

        String free = String.valueOf(userItem.getFreeCredits());
        freeCreditsTxt.setText(free);

        String premi = String.valueOf(userItem.getPremiumCredits());
        premiumCreditsTxt.setText(premi);

        int poemsCount = PoemItem.getPoemsCount();
        String poemsCountTxt = String.valueOf(poemsCount);
        poemsGeneratedTxt.setText(poemsCountTxt);

        int favCount = FavoritePoemItem.getPoemsCount();
        String favCountTxt = String.valueOf(favCount);
        favoritePoemsTxt.setText(favCountTxt);

        // The stored creation time is converted to local time, formatted as year-month-day and
        // prefixed with "Created on ".
        String dateTxt = Utils.getDateYearMonthDay(Utils.getLocalDate(userItem.getDateAdded()));
        dateTxt = "Created on " + dateTxt;
        dateCreatedTxt.setText(dateTxt);

        setUserName();
        setEmail();
    }

    private void getViews(View rootView) {

        usernameTxt = rootView.findViewById(R.id.usernameTxt);
        usernameNextImg = rootView.findViewById(R.id.usernameNextImg);
        freeCreditsTxt = rootView.findViewById(R.id.freeCreditsTxt);
        premiumCreditsTxt = rootView.findViewById(R.id.premiumCreditsTxt);
        poemsGeneratedTxt = rootView.findViewById(R.id.poemsGeneratedTxt);
        favoritePoemsTxt = rootView.findViewById(R.id.favoritePoemsTxt);
        dateCreatedTxt = rootView.findViewById(R.id.dateCreatedTxt);
        emailTxt = rootView.findViewById(R.id.emailTxt);

        rootView.findViewById(R.id.usernameBtn).setOnClickListener(v -> onUsernameBtn());
        rootView.findViewById(R.id.freeCreditsBtn).setOnClickListener(v -> onCreditsBtn());
        rootView.findViewById(R.id.premiumCreditsBtn).setOnClickListener(v -> onCreditsBtn());

        rootView.findViewById(R.id.historyBtn).setOnClickListener(v -> { onHistoryBtn(); });
        rootView.findViewById(R.id.favoritePoemsBtn).setOnClickListener(v -> { onFavoritePoemsBtn(); });
        rootView.findViewById(R.id.backBtn).setOnClickListener(v -> { activity.onBackPressed(); });
        rootView.findViewById(R.id.subscriptionBtn).setOnClickListener(v -> { onSubscriptionBtn(); });
    }
}
