package com.app.poemify.model;

import java.util.Locale;

/**
 * Turns the language codes of the language detector into locales for text-to-speech.
 */
public class LanguageItem
{
    /**
     * A code such as "es" or "zh-Latn" is read as a language tag. Null, meaning the language was
     * not recognised, gives the device's default locale.
     */
    public static Locale getLocaleByLanguageCode(String languageCode)
    {
        if (languageCode == null)
            return Locale.getDefault();

        return Locale.forLanguageTag(languageCode);
    }
}
