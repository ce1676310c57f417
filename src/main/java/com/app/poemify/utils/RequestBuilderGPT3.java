/*
 * Sends text-completion requests through the OpenAiService client and hands the generated text
 * back through a PostTaskListener. getPoem and getHashTags only build a prompt and choose a
 * temperature; both end in get, which builds the request from the class constants and runs the
 * blocking call on an AsyncTask executor. getPoem resolves the form and poet text from string
 * resources and reports null to the listener, without any request, when either is missing; get
 * reports an empty string when the call throws. The listener is therefore called either
 * synchronously on the caller's thread or later on a worker thread.
 */
package com.app.poemify.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;
import com.theokanning.openai.OpenAiService;
import com.theokanning.openai.completion.CompletionChoice;
import com.theokanning.openai.completion.CompletionRequest;

// Implements the GPT-3 request builder
public class RequestBuilderGPT3 {
    /**
     * Key passed to every OpenAiService created in get.
     */
    private static final String API_KEY = "";
    /**
     * Model name sent with every completion request, for poems and hashtags alike.
     */
    private static final String DA_VINCI_MODEL = "text-davinci-003";
    /**
     * Caps the tokens generated for each reply; output beyond this count is not produced.
     */
    private static final int MAX_TOKENS_PER_REQUEST = 250;
    /**
     * Seconds passed to the OpenAiService constructor as its timeout.
     */
    private static final int TIME_OUT_SECONDS = 60;
    /**
     * Bounds for getPoem's random temperature; getHashTags does not use them and passes a fixed
     * 0.7.
     */
    private static final double MIN_TEMPERATURE = 0.4;
    private static final double MAX_TEMPERATURE = 0.8;

    /**
     * Builds a hashtag request from the poem text and sends it at a fixed temperature of 0.7. The
     * result arrives later through getHashTagsTask: the generated text, or an empty string if the
     * call throws. The poem text is inserted as is, so a null text puts the word null into the
     * prompt.
     */
    public static void getHashTags(PoemItem item, PostTaskListener<String> getHashTagsTask) {
        String prompt = "Create 14 hashtags about this poem: " + item.getPoemText();
        // Common tags are listed so the model avoids them; the list is only prompt text, and
        // nothing here checks the reply against it.
        prompt += ".Don't use the same hashtag twice and don't use those hashtags: ";
        prompt += "#poetry #poem #poet #poems #poemsofinstagram #poetrycommunity #poemsporn #poetryisnotdead #poemsofinsta #poetrysociety #poetrylove #poemsofig #poemsofinstagram #instapoem #instapoetry";
        get(prompt, 0.7f, getHashTagsTask);
    }

    /**
     * Resolves the form and poet text, draws a temperature, and starts the request. When a lookup
     * has no case, the listener receives null synchronously on the calling thread. Otherwise it
     * later receives, on a worker thread, the generated text or an empty string on failure.
     * Callers must therefore tell null from empty and move to the UI thread themselves before
     * touching views.
     */
    public static void getPoem(Activity activity, String bookText, PoetryStyle poetryStyle, Poet poet, PostTaskListener<String> getPoemTask) {
        String poemFormPrompt = getPoemFormPrompt(activity, poetryStyle);
        String bookPrompt = "Write a poem about " + bookText + ".";
        String poetInfluencePrompt = getPoetInfluence(activity, poet);

        // No request is made on this path; returning right after the callback keeps the listener
        // from being called a second time.
        if (poemFormPrompt == null) {
            Log.e("RequestBuilderGPT3", "poemFormPrompt is null");
            getPoemTask.onPostTask(null);
            return;
        }

        // Only a Poet without a case reaches here; POEMIFY gives an empty string and passes.
        if (poetInfluencePrompt == null) {
            Log.e("RequestBuilderGPT3", "poetInfluencePrompt is null");
            getPoemTask.onPostTask(null);
            return;
        }

        float temperature = getRandomTemperature();
        // The pieces are joined without separators, so any spacing must be inside the resource
        // strings.
        String prompt = bookPrompt + poemFormPrompt + poetInfluencePrompt;
        Log.e("RequestBuilderGPT3", "temperature: " + temperature);
        Log.e("RequestBuilderGPT3", "getPoem: " + prompt);
        get(prompt, temperature, getPoemTask);
    }

