/*
 * Shows one stored poem drawn onto a background image, and lets the user page through backgrounds,
 * pick one, edit, copy, speak, favorite, save, share or regenerate the poem. go puts the poem ID
 * into the arguments. onCreateView binds views and listeners in getViews before init reads that
 * ID, loads the poem and renders the first background. Every background change, text edit or new
 * poem goes through generateImage, which keeps currentImageIndex, bgImage and outputImage in step
 * for save and share to reuse. Premium backgrounds can be previewed by anyone, but save and share
 * refuse them unless the user is premium.
 */
package com.app.poemify.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.poemify.R;
import com.app.poemify.helper.AddLongTextViewHelper;
import com.app.poemify.helper.RateAppHelper;
import com.app.poemify.helper.SelectBackgroundHelper;
import com.app.poemify.model.BackgroundImage;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.UserItem;
import com.app.poemify.shortcuts.S;
import com.app.poemify.shortcuts.V;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Permissions;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.TextToSpeechHelper;
import com.app.poemify.utils.Utils;
import com.app.poemify.utils.UtilsStorage;
import com.app.poemify.utils.UtilsText;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

public class PreviewPoemFragment extends Fragment {

    /**
     * Heart drawables for the two favorite states; init, onTryAgainBtn and onFavoriteBtn choose
     * between them from isFavorite.
     */
    public static final int FAVORITE_OFF_RES = R.drawable.heart_simple_gray_on;
    public static final int FAVORITE_ON_RES = R.drawable.heart_simple_red;
    /**
     * Key passed to MainActivity.showFragment to select this screen.
     */
    private static final int ID = MainActivity.POEM_PREVIEW_FRAGMENT;

    /**
     * Position in imagesIdList of the background on screen. It starts at 0, so init renders the
     * first entry, and the previous/next buttons stop at 0 and at size - 1.
     */
    private int currentImageIndex;
    private MainActivity activity;
    private CardView selectBackgroundImgBtn, imageContainer;
    private  ArrayList<Integer> imagesIdList;
    private UserItem userItem;
    private PoemItem poemItem;
    private ImageView favoriteImg, previewImage;
    private ImageView previewImg;
    /**
     * Background behind outputImage; onEditTextBtn re-renders with its ID, and save and share
     * check its premium flag.
     */
    private BackgroundImage bgImage;
    private RelativeLayout premiumCon, tutorialCon;
    private boolean isFavorite;
    /**
     * Last rendered bitmap, shown in both image views, saved to the gallery and shared; null until
     * the first generateImage call.
     */
    private Bitmap outputImage;
    /**
     * Assigned only once language recognition calls back, so it can still be null when the speech
     * button is pressed.
     */
    private TextToSpeechHelper textToSpeechHelper;
    private LinearLayout editTextTryAgainCon, leftHandTutorial, rightHandTutorial;
    private MaterialRippleLayout enlargeBtn;

    /**
     * Stores the poem ID under the "poemID" key that init reads back through getArguments.
     */
    public static void go(MainActivity activity, String poemID){
        Bundle args = new Bundle();
        args.putString("poemID", poemID);
        activity.showFragment(ID, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.preview_poem_layout, container, false);
        // getViews must run before init, because init writes to favoriteImg and the other views it
        // looks up.
        getViews(rootView);
        init();

        return rootView;
    }

    private void generateImage(int imageID){

        // The index is recomputed from the ID so that previous/next continue from a background
        // chosen in the picker, not from the old position.
        currentImageIndex = BackgroundImage.getImageIndexFromID(imageID);
        bgImage = BackgroundImage.get(imageID);

        // The container is resized to the height the background reports for this activity before
        // the bitmap is set.
        int height = bgImage.getImageScreenHeight(activity);
        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
        params.height = height;
        imageContainer.setLayoutParams(params);

        // Locked only when the background is premium and the user is not; the overlay marks the
        // lock, but the image is still rendered for preview.
        boolean isImageLocked = bgImage.isPremium() && !UserItem.isPremium();
        premiumCon.setVisibility(isImageLocked ? View.VISIBLE : View.GONE);

        // The rendered text carries the credit line from getPoemTextWithCredits, and the same
        // bitmap goes into both previewImage and previewImg.
        outputImage = Utils.generateImagePoem(activity, bgImage, getPoemTextWithCredits(), false);

        previewImage.setImageBitmap(outputImage);
        previewImg.setImageBitmap(outputImage);
    }

