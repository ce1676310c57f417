/*
 * Drives the home screen of a signed-up user and checks several features: poem generation and the
 * request body it sends, the one-time policy prompt, credit checks and restores, the enhance and
 * extend tabs, theme suggestions, the form and poet pickers, and the credit header. To change the
 * user's state, a test edits the server's user with backend.setUser and then reopens home through
 * serverUser, which waits until the app has loaded those exact values. Requests are checked by
 * parsing the last body the backend recorded for a path. Picker rows are read by binding view
 * holders by hand.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.poemify.helper.SelectPoeticInfluenceHelper;
import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.HomeFragment;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetItem;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.model.SettingsItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Data;
import com.app.poemify.utils.Database;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class HomeJobsTest extends AppTestBase {

    /**
     * The path whose last recorded request body sentPoem parses.
     */
    private static final String POEM = "poems/get_poem_v1.php";

    @Test
    public void generateSendsThePromptStoresThePoemSpendsACreditAndOpensThePreview() throws Exception {
        startSignedUp();
        // The policy is stored as accepted first, so the tap with an empty theme shows only the
        // description toast and sends no request.
        acceptPolicy();
        click(R.id.generatePoemBtn);
        assertEquals(text(R.string.write_poem_description), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest(POEM));

        String theme = "La lluvia cae despacio sobre los tejados de la ciudad dormida";
        generate(theme);

        // The prompt joins four parts: the theme, a line naming Spanish for this Spanish theme,
        // the free-form prompt text, and the equal-words rule.
        assertEquals("Write a poem about " + theme + ". Write the poem in Spanish." + text(R.string.free_form_prompt)
                + "Use equal number of words per line.", sentPoem().get("promptText").getAsString());
        PoemItem poem = PoemItem.getLastPoem();
        // The preview is opened for the newest stored poem, passed by its ID in the fragment's
        // arguments.
        assertEquals(poem.getPoemID(), fragment().getArguments().getString("poemID"));
        assertEquals(theme, poem.getThemeText());
        // The stored token count is the word count of the theme plus that of the poem, both
        // counted by words().
        assertEquals(words(theme) + words(poem.getPoemText()), tokens(poem.getPoemID()));
        // One generation spends one of the 10 free credits.
        assertEquals(9, UserItem.getUser().getFreeCredits());
    }

    @Test
    public void firstGenerationAsksForThePolicyOnce() throws Exception {
        startSignedUp();
        ((EditText) view(R.id.theme_input)).setText("A harbour at dawn");
        click(R.id.generatePoemBtn);
        // Declining the policy shows a toast and sends nothing. The next tap shows the policy
        // prompt again.
        click(R.id.declineBtn);
        assertEquals(text(R.string.accept_policy_to_continue), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest(POEM));

        click(R.id.generatePoemBtn);
        click(R.id.acceptBtn);
        waitUntil(() -> fragment() instanceof PreviewPoemFragment);
        assertTrue(SettingsItem.get().isPolicyAccepted());

        // generate(String) has no accept step, so a second generation must reach the preview
        // without the policy prompt.
        activity.onBackPressed();
        idle(500);
        generate("A harbour at dusk");
    }

    @Test
    public void noCreditsAsksToUpgradeAndAFailedRequestGivesTheCreditBack() throws Exception {
        startSignedUp();
        acceptPolicy();
        // The server holds zero credits while the app still holds 10. The generation ends in the
        // error toast with no poem stored, and the local free count is back to at least 10.
        backend.setUser(UserItem.getUser().getUserID(), 0, 0, "");
        ((EditText) view(R.id.theme_input)).setText("An empty purse");
        click(R.id.generatePoemBtn);
        waitUntil(() -> text(R.string.something_went_wrong_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserItem.getUser().getFreeCredits() >= 10);
        assertNull(PoemItem.getLastPoem());

        // Once the app itself holds zero credits, the tap offers a get-credits button, which opens
        // the credits screen.
        serverUser(0, 0, "");
        ((EditText) view(R.id.theme_input)).setText("An empty purse");
        click(R.id.generatePoemBtn);
        click(R.id.getCreditsBtn);
        assertTrue(fragment() instanceof CreditsFragment);
    }

    @Test
    public void withoutAUserAFailedSignUpEndsTheRequest() {
        start();
        HomeFragment.go(activity);
        idle(1100);
        boolean[] refreshed = new boolean[1];
        // With no user, getOnlineUser calls back with failure before it returns, so the flag is
        // already set.
        UserItem.getOnlineUser(success -> refreshed[0] = !success);
        assertTrue(refreshed[0]);

        acceptPolicy();
        // Offline, the sign-up that generation starts fails. After a second back online there is
        // still no user and home is still shown.
        offline();
        ((EditText) view(R.id.theme_input)).setText("A closed door");
        click(R.id.generatePoemBtn);
        settle(1000);
        online();
        settle(1000);
        assertNull(UserItem.getUser());
        assertTrue(fragment() instanceof HomeFragment);
    }

    @Test
    public void enhanceAndExtendReplaceTheBoxCopyTryAgainExportAndGoBack() throws Exception {
        startSignedUp();
        acceptPolicy();
        // Enhance replaces the box with the result. Extend keeps the sent text, followed by a
        // blank line and then the result.
        tab(R.id.enhanceBottomBarBtn, R.id.enhanceInputEditText, R.id.copyEnhanceTxtBtn, R.id.tryAgainEnhanceBtn,
                R.id.exportEnhanceTxtBtn, R.id.enhanceBackBtn, "poems/get_enhanced_v1.php", false);
        tab(R.id.extendBottomBarBtn, R.id.extendInputEditText, R.id.copyExtendTxtBtn, R.id.tryAgainExtendBtn,
                R.id.exportExtendBtn, R.id.extendBackBtn, "poems/get_extended_v1.php", true);
    }

    private void tab(int tabBtn, int box, int copy, int tryAgain, int export, int back, String path, boolean extend) throws Exception {
        String sent = "The river runs below\nthe old stone bridge tonight";
        // The free count read before the tab's first request, against which the retry check below
        // expects two credits spent.
        int credits = UserItem.getUser().getFreeCredits();
        click(tabBtn);
        EditText input = view(box);
        input.setText(sent);
        click(R.id.generatePoemBtn);
        // The box changes once the answer has arrived.
        waitUntil(() -> !input.getText().toString().equals(sent));
        String result = input.getText().toString();
        assertEquals(extend, result.startsWith(sent + "\n\n"));

        click(copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(tryAgain);
        // Try again resends the original text, not the result, and spends a second credit. That is
        // why the wait expects credits - 2: one for the first request and one for the retry.
        waitUntil(() -> UserItem.getUser().getFreeCredits() == credits - 2);
        assertEquals(sent, JsonParser.parseString(backend.lastRequest(path)).getAsJsonObject().get("text").getAsString());

        click(export);
        waitUntil(() -> fragment() instanceof PreviewPoemFragment);
        // The poem the preview shows: both tabs export within one second, so dates can tie.
        PoemItem poem = PoemItem.get(fragment().getArguments().getString("poemID"));
        // An exported text becomes a poem with an empty theme, the default poet and the free-form
        // style.
        assertEquals(result, poem.getPoemText());
        assertEquals("", poem.getThemeText());
        assertEquals(Poet.POEMIFY.getValue(), poem.getPoet());
        assertEquals(PoetryStyle.FREE_FORM.getValue(), poem.getPoetryStyle());

        activity.onBackPressed();
        idle(500);
        // Back from the preview, the tab's back button restores the original text in the box.
        click(back);
        assertEquals(sent, ((EditText) view(box)).getText().toString());
    }

    @Test
    public void suggestFillsTheThemeWithADataSuggestion() {
        startSignedUp();
        click(R.id.suggestPromptBtn);
        String theme = ((EditText) view(R.id.theme_input)).getText().toString();
        // The shown theme matches a suggestion ignoring case, and it is capitalised: first letter
        // upper case, the rest lower case.
        assertEquals(40, Data.PROMPT_SUGGESTIONS.size());
        assertTrue(Data.PROMPT_SUGGESTIONS.stream().anyMatch(theme::equalsIgnoreCase));
        assertEquals(theme.substring(0, 1).toUpperCase() + theme.substring(1).toLowerCase(), theme);
    }

    @Test
    public void formPickerOffersPremiumFormsOnlyToPremiumUsers() {
        startSignedUp();
        click(R.id.selectStyleBtn);
        // A free user may choose the haiku. Choosing the sonnet raises the upgrade dialog, and its
        // positive button opens the credits screen.
        click(R.id.card_haiku);
        assertForm(R.string.haiku, R.string.haiku_short_description);

        click(R.id.selectStyleBtn);
        click(R.id.card_sonnet);
        upgradeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(fragment() instanceof CreditsFragment);

        // One premium credit makes the user premium, so the sonnet is then accepted.
        serverUser(10, 1, "");
        click(R.id.selectStyleBtn);
        click(R.id.card_sonnet);
        assertForm(R.string.sonnet, R.string.sonnet_short_description);
    }

    @Test
    public void poetPickerListsFiltersAndOffersPremiumPoetsOnlyToPremiumUsers() throws Exception {
        startSignedUp();
        acceptPolicy();
        // A search typed while the poets load, before the picker's first list exists.
        Field adapter = SelectPoeticInfluenceHelper.class.getDeclaredField("selectPoetAdapter");
        // The static adapter is cleared so the picker opens as it would on first use. The search
        // typed next must not stop the list from loading.
        adapter.setAccessible(true);
        adapter.set(null, null);
        SelectPoeticInfluenceHelper.show(activity, Poet.POEMIFY, poet -> { });
        ((EditText) view(R.id.searchPoetEditText)).setText("keats");
        list();
        click(R.id.closeBtn);

        click(R.id.poeticInfluenceBtn);
        List<PoetItem> all = PoetItem.getAll(activity);
        assertEquals(all.size(), list().getAdapter().getItemCount());
        // Row 0 is the app's own entry and row 1 is the second poet from PoetItem.getAll. A search
        // with no match empties the list.
        assertEquals(text(R.string.app_name), name(0));
        assertEquals(all.get(1).getPoetName(), name(1));
        ((EditText) view(R.id.searchPoetEditText)).setText("pantelis");
        assertEquals(0, list().getAdapter().getItemCount());
        // A free user choosing Keats gets the upgrade dialog. Declining it keeps the default poet
        // in the request that is sent.
        pickKeats();
        upgradeDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(R.id.closeBtn);
        generate("The nightingale sings");
        assertEquals(Poet.POEMIFY.getValue(), sentPoem().get("poet").getAsInt());

        // With one premium credit, Keats is accepted. The picker shows his name, description and
        // image, and his prompt text goes into the next request.
        serverUser(10, 1, "");
        click(R.id.poeticInfluenceBtn);
        pickKeats();
        idle(500);
        assertEquals(text(R.string.john_keats), ((TextView) view(R.id.poeticInfluenceRadioBtn)).getText().toString());
        assertEquals(text(R.string.john_keats_short), ((TextView) view(R.id.poeticInfluenceDescriptionTxt)).getText().toString());
        assertEquals(R.drawable.john_keats, shadowOf(((ImageView) view(R.id.poeticInfluenceImg)).getDrawable()).getCreatedFromResId());
        generate("The nightingale sings");
        assertTrue(sentPoem().get("promptText").getAsString().contains(text(R.string.john_keats_prompt)));
    }

    /** Searches the open picker for Keats, the only match, and taps him. */
    private void pickKeats() {
        // Waits for the list before typing, so the filter applies to poets that have already
        // loaded.
        list();
        ((EditText) view(R.id.searchPoetEditText)).setText("keats");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(text(R.string.john_keats), name(0));
        click(row(0));
    }

    private JsonObject sentPoem() throws Exception {
        return JsonParser.parseString(backend.lastRequest(POEM)).getAsJsonObject();
    }

    @Test
    public void headerShowsPremiumOrFreeCreditsAndHidesForSubscribers() {
        startSignedUp();
        // A free user sees the free count with the silver coin. Any premium credits switch the
        // header to the premium count with the other coin, and a subscriber sees no header at all.
        assertHeader("10", R.drawable.silver_coin);
        serverUser(10, 3, "");
        assertHeader("3", R.drawable.coin);
        serverUser(10, 3, "monthly_subscription_discount");
        assertEquals(View.GONE, view(R.id.creditsHeaderBtn).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private void acceptPolicy() {
        SettingsItem.get();
        Database.getInstance().setPolicyAccepted();
    }

    private String text(int res) {
        // Returns a string resource by ID, which the assertions here compare with view text and
        // toasts.
        return activity.getString(res);
    }

    private void generate(String theme) {
        ((EditText) view(R.id.theme_input)).setText(theme);
        click(R.id.generatePoemBtn);
        waitUntil(() -> fragment() instanceof PreviewPoemFragment);
    }

    /** Gives the server's user these credits and subscription, then reopens home, which reloads the user. */
    private void serverUser(int free, int premium, String subscription) {
        // The wait checks all three values because home may first show the old user before the
        // reload lands. The 500 ms after the wait let the views catch up.
        backend.setUser(UserItem.getUser().getUserID(), free, premium, subscription);
        HomeFragment.go(activity);
        waitUntil(() -> UserItem.getUser().getPremiumCredits() == premium && UserItem.getUser().getFreeCredits() == free
                && UserItem.getUser().getSubscription().equals(subscription));
        idle(500);
    }

    private void assertForm(int name, int description) {
        idle(500);
        assertEquals(text(name), ((TextView) view(R.id.selectStyleRadioBtn)).getText().toString());
        assertEquals(text(description), ((TextView) view(R.id.selectStyleDescriptionTxt)).getText().toString());
    }

    private AlertDialog upgradeDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Recognises the upgrade dialog by its message, so any other latest alert fails the test
        // here.
        assertEquals(text(R.string.upgrade_poemify_pro), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void assertHeader(String credits, int coin) {
        assertEquals(credits, ((TextView) view(R.id.totalCreditsTxt)).getText().toString());
        assertEquals(coin, shadowOf(((ImageView) view(R.id.creditsImg)).getDrawable()).getCreatedFromResId());
    }

    /** The picker's list, once its poets have loaded. */
    private RecyclerView list() {
        // A null adapter is taken to mean the poets are still loading.
        waitUntil(() -> ((RecyclerView) view(R.id.poetsRecyclerView)).getAdapter() != null);
        return view(R.id.poetsRecyclerView);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.radioBtn)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = list();
        // Binds a fresh holder at the position instead of reading laid-out children, so rows can
        // be read without depending on layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int words(String text) {
        int count = 0;
        // Splits on runs of anything other than letters, digits or apostrophes, so "the old stone"
        // counts 3. A leading separator yields an empty first piece, which is skipped.
        for (String word : text.split("[^\\p{L}\\p{N}']+"))
            if (!word.isEmpty()) count++;
        return count;
    }

    private static int tokens(String poemID) {
        try (Cursor c = Database.getInstance().getReadableDatabase()
                .rawQuery("SELECT tokens FROM tokens WHERE poemID = ?", new String[]{poemID})) {
            // Takes the first row stored for the poem. The assertion fails if no token row exists.
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
