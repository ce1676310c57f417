/*
 * Shows the user's free and premium credit balances and offers ways to get more: a subscription
 * bought through BillingManager, a rewarded ad, a referral link built from the user's promo code,
 * and sign-in with email. init() reads the stored user once into userItem, sets up billing and
 * local prices, hides the email card when an email is known, and fills in a missing country in the
 * background. Each action returns early while userItem is null. A successful subscription shows
 * one alert and then opens the home screen, guarded by isPurchaseSuccess.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.adnetworks.AdMobController;
import com.app.poemify.billing.BillingManager;
import com.app.poemify.helper.ExplainCreditsHelper;
import com.app.poemify.helper.InviteFriendsHelper;
import com.app.poemify.helper.WebViewHelper;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;

public class CreditsFragment extends Fragment
{
    private static final int ID = MainActivity.CREDITS_FRAGMENT;

    private MainActivity activity;

    private TextView freeCreditsTxt, premiumCreditsTxt;
    private CardView loginEmailCon;
    private UserItem userItem;
    private TextView subscribePriceTxt, subscribeDiscountTxt;

    private BillingManager billingManager;
    /**
     * Set on the first successful subscription result so that later results from the billing
     * callback raise no second alert.
     */
    private boolean isPurchaseSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.credits_layout, container, false);

        getViews(view);
        init();
        return view;
    }

    public static void go(MainActivity activity)
    {
        activity.showFragment(ID, Anims.SLIDE_IN_ANIMATION);
    }

    //----------------------------------------

    private void onSubscribeBtn()
    {
        if(!Utils.checkInternet(activity))
            return;

        if(userItem == null)
            return;

        // Subscribing needs an email account; without one the user is sent to the login screen
        // once the alert is dismissed.
        if(!userItem.hasEmail1())
        {
            Utils.showAlertMessage(activity, "You need to sign up with an email to subscribe to Poemify Pro", result -> LoginFragment.go(activity));
            return;
        }

        // Only the result string "1" counts as a purchase; null or any other value is logged and
        // ignored.
        billingManager.subscribe("monthly_subscription_discount", result ->
        {
            Print.e("onSubscribeBtn result: " + result);

            if(result != null && result.equals("1"))
            {
                onPurchaseSuccess();
            }

        });
    }

    private void onLoginWithEmailBtn()
    {
        LoginFragment.go(activity);
    }

    private void onInviteFriendBtn()
    {
        if(userItem == null)
            return;

        userItem.getPromoCode(activity, promoCode ->
        {
            // Without a promo code no link is built and the invite sheet is not shown.
            if(promoCode == null)
            {
                Utils.showToast(activity, "Unable to get Promo Code");
                return;
            }

            String referralLink = Utils.getReferrerPlayStoreURL(promoCode);
            InviteFriendsHelper.show(activity, referralLink);
        });
    }

    private void onWatchAdBtn()
    {
        if(userItem == null)
            return;

        final LoadingView loadingView = new LoadingView(activity);
        AdMobController.loadRewardedAd(activity, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", ad ->
        {
            // The connection is checked only after the ad load has answered; with none, the
            // loading view is dropped without a message.
            if(!Utils.checkInternet(activity))
            {
                loadingView.destroy();
                return;
            }

            if(ad == null)
            {
                loadingView.destroy();
                Utils.showToast(activity, R.string.something_went_wrong_try_again);
            }
            else
            {
                AdMobController.showRewardedAd(activity, ad, amount ->
                {
                    // A positive reward amount asks userItem to grant the reward; zero or less
                    // ends with a no-credits toast.
                    if(amount > 0)
                    {
                        userItem.onWatchAdReward(success ->
                        {
                            if(success)
                                Utils.showToast(activity, "You have received 10 credits");
                            else
                                Utils.showToast(activity, R.string.something_went_wrong_try_again);
                            // The free balance is redrawn whether the grant worked or not, from
                            // whatever userItem now holds.
                            freeCreditsTxt.setText(String.valueOf(userItem.getFreeCredits()));
                            loadingView.destroy();
                        });
                    }
                    else
                    {
                        loadingView.destroy();
                        Utils.showToast(activity, "You have not received any credits");
                    }
                });
            }
        });
    }

    //----------------------------------------

    private void init()
    {
        activity = (MainActivity) getActivity();
        userItem = UserItem.getUser();

        billingManager = new BillingManager(activity);
        // BillingManager writes the prices into the two text views passed in; the fragment keeps
        // no price itself.
        BillingManager.setProductLocalPrices(activity, subscribePriceTxt, subscribeDiscountTxt);

        // UserItem.hasEmail() is static, so the card is hidden even when userItem is null and the
        // method returns early below.
        if(UserItem.hasEmail())
        {
            loginEmailCon.setVisibility(View.GONE);
        }

        // An empty country is filled from Utils.getCountryCode, then update() and
        // updateOnlineUser() store it; an empty lookup result changes nothing.
        if(userItem != null && userItem.getCountry().isEmpty())
        {
            Utils.getCountryCode(country ->
            {
                if(country.length() > 0)
                {
                    userItem.setCountry(country);
                    userItem.update();
                    userItem.updateOnlineUser();
                }
            });
        }

        // With no stored user the balance views keep their layout defaults.
        if(userItem == null)
            return;

        freeCreditsTxt.setText(String.valueOf(userItem.getFreeCredits()));
        premiumCreditsTxt.setText(String.valueOf(userItem.getPremiumCredits()));
    }

    private void onPurchaseSuccess()
    {
        Print.e("onPurchaseSuccess");
        // Only the first success reaches the alert: two callbacks with "1" give one alert and one
        // trip to the home screen.
        if(isPurchaseSuccess)
            return;
        isPurchaseSuccess = true;

        Utils.showAlertMessage(activity, "You subscribed to Poemify Pro. Enjoy!", result -> HomeFragment.go(activity));
    }

    private void getViews(View view)
    {
        subscribePriceTxt = view.findViewById(R.id.subscribePriceTxt);
        subscribeDiscountTxt = view.findViewById(R.id.subscribeDiscountTxt);

        loginEmailCon = view.findViewById(R.id.loginEmailCon);

        freeCreditsTxt = view.findViewById(R.id.freeCreditsTxt);
        premiumCreditsTxt = view.findViewById(R.id.premiumCreditsTxt);

        view.findViewById(R.id.watchAdBtn).setOnClickListener(v -> onWatchAdBtn());
        view.findViewById(R.id.inviteFriendBtn).setOnClickListener(v -> onInviteFriendBtn());
        view.findViewById(R.id.subscribeBtn).setOnClickListener(v -> onSubscribeBtn());
        view.findViewById(R.id.loginEmailBtn).setOnClickListener(v -> onLoginWithEmailBtn());
        view.findViewById(R.id.howCreditsWorkBtn).setOnClickListener(v -> ExplainCreditsHelper.show(activity));

        view.findViewById(R.id.reviewTermsBtn).setOnClickListener(v -> WebViewHelper.show(activity, "https://app-docs.example/poemify/terms_of_use.html#cred"));
        view.findViewById(R.id.closeBtn).setOnClickListener(v -> activity.onBackPressed());

    }

}
