package com.app.poemify.model;

import com.app.poemify.cloud.AndroidAESCipher;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.utils.Utils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * A rating from the rate-the-app overlay, sent to the cloud as encrypted JSON. Gson uses the
 * field names as JSON keys and leaves out null fields, so renaming a field changes what the
 * server receives.
 */
public class RateItem
{
    /**
     * Messages shown above the stars, one picked at random. Its index is sent with the rating, so
     * the order must stay as it is.
     */
    public static final List<String> messagePoems = Arrays.asList(
            "Roses are red,\nviolets are blue,\nif Poemify made you smile,\nwe'd love a rating from you.",
            "A verse for your day,\na rhyme for your night,\ntell us with some stars\nif we got it right.",
            "Every poem needs a reader,\nevery poet needs a friend,\nhow many stars would you give us\nfrom beginning to end?",
            "Your words, our rhymes,\nwritten time after time,\nhow are we doing?");

    private String userID;
    private int stars;
    private int messageIndex;
    private String feedback;
    private int versionCode;
    private String dateAdded;

    private RateItem(String userID, int stars, int messageIndex, String feedback)
    {
        this.userID = userID;
        this.stars = stars;
        this.messageIndex = messageIndex;
        this.feedback = feedback;
        this.versionCode = Version.getVersionCode();
        this.dateAdded = Utils.getTodayUTC();
    }

    /**
     * Sends the rating with the index of the message shown and the feedback text ("" when none).
     * Without a local user the userID key is left out.
     */
    public static void addRating(int stars, int messageIndex, String feedback)
    {
        UserItem user = UserItem.getUser();
        RateItem rateItem = new RateItem(user != null ? user.getUserID() : null, stars, messageIndex, feedback);
        String json = new Gson().toJson(rateItem);

        CloudManager.addRating(AndroidAESCipher.encrypt(json));
    }
}
