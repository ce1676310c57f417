/*
 * Holds a stored poem and the static steps that get poem text from the cloud. Each generation
 * method first makes sure a local user exists; if none does, it signs one up and runs itself
 * again. It then detects the input's language, builds a prompt and calls CloudManager. On a
 * non-null response it removes one credit before handing the result to the listener. getOnlinePoem
 * also saves the poem and its token count locally and returns the new poem ID rather than the
 * text. The other static methods read and write poems through the Database singleton.
 */
package com.app.poemify.model;

import com.app.poemify.cloud.CloudManager;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Data;
import com.app.poemify.utils.Database;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.PromptBuilder;
import com.app.poemify.utils.Utils;
import com.app.poemify.utils.UtilsText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class PoemItem
{
    private String poemID;
    private String themeText;
    private String poemText;
    /**
     * poet and poetryStyle hold integer codes that Poet.fromValue and PoetryStyle.fromValue turn
     * back into enums.
     */
    private int poet;
    private int poetryStyle;
    private String dateAdded;
    private int image;

    // ========================================
    // Poems
    // ========================================
    public static void getExtendedPoem(String text, PostTaskListener<String> listener)
    {
        Print.e("getExtendedPoem");

        UserItem user = UserItem.getUser();
        // Without a local user, sign up and re-enter with the same arguments; the retry finds the
        // user because signUpUser stores it before calling back, and a failed sign-up gives the
        // listener null.
        if (user == null)
        {
            UserItem.signUpUser(newUser ->
            {
                if (newUser != null)
                    getExtendedPoem(text, listener);
                else
                {
                    Print.e("Unable to register User");
                    listener.onPostTask(null);
                }
            });
            return;
        }

        // The language found for the input picks the foreign-language prompt sent along with the
        // text.
        UtilsText.recognizeLanguage(text, language ->
        {
            String prompt = Data.getForeignLanguagePrompt(language);
            CloudManager.getExtendedPoem(user.getUserID(), text, prompt, response ->
            {
                // A null response means the request failed, so no credit is taken and the listener
                // gets null.
                if (response == null)
                {
                    listener.onPostTask(null);
                    return;
                }

                Print.e("getExtendedPoem");

                // A credit is taken only after a successful response; removeOneCredit does nothing
                // for subscribed users.
                user.removeOneCredit();

                Print.e("getExtendedPoem on back");
                // Only the text is returned; nothing is saved locally, unlike getOnlinePoem.
                listener.onPostTask(response.getPoemText());
            });
        });
    }

    /**
     * Follows the same sign-up, language and credit flow as getExtendedPoem but calls the enhance
     * request, and also returns only the text.
     */
    public static void getEnhancedPoem(String text, PostTaskListener<String> listener)
    {
        Print.e("getEnhancedPoem");

        UserItem user = UserItem.getUser();
        if (user == null)
        {
            UserItem.signUpUser(newUser ->
            {
                if (newUser != null)
                    getEnhancedPoem(text, listener);
                else
                {
                    Print.e("Unable to register User");
                    listener.onPostTask(null);
                }
            });
            return;
        }

        UtilsText.recognizeLanguage(text, language ->
        {
            String prompt = Data.getForeignLanguagePrompt(language);
            CloudManager.getEnhancedPoem(user.getUserID(), text, prompt, response ->
            {
                if (response == null)
                {
                    listener.onPostTask(null);
                    return;
                }

                user.removeOneCredit();

                Print.e("getEnhancedPoem on back");
                listener.onPostTask(response.getPoemText());
            });
        });

    }

    /**
     * Generates a new poem for a theme, poet and style, saves it, and passes the listener the new
     * poem ID, or null on sign-up or request failure.
     */
    public static void getOnlinePoem(MainActivity activity, String prompt, int poetryStyle, int poet, PostTaskListener<String> listener)
    {
        Print.e("getOnlinePoem");

        UserItem user = UserItem.getUser();
        if (user == null)
        {
            UserItem.signUpUser(newUser ->
            {
                if (newUser != null)
                    getOnlinePoem(activity, prompt, poetryStyle, poet, listener);
                else
                {
                    Print.e("Unable to register User");
                    listener.onPostTask(null);
                }
            });
            return;
        }

        UtilsText.recognizeLanguage(prompt, language ->
        {
            // Counts poems already stored with the same theme, poet and style and sends that count
            // to the server; the first request for a combination sends 0 because the new poem is
            // saved only afterwards.
            int poemsCount = getPoems(prompt, poet, poetryStyle).size();
            // PoetryStyle.fromValue throws IllegalArgumentException for an unknown style code, so
            // a bad code fails here before any request is made.
            String promptText = PromptBuilder.get(activity, prompt, PoetryStyle.fromValue(poetryStyle), Poet.fromValue(poet), language);

            CloudManager.getPoem(user.getUserID(), prompt, promptText, poet, poetryStyle, poemsCount, response ->
            {
                if (response == null)
                {
                    listener.onPostTask(null);
                    return;
                }

                Print.e("getOnlinePoem savePoem");

                // Trailing space is trimmed before saving; addNew returns the generated ID that
                // the token count and listener then use.
                String poemText = UtilsText.removeTrailingSpace(response.getPoemText());
                String poemID = PoemItem.addNew(prompt, poemText, poet, poetryStyle);

                TokenItem.add(poemID, response.getTokens());

                user.removeOneCredit();

                Print.e("getOnlinePoem on back");
                // Callers receive an ID, not text, and load the poem with PoemItem.get.
                listener.onPostTask(poemID);
            });
        });
    }


    public static PoemItem getLastPoem()
    {
        // Reads a page of one entry starting at index 0 and returns null when the database has no
        // poems.
        ArrayList<PoemItem> list = getPoems(0, 1);
        if (list.size() > 0)
            return list.get(0);
        return null;
    }

    public static int getPoemsCount()
    {
        return Database.getInstance().getPoemsCount();
    }

    public static ArrayList<PoemItem> getPoems(String theme, int poet, int poetryStyle)
    {
        return Database.getInstance().getPoems(theme, poet, poetryStyle);
    }

    public static ArrayList<PoemItem> getPoems(int startIndex, int limit)
    {
        return Database.getInstance().getPoems(startIndex, limit);
    }

    public static String addNew(String themeText, String poemText, int poet, int poetryStyle)
    {
        // The ID is the string form of Utils.getTime() at the moment of saving.
        String poemID = String.valueOf(Utils.getTime());
        Database.getInstance().addPoem(poemID, poemText, themeText, poet, poetryStyle);

        return poemID;
    }

    public static PoemItem get(String poemID)
    {
        return Database.getInstance().getPoem(poemID);
    }

    public String getPoemID()
    {
        return poemID;
    }

    public void setPoemID(String poemID)
    {
        this.poemID = poemID;
    }

    public String getThemeText()
    {
        return themeText;
    }

    public void setThemeText(String themeText)
    {
        this.themeText = themeText;
    }

    public String getPoemText()
    {
        return poemText;
    }

    /**
     * Unlike the other setters, this one also writes to the database, keyed by poemID, so poemID
     * must already be set.
     */
    public void setPoemText(String poemText)
    {
        this.poemText = poemText;

        Database.getInstance().setPoemText(this.poemID, poemText);
    }

    public int getPoet()
    {
        return poet;
    }

    public void setPoet(int poet)
    {
        this.poet = poet;
    }

    public int getPoetryStyle()
    {
        return poetryStyle;
    }

    public String getDateAdded()
    {
        return dateAdded;
    }

    public void setPoetryStyle(int poetryStyle)
    {
        this.poetryStyle = poetryStyle;
    }

    public void setDateAdded(String dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public int getImage()
    {
        return image;
    }

    public void setImage(int image)
    {
        this.image = image;
    }

    /**
     * Server reply carrying the poem text and its token count; Gson fills the fields by name.
     */
    public static class PoemOnlineResponse
    {
        private String poemText;
        private int tokens;

        public static PoemOnlineResponse getFromJson(String json)
        {
            try
            {
                JsonElement jsonElement = new JsonParser().parse(json);
                return new Gson().fromJson(jsonElement, PoemOnlineResponse.class);
            }
            catch (JsonSyntaxException e)
            {
                // Malformed JSON is logged and the method returns null instead of throwing.
                e.printStackTrace();
            }

            return null;
        }

        public String getPoemText()
        {
            return poemText;
        }

        public int getTokens()
        {
            return tokens;
        }
    }

}
