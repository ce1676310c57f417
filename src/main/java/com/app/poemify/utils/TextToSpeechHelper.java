/*
 * Keeps one shared Android TextToSpeech engine, rebuilt whenever a different language code is
 * requested, and speaks words through it. getInstance creates the engine, whose init callback
 * configTTS later runs asynchronously, sets the locale and flips isReady, or opens the system
 * screen for installing voice data when the locale is missing. Until that callback succeeds,
 * isReady stays false, so speakWord calls made right after getInstance report false or only log.
 * Both speakWord variants strip hyphens and underscores first; the listener variant then polls the
 * engine every 500 ms and reports true once it is no longer speaking.
 */
package com.app.poemify.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.model.LanguageItem;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class TextToSpeechHelper {

    private static TextToSpeechHelper instance;
    private TextToSpeech textToSpeech;
    /**
     * Static, so it records the language of the current instance and is what getInstance compares
     * against on the next call.
     */
    private static String language;
    private boolean isReady;
    private static final ArrayList<String> DISABLED_CHARS_LIST = new ArrayList<>(Arrays.asList("-", "_"));

    public static synchronized TextToSpeechHelper getInstance(Activity mActivity, String language) {
        // The cached instance is reused only while the requested language matches the last one;
        // any other language shuts the old engine down and builds a new one.
        if (instance == null || !Objects.equals(TextToSpeechHelper.language, language)) {
            // Shutting the old engine down before replacing it releases its connection to the
            // speech service; the old helper object is otherwise just dropped.
            if (instance != null) instance.textToSpeech.shutdown();
            instance = new TextToSpeechHelper(mActivity, language);
        }
        return instance;
    }

    private TextToSpeechHelper(final Activity mActivity, String language) {
        TextToSpeechHelper.language = language;

        textToSpeech = new TextToSpeech(mActivity, status -> configTTS(mActivity, status));
    }

    private void configTTS(Activity mActivity, int status) {

        // Any status other than ERROR is treated as a successful start.
        if (status != TextToSpeech.ERROR) {

            Locale locale = LanguageItem.getLocaleByLanguageCode(language);

            // Check if this language is available for the TTS
            boolean result = (textToSpeech.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE);
            // LANG_AVAILABLE and the higher codes for country or variant matches pass; the
            // negative codes for missing data or unsupported languages fail.
            if (!result) {
                // Ask the user to install the data files for this language
                requestInstallTTSData(mActivity);
                isReady = false;
                Print.e("Initiate Text to Speech Failure: " + "is unavailable");
            } else {
                textToSpeech.setLanguage(locale);
                isReady = true;
                Print.e("Initiate Text to Speech Success");
            }
        } else {
            isReady = false;
            Print.e("Initiate Text to Speech Failure: " + "TextToSpeech.ERROR");
        }
    }

    private void requestInstallTTSData(Activity mActivity) {
        Print.e("requestInstallTTSData");
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
    }

    private void getAvailableLocales() {
        // Waits 2000 ms before reading, then logs each ISO3 language code once, even when several
        // country variants share it, plus the count of distinct codes.
        new Handler().postDelayed(() -> {
            Set<Locale> locales = textToSpeech.getAvailableLanguages();

            ArrayList<String> codeList = new ArrayList<>();
            String output = "";
            for (Locale locale : locales) {
                if (!codeList.contains(locale.getISO3Language())) {
                    codeList.add(locale.getISO3Language());
                    output += "\n" + locale.getLanguage() + ": " + locale.getISO3Language() + "-" + locale.getISO3Country();
                }
            }
            Print.e(output);
            Print.e("Total size: " + codeList.size());
        }, 2000);
    }

    public void speakWord(String word, PostTaskListener<Boolean> listener) {

        // Both failure paths call the listener with false, so listener must not be null.
        if (textToSpeech == null || word == null) {
            Print.e("TextToSpeechHelper: " + "speakWord: " + "textToSpeech==null || word==null");
            listener.onPostTask(false);
            return;
        }

        word = clearText(word);

        if (isReady) {
            // Polling is scheduled before speak is called; the first isSpeaking check happens 500
            // ms later, and the listener is not called again after it reports true.
            checkIfSpeaking(listener);
            // QUEUE_FLUSH drops anything still playing or queued, so a new word interrupts the
            // previous one.
            textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            listener.onPostTask(false);
        }
    }

    private void checkIfSpeaking(PostTaskListener<Boolean> listener) {

        // Each check reschedules itself on the calling thread's Looper while the engine is
        // speaking, so that thread needs a Looper.
        new Handler().postDelayed(() -> {
            boolean isSpeaking = textToSpeech.isSpeaking();
            if(isSpeaking) {
                checkIfSpeaking(listener);
            } else {
                listener.onPostTask(true);
            }
        }, 500);
    }

    public void speakWord(String word) {

        Print.e("speakWord");

        if (textToSpeech == null || word == null) {
            return;
        }

        Print.e("TextToSpeechHelper: " + "speakWord: word: " + word);

        word = clearText(word);

        if (isReady) {
            textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            Print.e("TextToSpeechHelper is not ready");
        }
    }


    public void stopSpeaking() {
        textToSpeech.stop();
    }

    public boolean isSpeaking() {
        return textToSpeech.isSpeaking();
    }

    public boolean isReady() {
        // Also requires the engine object to exist, not only a successful init.
        return isReady && textToSpeech != null;
    }

    private String clearText(String text) {

        if (text == null)
            return text;

        // Remove all disabled Chars
        for(String disabledChar : DISABLED_CHARS_LIST) {
            // For example, "well-known_word" becomes "wellknownword".
            text = text.replace(disabledChar, "");
        }

        return text;
    }

    /**
     * Logs the call, then does nothing for a null intent; otherwise it starts the activity from
     * the given Activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
