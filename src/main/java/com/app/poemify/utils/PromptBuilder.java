/*
 * Assembles the text prompt for a poem from a subject, a poetry form, a poet and a language, and
 * returns null when the form or poet has no matching prompt. get joins four pieces in a fixed
 * order: a sentence naming the subject with the language text from Data appended, the form text
 * from getPoemFormPrompt, the poet text from getPoetInfluence, and a closing instruction about
 * words per line. Both helpers map an enum constant to a string resource through the given
 * Activity. A constant with no case leaves them at null, which get treats as failure. Every member
 * is static and no state is kept between calls.
 */
package com.app.poemify.utils;

import android.app.Activity;
import android.util.Log;

import com.app.poemify.R;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;

/**
 * Builds prompts for API.
 */
public class PromptBuilder {
    /**
     * Lower bound of the temperature drawn by getRandomTemperature; with MAX_TEMPERATURE it gives
     * the half-open range 0.4 to 0.8.
     */
    private static final double MIN_TEMPERATURE = 0.4;
    /**
     * Upper bound, never reached, because Math.random returns values strictly below 1.
     */
    private static final double MAX_TEMPERATURE = 0.8;

    /**
     * Returns the complete prompt, or null when the chosen PoetryStyle or Poet has no case in the
     * matching switch below. Nothing is sent anywhere; the caller receives the string and decides
     * how to use it. A null poetryStyle or poet makes the helper's switch throw
     * NullPointerException, because a Java switch on an enum dereferences it. Every getString call
     * goes through the given Activity, so it must be able to resolve the app's string resources.
     */
    public static String get(Activity activity, String bookText, PoetryStyle poetryStyle, Poet poet, String language) {
        // The subject sentence ends with its own period, and the language text from Data is joined
        // on directly, so any separating space must come from that method's result. Example:
        // bookText "a quiet harbour" gives "Write a poem about a quiet harbour." followed at once
        // by the language text.
        String bookPrompt = "Write a poem about " + bookText + "." + Data.getForeignLanguagePrompt(language);
        // Both lookups run before either null check, so a missing form still costs the poet
        // lookup; their order does not change the result.
        String poemFormPrompt = getPoemFormPrompt(activity, poetryStyle);
        String poetInfluencePrompt = getPoetInfluence(activity, poet);

        // The form is checked first, so when both lookups fail only this message is logged.
        if (poemFormPrompt == null) {
            Log.e("RequestBuilderGPT3", "poemFormPrompt is null");
            return null;
        }

        // POEMIFY maps to an empty string, which passes this check; only a Poet constant without a
        // case yields null here.
        if (poetInfluencePrompt == null) {
            Log.e("RequestBuilderGPT3", "poetInfluencePrompt is null");
            return null;
        }

        float temperature = getRandomTemperature();
        // The pieces are joined with no separator, so the form and poet resource strings must
        // carry their own spaces or punctuation. With POEMIFY the poet piece is empty and the
        // closing instruction follows the form text directly.
        String prompt = bookPrompt + poemFormPrompt + poetInfluencePrompt + "Use equal number of words per line.";

        Log.e("RequestBuilderGPT3", "temperature: " + temperature);
        // Both log lines use error level and the tag RequestBuilderGPT3, so they appear under the
        // same tag as the messages from RequestBuilderGPT3.
        Log.e("RequestBuilderGPT3", "getPoem: " + prompt);
        return prompt;
    }

    /**
     * Draws a value uniformly from MIN_TEMPERATURE up to but excluding MAX_TEMPERATURE:
     * Math.random gives a value in [0, 1), which is scaled by the 0.4 width of the range and
     * shifted up by the lower bound.
     */
    private static float getRandomTemperature() {
        // Example: a draw of 0.5 gives 0.4 + 0.5 × 0.4 = 0.6, and a draw of 0.99 gives 0.796; the
        // cast to float may round the last digits.
        return (float) (MIN_TEMPERATURE + Math.random() * (MAX_TEMPERATURE - MIN_TEMPERATURE));
    }