    /**
     * Builds the text to render: the poem plus a credit passed through UtilsText.addPoemCredits. A
     * premium user with a username is credited as "- name". Anyone else is credited as "- " + app
     * name + " , " + poet initials, or as just "- " + app name when the poet is POEMIFY.
     */
    private String getPoemTextWithCredits() {

        // With no stored user the image gets an empty string, with neither the poem nor a credit.
        if(userItem == null) return "";

        String usernameTxt = (UserItem.isPremium() && UserItem.hasUsername()) ? userItem.getUsername() : null;
        if(usernameTxt == null) {
            String poetName = Poet.getPoetName(Poet.fromValue(poemItem.getPoet()), activity);
            String poetInitials = Poet.getPoetInitials(poetName);
            usernameTxt = "- " + S.t(activity, R.string.app_name) + " , " + poetInitials;
            // For POEMIFY poems this replaces the initials form built just above.
            if (poemItem.getPoet() == Poet.POEMIFY.getValue()) usernameTxt = "- " + S.t(activity, R.string.app_name);
        }else {
            usernameTxt = "- " + usernameTxt;
        }

        String poemTextWithCredits = UtilsText.addPoemCredits(poemItem.getPoemText(), usernameTxt);
        return poemTextWithCredits;
    }

    private void onPreviousImageBtn() {

        if(currentImageIndex == 0) return;
        currentImageIndex = currentImageIndex - 1;
        int id = imagesIdList.get(currentImageIndex);
        generateImage(id);
    }

    private void onNextImageBtn() {

        // With five backgrounds the last index is 4, so pressing next at 4 does nothing.
        if(currentImageIndex >= imagesIdList.size() - 1) return;
        currentImageIndex = currentImageIndex + 1;
        int id = imagesIdList.get(currentImageIndex);
        generateImage(id);
    }

    private void onBackgroundImageSelectBtn(){

        Anims.pushDown(selectBackgroundImgBtn);

        // The picker opens 300 ms after the push-down animation on the button starts.
        new Handler().postDelayed(() -> {
            // The chosen ID goes through generateImage, which also moves currentImageIndex to that
            // background's position.
            SelectBackgroundHelper.show(activity, getPoemTextWithCredits(), imageID -> {
                generateImage(imageID);
            });
        }, 300);
    }

    private void onEnlargedBtn(){
        // Enlarge simply opens the same text editor as the edit button.
        onEditTextBtn();
    }

    private void setTextToSpeech() {

        // The speech helper is created with whatever language recognition reports for the poem
        // text.
        UtilsText.recognizeLanguage(poemItem.getPoemText(), language -> {
            textToSpeechHelper = TextToSpeechHelper.getInstance(activity, language);
        });
    }

     private void onTextToSpeechBtn() {

        Print.e("onTextToSpeechBtn");
        // Does nothing until the helper exists and reports ready. It speaks the current poem text,
        // including edits but without the credit line.
        if(textToSpeechHelper == null || !textToSpeechHelper.isReady()) return;
        textToSpeechHelper.speakWord(poemItem.getPoemText());
    }

