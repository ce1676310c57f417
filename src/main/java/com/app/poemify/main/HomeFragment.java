/*
 * Drives the poem screen in three modes that share one action button: generate a poem from a
 * theme, enhance an entered poem, or extend an entered poem. The bottom bar switches modes by
 * showing one container and hiding the others. A press of the action button runs onGenerateBtn,
 * which applies a click lock, checks the connection and the current mode's input, asks for policy
 * acceptance if needed, and then calls getPoem. getPoem makes sure a user exists and has credits
 * or a subscription, then sends the request for the current mode. A generated poem opens the
 * preview screen, while enhanced or extended text replaces the input and reveals copy, export,
 * retry and back actions. init restores the mode on a rebuilt view and can prefill from a poem
 * passed by id, from a poet event, or from the last stored poem.
 */
package com.app.poemify.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.helper.AcceptPolicyHelper;
import com.app.poemify.helper.MenuHelper;
import com.app.poemify.helper.RateAppHelper;
import com.app.poemify.helper.SelectPoemStyleHelper;
import com.app.poemify.helper.SelectPoeticInfluenceHelper;
import com.app.poemify.helper.UpgradePlanHelper;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetEvent;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.model.SettingsItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.shortcuts.S;
import com.app.poemify.shortcuts.V;
import com.app.poemify.utils.Data;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.app.poemify.utils.UtilsText;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Mode, selections, click locks and captured texts live in instance fields, so they outlive a
 * rebuilt view as long as this fragment object is reused; init relies on that to restore the mode.
 */
public class HomeFragment extends Fragment {

    /**
     * Fragment id under which MainActivity.showFragment shows this screen; both go overloads pass
     * it.
     */
    private static final int ID = MainActivity.POEM_GENERATOR_FRAGMENT;

    /**
     * Values of currentMode; onGenerateBtn and getPoem branch on them, and each options handler
     * sets one and shows the matching container.
     */
    private static final int MODE_GENERATE = 0;
    private static final int MODE_ENHANCE = 1;
    private static final int MODE_EXTEND = 2;
    private int currentMode;

    private MainActivity activity;

    private PoemItem poemItem;

    /**
     * Null until init has run once on this fragment object, then true. init uses null to tell a
     * first setup, which starts in generate mode and may handle a poet event, from a rebuilt view,
     * which restores currentMode.
     */
    private Boolean savedInstance;

    /**
     * Click locks: each handler that checks one clears it and sets it back 1000 ms later through a
     * Handler, so repeat taps within that second are ignored.
     */
    private boolean canGeneratePoem, canShowMenu, canShowHistory, canShowSelectPoet, canShowSelectForm;

    private MaterialRippleLayout clearBtn, enhanceClearBtn, extendClearBtn, enhanceBackBtn, extendBackBtn, creditsHeaderBtn;
    private RelativeLayout enhanceSelectedCon, extendSelectedCon, generateSelectedCon;
    private EditText themeInput, enhanceInputEditText, extendInputEditText;
    private TextView generateBtnTxt, poeticInfluenceDescriptionTxt, selectStyleDescriptionTxt, totalCreditsTxt, word_count,
            word_count_enhance, word_count_extend;
    private RadioButton poeticInfluenceRadioBtn, selectStyleRadioBtn;
    private ScrollView generateCon;
    private ImageView poeticInfluenceImg, creditsImg;
    private LinearLayout enhanceCon, extendCon, enhanceBtnCon, extendBtnCon;

    /**
     * Current poet and style. init resets them to POEMIFY and FREE_FORM, setData may take them
     * from a stored poem, and the select dialogs replace them; getPoem sends their values in
     * generate mode.
     */
    private Poet poetSelected;

    private PoetryStyle poetryStyleSelected;

    /**
     * Input captured by onGenerateBtn before an enhance or extend request. The request sends it,
     * the back buttons put it back into the input, and the retry buttons send it again.
     */
    private String currentEnhancedText;
    private String currentExtendedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views are looked up before init, because init and setData read and write them, and
        // activity is assigned before getViews, so the listeners wired there can use it.
        View v = inflater.inflate(R.layout.fragment_poem_generator, container, false);

        activity = (MainActivity) getActivity();

        getViews(v);
        init();

