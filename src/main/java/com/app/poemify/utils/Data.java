/*
 * Holds fixed prompt texts: a list of poem themes, and a table from language codes to English
 * language names that getForeignLanguagePrompt turns into a sentence asking for the poem in that
 * language. The table is filled once in a static block when the class loads and is only read
 * afterwards. A lookup uses the part of the code before the first hyphen. A code with no entry,
 * English included, yields an empty string, so the result can be appended to a prompt as it is.
 */
package com.app.poemify.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed texts for prompts: the suggested poem themes and the instruction to write in the language
 * of the user's text.
 */
public class Data
{
    /**
     * Themes offered by the suggest button. Each one completes "Write a poem about ...".
     */
    public static final List<String> PROMPT_SUGGESTIONS = Arrays.asList(
            "The first snow of winter",
            "A letter never sent",
            "The smell of rain on dry earth",
            "An old house full of memories",
            "The quiet of the early morning",
            "A friendship that lasted a lifetime",
            "The sea at night",
            "Falling in love for the first time",
            "A grandmother's hands",
            "The last day of summer",
            "A city that never sleeps",
            "The stars above the desert",
            "Leaving home",
            "A cup of coffee on a rainy day",
            "The sound of the wind in the trees",
            "A lighthouse keeper's solitude",
            "Autumn leaves falling",
            "The courage to start again",
            "A child's first steps",
            "The moon over a silent lake",
            "Lost keys and forgotten dreams",
            "A train journey through the mountains",
            "The colours of a sunset",
            "Waiting for someone who is late",
            "A garden in full bloom",
            "The weight of a secret",
            "Dancing alone in the kitchen",
            "A storm at sea",
            "The beauty of imperfection",
            "An old photograph",
            "Time slipping through our fingers",
            "A cat asleep in the sun",
            "The promise of spring",
            "Heartbreak and healing",
            "A walk through an ancient forest",
            "The music of a busy street",
            "Hope after a long night",
            "The bond between a mother and her child",
            "A small town at dusk",
            "The joy of simple things");

    /**
     * Appended right after the sentence naming the theme, so it starts with its own space.
     */
    private static final String FOREIGN_LANGUAGE_PROMPT = " Write the poem in %s.";

    /**
     * ISO 639-1 codes of the languages the detector commonly returns. English is left out on
     * purpose: it needs no instruction.
     */
    private static final Map<String, String> LANGUAGES = new HashMap<>();