    /**
     * Regenerates a poem from the same request. The user must have a subscription or a nonzero
     * credit count, or is sent to CreditsFragment. Non-premium users see an interstitial ad first.
     * A null poem ID means failure: the loading view is removed, credits are restored and a toast
     * is shown. On success the new poem replaces the old one and is rendered on the first
     * background.
     */
    private void onTryAgainBtn() {

        // Reloaded, as the last try spent a credit on the stored user, not on this copy.
        userItem = UserItem.getUser();
        boolean isPremiumUser = userItem.hasSubscription() || userItem.getAllCredits() != 0;
        if(!isPremiumUser) {
            CreditsFragment.go(activity);
            return;
        }

        LoadingView loadingView = new LoadingView(activity);

        if(!UserItem.isPremium()) activity.showInterstitialAd();

        // Theme, style and poet are taken from the current poem, so the new poem answers the same
        // request.
        final String themeText = poemItem.getThemeText();
        int poetryStyle = poemItem.getPoetryStyle();
        int poet = poemItem.getPoet();

        PoemItem.getOnlinePoem(activity, themeText, poetryStyle, poet, poemID -> {

            Print.e("getPoem(). getOnlinePoem completed");

            if(poemID == null) {

                loadingView.destroy();

                // Credits are restored on the copy reloaded at the start of this method.
                userItem.onGenerateFailRestoreCredits();

                Utils.showToast(activity, R.string.something_went_wrong_try_again);
                return;
            }

            Print.e("Going to Preview Poem Fragment");

            poemItem = PoemItem.get(poemID);
            // The heart shows the new poem's state, as in init.
            isFavorite = FavoritePoemItem.isFavorite(poemItem.getPoemID());
            favoriteImg.setImageDrawable(S.d(activity, !isFavorite ? FAVORITE_OFF_RES : FAVORITE_ON_RES));
            // The background goes back to the first entry rather than keeping the one the user had
            // selected.
            currentImageIndex = 0;
            generateImage(imagesIdList.get(currentImageIndex));

            Print.e("Destroying loading view");

            loadingView.destroy();
        });
    }

    /**
     * Opens the editor with the current text. A null or empty result leaves the poem unchanged.
     * Accepted text replaces the poem text on poemItem and is re-rendered on the current
     * background.
     */
    private void onEditTextBtn() {

        String poemTextTxt = poemItem.getPoemText();

        AddLongTextViewHelper.create(activity, poemTextTxt, "", text -> {

            if(text == null || text.isEmpty()) return;

            poemItem.setPoemText(text);
            generateImage(bgImage.getImageID());
        });
    }

    private void onCopyTextBtn() {

        // Copies the bare poem text, without the credit line that the image carries.
        String poemTextTxt = poemItem.getPoemText();
        Utils.copyTextToClipboard(activity, poemTextTxt);
        Utils.showToast(activity, R.string.copied_to_clipboard);
    }

    /**
     * Needs write permission first; if it is refused, only a toast appears.
     */
    private void onSaveBtn(){

        Permissions.getWritePermission(activity, granted -> {

            if (!granted) {
                Utils.showToast(activity, "Unable to save image");
                return;
            }

            // Locked backgrounds are not saved; the user is offered the credits screen instead.
            boolean isPremiumImage = bgImage.isPremium();
            boolean isImageLocked = isPremiumImage && !UserItem.isPremium();
            if(isImageLocked) {
                String msgStr = "Unable to save image. Upgrade to premium?";
                Utils.showAlertMessageYesNo(activity, msgStr, confirm -> {
                    if (confirm) CreditsFragment.go(activity);
                });
                return;
            }

            Utils.showToast(activity, "Saving...");

            String themeText = poemItem.getThemeText();
            UtilsStorage.saveImageGallery(activity, outputImage, themeText, saved -> {
                // The result toast is posted with runOnUiThread, so it reaches the UI thread
                // whichever thread the save callback runs on.
                activity.runOnUiThread(() -> {
                    if(saved) {
                        Utils.showToast(activity, "Image saved successfully");
                    }else {
                        Utils.showToast(activity, "Unable to save image");
                    }
                });
            });
        });
    }