    /**
     * Uniform in [0.4, 0.8): a Math.random draw of 0.25 gives 0.4 + 0.25 × 0.4 = 0.5.
     */
    private static float getRandomTemperature() {
        return (float) (MIN_TEMPERATURE + Math.random() * (MAX_TEMPERATURE - MIN_TEMPERATURE));
    }

    /**
     * Maps a Poet to its influence text from string resources; POEMIFY adds none. Only the
     * constants named below are handled: any other Poet leaves result null, and getPoem then ends
     * with a null callback instead of a request.
     */
    private static String getPoetInfluence(Activity activity, Poet poet) {
        String result = null;

        switch (poet) {
            case POEMIFY:
                result = "";
                break;
            case WILLIAM_SHAKESPEARE:
                result = activity.getString(R.string.william_shakespeare_prompt);
                break;
            case WILLIAM_BUTLER_YEATS:
                result = activity.getString(R.string.william_butler_yeats_prompt);
                break;
            case ROBERT_FROST:
                result = activity.getString(R.string.robert_frost_prompt);
                break;
            case EDGAR_ALLAN_POE:
                result = activity.getString(R.string.edgar_allan_poe_prompt);
                break;
            case JOHN_KEATS:
                result = activity.getString(R.string.john_keats_prompt);
                break;
            case DANTE_ALIGHIERI:
                result = activity.getString(R.string.dante_alighieri_prompt);
                break;
            case HOMER:
                result = activity.getString(R.string.homer_prompt);
                break;
            case T_S_ELIOT:
                result = activity.getString(R.string.t_s_eliot_prompt);
                break;
            case PABLO_NERUDA:
                result = activity.getString(R.string.pablo_neruda_prompt);
                break;
            case WILLIAM_WORDSWORTH:
                result = activity.getString(R.string.william_wordsworth_prompt);
                break;
            case EMILY_DICKINSON:
                result = activity.getString(R.string.emily_dickinson_prompt);
                break;
            case RUMI:
                result = activity.getString(R.string.rumi_prompt);
                break;
            case SYLVIA_PLATH:
                result = activity.getString(R.string.sylvia_plath_prompt);
                break;
            case LANGSTON_HUGHES:
                result = activity.getString(R.string.langston_hughes_prompt);
                break;
            case LORD_BYRON:
                result = activity.getString(R.string.lord_byron_prompt);
                break;
            case WALT_WHITMAN:
                result = activity.getString(R.string.walt_whitman_prompt);
                break;
            case MAYA_ANGELOU:
                result = activity.getString(R.string.maya_angelou_prompt);
                break;
            case JOHN_DONNE:
                result = activity.getString(R.string.john_donne_prompt);
                break;
            case SAMUEL_TAYLOR_COLERIDGE:
                result = activity.getString(R.string.samuel_taylor_coleridge_prompt);
                break;
            case PERCY_BYSSHE_SHELLEY:
                result = activity.getString(R.string.percy_bysshe_shelley_prompt);
                break;
            case ROBERT_BROWNING:
                result = activity.getString(R.string.robert_browning_prompt);
                break;
            case LORD_TENNYSON:
                result = activity.getString(R.string.lord_tennyson_prompt);
                break;
            case RALPH_WALDO_EMERSON:
                result = activity.getString(R.string.ralph_waldo_emerson_prompt);
                break;
            case ELIZABETH_BARRETT_BROWNING:
                result = activity.getString(R.string.elizabeth_barrett_browning_prompt);
                break;
            case EZRA_POUND:
                result = activity.getString(R.string.ezra_pound_prompt);
                break;
            case CHRISTINA_ROSSETTI:
                result = activity.getString(R.string.christina_rossetti_prompt);
                break;
            case E_E_CUMMINGS:
                result = activity.getString(R.string.e_e_cummings_prompt);
                break;
            case A_E_HOUSMAN:
                result = activity.getString(R.string.a_e_housman_prompt);
                break;
            case W_H_AUDEN:
                result = activity.getString(R.string.w_h_auden_prompt);
                break;
            case GERARD_MANLEY_HOPKINS:
                result = activity.getString(R.string.gerard_manley_hopkins_prompt);
                break;
            case PANTELIS_TSIBISKAKIS:
                result = activity.getString(R.string.pantelis_tsibiskakis_prompt);
                break;
        }

        // Null signals an unhandled constant; getPoem checks for it before concatenating.
        return result;
    }

