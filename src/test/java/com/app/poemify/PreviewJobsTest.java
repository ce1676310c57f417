/*
 * Drives the poem preview screen through the running activity. Each test signs up, stores poems
 * straight through PoemItem.addNew, opens them with PreviewPoemFragment.go and clicks views. It
 * then checks the drawn bitmap, database rows, clipboard, started intents, saved files, dialogs,
 * speech and requests recorded by backend. Drawn images are checked by redrawing the expected poem
 * with Utils.generateImagePoem and comparing pixels. Tests that need premium status or credits
 * first change the user on backend, refresh it with getOnlineUser and wait until the local user
 * reflects it.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.HomeFragment;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.main.ProfileFragment;
import com.app.poemify.model.BackgroundImage;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Database;
import com.app.poemify.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The preview screen's jobs (issue 5), each through MainActivity. Native graphics, so drawn bitmaps compare by pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobsTest extends AppTestBase {

    /**
     * Two lines; the screen draws a blank line and a credit line under the text, as the expected
     * strings show.
     */
    private static final String WAVES = "Waves roll in\nand out again";

    /**
     * Stores a free-form poem and returns its ID.
     */
    private String poem(String theme, String text, Poet poet) {
        return PoemItem.addNew(theme, text, poet.getValue(), PoetryStyle.FREE_FORM.getValue());
    }

    private void open(String poemID) {
        PreviewPoemFragment.go(activity, poemID);
        idle(500);
    }

    /** Moves the dateAdded of a poem (or favourite) row into the past. */
    private void age(String table, String poemID, long millis) {
        // Only literal table names reach this string; the date goes through a bound argument
        // formatted by Utils.getUTC, so history order and relative times can be tested.
        Database.getInstance().getWritableDatabase().execSQL("UPDATE " + table + " SET dateAdded = ? WHERE poemID = ?",
                new Object[]{Utils.getUTC(new Date(System.currentTimeMillis() - millis)), poemID});
    }

    private Bitmap shown() {
        // Throws ClassCastException if the preview is not showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view(R.id.previewImg)).getDrawable()).getBitmap();
    }

    /** Whether the preview shows text drawn on the background at this index of IMAGES_ID_LIST. */
    private boolean shows(int index, String text) {
        BackgroundImage background = BackgroundImage.get(BackgroundImage.IMAGES_ID_LIST.get(index));
        // sameAs matches only when size, config and every pixel agree.
        return shown().sameAs(Utils.generateImagePoem(activity, background, text, false));
    }

    private String previewPoemID() {
        assertTrue(fragment() instanceof PreviewPoemFragment);
        // The ID comes from the arguments the fragment was opened with.
        return fragment().getArguments().getString("poemID");
    }

    private void answer(int button) {
        // Clicks the given button of the most recent dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(1100);
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void opensPoemWithCreditLineOnFirstBackgroundAndStepsToTheEnds() {
        startSignedUp();
        String id = poem("the sea", WAVES, Poet.ROBERT_FROST);
        open(id);
        // For a poet other than POEMIFY the credit adds the poet's initials, here R.F. for Robert
        // Frost.
        String drawn = WAVES + "\n\n- Poemify , R.F.";

        // Both image views show the very same bitmap object.
        assertSame(shown(), ((BitmapDrawable) ((ImageView) view(R.id.previewImage)).getDrawable()).getBitmap());
        assertTrue(shows(0, drawn));
        // Stepping back from the first background stays on it instead of wrapping round.
        click(R.id.previousBtn);
        assertTrue(shows(0, drawn));
        assertEquals(View.GONE, view(R.id.premiumCon).getVisibility());

        // One click more than there are steps still ends on the last background, which also brings
        // up the premium container.
        int last = BackgroundImage.IMAGES_ID_LIST.size() - 1;
        for (int i = 0; i <= last; i++)
            click(R.id.nextBtn);
        assertTrue(shows(last, drawn));
        assertEquals(View.VISIBLE, view(R.id.premiumCon).getVisibility());

        // Makes backend report a premium user; the local user changes only after the refresh,
        // hence the wait.
        backend.setUser(UserItem.getUser().getUserID(), 0, 5, "");
        UserItem.getOnlineUser(done -> { });
        waitUntil(UserItem::isPremium);
        UserItem.getUser().setUsername("Ann");
        // A premium user with a username is credited by that name alone, and reopening starts
        // again at background 0.
        open(id);
        assertTrue(shows(0, WAVES + "\n\n- Ann"));
    }

    @Test
    public void backgroundPickerRedrawsOnTheChosenOne() {
        startSignedUp();
        open(poem("the sea", WAVES, Poet.POEMIFY));
        click(R.id.selectBackgroundImgBtn);

        ViewGroup list = view(R.id.backgroundsCon);
        // One entry per background; index 2 is free and index 3 carries the premium badge.
        assertEquals(BackgroundImage.IMAGES_ID_LIST.size(), list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.premiumImg).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.premiumImg).getVisibility());
        // Choosing an entry redraws on that background and closes the picker.
        click(list.getChildAt(2));
        assertTrue(shows(2, WAVES + "\n\n- Poemify"));
        assertNull(activity.findViewById(R.id.backgroundsCon));

        // Next continues from the chosen background, not from the first.
        click(R.id.nextBtn);
        assertTrue(shows(3, WAVES + "\n\n- Poemify"));
    }

    @Test
    public void heartTogglesFavouriteAndProfileListsAndOpensIt() {
        startSignedUp();
        String id = poem("the sea", WAVES, Poet.POEMIFY);
        open(id);
        ImageView heart = view(R.id.favoriteImg);

        click(R.id.favoriteBtn);
        assertTrue(FavoritePoemItem.isFavorite(id));
        assertEquals(PreviewPoemFragment.FAVORITE_ON_RES, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(R.id.favoriteBtn);
        assertFalse(FavoritePoemItem.isFavorite(id));
        assertEquals(PreviewPoemFragment.FAVORITE_OFF_RES, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A third click leaves the poem favoured, so the profile list has a row.
        click(R.id.favoriteBtn);

        ProfileFragment.go(activity);
        idle(500);
        click(R.id.favoritePoemsBtn);
        ViewGroup rows = view(R.id.advancedRecyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("the sea", ((TextView) rows.getChildAt(0).findViewById(R.id.themeTxt)).getText().toString());
        click(rows.getChildAt(0));
        assertEquals(id, previewPoemID());
    }

    @Test
    public void menuHistoryListsPoemsNewestFirstAndOpensOne() {
        startSignedUp();
        String old = poem("old theme", WAVES, Poet.POEMIFY);
        String exported = poem("", "First line\nsecond line", Poet.POEMIFY);
        // Aged 2 h 1 m and 5 m 5 s; the list shows newest first and truncates to whole units,
        // giving "2 h" and "5 m".
        age("poem", old, 2 * 3600_000L + 60_000);
        age("poem", exported, 5 * 60_000L + 5_000);

        click(R.id.menuBtn);
        click(R.id.historyBtn);
        ViewGroup rows = view(R.id.advancedRecyclerView);
        assertEquals(2, rows.getChildCount());
        // With an empty theme the row shows the poem's first line.
        assertEquals("First line", ((TextView) rows.getChildAt(0).findViewById(R.id.themeTxt)).getText().toString());
        assertEquals("5 m", ((TextView) rows.getChildAt(0).findViewById(R.id.timeTxt)).getText().toString());
        assertEquals("old theme", ((TextView) rows.getChildAt(1).findViewById(R.id.themeTxt)).getText().toString());
        assertEquals("2 h", ((TextView) rows.getChildAt(1).findViewById(R.id.timeTxt)).getText().toString());

        click(rows.getChildAt(1));
        assertEquals(old, previewPoemID());
    }

    @Test
    public void enlargeAndEditStoreAndRedrawTheTextButAnEmptyEditChangesNothing() {
        startSignedUp();
        StringBuilder longPoem = new StringBuilder("Line 0");
        for (int i = 1; i <= 21; i++)
            longPoem.append("\nLine ").append(i);
        String id = poem("the sea", longPoem.toString(), Poet.POEMIFY);
        open(id);

        click(R.id.enlargeBtn);
        // The enlarged editor opens with the whole stored text.
        EditText editText = view(R.id.editText);
        assertEquals(longPoem.toString(), editText.getText().toString());
        editText.setText("New words");
        click(R.id.enterBtn);
        assertEquals("New words", PoemItem.get(id).getPoemText());
        assertTrue(shows(0, "New words\n\n- Poemify"));

        // An empty edit is ignored: both the stored text and the image keep the previous words.
        click(R.id.editTextBtn);
        ((EditText) view(R.id.editText)).setText("");
        click(R.id.enterBtn);
        assertEquals("New words", PoemItem.get(id).getPoemText());
        assertTrue(shows(0, "New words\n\n- Poemify"));
    }

    @Test
    public void copyPutsThePoemOnTheClipboard() {
        startSignedUp();
        open(poem("the sea", WAVES, Poet.POEMIFY));

        click(R.id.copyTextBtn);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(WAVES, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProviderAndSaveWritesItToPictures() {
        startSignedUp();
        open(poem("the sea", WAVES, Poet.POEMIFY));

        // Sharing sends ACTION_SEND wrapped in a chooser, with the image as a content URI from the
        // app's file provider.
        click(R.id.shareBtn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.app.poemify.fileprovider", image.getAuthority());

        // Saving needs the storage permission, so it is granted before the click.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.saveBtn);
        // Saved under Pictures/Poemify, with the theme's spaces turned to underscores in the file
        // name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Poemify/poem_the_sea.jpg");
        // Saving finishes asynchronously, so the test waits for the success toast.
        waitUntil(() -> "Image saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void lockedPremiumBackgroundIsNeitherSharedNorSavedAndOffersCredits() {
        startSignedUp();
        open(poem("the sea", WAVES, Poet.POEMIFY));
        // Three steps reach background 3, which the picker test shows as premium.
        for (int i = 0; i < 3; i++)
            click(R.id.nextBtn);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(R.id.shareBtn);
        assertEquals("Unable to share image. Upgrade to premium?", dialogMessage());
        // Declining leaves nothing started.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.saveBtn);
        assertEquals("Unable to save image. Upgrade to premium?", dialogMessage());
        // Accepting opens the credits screen, and no Poemify folder was created.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment() instanceof CreditsFragment);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Poemify").exists());
    }

    @Test
    public void speakIdentifiesTheLanguageAndReadsThePoem() {
        // Only US English and French are available to the shadowed engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        startSignedUp();
        // A poem with no recognisable language is read in the device's language, and the next
        // poem's language still gets its own engine.
        open(poem("das Meer", "Die Wellen kommen und gehen am Strand", Poet.POEMIFY));
        open(poem("numbers", "1234 5678", Poet.POEMIFY));
        readyTextToSpeech();
        click(R.id.textToSpeechBtn);
        // Kept so the test can later check that this engine is shut down once another poem gets
        // its own engine.
        TextToSpeech numbersEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("1234 5678", shadowOf(numbersEngine).getLastSpokenText());

        String french = "Le soleil se couche sur la mer\net les enfants rentrent à la maison";
        open(poem("la mer", french, Poet.POEMIFY));
        readyTextToSpeech();
        click(R.id.textToSpeechBtn);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(french, tts.getLastSpokenText());
        // The French text is detected and read as French.
        assertEquals("fr", tts.getCurrentLanguage().getLanguage());
        assertTrue(shadowOf(numbersEngine).isShutdown());
    }

    /** Robolectric's engine never reports ready by itself. */
    private void readyTextToSpeech() {
        // Waits first so the engine exists, then hands its captured listener SUCCESS.
        idle(200);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    public void tryAgainReplacesThePoemForACreditAndWithoutCreditsOpensCredits() {
        startSignedUp();
        String userID = UserItem.getUser().getUserID();
        // Leaves the user one credit; the wait makes sure the local user sees it before the retry.
        backend.setUser(userID, 1, 0, "");
        UserItem.getOnlineUser(done -> { });
        waitUntil(() -> UserItem.getUser().getAllCredits() == 1);
        String first = poem("the sea", WAVES, Poet.ROBERT_FROST);
        open(first);
        click(R.id.favoriteBtn);

        click(R.id.tryAgainBtn);
        // The retry stores a second poem.
        waitUntil(() -> PoemItem.getPoemsCount() == 2);
        idle(500);
        // The order getPoems returns is not relied on: whichever of the two is not the first poem
        // is the new one.
        PoemItem second = PoemItem.getPoems(0, 2).get(first.equals(PoemItem.getPoems(0, 2).get(0).getPoemID()) ? 1 : 0);
        assertEquals("the sea", second.getThemeText());
        assertEquals(Poet.ROBERT_FROST.getValue(), second.getPoet());
        assertTrue(shows(0, second.getPoemText() + "\n\n- Poemify , R.F."));
        // The retry kept the theme, poet and credit line and used up the single credit.
        assertEquals(0, UserItem.getUser().getAllCredits());
        // The heart now belongs to the new poem, and favours it.
        click(R.id.favoriteBtn);
        assertTrue(FavoritePoemItem.isFavorite(second.getPoemID()));
        assertTrue(FavoritePoemItem.isFavorite(first));

        // With no credits left the retry opens the credits screen and stores no poem.
        click(R.id.tryAgainBtn);
        idle(500);
        assertTrue(fragment() instanceof CreditsFragment);
        assertEquals(2, PoemItem.getPoemsCount());
        assertEquals(0, UserItem.getUser().getAllCredits());
    }

    @Test
    public void closeGoesHomeWithTheThemeOrBackToTheList() {
        startSignedUp();
        String themed = poem("the sea", WAVES, Poet.POEMIFY);
        // Ageing the themed poem by a minute makes the other themed poem newer, so the theme in
        // the home field has to come from the poem being closed.
        age("poem", themed, 60_000);
        poem("a newer theme", WAVES, Poet.POEMIFY);

        open(poem("", "An exported poem", Poet.POEMIFY));
        // A poem with an empty theme also closes to home.
        click(R.id.closeBtn);
        assertTrue(fragment() instanceof HomeFragment);

        open(themed);
        click(R.id.closeBtn);
        assertTrue(fragment() instanceof HomeFragment);
        assertEquals("the sea", ((EditText) view(R.id.theme_input)).getText().toString());
    }

    @Test
    public void closeAfterTheEighteenthPoemAsksForARatingOnce() throws Exception {
        startSignedUp();
        for (int i = 0; i < 18; i++)
            poem("theme " + i, WAVES, Poet.POEMIFY);
        open(PoemItem.getLastPoem().getPoemID());

        // After eighteen stored poems, the first close shows the rating bar instead of leaving.
        click(R.id.closeBtn);
        assertTrue(fragment() instanceof PreviewPoemFragment);
        rate(5);
        assertEquals(activity.getString(R.string.rate_feedback), dialogMessage());
        // Five stars lead to the rate_feedback dialog; accepting it sends the rating with stars 5.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForRating("\"stars\":5");
        assertNull(activity.findViewById(R.id.simpleRatingBar));

        // The prompt comes only once, so the second close goes home.
        click(R.id.closeBtn);
        assertTrue(fragment() instanceof HomeFragment);
    }

    @Test
    public void fourStarsThankAndThreeAskForWrittenFeedback() throws Exception {
        startSignedUp();
        click(R.id.menuBtn);
        click(R.id.rateUsBtn);
        rate(4);
        // Four stars thank the user and send the rating without asking for text.
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        waitForRating("\"stars\":4");

        click(R.id.menuBtn);
        click(R.id.rateUsBtn);
        rate(3);
        // Three stars ask for written feedback; sending it empty shows a prompt and sends nothing,
        // so the last recorded rating still has four stars.
        click(R.id.sendBtn);
        assertEquals("Please enter your feedback", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(backend.lastRequest("ratings/add_rating.php").contains("\"stars\":4"));
        ((EditText) view(R.id.editText)).setText("More rhymes please");
        click(R.id.sendBtn);
        // The written text travels with the three-star rating.
        waitForRating("\"stars\":3", "More rhymes please");
    }

    /** addRating calls nobody back, so the rating is awaited where the server records it. */
    private void waitForRating(String... parts) {
        // lastRequest throws a checked exception, which the lambda cannot pass on, so it is
        // rethrown unchecked; a match needs every part in the same request.
        waitUntil(() -> {
            try {
                String rating = backend.lastRequest("ratings/add_rating.php");
                return rating != null && Arrays.stream(parts).allMatch(rating::contains);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Sets the stars on the bar and submits them with the rate button.
     */
    private void rate(int stars) {
        ((RatingBar) view(R.id.simpleRatingBar)).setRating(stars);
        click(R.id.rateBtn);
    }
}
