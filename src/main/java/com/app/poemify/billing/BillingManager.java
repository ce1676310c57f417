/*
 * Runs a Google Play subscription purchase and shows localized subscription prices. subscribe
 * records the expected product id and calls createPurchaseFlow. That method builds a BillingClient
 * whose purchase listener passes new matching purchases to confirmSubscription. Once the
 * connection is set up, queryProduct fetches the product's details and makePurchase launches the
 * billing flow. confirmSubscription saves and acknowledges the token and sends each new order to
 * CloudManager, and the caller gets the outcome through the PostTaskListener. The static
 * setProductLocalPrices opens its own client, fetches the monthly product and fills two text views
 * depending on whether its first two pricing phases differ.
 */
package com.app.poemify.billing;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.app.poemify.R;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.ContactFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.UserItem;
import com.app.poemify.shortcuts.V;
import com.app.poemify.utils.FastD;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    /**
     * Product id queried by setProductLocalPrices and hasUserPurchasedSubscriptionInThePast2 for
     * price display.
     */
    public final static String MONTHLY_SUB_ID = "monthly_subscription_discount";
    /**
     * Only appears in the discount label text; the full-price calculation further down divides by
     * a literal 0.3 on its own.
     */
    public final static int FIRST_MONTH_DISCOUNT_PERCENTAGE = 70;
    /**
     * A CloudManager confirmation response must equal this value to count as success, and it is
     * then passed unchanged to the purchase callback.
     */
    public final static String PURCHASE_SUCCESS = "1";
    /**
     * Sent to the purchase callback when the billing result is neither OK nor a user cancel.
     */
    public final static String OTHER_ERROR = "other_error";
    /**
     * Sent to the purchase callback when the billing result code is USER_CANCELED.
     */
    public final static String USER_CANCELED = "user_canceled";
    /**
     * Replaced on every subscribe call. acknowledgePurchase uses this field, so
     * confirmSubscription depends on a client created by an earlier subscribe.
     */
    private BillingClient billingClient;
    private MainActivity activity;
    /**
     * Order id of the last purchase sent to the server. A later confirmation with the same order
     * id skips the server call entirely.
     */
    private String purchaseID;
    /**
     * Product id of the current subscribe call. confirmSubscription rejects purchases reported for
     * any other id.
     */
    private String productID;
    /**
     * Tokens already forwarded to confirmSubscription during this instance's lifetime. They stop
     * the listener from confirming the same purchase twice if Play reports it again. The list is
     * never cleared.
     */
    private ArrayList<String> purchaseTokenList = new ArrayList<>();

    public BillingManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The field must be set before the flow starts, because confirmSubscription compares incoming
     * purchases against it.
     */
    public void subscribe(String productID, PostTaskListener<String> purchaseCallback) {
        this.productID = productID;
        createPurchaseFlow(productID, purchaseCallback);
    }

    /**
     * Proceeds only when productId equals the id stored by subscribe; otherwise the callback gets
     * null. For a new order id the callback later receives PURCHASE_SUCCESS or null. A repeated
     * order id only logs, which leaves the callback to the first confirmation.
     */
    public void confirmSubscription(Purchase purchase, String productId, PostTaskListener<String> purchaseCallback) {
        Print.e("confirmSubscription productID: " + productId);
        if (productId.equals(productID)) {
            // The loading view is destroyed on the UI thread in each of the three server-response
            // branches below.
            LoadingView loadingView = new LoadingView(activity);
            String purchaseToken = purchase.getPurchaseToken();
            // The token is stored locally before the server confirms anything, so it is saved even
            // when confirmation fails.
            FastD.savePurchaseToken(activity, purchaseToken);
            Print.e("confirmSubscription purchaseToken: " + purchaseToken);
            // Play requires subscriptions to be acknowledged, or the purchase is eventually
            // refunded. Already acknowledged purchases skip the call.
            if (!purchase.isAcknowledged()) {
                acknowledgePurchase(purchaseToken);
            }
            // Example: if order "A" arrives twice, the first call sets purchaseID to "A" and
            // contacts the server, and the second only logs.
            if (purchaseID != null && purchaseID.equals(purchase.getOrderId())) {
                Print.e("confirmSubscription purchaseID: " + purchaseID + " equals purchase.getOrderId(): " + purchase.getOrderId());
            } else {
                purchaseID = purchase.getOrderId();
                // The server reply takes one of three paths: null, PURCHASE_SUCCESS, or any other
                // string.
                CloudManager.confirmSubscription(purchase, subscriptionResponse -> {
                    if (subscriptionResponse == null) {
                        Print.e("confirmSubscription subscriptionResponse is null");
                        activity.runOnUiThread(loadingView::destroy);
                        purchaseCallback.onPostTask(null);
                        // On a null reply the callback gets null, and the user sees an error alert
                        // whose button opens the contact screen.
                        Utils.showAlertMessage(activity, R.string.subscription_confirmation_error, "Contact Us", dialogButton -> ContactFragment.go(activity));
                    } else if (subscriptionResponse.equals(PURCHASE_SUCCESS)) {
                        // On success the online user is reloaded first, and only then is the
                        // loader removed and "1" passed to the caller.
                        UserItem.getOnlineUser(user -> {
                            activity.runOnUiThread(loadingView::destroy);
                            purchaseCallback.onPostTask(subscriptionResponse);
                        });
                    } else {
                        activity.runOnUiThread(loadingView::destroy);
                        purchaseCallback.onPostTask(null);
                        Utils.showAlertMessage(activity, R.string.subscription_confirmation_error, "Contact Us", dialogButton -> ContactFragment.go(activity));
                    }
                });
            }
        } else {
            // A mismatch means the purchase is for a different product than the one subscribe
            // asked for.
            Print.e("Product ids don't match. productId: " + productId + " productID: " + productID);
            purchaseCallback.onPostTask(null);
        }
    }

    /**
     * Creates a new client on every call. The listener closure captures the productID parameter,
     * which is the same value subscribe stored in the field.
     */
    private void createPurchaseFlow(String productID, PostTaskListener<String> purchaseCallback) {
        Print.e("createPurchaseFlow productID: " + productID);
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Only an OK result with at least one purchase goes on to confirmation.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
                    Print.e("onPurchasesUpdated OK");
                    boolean hasPurchaseBeenMade=false;
                    for (Purchase purchase : purchases) {
                        for (String product : purchase.getProducts()) {
                            Print.e("onPurchasesUpdated product: " + product);
                        }
                        String purchaseProductID;
                        // The purchase's first product id is compared with the requested one; a
                        // purchase with no products falls back to the requested id and always
                        // matches.
                        if (purchase.getProducts().size() > 0) {
                            purchaseProductID = purchase.getProducts().get(0);
                        } else {
                            purchaseProductID = productID;
                        }
                        String purchaseToken = purchase.getPurchaseToken();
                        Print.e("purchaseProductID: " + purchaseProductID + " , productID: " + productID);
                        Print.e("purchaseToken: " + purchaseToken + " purchaseTokenList size: " + purchaseTokenList.size());
                        // Example: with token "t1" already in the list, a second report of "t1" is
                        // ignored, while a new "t2" for the requested product is confirmed and
                        // recorded.
                        if (!purchaseTokenList.contains(purchaseToken) && purchaseProductID.equals(productID)) {
                            confirmSubscription(purchase, productID, purchaseCallback);
                            purchaseTokenList.add(purchaseToken);
                            hasPurchaseBeenMade = true;
                        }
                    }
                    // When nothing matched, the callback is not invoked; the result is only
                    // logged.
                    if (!hasPurchaseBeenMade) {
                        Print.e("onPurchasesUpdated: Unable to access confirmSubscription function");
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    String msg = new String(USER_CANCELED);
                    purchaseCallback.onPostTask(msg);
                    Print.e("onPurchasesUpdated: Purchase Canceled");
                } else {
                    String error = new String(OTHER_ERROR);
                    purchaseCallback.onPostTask(error);
                    Print.e("onPurchasesUpdated: Error");
                }
            }
        };
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connection setup is asynchronous, and the product is queried only after an OK setup. A
        // failed setup only logs without calling back, while a disconnect reports null.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Print.e("OnBillingSetupFinish connected");
                    queryProduct(productID, purchaseCallback);
                } else {
                    Print.e("OnBillingSetupFinish failed");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Print.e("onBillingServiceDisconnected");
                purchaseCallback.onPostTask(null);
            }
        });
    }

    /**
     * Asks Play for this one SUBS product. The first returned detail goes to makePurchase, and an
     * empty list reports null. The billing result code is not inspected; only whether the list is
     * empty matters.
     */
    private void queryProduct(String productID, PostTaskListener<String> purchaseCallback) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.from(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productID)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build()))
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                if (!productDetailsList.isEmpty()) {
                    Print.e("onProductDetailsResponse");
                    ProductDetails productDetails = productDetailsList.get(0);
                    makePurchase(productDetails);
                } else {
                    purchaseCallback.onPostTask(null);
                    Print.e("onProductDetailsResponse: No subscriptions");
                }
            }
        });
    }

    /**
     * Uses the offer token of the first subscription offer. The outcome of the purchase arrives
     * later through the purchases-updated listener, not through this result.
     */
    private void makePurchase(ProductDetails productDetails) {
        Print.e("makePurchase: " + productDetails.getName());
        ImmutableList productDetailsParamsList =
                ImmutableList.from(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                .setProductDetails(productDetails)
                                .build()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The returned result only says whether the flow launched, and it is logged and not acted
        // on.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        Print.e("billingResult: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage() + " toString: " + billingResult.toString());
    }

    /**
     * Sends the acknowledgment through the billingClient field, so it relies on the client built
     * by createPurchaseFlow.
     */
    private void acknowledgePurchase(String purchaseToken) {
        Print.e("acknowledgePurchase");
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // The response code is read, but nothing is done with it.
                int responseCode = billingResult.getResponseCode();
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    //----------------------get product local prices------------------------------------------------------------------------------------------
    public static void setProductLocalPrices(Activity activity, TextView priceView,TextView subscribeDiscountTxt) {
        // This client only reads product details and never buys, so its purchase listener does
        // nothing; the builder still needs one.
        PurchasesUpdatedListener emptyUpdatedListener = (billingResult, purchases) -> {
        };
        // A separate client is built for each price lookup, independent of any purchase flow.
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(emptyUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Print.e("OnBillingSetupFinish connected");
                    // If no details come back, only a log line is written and both views keep
                    // their current text.
                    querySubscriptionProductDetails(billingClient, MONTHLY_SUB_ID, productDetails -> {
                        if (productDetails == null) {
                            Print.e("CREDITS_100 productDetails==null");
                        } else {
                            // True means the first two pricing phases are equal, so no discount is
                            // shown. The first phase's price then goes into the discount label as
                            // a plain monthly price.
                            hasUserPurchasedSubscriptionInThePast1(productDetails, hasPurchased -> activity.runOnUiThread(() -> {
                                if (hasPurchased) {
                                    String price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + " / month";
                                    subscribeDiscountTxt.setText(price);
                                    V.h(priceView);
                                } else {
                                    // Builds a label such as "70% OFF - ONLY $2.99" from the first
                                    // pricing phase's formatted price.
                                    String subscribeDiscountTxtText = FIRST_MONTH_DISCOUNT_PERCENTAGE + "% OFF - ONLY " + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    subscribeDiscountTxt.setText(subscribeDiscountTxtText);
                                    // full monthly price derived from the discounted first-month price
                                    String priceText = "then " + String.format("%.2f", (double) Math.round(productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 0.3F / 1E06 * 100.0) / 100.0) + " " + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() + " / month";
                                    // The text built above divides the first phase's micros by 0.3
                                    // and by one million, then rounds to cents. For example,
                                    // 2,990,000 gives 9.9667, which rounds to 9.97 and becomes
                                    // "then 9.97 USD / month". String.format uses the default
                                    // locale, so the decimal separator may be a comma.
                                    priceView.setText(priceText);
                                    Print.e("ProductDetails: " + productDetails.getTitle());
                                    Print.e("Price: " + priceText);
                                }
                            }));
                        }
                    });
                } else {
                    // On setup failure both views keep their current text.
                    Print.e("OnBillingSetupFinish failed");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Print.e("onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Same single-product SUBS query as queryProduct, but the result goes to the callback: the
     * first detail, or null when the list is empty. The billing result code is not inspected.
     */
    private static void querySubscriptionProductDetails(BillingClient billingClient, String product_id, PostTaskListener<ProductDetails> callback) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.from(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(product_id)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build()))
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                if (!productDetailsList.isEmpty()) {
                    ProductDetails productDetails = productDetailsList.get(0);
                    callback.onPostTask(productDetails);
                } else {
                    callback.onPostTask(null);
                    Print.e("onProductDetailsResponse: No subscriptions");
                }
            }
        });
    }

    /**
     * Decides from the product's pricing phases, not from purchase history. It flattens the
     * formatted price of every phase of every offer, in order, and compares the first two. For
     * example, ["$2.99", "$9.99"] gives false, so the discount is shown; ["$9.99", "$9.99"] gives
     * true.
     */
    private static void hasUserPurchasedSubscriptionInThePast1(ProductDetails productDetails, PostTaskListener<Boolean> callback) {
        Print.e("hasUserPurchasedSubscriptionInThePast1");
        List<String> prices = new ArrayList<>();
        // With no offer details there is nothing to compare, so the product is treated as having
        // no discount.
        if (productDetails.getSubscriptionOfferDetails() == null) {
            callback.onPostTask(true);
            return;
        }
        for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : productDetails.getSubscriptionOfferDetails()) {
            List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
            for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                prices.add(pricingPhase.getFormattedPrice());
            }
        }
        // Fewer than two prices means there is no introductory phase to compare against, so the
        // result is again true.
        if (prices.size() <= 1) {
            callback.onPostTask(true);
            return;
        }
        for (String price : prices) {
            Print.e("hasUserPurchasedSubscriptionInThePast price: " + price + " , i: 0");
        }
        // equal first two prices mean no introductory discount is offered
        callback.onPostTask(prices.get(0).equals(prices.get(1)));
    }

    /**
     * Asks Play for the user's subscription purchase history on the given client. Any record
     * counts as a past purchase.
     */
    @Deprecated
    private void hasUserPurchasedSubscriptionInThePast(BillingClient billingClient, PostTaskListener<Boolean> callback) {
        Print.e("hasUserPurchasedSubscriptionInThePast");
        PurchaseHistoryResponseListener historyResponseListener = (billingResult, purchaseHistoryRecords) -> {
            // A failed query, a null list and an empty list all report false.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecords != null && purchaseHistoryRecords.size() > 0) {
                Print.e("hasUserPurchasedSubscriptionInThePast: true");
                callback.onPostTask(true);
            } else {
                Print.e("hasUserPurchasedSubscriptionInThePast: false");
                callback.onPostTask(false);
            }
        };
        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                historyResponseListener);
    }

    /**
     * Opens its own client and applies the same pricing-phase check to the monthly product. Every
     * failure path reports true: no details, a failed setup, or a disconnect.
     */
    @Deprecated
    public static void hasUserPurchasedSubscriptionInThePast2(Activity activity, PostTaskListener<Boolean> callback) {
        PurchasesUpdatedListener emptyUpdatedListener = (billingResult, purchases) -> {
        };
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(emptyUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Print.e("OnBillingSetupFinish connected");
                    querySubscriptionProductDetails(billingClient, MONTHLY_SUB_ID, productDetails -> {
                        if (productDetails == null) {
                            Print.e("CREDITS_100 productDetails==null");
                            // Missing product details are treated the same as having no discount,
                            // so the callback gets true.
                            callback.onPostTask(true);
                        } else {
                            hasUserPurchasedSubscriptionInThePast1(productDetails, callback);
                        }
                    });
                } else {
                    Print.e("OnBillingSetupFinish failed");
                    callback.onPostTask(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Print.e("onBillingServiceDisconnected");
                callback.onPostTask(true);
            }
        });
    }

}
