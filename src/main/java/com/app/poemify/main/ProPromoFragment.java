/*
 * Presents the subscription offer. init creates the BillingManager and fills the price text views
 * with local prices. The subscribe button checks the connection, the user and a stored email, then
 * subscribes to a fixed product ID. Only the result "1" leads to onPurchaseSuccess, which shows a
 * confirmation once and goes home. The terms and privacy buttons open web pages, and close returns
 * to HomeFragment.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.billing.BillingManager;
import com.app.poemify.helper.WebViewHelper;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;

public class ProPromoFragment extends Fragment {

    private static final String HAS_SUB_ID = "has_sub_id";
    private static final int ID = MainActivity.PRO_PROMO_FRAGMENT;

    private MainActivity activity;
    /**
     * Guards onPurchaseSuccess, so the confirmation is shown at most once per fragment instance.
     */
    private boolean isPurchaseSuccess;
    private UserItem userItem;
    private TextView subscribePriceTxt, subscribeDiscountTxt;
    private BillingManager billingManager;


    public static void go(MainActivity activity){
        activity.showFragment(ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pro_promo_layout, container, false);
        getViews(rootView);
        init();

        return rootView;
    }

    private void onSubscribeBtn() {

        boolean hasConnection = Utils.checkInternet(activity);
        // Without a connection or a stored user, the button does nothing more here.
        if(!hasConnection) return;

        if(userItem == null) return;

        // Users without an email get an alert, and confirming it opens LoginFragment instead of
        // billing.
        if(!userItem.hasEmail1()) {
            String msg = "You need to sign up with an email to subscribe to Pro Premium";
            Utils.showAlertMessage(activity, msg, ok -> LoginFragment.go(activity));
            return;
        }

        String productID = "monthly_subscription_discount";
        billingManager.subscribe(productID, result -> {

            Print.e("onSubscribeBtn result: " + result);

            // Only the exact string "1" counts as a purchase; null or any other result leaves the
            // screen as it is.
            boolean isPurchaseSuccess = result != null && result.equals("1");
            if(isPurchaseSuccess)
                onPurchaseSuccess();

        });
    }

    private void init() {

        activity = (MainActivity) getActivity();
        userItem = UserItem.getUser();
        // The billing manager is built once per view creation and reused by every subscribe tap.
        billingManager = new BillingManager(activity);

        BillingManager.setProductLocalPrices(activity, subscribePriceTxt, subscribeDiscountTxt);
    }

    private void onPurchaseSuccess() {

        Print.e("onPurchaseSuccess");
        // Repeated success callbacks are ignored after the first.
        if(isPurchaseSuccess) return;
        isPurchaseSuccess = true;

        String msg = "You subscribed to Poemify Pro. Enjoy!";

        Utils.showAlertMessage(activity, msg, ok -> {
            HomeFragment.go(activity);
        });
    }

    private void getViews(View rootView) {

        subscribePriceTxt = rootView.findViewById(R.id.subscribePriceTxt);
        subscribeDiscountTxt = rootView.findViewById(R.id.subscribeDiscountTxt);

        rootView.findViewById(R.id.subscribeBtn).setOnClickListener(v -> onSubscribeBtn());
        rootView.findViewById(R.id.reviewTermsBtn).setOnClickListener(v -> { WebViewHelper.show(activity, "https://maker.example/poemify/terms_of_use.html"); });
        rootView.findViewById(R.id.privacyPolicyBtn).setOnClickListener(v -> { WebViewHelper.show(activity, "https://maker.example/poemify/privacy_policy.html"); });

        rootView.findViewById(R.id.closeBtn).setOnClickListener(v -> { HomeFragment.go(activity); });
    }
}