    /**
     * Maps a Poet to the text that asks for that poet's influence, read from string resources.
     * POEMIFY maps to an empty string, so the prompt gets no influence text. Any constant not
     * named in the switch leaves result null, which get reports as failure. A new Poet constant
     * therefore needs a case here and a matching string resource, or every prompt for it fails.
     */
    private static String getPoetInfluence(Activity activity, Poet poet) {
        String result = null;

        // There is no default branch: an unmatched constant leaves result at its initial null
        // rather than throwing.
        switch (poet) {
            // This neutral choice adds nothing to the prompt but is still a valid, non-null
            // result.
            case POEMIFY:
                result = "";
                break;
            // Each remaining case follows one pattern: the constant's resource id is resolved
            // through the Activity, so the text follows whatever localized string resources the
            // app provides.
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
            case DEREK_WALCOTT:
                result = activity.getString(R.string.derek_walcott_prompt);
                break;
            case RUPI_KAUR:
                result = activity.getString(R.string.rupi_kaur_prompt);
                break;
            case CHARLES_BUKOWSKI:
                result = activity.getString(R.string.charles_bukowski_prompt);
                break;
            case OGDEN_NASH:
                result = activity.getString(R.string.ogden_nash_prompt);
                break;
            case BILLY_COLLINS:
                result = activity.getString(R.string.billy_collins_prompt);
                break;
            case ALICE_WALKER:
                result = activity.getString(R.string.alice_walker_prompt);
                break;
            case GWENDOLYN_BROOKS:
                result = activity.getString(R.string.gwendolyn_brooks_prompt);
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
            case MARGARET_ATWOOD:
                result = activity.getString(R.string.margaret_atwood_prompt);
                break;
            case ALLEN_GINSBERG:
                result = activity.getString(R.string.allen_ginsberg_prompt);
                break;
            case TED_HUGHES:
                result = activity.getString(R.string.ted_hughes_prompt);
                break;
            case SEAMUS_HEANEY:
                result = activity.getString(R.string.seamus_heaney_prompt);
                break;
            case ADRIENNE_RICH:
                result = activity.getString(R.string.adrienne_rich_prompt);
                break;
            case ANNE_SEXTON:
                result = activity.getString(R.string.anne_sexton_prompt);
                break;
            case PHILIP_LARKIN:
                result = activity.getString(R.string.philip_larkin_prompt);
                break;
            case SHEL_SILVERSTEIN:
                result = activity.getString(R.string.shel_silverstein_prompt);
                break;
            case RITA_DOVE:
                result = activity.getString(R.string.rita_dove_prompt);
                break;
            case NIKKI_GIOVANNI:
                result = activity.getString(R.string.nikki_giovanni_prompt);
                break;
            case GEORGE_SZIRTES:
                result = activity.getString(R.string.george_szirtes_prompt);
                break;
            case LISEL_MUELLER:
                result = activity.getString(R.string.lisel_mueller_prompt);
                break;
            case MARY_OLIVER:
                result = activity.getString(R.string.mary_oliver_prompt);
                break;
            case SHARON_OLDS:
                result = activity.getString(R.string.sharon_olds_prompt);
                break;
            case NAOMI_SHIHAB_NYE:
                result = activity.getString(R.string.naomi_shihab_nye_prompt);
                break;
            case ROBERT_PINSKY:
                result = activity.getString(R.string.robert_pinsky_prompt);
                break;
            case MARK_STRAND:
                result = activity.getString(R.string.mark_strand_prompt);
                break;
            case WENDELL_BERRY:
                result = activity.getString(R.string.wendell_berry_prompt);
                break;
            case YRSA_DALEY_WARD:
                result = activity.getString(R.string.yrsa_daley_ward_prompt);
                break;
            case AZRA_TABASSUM:
                result = activity.getString(R.string.azra_tabassum_prompt);
                break;
            case JORIE_GRAHAM:
                result = activity.getString(R.string.jorie_graham_prompt);
                break;
            case CAITLYN_SIEHL:
                result = activity.getString(R.string.caitlyn_siehl_prompt);
                break;
            case ELIZABETH_ACEVEDO:
                result = activity.getString(R.string.elizabeth_acevedo_prompt);
                break;
            case AMANDA_LOVELACE:
                result = activity.getString(R.string.amanda_lovelace_prompt);
                break;
            case JOY_HARJO:
                result = activity.getString(R.string.joy_harjo_prompt);
                break;
            case TRACY_K_SMITH:
                result = activity.getString(R.string.tracy_k_smith_prompt);
                break;
            case JACK_PRELUTSKY:
                result = activity.getString(R.string.jack_prelutsky_prompt);
                break;
            case SAUL_WILLIAMS:
                result = activity.getString(R.string.saul_williams_prompt);
                break;
            case RUPERT_BROOKE:
                result = activity.getString(R.string.rupert_brooke_prompt);
                break;
            case KAVEH_AKBAR:
                result = activity.getString(R.string.kaveh_akbar_prompt);
                break;
            case SARAH_KAY:
                result = activity.getString(R.string.sarah_kay_prompt);
                break;
            case FRANK_OHARA:
                result = activity.getString(R.string.frank_ohara_prompt);
                break;
            case OCEAN_VUONG:
                result = activity.getString(R.string.ocean_vuong_prompt);
                break;
            case DYLAN_THOMAS:
                result = activity.getString(R.string.dylan_thomas_prompt);
                break;
            case JAMES_TATE:
                result = activity.getString(R.string.james_tate_prompt);
                break;
            case CHARLES_SIMIC:
                result = activity.getString(R.string.charles_simic_prompt);
                break;
            case RUPERT_CHAWNER_BROOKE:
                result = activity.getString(R.string.rupert_chawner_brooke_prompt);
                break;
            case TONY_HARRISON:
                result = activity.getString(R.string.tony_harrison_prompt);
                break;
            case AUDRE_LORDE:
                result = activity.getString(R.string.audre_lorde_prompt);
                break;
            case ATTICUS_POETRY:
                result = activity.getString(R.string.atticus_poetry_prompt);
                break;
            case RAYMOND_CARVER:
                result = activity.getString(R.string.raymond_carver_prompt);
                break;
            case LANG_LEAV:
                result = activity.getString(R.string.lang_leav_prompt);
                break;
            case WARSAN_SHIRE:
                result = activity.getString(R.string.warsan_shire_prompt);
                break;
        }

        // Null here means the constant had no case. Callers must check for it before
        // concatenating, since Java string concatenation would otherwise insert the word null into
        // the prompt.
        return result;
    }

    /**
     * Maps a PoetryStyle to its form instruction from string resources, with the same rules as
     * getPoetInfluence: a constant without a case returns null. No style maps to an empty string,
     * so every handled style adds text to the prompt.
     */
    private static String getPoemFormPrompt(Activity activity, PoetryStyle poetryStyle) {
        String result = null;
        // A null poetryStyle throws NullPointerException here, before any resource lookup.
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

        // Returned unchanged; get rejects null before using it.
        return result;
    }
}