        return v;
    }

    /**
     * Opens this screen for a stored poem: the id goes into the arguments under poemID, which init
     * reads so setData can prefill from that poem.
     */
    public static void go(MainActivity activity, String poemId, int direction) {
        Bundle bundle = new Bundle();
        bundle.putString("poemID", poemId);
        activity.showFragment(ID, bundle, direction);
    }
    /**
     * Opens the screen without a poem id or poet event in its arguments.
     */
    public static void go(MainActivity activity) {
        activity.showFragment(ID);
    }

    /********************************

            getPoem()

     ********************************/

    private void getPoem() {

        Print.e("getPoem");

        // The user is read once here, and every failure callback below calls
        // onGenerateFailRestoreCredits on this same object.
        UserItem user = UserItem.getUser();

        // With no user yet, sign up first and then rerun the whole request, so the credit checks
        // below see the new user. Without a connection, or when the sign-up stores no user,
        // nothing more happens.
        if (user == null) {
            // Sign-up requires a connection; its callback reruns getPoem only when a user is then
            // stored.
            if (!Utils.checkInternet(activity)) return;
            UserItem.signUpUser(success -> {
                if (UserItem.getUser() != null) getPoem();
            });
            return;
        }

        // Go to Premium
        if (!user.hasSubscription() && user.getAllCredits() == 0) {
            // Only a user with neither a subscription nor any credits is stopped here. The upgrade
            // dialog opens the credits screen when it reports success, and no request is sent
            // either way.
            UpgradePlanHelper.show(activity, success -> {
                if (success) CreditsFragment.go(activity);
            });
            return;
        }

        // The loading view is created before the interstitial and the request, and each success
        // and failure path in the callbacks below destroys it.
        final LoadingView loadingView = new LoadingView(activity);

        // Show interstitial
        if (!UserItem.isPremium()) activity.showInterstitialAd();

        if (currentMode == MODE_GENERATE) {

            // The theme goes out with the numeric values of the selected style and poet; the
            // callback receives a poem id, or null on failure.
            String theme_text = themeInput.getText().toString();
            PoemItem.getOnlinePoem(activity, theme_text, poetryStyleSelected.getValue(), poetSelected.getValue(),
                    poemId -> {

                Print.e("getPoem(). getOnlinePoem completed");

                // A failure closes the loading view, calls onGenerateFailRestoreCredits on the
                // user read at the start, and asks for a retry by toast; the enhance and extend
                // failures take the same three steps.
                if (poemId == null) {
                    loadingView.destroy();
                    user.onGenerateFailRestoreCredits();
                    Utils.showToast(activity, R.string.something_went_wrong_try_again);
                    return;
                }

                Print.e("Going to Preview Poem Fragment");
                PreviewPoemFragment.go(activity, poemId);

                Print.e("Destroying loading view");
                loadingView.destroy();
                // setHeaderCredits reads UserItem.getUser() again, so the header shows the balance
                // stored after the request.
                setHeaderCredits();
            });

        } else if (currentMode == MODE_ENHANCE) {

            // Sends the text captured in onGenerateBtn, not the current input, so a retry after a
            // result enhances the user's text again rather than the last result.
            PoemItem.getEnhancedPoem(currentEnhancedText, poemText -> {

                Print.e("getEnhancedPoem(). getOnlinePoem completed");

                if (poemText == null) {
                    loadingView.destroy();
                    user.onGenerateFailRestoreCredits();
                    Utils.showToast(activity, R.string.something_went_wrong_try_again);
                    return;
                }

                // In the enhance and extend callbacks the value is treated as text.
                String resultText = UtilsText.removeTrailingSpace(poemText);
                // The result replaces the input, while currentEnhancedText still holds the
                // pre-request text for the back button.
                enhanceInputEditText.setText(resultText);

                // Shows the result actions and the back button and hides the counter.
                // onEnhanceBackBtn undoes this state, and init recreates it for a rebuilt view.
                V.v(enhanceBtnCon);
                V.h(word_count_enhance);
                V.v(enhanceBackBtn);

                Print.e("Destroying loading view");
                loadingView.destroy();
                setHeaderCredits();
            });

        } else if (currentMode == MODE_EXTEND) {

            // Extend works like enhance, except that the reply is added to the entered text
            // instead of replacing it.
            PoemItem.getExtendedPoem(currentExtendedText, poemText -> {

                Print.e("getExtendedPoem(). getOnlinePoem completed");

                if (poemText == null) {
                    loadingView.destroy();
                    user.onGenerateFailRestoreCredits();
                    Utils.showToast(activity, R.string.something_went_wrong_try_again);
                    return;
                }

                String resultText = UtilsText.removeTrailingSpace(poemText);
                // The continuation follows a blank line: an entered "Roses bloom" and a returned
                // "in spring" give "Roses bloom\n\nin spring". currentExtendedText keeps only the
                // entered part.
                resultText = currentExtendedText+"\n\n"+resultText;

                extendInputEditText.setText(resultText);

                V.v(extendBtnCon);
                V.h(word_count_extend);
                V.v(extendBackBtn);

                Print.e("Destroying loading view");
                loadingView.destroy();
                setHeaderCredits();
            });

        }

    }

    /********************************

            Generate btn

     ********************************/

    private void onGenerateBtn() {

        // Lock the button to avoid multiple clicks
        if (!canGeneratePoem) return;
        // The lock is taken before any check, so even a click rejected for no connection or empty
        // input blocks the button for the next second.
        canGeneratePoem = false;
        new Handler().postDelayed(() -> canGeneratePoem = true, 1000);

        // Check internet
        if (!Utils.checkInternet(activity)) return;

        // Each mode checks its own input, and an empty one stops with a toast before the policy
        // check. Enhance and extend capture their input only once it is known to be non-empty.
        if (currentMode == MODE_GENERATE) {
            Utils.hideKeyboard(themeInput, activity);
            if (themeInput.getText().length() == 0) {
                Utils.showToast(activity, R.string.write_poem_description);
                return;
            }
        } else if (currentMode == MODE_ENHANCE) {
            Utils.hideKeyboard(themeInput, activity);
            if (enhanceInputEditText.getText().length() == 0) {
                Utils.showToast(activity, R.string.write_poem_description);
                return;
            }
            currentEnhancedText = enhanceInputEditText.getText().toString();
        } else if (currentMode == MODE_EXTEND) {
            Utils.hideKeyboard(themeInput, activity);
            if (extendInputEditText.getText().length() == 0) {
                Utils.showToast(activity, R.string.write_poem_description);
                return;
            }
            currentExtendedText = extendInputEditText.getText().toString();
        }

        // Check if I have accepted the policy
        if (!SettingsItem.get().isPolicyAccepted()) {
            // Acceptance in the dialog goes straight on to getPoem; a refusal only shows a toast,
            // and no request is made.
            AcceptPolicyHelper.show(activity, yes -> {
                if (yes) getPoem();
                else Utils.showToast(activity, R.string.accept_policy_to_continue);
            });
            return;
        }

        // Generate a poem
        getPoem();
    }

    /********************************

            Enhance Txt

     ********************************/

    private void onTryAgainEnhanceBtn() {
        // Calls getPoem directly with currentEnhancedText, so the click lock, connection, input
        // and policy checks of onGenerateBtn do not run again.
        getPoem();
    }

    private void onCopyEnhancedTxtBtn() {
        // Copies the input as it is now, which after a result is the enhanced text.
        Utils.copyTextToClipboard(activity, enhanceInputEditText.getText().toString());
    }

    private void onExportEnhanceBtn(){
        // Stores the shown text as a new poem with an empty theme, the POEMIFY poet and the
        // FREE_FORM style, then opens it in the preview by the id addNew returns.
        String poemId = PoemItem.addNew("", enhanceInputEditText.getText().toString(), Poet.POEMIFY.getValue(), PoetryStyle.FREE_FORM.getValue());
        PreviewPoemFragment.go(activity, poemId);
    }

    private void onEnhanceBackBtn() {
        // Puts the pre-request text back and returns to the input state. Setting the text also
        // fires the text watcher, which redraws the counter and the clear button.
        enhanceInputEditText.setText(currentEnhancedText);
        V.h(enhanceBackBtn);
        V.h(enhanceBtnCon);
        V.v(word_count_enhance);
    }

    /********************************

            Extend Poem

     ********************************/

    private void onTryAgainExtendBtn() {
        // Sends currentExtendedText again, so the new continuation is joined to the user's text
        // rather than to the previous result.
        getPoem();
    }

    private void onCopyExtendTxtBtn() {
        Utils.copyTextToClipboard(activity, extendInputEditText.getText().toString());
    }

    private void onExtendBackBtn() {
        // Undoes an extend result the same way onEnhanceBackBtn undoes an enhance result.
        extendInputEditText.setText(currentExtendedText);
        V.h(extendBackBtn);
        V.h(extendBtnCon);
        V.v(word_count_extend);
    }

    private void onExtendExportBtn(){
        // Exports the combined text exactly as the input shows it, stored the same way as an
        // enhanced export.
        String poemId = PoemItem.addNew("", extendInputEditText.getText().toString(), Poet.POEMIFY.getValue(), PoetryStyle.FREE_FORM.getValue());
        PreviewPoemFragment.go(activity, poemId);
    }

    /********************************

            Poems options btns

     ********************************/

    private void onGenerateOptionsBtn() {
        // Tapping the active mode does nothing, so a repeat tap does not clear its input. Generate
        // keeps the theme text; only the enhance and extend switches empty their input.
        if (currentMode == MODE_GENERATE) return;
        currentMode = MODE_GENERATE;
        V.v(generateCon);
        V.h(enhanceCon);
        V.h(extendCon);
        V.v(generateSelectedCon);
        V.h(enhanceSelectedCon);
        V.h(extendSelectedCon);
        generateBtnTxt.setText(S.t(activity, R.string.generate));
    }

    private void onEnhanceOptionsBtn() {
        if (currentMode == MODE_ENHANCE) return;
        currentMode = MODE_ENHANCE;
        V.h(generateCon);
        V.v(enhanceCon);
        V.h(extendCon);
        V.h(enhanceBtnCon);
        V.h(generateSelectedCon);
        V.h(extendSelectedCon);
        V.v(enhanceSelectedCon);
        V.v(word_count_enhance);
        // Emptying the input drops any earlier result, which is why the result actions are hidden
        // above; the watcher then shows the maximum message and hides the clear button.
        enhanceInputEditText.setText("");
        generateBtnTxt.setText(S.t(activity, R.string.enhance));
    }

    private void onExtendOptionsBtn() {
        if (currentMode == MODE_EXTEND) return;
        currentMode = MODE_EXTEND;
        V.h(generateCon);
        V.h(enhanceCon);
        V.v(extendCon);
        V.h(extendBtnCon);
        V.h(generateSelectedCon);
        V.h(enhanceSelectedCon);
        V.v(extendSelectedCon);
        V.v(word_count_extend);
        extendInputEditText.setText("");
        generateBtnTxt.setText(S.t(activity, R.string.extend));
    }


    /********************************

            Menu Btn

     ********************************/

    private void onMenuBtn() {

        if (!canShowMenu) return;
        canShowMenu = false;
        // Same one-second lock as the generate button, here around the menu dialog.
        new Handler().postDelayed(() -> canShowMenu = true, 1000);

        MenuHelper.show(activity);
    }

    /********************************

            Suggestion Btn

     ********************************/

    private void onSuggestPromptBtn() {
        // Picks an index from 0 to size minus 1, since Math.random() is below 1: with 40
        // suggestions, a draw of 0.637 gives (int) 25.48 = 25. The list must not be empty.
        String sug = Data.PROMPT_SUGGESTIONS.get((int) (Math.random()*Data.PROMPT_SUGGESTIONS.size())).toLowerCase();
        // Lowercases, then capitalises the first character: "A RIVER at Dusk" becomes "A river at
        // dusk". An empty suggestion would make substring(0, 1) throw.
        sug = sug.substring(0, 1).toUpperCase() + sug.substring(1);
        themeInput.setText(sug);
    }

    /********************************

            Select a Poem Style

     ********************************/

    private void setPoemStyle() {

        // Premium users see the label and description of the selected style, and a style not
        // listed leaves both texts unchanged. poetryStyleSelected must not be null, since a switch
        // on a null enum throws.
        if (UserItem.isPremium()) {
            switch (poetryStyleSelected) {
                case FREE_FORM:
                    selectStyleRadioBtn.setText(activity.getText(R.string.free_form));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.free_form_short_description));
                    break;
                case SONNET:
                    selectStyleRadioBtn.setText(activity.getText(R.string.sonnet));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.sonnet_short_description));
                    break;
                case TANKA:
                    selectStyleRadioBtn.setText(activity.getText(R.string.tanka));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.tanka_short_description));
                    break;
                case FREE_VERSE:
                    selectStyleRadioBtn.setText(activity.getText(R.string.free_verse));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.free_verse_short_description));
                    break;
                case HAIKU:
                    selectStyleRadioBtn.setText(activity.getText(R.string.haiku));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.haiku_short_description));
                    break;
                case RHYME_SCHEME:
                    selectStyleRadioBtn.setText(activity.getText(R.string.rhyme_scheme));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.rhyme_scheme_short_description));
                    break;
                case EPITAPH:
                    selectStyleRadioBtn.setText(activity.getText(R.string.epitaph));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.epitaph_short_description));
                    break;
                case ELEGY:
                    selectStyleRadioBtn.setText(activity.getText(R.string.elegy));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.elegy_short_description));
                    break;
                case ACROSTIC:
                    selectStyleRadioBtn.setText(activity.getText(R.string.acrostic));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.acrostic_short_description));
                    break;
                case PANTOUM:
                    selectStyleRadioBtn.setText(activity.getText(R.string.pantoum));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.pantoum_short_description));
                    break;
                case DIAMANTE:
                    selectStyleRadioBtn.setText(activity.getText(R.string.diamante));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.diamante_short_description));
                    break;
                case CINQUAIN:
                    selectStyleRadioBtn.setText(activity.getText(R.string.cinquain));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.cinquain_short_description));
                    break;
                case BALLAD:
                    selectStyleRadioBtn.setText(activity.getText(R.string.ballad));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.ballad_short_description));
                    break;
                case LIMERICK:
                    selectStyleRadioBtn.setText(activity.getText(R.string.limerick));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.limerick_short_description));
                    break;
                case VILLANELLE:
                    selectStyleRadioBtn.setText(activity.getText(R.string.villanelle));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.villanelle_short_description));
                    break;
                case COUPLET:
                    selectStyleRadioBtn.setText(activity.getText(R.string.couplet));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.couplet_short_description));
                    break;
                case TRIOLET:
                    selectStyleRadioBtn.setText(activity.getText(R.string.triolet));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.triolet_short_description));
                    break;
                case RUBAIYAT:
                    selectStyleRadioBtn.setText(activity.getText(R.string.rubaiyat));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.rubaiyat_short_description));
                    break;
                case GHAZAL:
                    selectStyleRadioBtn.setText(activity.getText(R.string.ghazal));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.ghazal_short_description));
                    break;
                case TERZA_RIMA:
                    selectStyleRadioBtn.setText(activity.getText(R.string.terza_rima));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.terza_rima_short_description));
                    break;
                case ODE:
                    selectStyleRadioBtn.setText(activity.getText(R.string.ode));
                    selectStyleDescriptionTxt.setText(activity.getText(R.string.ode_short_description));
                    break;
            }
            return;
        }

        // Other users see only the free form or haiku texts. Any other style displays as free
        // form, while poetryStyleSelected itself is left as it is.
        switch (poetryStyleSelected) {
            case FREE_FORM:
                selectStyleRadioBtn.setText(activity.getText(R.string.free_form));
                selectStyleDescriptionTxt.setText(activity.getText(R.string.free_form_short_description));
                break;
            case HAIKU:
                selectStyleRadioBtn.setText(activity.getText(R.string.haiku));
                selectStyleDescriptionTxt.setText(activity.getText(R.string.haiku_short_description));
                break;
            default:
                selectStyleRadioBtn.setText(activity.getText(R.string.free_form));
                selectStyleDescriptionTxt.setText(activity.getText(R.string.free_form_short_description));
                break;
        }
    }
    private void onSelectStyleBtn() {

        if (!canShowSelectForm) return;
        canShowSelectForm = false;
        // One-second lock around the style dialog; the chosen style replaces the selection, and
        // the labels are redrawn.
        new Handler().postDelayed(() -> canShowSelectForm = true, 1000);

        SelectPoemStyleHelper.show(activity, poetryStyleSelected, style -> {
            poetryStyleSelected = style;
            setPoemStyle();
        });

    }

    /********************************

            Select Poetic Influence (Poet)

     ********************************/

    private void setPoeticInfluence() {

        // Premium users see the selected poet's name, description and image from Poet's lookups.
        // Everyone else sees the app's name, bio and robot image, whatever poetSelected holds.
        if (UserItem.isPremium()) {
            String name = Poet.getPoetName(poetSelected, activity);
            String description = Poet.getPoetDescription(poetSelected, activity);
            int imageRes = Poet.getPoetImageRes(poetSelected);
            poeticInfluenceRadioBtn.setText(name);
            poeticInfluenceDescriptionTxt.setText(description);
            poeticInfluenceImg.setImageDrawable(S.d(activity, imageRes));
            return;
        }

        poeticInfluenceRadioBtn.setText(activity.getText(R.string.app_name));
        poeticInfluenceDescriptionTxt.setText(activity.getText(R.string.poemify_bio));
        poeticInfluenceImg.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.robot_logo));
    }

    private void onSelectPoetBtn() {

        if (!canShowSelectPoet) return;
        canShowSelectPoet = false;
        // One-second lock around the poet dialog; the chosen poet replaces the selection, and the
        // card is redrawn.
        new Handler().postDelayed(() -> canShowSelectPoet = true, 1000);

        SelectPoeticInfluenceHelper.show(activity, poetSelected, poet -> {
            poetSelected = poet;
            setPoeticInfluence();
        });

    }

    /********************************

            Clear text btn

     ********************************/

    private void onClearTextBtn() {
        // Emptying the theme fires the watcher, which resets the counter message and hides this
        // clear button.
        themeInput.setText("");
    }

    private void onEnhanceClearBtn() { enhanceInputEditText.setText(""); }

    private void onExtendClearBtn() { extendInputEditText.setText(""); }

    /********************************

            Text Input Listener

     ********************************/

    private void setInputListener() {

        themeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        themeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        themeInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows how many of 500 characters are left: 120 typed characters show
                // "380 characters left". The clear button is visible only while there is text.
                if (s.length() > 0) {
                    word_count.setText((500-s.length())+" characters left");
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    word_count.setText("Max 500 characters");
                    clearBtn.setVisibility(View.GONE);
                }

            }
        });

        // The listener reports an action as handled only when it is IME_ACTION_GO. Any other
        // action, including the Done action set above, returns false and gets the default
        // handling.
        themeInput.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_GO);

        // The enhance and extend watchers follow the same pattern with a 2000-character budget:
        // 1500 characters show "500 characters left".
        enhanceInputEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    word_count_enhance.setText((2000-s.toString().length())+" characters left");
                    enhanceClearBtn.setVisibility(View.VISIBLE);
                } else {
                    word_count_enhance.setText("Max 2000 characters");
                    enhanceClearBtn.setVisibility(View.GONE);
                }

            }
        });

        extendInputEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    word_count_extend.setText((2000-s.toString().length())+" characters left");
                    extendClearBtn.setVisibility(View.VISIBLE);
                } else {
                    word_count_extend.setText("Max 2000 characters");
                    extendClearBtn.setVisibility(View.GONE);
                }

            }
        });

    }

    /********************************

            Top Header Credits

     ********************************/

    private void setHeaderCredits() {

        // No user yet shows "-", and a subscriber has the credits button hidden. Anyone else sees
        // premium credits with the coin image when there are any, and free credits with the silver
        // coin otherwise: 0 premium and 3 free credits show "3" with the silver coin.
        UserItem user = UserItem.getUser();

        if (user == null) {
            totalCreditsTxt.setText("-");
            return;
        }

        if (user.hasSubscription()) {
            creditsHeaderBtn.setVisibility(View.GONE);
            return;
        }

        creditsHeaderBtn.setVisibility(View.VISIBLE);
        int premium_credits = user.getPremiumCredits();

        if (premium_credits > 0) {
            totalCreditsTxt.setText(String.valueOf(premium_credits));
            creditsImg.setImageDrawable(S.d(activity, R.drawable.coin));
        } else {
            totalCreditsTxt.setText(String.valueOf(user.getFreeCredits()));
            creditsImg.setImageDrawable(S.d(activity, R.drawable.silver_coin));
        }

    }

    /********************************

           Set Data

    ********************************/

    private void setData() {

        // If there is a Poem Item
        if (poemItem != null) {

            // For non-premium users the poet falls back to POEMIFY, and any style other than free
            // form or haiku falls back to FREE_FORM. Premium users get the stored poem's style and
            // poet back as they are.
            if (!UserItem.isPremium()) {
                if (poemItem.getPoet() != Poet.POEMIFY.getValue()) poetSelected = Poet.POEMIFY;
                if (poemItem.getPoetryStyle() != PoetryStyle.FREE_FORM.getValue() && poemItem.getPoetryStyle() != PoetryStyle.HAIKU.getValue())
                    poetryStyleSelected = PoetryStyle.FREE_FORM;
            } else {
                poetryStyleSelected = PoetryStyle.fromValue(poemItem.getPoetryStyle());
                poetSelected = Poet.fromValue(poemItem.getPoet());
            }

            // The theme is set before setInputListener adds the watcher, so the watcher does not
            // see this text. That is why the clear button is shown here by hand and the counter is
            // not updated for it.
            themeInput.setText(poemItem.getThemeText());
            clearBtn.setVisibility(View.VISIBLE);
        }

        // Labels are redrawn once the selections are final, and the watchers are added last; since
        // init, and so setData, runs for each new view, each new input gets its own watchers.
        setHeaderCredits();
        setPoeticInfluence();
        setPoemStyle();
        setInputListener();

    }

    /********************************

            Rating

     ********************************/
    private void askFeedback() {
        if (FastStorage.getInt(activity, "askrating") == 1) return;
        if (PoemItem.getPoemsCount() < 18) return;
        PoemItem lastPoem = PoemItem.getLastPoem();
        if (lastPoem == null) return;
        if (Utils.minutesBetween(lastPoem.getDateAdded()) > 1) return;
        new Handler().postDelayed(() -> RateAppHelper.show(activity), 2000);
    }

    /********************************

            Init

     ********************************/

    private void init() {

        // All click locks start released for each new view.
        canGeneratePoem = true;
        canShowMenu = true;
        canShowHistory = true;
        canShowSelectPoet = true;
        canShowSelectForm = true;

        // A first setup starts in generate mode. A rebuilt view re-applies the kept currentMode,
        // and for enhance or extend it shows the result state, with back button and result
        // actions, as after a completed request.
        if (savedInstance == null) {
            currentMode = MODE_GENERATE;
            V.v(generateCon);
            V.h(enhanceCon);
            V.h(extendCon);
            V.h(enhanceSelectedCon);
            V.h(extendSelectedCon);
            V.v(generateSelectedCon);
        } else {
            if (currentMode == MODE_GENERATE) {
                generateBtnTxt.setText(S.t(activity, R.string.generate));
                V.v(generateCon);
                V.h(enhanceCon);
                V.h(extendCon);
                V.h(enhanceSelectedCon);
                V.h(extendSelectedCon);
                V.v(generateSelectedCon);
            } else if (currentMode == MODE_ENHANCE) {
                generateBtnTxt.setText(S.t(activity, R.string.enhance));
                V.v(enhanceBackBtn);
                V.h(word_count_enhance);
                V.v(enhanceBtnCon);
                V.v(enhanceCon);
                V.h(generateCon);
                V.h(extendCon);
                V.v(enhanceSelectedCon);
                V.h(extendSelectedCon);
                V.h(generateSelectedCon);
            } else if (currentMode == MODE_EXTEND) {
                generateBtnTxt.setText(S.t(activity, R.string.extend));
                V.v(extendBackBtn);
                V.h(word_count_extend);
                V.v(extendBtnCon);
                V.v(extendCon);
                V.h(generateCon);
                V.h(enhanceCon);
                V.h(enhanceSelectedCon);
                V.v(extendSelectedCon);
                V.h(generateSelectedCon);
            }
        }

        // Selections reset to the defaults on each view creation; setData or a poet event may
        // override them below.
        poetryStyleSelected = PoetryStyle.FREE_FORM;
        poetSelected = Poet.POEMIFY;

        // Reloads the user and redraws the header in the callback, on top of the redraw that
        // setData does with the stored user.
        UserItem.getOnlineUser(success -> setHeaderCredits());

        Bundle bundle = getArguments();
        if (bundle != null) {
            String poemID = bundle.getString("poemID");
            // An id in the arguments selects that stored poem for setData.
            if (poemID != null) poemItem = PoemItem.get(poemID);
        }

        // A poet event is handled only on a first setup, and Bundle.getInt returns 0 for a missing
        // key, so arguments without poet_event_key fail the test. The event number is also passed
        // to Poet.fromValue as the poet.
        if (savedInstance == null && bundle != null && bundle.getInt("poet_event_key") > 0) {
            int poet_e_num = bundle.getInt("poet_event_key");
            poetryStyleSelected = PoetryStyle.FREE_FORM;
            poetSelected = Poet.fromValue(poet_e_num);
            LoadingView loadingView = new LoadingView(activity);
            // The poet-event credit grant is followed by a user reload, so the header shows the
            // new balance, and the now premium user sees the event's poet, before the loading view
            // closes. The credits are announced only when the grant succeeded.
            PoetEvent.getPoetEventPremiumsCredits(activity, poet_e_num, success -> UserItem.getOnlineUser(user -> {
                setHeaderCredits();
                setPoeticInfluence();
                if (success) Utils.showToast(activity, "You have received 5 credits");
                else Utils.showToast(activity, R.string.something_went_wrong_try_again);
                loadingView.destroy();
            }));
        } else if (poemItem == null) {
            // With no event and no poem held, the last stored poem prefills the form; if that is
            // null too, setData treats it as no poem.
            poemItem = PoemItem.getLastPoem();
        }

        // savedInstance is set after setData, so the next view creation for this object takes the
        // restore path.
        setData();
        savedInstance = true;
    }

    /********************************

            Views

     ********************************/

    private void getViews(View v) {

        // Binds every view the handlers use; each id must exist in fragment_poem_generator, since
        // the calls made on these views would fail on a missing one.
        themeInput = v.findViewById(R.id.theme_input);
        selectStyleRadioBtn = v.findViewById(R.id.selectStyleRadioBtn);
        selectStyleDescriptionTxt = v.findViewById(R.id.selectStyleDescriptionTxt);
        clearBtn = v.findViewById(R.id.clearBtn);
        poeticInfluenceRadioBtn = v.findViewById(R.id.poeticInfluenceRadioBtn);
        poeticInfluenceDescriptionTxt = v.findViewById(R.id.poeticInfluenceDescriptionTxt);
        poeticInfluenceImg = v.findViewById(R.id.poeticInfluenceImg);
        word_count = v.findViewById(R.id.word_count);
        generateCon = v.findViewById(R.id.generateCon);
        enhanceCon = v.findViewById(R.id.enhanceCon);
        extendCon = v.findViewById(R.id.extendCon);

        generateBtnTxt = v.findViewById(R.id.generateBtnTxt);
        enhanceInputEditText = v.findViewById(R.id.enhanceInputEditText);
        extendInputEditText = v.findViewById(R.id.extendInputEditText);
        enhanceClearBtn = v.findViewById(R.id.enhanceClearBtn);
        extendClearBtn = v.findViewById(R.id.extendClearBtn);
        word_count_enhance = v.findViewById(R.id.word_count_enhance);
        word_count_extend = v.findViewById(R.id.word_count_extend);
        enhanceBtnCon = v.findViewById(R.id.enhanceBtnCon);
        extendBtnCon = v.findViewById(R.id.extendBtnCon);
        enhanceBackBtn = v.findViewById(R.id.enhanceBackBtn);
        extendBackBtn = v.findViewById(R.id.extendBackBtn);

        enhanceSelectedCon = v.findViewById(R.id.enhanceSelectedCon);
        extendSelectedCon = v.findViewById(R.id.extendSelectedCon);
        generateSelectedCon = v.findViewById(R.id.generateSelectedCon);

        totalCreditsTxt = v.findViewById(R.id.totalCreditsTxt);
        creditsHeaderBtn = v.findViewById(R.id.creditsHeaderBtn);
        creditsImg = v.findViewById(R.id.creditsImg);
        creditsHeaderBtn.setOnClickListener(view -> CreditsFragment.go(activity));

        // The bottom bar switches modes, and the shared generatePoemBtn below runs whichever mode
        // is current.
        v.findViewById(R.id.generateBottomBarBtn).setOnClickListener(view -> onGenerateOptionsBtn());
        v.findViewById(R.id.enhanceBottomBarBtn).setOnClickListener(view -> onEnhanceOptionsBtn());
        v.findViewById(R.id.extendBottomBarBtn).setOnClickListener(view -> onExtendOptionsBtn());

        v.findViewById(R.id.tryAgainEnhanceBtn).setOnClickListener(view -> onTryAgainEnhanceBtn());
        v.findViewById(R.id.copyEnhanceTxtBtn).setOnClickListener(view -> onCopyEnhancedTxtBtn());
        v.findViewById(R.id.exportEnhanceTxtBtn).setOnClickListener(view -> onExportEnhanceBtn());

        v.findViewById(R.id.tryAgainExtendBtn).setOnClickListener(view -> onTryAgainExtendBtn());
        v.findViewById(R.id.copyExtendTxtBtn).setOnClickListener(view -> onCopyExtendTxtBtn());
        v.findViewById(R.id.exportExtendBtn).setOnClickListener(view -> onExtendExportBtn());
        extendBackBtn.setOnClickListener(view -> onExtendBackBtn());
        enhanceBackBtn.setOnClickListener(view -> onEnhanceBackBtn());

        v.findViewById(R.id.generatePoemBtn).setOnClickListener(view -> onGenerateBtn());
        v.findViewById(R.id.selectStyleBtn).setOnClickListener(view -> onSelectStyleBtn());
        v.findViewById(R.id.poeticInfluenceBtn).setOnClickListener(view -> onSelectPoetBtn());
        v.findViewById(R.id.suggestPromptBtn).setOnClickListener(view -> onSuggestPromptBtn());
        v.findViewById(R.id.menuBtn).setOnClickListener(view -> onMenuBtn());
        clearBtn.setOnClickListener(view -> onClearTextBtn());
        enhanceClearBtn.setOnClickListener(view -> onEnhanceClearBtn());
        extendClearBtn.setOnClickListener(view -> onExtendClearBtn());

    }

}