    /**
     * Maps a PoetryStyle to its form instruction; a style without a case returns null, and getPoem
     * stops before any request.
     */
    private static String getPoemFormPrompt(Activity activity, PoetryStyle poetryStyle) {
        String result = null;
        switch (poetryStyle) {
            case FREE_FORM:
                result = activity.getString(R.string.free_form_prompt);
                break;
            case SONNET:
                result = activity.getString(R.string.sonnet_prompt);
                break;
            case HAIKU:
                result = activity.getString(R.string.haiku_prompt);
                break;
            case FREE_VERSE:
                result = activity.getString(R.string.free_verse_prompt);
                break;
            case RHYME_SCHEME:
                result = activity.getString(R.string.rhyme_scheme_prompt);
                break;
            case EPITAPH:
                result = activity.getString(R.string.epitaph_prompt);
                break;
            case TANKA:
                result = activity.getString(R.string.tanka_prompt);
                break;
            case ELEGY:
                result = activity.getString(R.string.elegy_prompt);
                break;
            case ACROSTIC:
                result = activity.getString(R.string.acrostic_prompt);
                break;
            case PANTOUM:
                result = activity.getString(R.string.pantoum_prompt);
                break;
            case DIAMANTE:
                result = activity.getString(R.string.diamante_prompt);
                break;
            case CINQUAIN:
                result = activity.getString(R.string.cinquain_prompt);
                break;
            case BALLAD:
                result = activity.getString(R.string.ballad_prompt);
                break;
            case LIMERICK:
                result = activity.getString(R.string.limerick_prompt);
                break;
            case VILLANELLE:
                result = activity.getString(R.string.villanelle_prompt);
                break;
            case COUPLET:
                result = activity.getString(R.string.couplet_prompt);
                break;
            case TRIOLET:
                result = activity.getString(R.string.triolet_prompt);
                break;
            case RUBAIYAT:
                result = activity.getString(R.string.rubaiyat_prompt);
                break;
            case GHAZAL:
                result = activity.getString(R.string.ghazal_prompt);
                break;
            case TERZA_RIMA:
                result = activity.getString(R.string.terza_rima_prompt);
                break;
            case ODE:
                result = activity.getString(R.string.ode_prompt);
                break;
        }

        return result;
    }

    /**
     * Runs one completion request in the background and reports its text to postTaskListener. The
     * service and the request are built on the calling thread; only the network call runs inside
     * AsyncTask.execute, which uses AsyncTask's serial executor, so calls made through this class
     * run one after another.
     */
    public static void get(String prompt, double temperature, PostTaskListener<String> postTaskListener) {
        OpenAiService service = new OpenAiService(API_KEY, TIME_OUT_SECONDS);
        // A topP of 1.0 and zero frequency and presence penalties leave temperature as the only
        // sampling setting that varies between calls.
        CompletionRequest completionRequest = CompletionRequest.builder()
                .model(DA_VINCI_MODEL)
                .prompt(prompt)
                .temperature(temperature)
                .maxTokens(MAX_TOKENS_PER_REQUEST)
                .topP(1.0)
                .frequencyPenalty(0.0)
                .presencePenalty(0.0)
                .build();

        // The listener is called from this worker thread, never from the thread that called get.
        AsyncTask.execute(() -> {
            try {
                // Starts empty, so a reply with no choices reports an empty string, the same value
                // as a failure.
                String output = "";
                // All returned choices are joined in order with nothing between them; the request
                // sets no choice count, so the service's default applies.
                for (CompletionChoice completionChoice : service.createCompletion(completionRequest).getChoices()) {
                    output += completionChoice.getText();
                }
                Log.d("GPT3", "output: " + output);
                postTaskListener.onPostTask(output);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                // A RuntimeException thrown by the listener itself inside the try is also caught
                // here, and the listener is then called again with an empty string.
                postTaskListener.onPostTask("");
            }
        });
    }
}
