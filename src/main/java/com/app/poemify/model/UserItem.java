/*
 * Holds the local user record and its credit rules, kept in step between the Database singleton
 * and CloudManager. getUser reads the stored user. signUpUser, getUserWithEmail and getOnlineUser
 * fetch from the cloud and write locally. The last two also look up the country code and send it
 * back to the server. Setters save through update(). Premium credits are spent before free ones,
 * and a subscription stops every credit change. The promo code is cached in FastStorage.
 */
package com.app.poemify.model;

import android.app.Activity;

import com.app.poemify.cloud.AndroidAESCipher;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.utils.Database;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class UserItem
{
    /**
     * FastStorage key under which the promo code is cached.
     */
    private static final String USERS_PROMO_CODE = "users_promo_code";
    // ========================================
    // User
    // ========================================
    private String userID;
    private String username;
    private String email;
    private String subscription;
    private String country;
    /**
     * Free and premium credits are separate pools; getAllCredits adds them together.
     */
    private int freeCredits;
    private int premiumCredits;
    private String dateAdded;

    public static UserItem getUser()
    {
        return Database.getInstance().getUser();
    }

    private static void addUser(String userID, int freeCredits, int premiumCredits, String dateAdded,
                                String email, String country, String subscription)
    {
        Database.getInstance().addUser(userID, freeCredits, premiumCredits, dateAdded, email, country, subscription);
    }

    private static void clearUsers()
    {
        Print.e("clearUsers");
        Database.getInstance().clearUsers();
    }

    /**
     * Replaces the local user with the account the server returns for this email; the listener
     * gets true when an account was found.
     */
    public static void getUserWithEmail(String email, PostTaskListener<Boolean> listener)
    {
        CloudManager.getUserWithEmail(email, user ->
        {
            boolean success = user != null;
            if (success)
            {
                // Users are cleared before adding, so only the fetched account stays local.
                clearUsers();
                addUser(user.getUserID(), user.getFreeCredits(), user.getPremiumCredits(), user.getDateAdded(),
                        user.getEmail(), user.getCountry(), user.getSubscription());

                // Country is filled in only when the server record has none; its callback may run
                // after the listener below has been called.
                if (user.getCountry().isEmpty())
                    Utils.getCountryCode(code ->
                    {
                        if (code.length() > 0)
                        {
                            // setCountry saves locally, then updateOnlineUser sends the record
                            // with the new country to the server.
                            user.setCountry(code);
                            user.update();
                            user.updateOnlineUser();
                        }
                    });
            }
            else
                Print.e("Unable to get User");

            listener.onPostTask(success);
        });
    }

    public static void getOnlineUser(PostTaskListener<Boolean> listener)
    {
        UserItem user = getUser();
        // With no local user there is nothing to refresh, and the listener gets false.
        if (user == null)
        {
            // With no local user there is nothing to refresh, and the listener gets false.
            listener.onPostTask(false);
            return;
        }

        CloudManager.getUser(user, _user ->
        {
            boolean success = _user != null;
            if (success)
            {
                // Saves the server copy through Database.updateUser.
                _user.update();

                // Set Country
                Utils.getCountryCode(code ->
                {
                    // Unlike getUserWithEmail, the country is looked up and pushed on every
                    // successful refresh, even when one is already set.
                    if (code.length() > 0)
                    {
                        _user.setCountry(code);
                        _user.update();
                        _user.updateOnlineUser();
                    }
                });

            }
            else
                Print.e("Unable to get User");

            listener.onPostTask(success);
        });
    }

    public void update()
    {
        Database.getInstance().updateUser(this);
    }

    public void updateOnlineUser()
    {
        CloudManager.updateUser(this, success ->
        {
            if (success)
                Print.e("User updated successfully");
            else
                Print.e("Unable to update user");
        });
    }

    /**
     * Returns the existing local user without a network call. Otherwise it registers a new user
     * and stores it with empty email, country and subscription before calling the listener. The
     * listener gets null on failure.
     */
    public static void signUpUser(PostTaskListener<UserItem> listener)
    {
        Print.e("signUpUser");
        if (getUser() != null)
        {
            listener.onPostTask(getUser());
            return;
        }

        CloudManager.signUpUser(newUser ->
        {
            if (newUser != null)
                addUser(newUser.getUserID(), newUser.getFreeCredits(), newUser.getPremiumCredits(), newUser.getDateAdded(), "", "", "");

            listener.onPostTask(newUser);
        });
    }

    //=========================================
    // Promo Codes
    //=========================================
    public void getPromoCode(Activity activity, PostTaskListener<String> listener)
    {
        Print.e("getPromoCode");

        //========================================
        // Check if already have a Promo Code stored
        String userPromoCode = FastStorage.getString(activity, USERS_PROMO_CODE);
        // A cached code returns at once, without showing the loading view or asking the server.
        if (!userPromoCode.isEmpty())
        {
            Print.e("userPromoCode: " + userPromoCode);
            listener.onPostTask(userPromoCode);
            return;
        }

        // =======================================
        // Get Promo Code from the Server
        // =======================================
        LoadingView loadingView = new LoadingView(activity);

        CloudManager.getPromoCode(this, promoCode ->
        {
            // Only a non-null code shorter than 10 characters is accepted: 9 characters passes, 10
            // fails. A rejected reply is not cached, so the next call asks the server again.
            if (promoCode != null && promoCode.length() < 10)
            {
                Print.e("Promo Code: " + promoCode);

                // Save Promo Code on Storage
                FastStorage.save(activity, USERS_PROMO_CODE, promoCode);
                listener.onPostTask(promoCode);
            }
            else
            {
                listener.onPostTask(null);
                Print.e("Unable to get Promo Code");
            }

            // The loading view is destroyed on both the success and failure paths.
            loadingView.destroy();
        });
    }

    /**
     * True with a subscription or any premium credits; with an empty subscription and
     * premiumCredits 0 it is false.
     */
    public static boolean isPremium()
    {
        // There is subscription
        if (userHasSubscription())
            return true;

        // Or used Promo Code (Premium Credits)
        UserItem user = getUser();
        if (user != null)
            return user.getPremiumCredits() > 0;

        return false;
    }

    public static boolean hasUsername()
    {
        UserItem user = getUser();

        // getUsername maps null to an empty string, so a user with no username counts as not
        // having one.
        return user != null && !user.getUsername().isEmpty();
    }

    public static boolean hasEmail()
    {
        UserItem user = getUser();

        return user != null && !user.getEmail().isEmpty();
    }

    /**
     * Checks this object's email, whereas hasEmail reads the stored user.
     */
    public boolean hasEmail1()
    {
        return !getEmail().isEmpty();
    }

    public String getUserID()
    {
        return this.userID;
    }

    public String getUsername()
    {
        return this.username == null ? "" : this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;

        update();
    }

    public String getEmail()
    {
        return this.email == null ? "" : this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;

        update();
    }

    /**
     * Static form of hasSubscription that reads the stored user; a null or empty subscription
     * means none.
     */
    private static boolean userHasSubscription()
    {
        UserItem user = getUser();
        if (user == null)
            return false;

        return user.subscription != null && !user.subscription.isEmpty();
    }

    public boolean hasSubscription()
    {
        return this.subscription != null && !this.subscription.isEmpty();
    }

    public String getSubscription()
    {
        return this.subscription == null ? "" : this.subscription;
    }

    public String getCountry()
    {
        return this.country == null ? "" : this.country;
    }

    public void setCountry(String country)
    {
        this.country = country;

        update();
    }

    public int getAllCredits()
    {
        return this.freeCredits + this.premiumCredits;
    }

    public int getFreeCredits()
    {
        return this.freeCredits;
    }

    /**
     * Does nothing while subscribed, so both balances stay fixed during a subscription; otherwise
     * it saves to the database.
     */
    private void setFreeCredits(int credits)
    {
        if (hasSubscription())
            return;

        this.freeCredits = credits;

        update();
    }

    public int getPremiumCredits()
    {
        return this.premiumCredits;
    }

    private void setPremiumCredits(int credits)
    {
        if (hasSubscription())
            return;

        this.premiumCredits = credits;

        update();
    }

    /**
     * Premium is spent first: premium 2 and free 5 becomes premium 1. Premium 0 and free 5 becomes
     * free 4. With both at 0 nothing changes, so balances never go below zero.
     */
    public void removeOneCredit()
    {
        if (hasSubscription())
            return;

        if (this.premiumCredits > 0)
            setPremiumCredits(this.premiumCredits - 1);
        else if (this.freeCredits > 0)
            setFreeCredits(this.freeCredits - 1);
    }

    /**
     * Picks the pool by the current balance. A user whose last premium credit was just spent has
     * premium 0, so the credit goes back as free. The setters ignore this for subscribers.
     */
    public void onGenerateFailRestoreCredits()
    {
        if (this.premiumCredits > 0)
            setPremiumCredits(this.premiumCredits + 1);
        else
            setFreeCredits(this.freeCredits + 1);
    }

    /**
     * The server confirms the ad reward; on success 10 free credits are added (no change for
     * subscribers), and the listener gets the server's result either way.
     */
    public void onWatchAdReward(PostTaskListener<Boolean> listener)
    {
        CloudManager.watchAdReward(userID, success ->
        {
            if (success)
                setFreeCredits(getFreeCredits() + 10);
            else
                Print.e("Unable to verify ad reward");

            listener.onPostTask(success);
        });
    }

    public String getDateAdded()
    {
        return this.dateAdded;
    }

    /**
     * Gson maps JSON keys onto the fields by name; malformed JSON is logged and gives null.
     */
    public static UserItem getFromJson(String json)
    {
        try
        {
            JsonElement jsonElement = new JsonParser().parse(json);
            return new Gson().fromJson(jsonElement, UserItem.class);
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Serializes every field, credits and subscription included, as Gson maps them by name.
     */
    public String getGson()
    {
        return new Gson().toJson(this);
    }

    /**
     * Encrypts the getGson output with AndroidAESCipher.
     */
    public String getEncryptedJson()
    {
        return AndroidAESCipher.encrypt(getGson());
    }

}