    /**
     * Runs once, when the class loads. The map is private and written only here, so afterwards it
     * is only read. Some languages appear under two keys ("he" and "iw" for Hebrew, "fil" and "tl"
     * for Filipino), so either form a detector returns gives the same name.
     */
    static
    {
        LANGUAGES.put("af", "Afrikaans");
        LANGUAGES.put("am", "Amharic");
        LANGUAGES.put("ar", "Arabic");
        LANGUAGES.put("az", "Azerbaijani");
        LANGUAGES.put("be", "Belarusian");
        LANGUAGES.put("bg", "Bulgarian");
        LANGUAGES.put("bn", "Bengali");
        LANGUAGES.put("bs", "Bosnian");
        LANGUAGES.put("ca", "Catalan");
        LANGUAGES.put("cs", "Czech");
        LANGUAGES.put("cy", "Welsh");
        LANGUAGES.put("da", "Danish");
        LANGUAGES.put("de", "German");
        LANGUAGES.put("el", "Greek");
        LANGUAGES.put("eo", "Esperanto");
        LANGUAGES.put("es", "Spanish");
        LANGUAGES.put("et", "Estonian");
        LANGUAGES.put("eu", "Basque");
        LANGUAGES.put("fa", "Persian");
        LANGUAGES.put("fi", "Finnish");
        // The one three-letter key. The lookup compares the whole primary subtag, so "fil" and
        // "fil-PH" match this entry while "fi" still gives Finnish.
        LANGUAGES.put("fil", "Filipino");
        LANGUAGES.put("fr", "French");
        LANGUAGES.put("ga", "Irish");
        LANGUAGES.put("gl", "Galician");
        LANGUAGES.put("gu", "Gujarati");
        LANGUAGES.put("ha", "Hausa");
        LANGUAGES.put("he", "Hebrew");
        LANGUAGES.put("hi", "Hindi");
        LANGUAGES.put("hr", "Croatian");
        LANGUAGES.put("ht", "Haitian Creole");
        LANGUAGES.put("hu", "Hungarian");
        LANGUAGES.put("hy", "Armenian");
        LANGUAGES.put("id", "Indonesian");
        LANGUAGES.put("ig", "Igbo");
        LANGUAGES.put("is", "Icelandic");
        LANGUAGES.put("it", "Italian");
        // "iw" is the older code for Hebrew, which java.util.Locale long reported in place of
        // "he". With both keys present, either form gives Hebrew.
        LANGUAGES.put("iw", "Hebrew");
        LANGUAGES.put("ja", "Japanese");
        LANGUAGES.put("jv", "Javanese");
        LANGUAGES.put("ka", "Georgian");
        LANGUAGES.put("kk", "Kazakh");
        LANGUAGES.put("km", "Khmer");
        LANGUAGES.put("kn", "Kannada");
        LANGUAGES.put("ko", "Korean");
        LANGUAGES.put("ku", "Kurdish");
        LANGUAGES.put("ky", "Kyrgyz");
        LANGUAGES.put("la", "Latin");
        LANGUAGES.put("lb", "Luxembourgish");
        LANGUAGES.put("lo", "Lao");
        LANGUAGES.put("lt", "Lithuanian");
        LANGUAGES.put("lv", "Latvian");
        LANGUAGES.put("mg", "Malagasy");
        LANGUAGES.put("mk", "Macedonian");
        LANGUAGES.put("ml", "Malayalam");
        LANGUAGES.put("mn", "Mongolian");
        LANGUAGES.put("mr", "Marathi");
        LANGUAGES.put("ms", "Malay");
        LANGUAGES.put("mt", "Maltese");
        LANGUAGES.put("my", "Burmese");
        LANGUAGES.put("ne", "Nepali");
        LANGUAGES.put("nl", "Dutch");
        LANGUAGES.put("no", "Norwegian");
        LANGUAGES.put("pa", "Punjabi");
        LANGUAGES.put("pl", "Polish");
        LANGUAGES.put("ps", "Pashto");
        LANGUAGES.put("pt", "Portuguese");
        LANGUAGES.put("ro", "Romanian");
        LANGUAGES.put("ru", "Russian");
        LANGUAGES.put("si", "Sinhala");
        LANGUAGES.put("sk", "Slovak");
        LANGUAGES.put("sl", "Slovenian");
        LANGUAGES.put("so", "Somali");
        LANGUAGES.put("sq", "Albanian");
        LANGUAGES.put("sr", "Serbian");
        LANGUAGES.put("sv", "Swedish");
        LANGUAGES.put("sw", "Swahili");
        LANGUAGES.put("ta", "Tamil");
        LANGUAGES.put("te", "Telugu");
        LANGUAGES.put("th", "Thai");
        LANGUAGES.put("tl", "Filipino");
        LANGUAGES.put("tr", "Turkish");
        LANGUAGES.put("uk", "Ukrainian");
        LANGUAGES.put("ur", "Urdu");
        LANGUAGES.put("uz", "Uzbek");
        LANGUAGES.put("vi", "Vietnamese");
        LANGUAGES.put("yi", "Yiddish");
        LANGUAGES.put("yo", "Yoruba");
        LANGUAGES.put("zh", "Chinese");
        LANGUAGES.put("zu", "Zulu");
    }

    /**
     * Returns the instruction to write in the language of this code, or "" for English, null or
     * a code not listed. Only the primary subtag counts, so "zh-CN" and "zh-Latn" both give
     * Chinese. Example: "es" gives " Write the poem in Spanish.".
     */
    public static String getForeignLanguagePrompt(String languageCode)
    {
        // Checked before split, which would throw on null.
        if (languageCode == null)
            return "";

        // The lookup is exact and case-sensitive. "ES" or "zh_CN" find no entry and give "",
        // because only "-" separates subtags. An empty code splits to a single empty string, which
        // has no entry and also gives "".
        String language = LANGUAGES.get(languageCode.split("-")[0]);
        // The name fills the %s slot. For "de-AT", "de" gives German, so the result is " Write the
        // poem in German.".
        return language == null ? "" : String.format(FOREIGN_LANGUAGE_PROMPT, language);
    }
}
