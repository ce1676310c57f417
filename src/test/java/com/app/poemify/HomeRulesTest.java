/*
 * Checks the rules behind poem prompts and poet display against the app's string and image
 * resources. Each style and poet adds its own text to the prompt PromptBuilder builds, language
 * codes map to a language sentence, and Poet values round-trip to matching resources. It also
 * checks that UtilsText helpers keep their input. Resources are found by names derived from enum
 * names.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.utils.Data;
import com.app.poemify.utils.PromptBuilder;
import com.app.poemify.utils.UtilsText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /** Every form and poet maps to its own text; a missing case would make get() answer null. */
    @Test
    public void promptBuilderMapsEveryFormAndPoetToItsOwnText() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        String end = "Use equal number of words per line.";
        for (PoetryStyle style : PoetryStyle.values()) {
            // The expected prompt is the theme sentence, then the style's <style>_prompt string,
            // then the fixed closing sentence; the default poet adds nothing in between.
            assertEquals("Write a poem about x." + string(a, style.name().toLowerCase() + "_prompt") + end,
                    PromptBuilder.get(a, "x", style, Poet.POEMIFY, null));
            assertTrue(string(a, style.name().toLowerCase()).equalsIgnoreCase(PoetryStyle.getPoemStyle(style)));
        }
        // Every other poet inserts its <poet>_prompt string after the style text.
        for (Poet poet : Poet.values())
            assertEquals("Write a poem about x." + string(a, "free_form_prompt")
                    + (poet == Poet.POEMIFY ? "" : string(a, poet.name().toLowerCase() + "_prompt")) + end,
                    PromptBuilder.get(a, "x", PoetryStyle.FREE_FORM, poet, null));
    }

    @Test
    public void languagePromptOnlyForKnownForeignLanguages() {
        assertEquals(" Write the poem in Spanish.", Data.getForeignLanguagePrompt("es"));
        // A script subtag after the code still resolves, so zh-Latn counts as Chinese.
        assertEquals(" Write the poem in Chinese.", Data.getForeignLanguagePrompt("zh-Latn"));
        assertEquals("", Data.getForeignLanguagePrompt("en"));
        assertEquals("", Data.getForeignLanguagePrompt(null));
        assertEquals("", Data.getForeignLanguagePrompt("xx"));
    }

    @Test
    public void poetValuesAndResourcesMatchAndInitialsTakeEachWord() {
        Context c = RuntimeEnvironment.getApplication();
        // Value and index must agree, so the values run from 0 to count minus 1 without gaps.
        for (int value = 0; value < Poet.values().length; value++) {
            Poet poet = Poet.fromValue(value);
            assertEquals(value, poet.getValue());
            // POEMIFY's image is robot_logo and it has no name, bio or short strings, hence the
            // skip below.
            String key = poet == Poet.POEMIFY ? "robot_logo" : poet.name().toLowerCase();
            assertEquals(key, c.getResources().getResourceEntryName(Poet.getPoetImageRes(poet)));
            if (poet == Poet.POEMIFY) continue;
            assertEquals(string(c, key), Poet.getPoetName(poet, c));
            assertEquals(string(c, key + "_bio"), Poet.getPoetBio(poet, c));
            assertEquals(string(c, key + "_short"), Poet.getPoetDescription(poet, c));
        }
        assertEquals("W.S.", Poet.getPoetInitials("William Shakespeare"));
        // Dots split words as spaces do, so "T.S. Eliot" gives T, S and E; surrounding spaces are
        // ignored and a lowercase start is capitalised.
        assertEquals("T.S.E.", Poet.getPoetInitials("T.S. Eliot"));
        assertEquals("F.O.", Poet.getPoetInitials(" frank O'Hara "));
    }

    /** Text helpers keep what they are given: spaces, words beside quotes, a leading full stop, a cut-off array. */
    @Test
    public void textHelpersKeepTheTextTheyAreGiven() {
        String message = "Sea and sky \uD83D\uDE00 1+1";
        assertEquals(message, UtilsText.decodeText(UtilsText.encodeText(message)));
        assertEquals(Arrays.asList("He said \"hello there\" to the crowd today."),
                UtilsText.getSentencesFromArticle("He said \"hello there\" to the crowd today."));
        assertEquals(Arrays.asList("..the tide came back in."), UtilsText.getSentencesFromArticle("...the tide came back in."));
        assertEquals(1, UtilsText.getLongestWordIndex(Arrays.asList("a", "longer")));
        assertEquals(Arrays.asList("ab", "ba", "ca"), UtilsText.splitStringByNum("abc", 2));
        // The prefix before the first brace is dropped and the rest is wrapped in brackets, with
        // the inner object left as given.
        assertEquals("[{\"a\":1]", UtilsText.reformJsonArray("data: {\"a\":1"));
    }

    private static String string(Context c, String name) {
        // getIdentifier answers 0 for an unknown name and getString(0) then throws
        // Resources.NotFoundException, so a missing resource fails the test.
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }
}