    private void onShareBtn() {

        // Nothing is shared before a first render.
        if(outputImage == null) return;

        // Applies the same lock rule as saving: a premium background needs a premium user.
        boolean isPremiumBackgroundLocked = bgImage.isPremium() && !UserItem.isPremium();
        if(isPremiumBackgroundLocked) {

            String msgShare = "Unable to share image. Upgrade to premium?";
            Utils.showAlertMessageYesNo(activity, msgShare, confirm -> {
                if (confirm) CreditsFragment.go(activity);
            });
            return;
        }

        LoadingView loadingView = new LoadingView(activity);
        Utils.shareImageToSocialMedia(activity, outputImage);
        loadingView.destroy();
    }

    private void onFavoriteBtn() {

        // The drawable is picked from the state before the toggle. For example, with isFavorite
        // false the red heart is shown, isFavorite becomes true and the poem ID is added.
        int favRes = isFavorite ? FAVORITE_OFF_RES : FAVORITE_ON_RES;
        Drawable favDraw = S.d(activity, favRes);
        favoriteImg.setImageDrawable(favDraw);

        isFavorite = !isFavorite;
        if(isFavorite)
            FavoritePoemItem.add(poemItem.getPoemID());
        else
            FavoritePoemItem.remove(poemItem.getPoemID());
    }

    private void onCloseBtn() {

        // Speech is stopped first so it does not continue after the screen is left.
        if(textToSpeechHelper != null && textToSpeechHelper.isSpeaking())
            textToSpeechHelper.stopSpeaking();

        // If the rating prompt is shown, the screen stays open.
        boolean askedFeedback = askFeedback();
        if(askedFeedback) return;

        // Empty theme text marks a poem opened from a list, which goes back; a freshly generated
        // poem returns to HomeFragment with its ID and a reverse slide. init applies the same test
        // to the edit/try-again controls.
        boolean isPreviewPoemClickedFromPoemsList = poemItem.getThemeText().length() == 0;
        if(isPreviewPoemClickedFromPoemsList)
            activity.onBackPressed();
        else
            HomeFragment.go(activity, poemItem.getPoemID(), Anims.SLIDE_IN_REVERSE_ANIMATION);
    }

    /**
     * Returns true, and shows the rating prompt, only if "askrating" is not 1, at least 18 poems
     * exist, a last poem exists and it was added at most one minute ago. For example, 18 poems
     * with the last added 30 seconds ago shows the prompt; 17 poems does not.
     */
    private boolean askFeedback() {

        if (FastStorage.getInt(activity, "askrating") == 1) return false;

        int poemsCount = PoemItem.getPoemsCount();
        if(poemsCount < 18) return false;

        PoemItem lastPoem = PoemItem.getLastPoem();
        if(lastPoem == null) return false;

        long minutes = Utils.minutesBetween(lastPoem.getDateAdded());
        if(minutes > 1) return false;

        RateAppHelper.show(activity);
        return true;
    }

     private void checkTutorial() {

        // The tutorial runs once: the flag is saved before it is shown, so it does not return even
        // if the user never taps the hands.
        boolean hasSeenTutorial = FastStorage.getInt(activity, "tutorial_next_previous_image") == 1;
        if(hasSeenTutorial) return;

        FastStorage.save(activity, "tutorial_next_previous_image", 1);

        tutorialCon.setVisibility(View.VISIBLE);

        Anims.on(rightHandTutorial).fadeIn();

        // Tapping the right hand moves to the next background, then shows the left hand after one
        // second; tapping the left hand moves back.
        rightHandTutorial.setOnClickListener(v -> {

            Anims.on(rightHandTutorial).fadeOut();
            onNextImageBtn();

            new Handler().postDelayed(() -> {
                Anims.on(leftHandTutorial).fadeIn();
            }, 1000);
        });

        leftHandTutorial.setOnClickListener(v -> {
            Anims.on(leftHandTutorial).fadeOut();
            onPreviousImageBtn();
        });
    }

