/*
 * Shows a full-screen poem-style picker over the activity's content, keeps the chosen style in one
 * static field, and hands it back through a callback when the picker closes. show() seeds that
 * field from the caller's style, adds the inflated layout to the content view, schedules the
 * panel's slide-in and calls setListeners(). setListeners() checks the radio matching the field
 * and, when a user exists, wires every style card. A tap on an allowed card stores its style and
 * schedules close(); a tap on a gated card by a non-premium user opens an upgrade prompt instead.
 * close() acts only on its first call for a given picker view, reporting the field, sliding the
 * panel out and detaching the view afterwards.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectPoemStyleHelper {
    /**
     * One value for the whole process, not one per picker: show() overwrites it, each allowed card
     * tap replaces it, and close() reads it to report the result, so all three must see the same
     * field.
     */
    private static PoetryStyle selectedStyle;


    /**
     * Precondition: poetryStyle must not be null, because setListeners() switches on it and a
     * switch on a null enum throws NullPointerException. The listener is called from close(), once
     * per shown picker, with the style held when the picker closes.
     */
    public static void show(MainActivity activity, PoetryStyle poetryStyle, PostTaskListener<PoetryStyle> postTaskListener) {
        selectedStyle = poetryStyle;
        // android.R.id.content is the frame holding the activity's own layout; adding the picker
        // there overlays it on the screen without opening a separate dialog window.
        ViewGroup parentLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View selectStylesView = View.inflate(activity, R.layout.select_styles_layout, null);

        // The view is attached before any listener is wired, so every later lookup and the close()
        // removal work against this same attached instance.
        parentLayout.addView(selectStylesView);

        final LinearLayout mainCon = selectStylesView.findViewById(R.id.mainCon);

        // The panel is hidden here and handed to Anims with a 300 ms delay, so it stays out of
        // sight until that animation starts.
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).delay(300).slideInUp();
        // Runs after the slide-in is scheduled. It may return early when there is no user, which
        // is why the close button is wired separately below rather than inside it.
        setListeners(activity, parentLayout, selectStylesView, mainCon, postTaskListener);

        // The close button goes through the same close() as a card tap, so it also reports
        // selectedStyle. If no allowed card was tapped, that is still the style passed to show().
        selectStylesView.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            close(parentLayout, selectStylesView, mainCon, postTaskListener);
        });
    }

    /**
     * Builds the radio and badge lists, marks the current style, then attaches one click listener
     * per style card. Each listener captures the premium flag and the views passed in, so close()
     * later acts on this picker's own view and callback.
     */
    private static void setListeners(
            MainActivity activity,
            ViewGroup parentLayout,
            View selectStylesView,
            LinearLayout mainCon,
            PostTaskListener<PoetryStyle> postTaskListener) {

        RadioButton radio_free_form = selectStylesView.findViewById(R.id.radio_free_form);
        RadioButton radio_sonnet = selectStylesView.findViewById(R.id.radio_sonnet);
        RadioButton radio_haiku = selectStylesView.findViewById(R.id.radio_haiku);
        RadioButton radio_free_verse = selectStylesView.findViewById(R.id.radio_free_verse);
        RadioButton radio_rhyme_scheme = selectStylesView.findViewById(R.id.radio_rhyme_scheme);
        RadioButton radio_epitaph = selectStylesView.findViewById(R.id.radio_epitaph);
        RadioButton radio_tanka = selectStylesView.findViewById(R.id.radio_tanka);
        RadioButton radio_elegy = selectStylesView.findViewById(R.id.radio_elegy);
        RadioButton radio_acrostic = selectStylesView.findViewById(R.id.radio_acrostic);
        RadioButton radio_pantoum = selectStylesView.findViewById(R.id.radio_pantoum);
        RadioButton radio_diamante = selectStylesView.findViewById(R.id.radio_diamante);
        RadioButton radio_cinquain = selectStylesView.findViewById(R.id.radio_cinquain);
        RadioButton radio_ballad = selectStylesView.findViewById(R.id.radio_ballad);
        RadioButton radio_limerick = selectStylesView.findViewById(R.id.radio_limerick);
        RadioButton radio_villanelle = selectStylesView.findViewById(R.id.radio_villanelle);
        RadioButton radio_couplet = selectStylesView.findViewById(R.id.radio_couplet);
        RadioButton radio_triolet = selectStylesView.findViewById(R.id.radio_triolet);
        RadioButton radio_rubaiyat = selectStylesView.findViewById(R.id.radio_rubaiyat);
        RadioButton radio_ghazal = selectStylesView.findViewById(R.id.radio_ghazal);
        RadioButton radio_terza_rima = selectStylesView.findViewById(R.id.radio_terza_rima);
        RadioButton radio_ode = selectStylesView.findViewById(R.id.radio_ode);

        ImageView sonnetPremium = selectStylesView.findViewById(R.id.sonnet_premium);
        ImageView freeVersePremium = selectStylesView.findViewById(R.id.free_verse_premium);
        ImageView rhymeSchemePremium = selectStylesView.findViewById(R.id.rhyme_scheme_premium);
        ImageView epitaphPremium = selectStylesView.findViewById(R.id.epitaph_premium);
        ImageView tankaPremium = selectStylesView.findViewById(R.id.tanka_premium);
        ImageView elegyPremium = selectStylesView.findViewById(R.id.elegy_premium);
        ImageView acrosticPremium = selectStylesView.findViewById(R.id.acrostic_premium);
        ImageView pantoumPremium = selectStylesView.findViewById(R.id.pantoum_premium);
        ImageView diamantePremium = selectStylesView.findViewById(R.id.diamante_premium);
        ImageView cinquainPremium = selectStylesView.findViewById(R.id.cinquain_premium);
        ImageView balladPremium = selectStylesView.findViewById(R.id.ballad_premium);
        ImageView limerickPremium = selectStylesView.findViewById(R.id.limerick_premium);
        ImageView villanellePremium = selectStylesView.findViewById(R.id.villanelle_premium);
        ImageView coupletPremium = selectStylesView.findViewById(R.id.couplet_premium);
        ImageView trioletPremium = selectStylesView.findViewById(R.id.triolet_premium);
        ImageView rubaiyatPremium = selectStylesView.findViewById(R.id.rubaiyat_premium);
        ImageView ghazalPremium = selectStylesView.findViewById(R.id.ghazal_premium);
        ImageView terzaRimaPremium = selectStylesView.findViewById(R.id.terza_rima_premium);
        ImageView odePremium = selectStylesView.findViewById(R.id.ode_premium);

        // One lock badge per gated style, 19 in all; free form and haiku have no badge, which
        // matches the two cards that skip the premium check below.
        ArrayList<ImageView> premiumIcons = new ArrayList<>(
                Arrays.asList(sonnetPremium, freeVersePremium, rhymeSchemePremium, epitaphPremium,
                        tankaPremium, elegyPremium, acrosticPremium, pantoumPremium, diamantePremium,
                        cinquainPremium, balladPremium, limerickPremium, villanellePremium,
                        coupletPremium, trioletPremium, rubaiyatPremium, ghazalPremium,
                        terzaRimaPremium, odePremium
                )
        );

        // Read once when the picker opens and captured by every card listener, so a premium change
        // while the picker is open has no effect until it is shown again.
        final boolean showPremium = UserItem.isPremium();
        if (showPremium) {
            for (ImageView icon : premiumIcons) {
                // Premium users see no lock badges at all. For other users this loop is skipped
                // and the badges keep whatever visibility the layout gives them.
                icon.setVisibility(View.GONE);
            }
            // Marks the incoming style as the starting selection. There is no default branch, so a
            // style without a case here leaves every radio unchecked, and selectedStyle keeps that
            // style either way.
            switch (selectedStyle) {
                case FREE_FORM:
                    radio_free_form.setChecked(true);
                    break;
                case HAIKU:
                    radio_haiku.setChecked(true);
                    break;
                case SONNET:
                    radio_sonnet.setChecked(true);
                    break;
                case FREE_VERSE:
                    radio_free_verse.setChecked(true);
                    break;
                case RHYME_SCHEME:
                    radio_rhyme_scheme.setChecked(true);
                    break;
                case EPITAPH:
                    radio_epitaph.setChecked(true);
                    break;
                case TANKA:
                    radio_tanka.setChecked(true);
                    break;
                case ELEGY:
                    radio_elegy.setChecked(true);
                    break;
                case ACROSTIC:
                    radio_acrostic.setChecked(true);
                    break;
                case PANTOUM:
                    radio_pantoum.setChecked(true);
                    break;
                case DIAMANTE:
                    radio_diamante.setChecked(true);
                    break;
                case CINQUAIN:
                    radio_cinquain.setChecked(true);
                    break;
                case BALLAD:
                    radio_ballad.setChecked(true);
                    break;
                case LIMERICK:
                    radio_limerick.setChecked(true);
                    break;
                case VILLANELLE:
                    radio_villanelle.setChecked(true);
                    break;
                case COUPLET:
                    radio_couplet.setChecked(true);
                    break;
                case TRIOLET:
                    radio_triolet.setChecked(true);
                    break;
                case RUBAIYAT:
                    radio_rubaiyat.setChecked(true);
                    break;
                case GHAZAL:
                    radio_ghazal.setChecked(true);
                    break;
                case TERZA_RIMA:
                    radio_terza_rima.setChecked(true);
                    break;
                case ODE:
                    radio_ode.setChecked(true);
                    break;
            }
        } else {
            // Free users only have free form and haiku; anything else falls back to free form
            switch (selectedStyle) {
                // Example: a non-premium user opened with SONNET falls through to default, so the
                // free form radio is checked, while selectedStyle stays SONNET because only the
                // radio is changed here.
                case HAIKU:
                    radio_haiku.setChecked(true);
                    break;
                case FREE_FORM:
                default:
                    radio_free_form.setChecked(true);
                    break;
            }
        }

        // With no user, the radios still show the current selection, but no card gets a listener;
        // only the close button, wired in show(), can end the picker.
        if (UserItem.getUser() == null) {
            return;
        }

        // All 21 radios, gated and free. They are used only by unCheckAll(), so the order does not
        // matter, but each new style card needs its radio added here or its check mark would stay
        // on after another card is picked.
        ArrayList<RadioButton> radios = new ArrayList<>(Arrays.asList(
                radio_free_form, radio_sonnet, radio_haiku, radio_free_verse, radio_rhyme_scheme, radio_epitaph,
                radio_tanka, radio_elegy, radio_acrostic, radio_pantoum, radio_diamante,
                radio_cinquain, radio_ballad, radio_limerick, radio_villanelle, radio_couplet,
                radio_triolet, radio_rubaiyat, radio_ghazal, radio_terza_rima, radio_ode));

        // Free form is never gated, so this card skips the premium check and always changes the
        // selection.
        selectStylesView.findViewById(R.id.card_free_form).setOnClickListener(view -> {
            unCheckAll(radios);
            radio_free_form.setChecked(true);
            selectedStyle = PoetryStyle.FREE_FORM;
            // The 300 ms delay lets the newly checked radio show before the panel slides out. The
            // no-argument Handler binds to the current thread's Looper, which for a click listener
            // is the main thread.
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Haiku is the second ungated style and follows the same steps as free form: clear, check,
        // store, then close after the delay.
        selectStylesView.findViewById(R.id.card_haiku).setOnClickListener(view -> {
            unCheckAll(radios);
            radio_haiku.setChecked(true);
            selectedStyle = PoetryStyle.HAIKU;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Pattern shared by every card from here on: a non-premium user gets the upgrade prompt,
        // and the return leaves both the radios and selectedStyle untouched. Only premium users
        // reach the clear, check, store and delayed close steps.
        selectStylesView.findViewById(R.id.card_sonnet).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_sonnet.setChecked(true);
            selectedStyle = PoetryStyle.SONNET;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Same gate as the sonnet card. A new gated style needs this exact shape plus matching
        // entries in the badge list, the radio list and the premium switch above.
        selectStylesView.findViewById(R.id.card_free_verse).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_free_verse.setChecked(true);
            selectedStyle = PoetryStyle.FREE_VERSE;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Gated card; its layout id puts the word card last, unlike the sonnet and free verse ids,
        // so new cards must copy the id as declared in the layout.
        selectStylesView.findViewById(R.id.rhyme_scheme_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_rhyme_scheme.setChecked(true);
            selectedStyle = PoetryStyle.RHYME_SCHEME;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.epitaph_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_epitaph.setChecked(true);
            selectedStyle = PoetryStyle.EPITAPH;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.tanka_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_tanka.setChecked(true);
            selectedStyle = PoetryStyle.TANKA;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.elegy_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_elegy.setChecked(true);
            selectedStyle = PoetryStyle.ELEGY;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.acrostic_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_acrostic.setChecked(true);
            selectedStyle = PoetryStyle.ACROSTIC;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.pantoum_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_pantoum.setChecked(true);
            selectedStyle = PoetryStyle.PANTOUM;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.diamante_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_diamante.setChecked(true);
            selectedStyle = PoetryStyle.DIAMANTE;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.cinquain_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_cinquain.setChecked(true);
            selectedStyle = PoetryStyle.CINQUAIN;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.ballad_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_ballad.setChecked(true);
            selectedStyle = PoetryStyle.BALLAD;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Gated card using the card-first id style again; the listener body is identical to the
        // other gated cards apart from the radio and the stored style.
        selectStylesView.findViewById(R.id.card_limerick).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_limerick.setChecked(true);
            selectedStyle = PoetryStyle.LIMERICK;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.card_villanelle).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_villanelle.setChecked(true);
            selectedStyle = PoetryStyle.VILLANELLE;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.couplet_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_couplet.setChecked(true);
            selectedStyle = PoetryStyle.COUPLET;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.triolet_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_triolet.setChecked(true);
            selectedStyle = PoetryStyle.TRIOLET;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.rubaiyat_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_rubaiyat.setChecked(true);
            selectedStyle = PoetryStyle.RUBAIYAT;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.ghazal_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_ghazal.setChecked(true);
            selectedStyle = PoetryStyle.GHAZAL;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        selectStylesView.findViewById(R.id.terza_rima_card).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_terza_rima.setChecked(true);
            selectedStyle = PoetryStyle.TERZA_RIMA;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });

        // Last gated card. After this method returns, every card listener shares the captured
        // radios list, the premium flag and the picker's views until close() detaches them.
        selectStylesView.findViewById(R.id.card_ode).setOnClickListener(view -> {
            if (!showPremium) {
                showPremiumSelectDialog(activity, parentLayout, selectStylesView, mainCon, postTaskListener);
                return;
            }
            unCheckAll(radios);
            radio_ode.setChecked(true);
            selectedStyle = PoetryStyle.ODE;
            new Handler().postDelayed(() -> close(parentLayout, selectStylesView, mainCon, postTaskListener), 300);
        });
    }

    /**
     * Asks a non-premium user to upgrade after a tap on a gated card. On yes it opens the credits
     * screen and closes the picker; on no nothing happens and the picker stays open for another
     * choice.
     */
    private static void showPremiumSelectDialog(MainActivity activity,
                                                ViewGroup parentLayout,
                                                View selectStylesView,
                                                LinearLayout mainCon,
                                                PostTaskListener<PoetryStyle> postTaskListener) {
        // The callback receives a boolean answer. Only true leads anywhere, so dismissing or
        // declining keeps the current selection and the open picker.
        Utils.showAlertMessageYesNo(activity, R.string.upgrade_poemify_pro, isYes -> {
            if (isYes) {
                // Navigation runs first, then close() reports selectedStyle as it stands, which is
                // the previously held style, never the gated one that was tapped.
                CreditsFragment.go(activity);
                close(parentLayout, selectStylesView, mainCon, postTaskListener);
            }
        });
    }

    /**
     * Clears every radio so that, once the caller checks its own, exactly one shows as checked;
     * without it the previous check mark would stay visible next to the new one.
     */
    private static void unCheckAll(ArrayList<RadioButton> radios) {
        for (RadioButton rb : radios) {
            rb.setChecked(false);
        }
    }

    /**
     * Ends the picker: guards against repeat calls, reports the style, slides the panel out and
     * detaches the view after a delay. It is reached from the close button, from each allowed card
     * after 300 ms and from the upgrade prompt.
     */
    private static void close(ViewGroup parentLayout,
                              View selectStylesView,
                              LinearLayout mainCon,
                              PostTaskListener<PoetryStyle> postTaskListener) {
        // This reports whatever selectedStyle holds at this moment: the tapped card's style, or
        // the style passed to show() if no allowed card was tapped. The picker is marked disabled
        // on the first close, so a second tap or the close button within the delay reports
        // nothing more.
        if (!selectStylesView.isEnabled()) {
            // Returning here skips the callback, the animation and the removal, so a repeated
            // close never posts a second removal or reports twice.
            return;
        }
        // The flag is cleared before the listener runs, so a close() reached again from inside the
        // callback already finds the picker disabled and returns.
        selectStylesView.setEnabled(false);
        // The caller receives the style before the panel starts to leave, so it can act on the
        // choice while the slide-out plays.
        postTaskListener.onPostTask(selectedStyle);
        // Slides the panel out of view while the picker itself is still attached, since its
        // removal from the parent is deferred below.
        Anims.on(mainCon).slideOutDown();
        // Removal waits 400 ms so the slide-out can play; removing at once would make the picker
        // vanish before the animation runs. After this the view and its listeners are detached
        // from the activity.
        new Handler().postDelayed(() -> parentLayout.removeView(selectStylesView), 400);
    }
}
