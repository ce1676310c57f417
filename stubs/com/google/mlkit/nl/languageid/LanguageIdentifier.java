// Stand-in for the unserved ML Kit language identification: hands the text on to the optimaize language-detector.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

public class LanguageIdentifier implements java.io.Closeable {

    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    private static LanguageDetector detector;
    private static TextObjectFactory textFactory;

    LanguageIdentifier() {
    }

    /**
     * Detects on the calling thread and returns a completed play-services Task: its result is the
     * ISO 639-1 code (e.g. "en", "fr"), or "und" when no language is found; it fails only if the
     * detector cannot be built. Listeners added without an executor run later on the main thread.
     */
    public Task<String> identifyLanguage(String text) {
        try {
            LanguageDetector d = detector();
            Optional<LdLocale> locale = d.detect(textFactory.forText(text == null ? "" : text));
            return Tasks.forResult(locale.isPresent() ? locale.get().getLanguage() : UNDETERMINED_LANGUAGE_TAG);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The detector is shared by every client, so one client holds nothing of its own to release. */
    @Override
    public void close() {
    }

    private static synchronized LanguageDetector detector() throws java.io.IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
            textFactory = CommonTextObjectFactories.forDetectingOnLargeText();
        }
        return detector;
    }
}