    private void getImagesList() {
        imagesIdList = BackgroundImage.IMAGES_ID_LIST;
    }

    /**
     * Sets up in order: activity and user, then the arguments. Missing arguments end setup before
     * anything is rendered, and an unknown poem ID throws. Then speech setup, the heart, control
     * visibility, the first background render, the ad load, and the tutorial check three seconds
     * later.
     */
    private void init() {

        Print.e("PoemGeneratorFragment.init()");

        activity = (MainActivity) getActivity();
        userItem = UserItem.getUser();

        final Bundle args = getArguments();
        if(args == null) return;

        String poemID = args.getString("poemID");
        poemItem = PoemItem.get(poemID);

        if(poemItem == null) throw new IllegalArgumentException("Invalid poemItem == null");

        setTextToSpeech();

        isFavorite = FavoritePoemItem.isFavorite(poemItem.getPoemID());

        int favRes = !isFavorite ? FAVORITE_OFF_RES : FAVORITE_ON_RES;
        Drawable favDraw = S.d(activity, favRes);
        favoriteImg.setImageDrawable(favDraw);

        // The edit/try-again group is tied to a non-empty theme text, and the enlarge button to
        // more than 20 paragraphs.
        V.c(editTextTryAgainCon, poemItem.getThemeText().length() > 0);
        V.c(enlargeBtn, UtilsText.getParagraphsCount(poemItem.getPoemText()) > 20);

        getImagesList();

        // currentImageIndex is still 0 in a new fragment, so this renders the first background in
        // the list.
        int imageID = imagesIdList.get(currentImageIndex);
        generateImage(imageID);

        activity.loadAd();

        new Handler().postDelayed(this::checkTutorial, 3000);
    }

    private void getViews(View rootView) {

        favoriteImg = rootView.findViewById(R.id.favoriteImg);
        previewImage = rootView.findViewById(R.id.previewImage);
        imageContainer = rootView.findViewById(R.id.imageContainer);
        tutorialCon = rootView.findViewById(R.id.tutorialCon);
        leftHandTutorial = rootView.findViewById(R.id.leftHandTutorial);
        rightHandTutorial = rootView.findViewById(R.id.rightHandTutorial);

        previewImg = rootView.findViewById(R.id.previewImg);
        premiumCon = rootView.findViewById(R.id.premiumCon);
        selectBackgroundImgBtn = rootView.findViewById(R.id.selectBackgroundImgBtn);
        editTextTryAgainCon = rootView.findViewById(R.id.editTextTryAgainCon);
        enlargeBtn = rootView.findViewById(R.id.enlargeBtn);

        // Wires each button to its handler; the tutorial hands get their listeners later, in
        // checkTutorial.
        selectBackgroundImgBtn.setOnClickListener(v -> onBackgroundImageSelectBtn());
        enlargeBtn.setOnClickListener(v -> onEnlargedBtn());
        rootView.findViewById(R.id.previousBtn).setOnClickListener(v -> onPreviousImageBtn());
        rootView.findViewById(R.id.nextBtn).setOnClickListener(v -> onNextImageBtn());
        rootView.findViewById(R.id.closeBtn).setOnClickListener(v -> onCloseBtn());
        rootView.findViewById(R.id.favoriteBtn).setOnClickListener(v -> onFavoriteBtn());
        rootView.findViewById(R.id.shareBtn).setOnClickListener(v -> onShareBtn());
        rootView.findViewById(R.id.saveBtn).setOnClickListener(v -> onSaveBtn());
        rootView.findViewById(R.id.copyTextBtn).setOnClickListener(v -> onCopyTextBtn());
        rootView.findViewById(R.id.editTextBtn).setOnClickListener(v -> onEditTextBtn());
        rootView.findViewById(R.id.tryAgainBtn).setOnClickListener(v -> onTryAgainBtn());
        rootView.findViewById(R.id.textToSpeechBtn).setOnClickListener(v -> onTextToSpeechBtn());
    }
}
