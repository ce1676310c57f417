/*
 * Static helpers that animate Android views: scale, rotate, translate, fade, flip, layout width,
 * counting text and color, plus wrappers around the YoYo library's preset techniques. Most effects
 * are built from ValueAnimator or ObjectAnimator, and multi-step effects are sequenced by posting
 * runnables with new Handler().postDelayed at computed offsets, so each step starts on a timer
 * rather than on the previous animator's end. Because new Handler() binds to the calling thread's
 * Looper and the runnables touch views, calls belong on the main thread. The nested AnimHandler
 * builder collects duration, delay and other settings for one view and then posts the matching
 * static method after its delay. Several out effects finish by setting the view GONE, and some
 * also reset alpha to 1 so a later in effect starts from a known state.
 */
package com.app.poemify.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * All methods are static and keep nothing between calls; each call creates its own animators and
 * Handlers, so two effects started on one view run side by side and both write to it.
 */
public class Anims {
    /**
     * Distinct int codes 0 to 7 naming animation and transition kinds; every value is unique, so
     * they can be compared with ==.
     */
    public static final int NO_ANIMATION = 0, SLIDE_IN_ANIMATION = 1, FADE_IN_ANIMATION = 2,
            FLIP_ANIMATION = 3, SLIDE_IN_REVERSE_ANIMATION = 4, ROLL_OUT_TRANSITION = 5,
            SLIDE_DOWN_TRANSITION = 6, ROTATE_PIVOT_OUT_TRANSITION = 7;

    /**
     * Milliseconds; the default for AnimHandler, rotate(view, to), shake(view) and bounce(view).
     */
    public static final long DEFAULT_DURATION = 300;
    public static final long FRAGMENT_TRANSITION_DELAY = 500;

    /**
     * Counts the TextView from startValue to endValue over duration ms, writing each integer frame
     * value as plain text; an endValue below startValue counts down. ValueAnimator's default
     * accelerate-decelerate timing applies, so the digits change slowly at both ends and quickly
     * in the middle.
     */
    public static void animateTextNumbers(int startValue, int endValue, TextView txtValue,
                                          long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> txtValue.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    /**
     * Lifts, tilts and enlarges the view, holds it for 200 ms, then returns it. With duration 400:
     * at 0 ms the view moves up 3 dp, rotates to 17 degrees times rotateDirection (+1 or -1) and
     * scales 1.0 to 1.3; at 600 ms it moves back to 0, rotates to 0 and scales 1.3 to 1.0,
     * finishing at 1000 ms. Rotation steps read the current rotation when they start, so the
     * return lands on 0 from wherever the tilt ended.
     */
    private static void upRotScaleAnimation(View viewReference, int rotateDirection) {
        long duration = 400;

        translateAnimation(viewReference, false, 0f, -Utils.dpToPx(3), duration, new AccelerateDecelerateInterpolator(), 0);
        rotateAnimation(viewReference, 17F * rotateDirection, duration, 0, new AccelerateDecelerateInterpolator());
        new Handler().postDelayed(() -> setScale(viewReference, 1.0f, 1.3f, true, duration), 0);

        // The second phase waits duration + 200 = 600 ms, leaving the first phase's 400 ms
        // animations time to finish plus a 200 ms hold at the raised, tilted, enlarged pose.
        translateAnimation(viewReference, false, -Utils.dpToPx(3), 0f, duration, new AccelerateDecelerateInterpolator(), duration + 200);
        rotateAnimation(viewReference, 0, duration, duration + 200, new AccelerateDecelerateInterpolator());
        // With incremental false setScale runs from finalSize to initialSize, here 1.3 back to
        // 1.0, undoing the growth of the first phase.
        new Handler().postDelayed(() -> setScale(viewReference, 1.0f, 1.3f, false, duration), duration + 200);
    }

    /**
     * Plays a drop-out transition after delayMs and returns its length measured from that delayed
     * start. Timeline after the delay: at 0 ms shrink 1.0 to 0.95 over 400 ms and move down 60 dp
     * over 200 ms; at 200 ms bounce back up to 30 dp; at 400 ms accelerate from 30 dp down by the
     * parent's height over 400 ms while alpha falls to 0.2. Everything ends at 800 ms, the
     * returned mainDuration * 4; delayMs is not included in it.
     */
    private static long slideDownTransition(View viewReference, long delayMs) {
        long mainDuration = 200;
        long delay2 = 200;
        long delay4 = 400;

        // Parent height in pixels, read now rather than when the delayed steps run, so a relayout
        // during delayMs is not seen; the cast requires the parent to be a View.
        int endPoint = ((View) viewReference.getParent()).getHeight();

        AccelerateDecelerateInterpolator mainInterpolator = new AccelerateDecelerateInterpolator();
        AccelerateInterpolator endInterpolator = new AccelerateInterpolator();

        float mainPoint = Utils.dpToPx(60);
        float point2 = mainPoint - Utils.dpToPx(30);
        new Handler().postDelayed(() -> {
            // false reverses the pair, so this shrinks from 1.0 to 0.95.
            setScale(viewReference, 0.95f, 1.0f, false, 400);
            // The fade starts at 400 ms and lasts 400 ms; when the current alpha is above 0.2,
            // setViewAlpha then sets the view GONE and restores alpha to 1.
            new Handler().postDelayed(() -> setViewAlpha(viewReference, 0.2f, mainDuration * 2), mainDuration * 2);
            //MoveDown
            translateAnimation(viewReference, false, 0, mainPoint, mainDuration, mainInterpolator, 0);
            //Small rebound
            translateAnimation(viewReference, false, mainPoint, point2, mainDuration, mainInterpolator, delay2);
            //Full MoveDown
            translateAnimation(viewReference, false, point2, endPoint, delay2 * 2, endInterpolator, delay4);
        }, delayMs);

        return mainDuration * 4;
    }

    /**
     * Pulses the scale 1.0 to scale and back to 1.0, half the duration each way; see
     * scaleAnimation.
     */
    public static void zoomInAnimation(View view, float scale, long duration) {
        scaleAnimation(view, 1.0F, scale, true, duration);
    }

    /**
     * Same pulse with a fixed 300 ms total, 150 ms each way.
     */
    public static void zoomInAnimation(View view, float scale) {
        scaleAnimation(view, 1.0F, scale, true, 300);
    }

    /**
     * With incremental false, scaleAnimation runs scale to 1.0 and then 1.0 to scale, so the view
     * starts and ends at scale rather than 1.0: for scale 0.8 it takes 0.8 on the first frame,
     * grows to 1.0, then shrinks back to 0.8.
     */
    public static void zoomOutAnimation(View view, float scale, long duration) {
        scaleAnimation(view, 1.0F, scale, false, duration);
    }

    /**
     * Same as the overload above with a 300 ms total, 150 ms per half.
     */
    public static void zoomOutAnimation(View view, float scale) {
        scaleAnimation(view, 1.0F, scale, false, 300);
    }

    /**
     * Animates the panel's layout width from its current LayoutParams width to initialValue, which
     * is the target despite its name. The start is the raw LayoutParams value, so it must be a
     * pixel size: MATCH_PARENT and WRAP_CONTENT are negative constants and would be animated as
     * numbers.
     */
    public static void animateWidth(final RelativeLayout panel, int initialValue,
                                    long duration) {
        final float x = panel.getLayoutParams().width;

        ValueAnimator anim = ValueAnimator.ofFloat(x, initialValue);
        anim.setDuration(duration);
        anim.addUpdateListener(valueAnimator -> {
            float val = Float.parseFloat(valueAnimator.getAnimatedValue()
                    .toString());
            panel.getLayoutParams().width = (int) val;
            // Changing LayoutParams alone does not re-measure the view; requestLayout on each
            // frame applies the new width, truncated to int pixels.
            panel.requestLayout();
        });
        anim.start();
    }

    /**
     * Uses the older view Animation framework with pixel offsets from the view's current position:
     * fillAfter keeps it drawn at the end offset, but its real position and touch area stay where
     * layout put them, unlike the ObjectAnimator translations below, which change translationX/Y.
     */
    public static void moveViewAnimation(View v, float fromX, float toX, float fromY,
                                         float toY, long duration) {
        TranslateAnimation animate =
                new TranslateAnimation(fromX, toX, fromY, toY);
        animate.setRepeatMode(0);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    /**
     * When out is true the view fades out while rotating, otherwise it fades and zooms in.
     */
    public static void rotateZoomFadeInOut(View v, long duration, boolean out) {
        // All effects start together with the same duration. Fading out ends with the view GONE
        // and alpha back at 1 (see fadeOut); rotation always runs 0 to 360, so a view left at
        // another angle jumps to 0 first.
        if (out) {
            fadeOut(v, duration);
            rotate(v, 0, 360, duration);
        } else {
            fadeIn(v, duration);
            rotate(v, 0, 360, duration);
            // zoomIn scales from 0 to 1, so the view grows from nothing while it fades in and
            // spins.
            zoomIn(v, duration);
        }
    }

    /**
     * Like rotateZoomFadeInOut without the zoom: the view spins one full turn, 0 to 360 degrees
     * with linear timing, while fading in or out over the same duration.
     */
    public static void rotateFadeInOut(View v, long duration, boolean out) {
        if (out)
            fadeOut(v, duration);
        else
            fadeIn(v, duration);
        rotate(v, 0, 360, duration);
    }

    /**
     * Small wiggle with a press, on a 50 ms unit. Rotation steps chain back to back: at 50 ms to 5
     * degrees (ends 100), at 100 ms to -5 (ends 200), at 200 ms to 5 (ends 300), at 300 ms to -5
     * (ends 400), at 400 ms to 0 (ends 450). Scale drops to 0.95 over the first 100 ms and returns
     * to 1.0 from 400 to 500 ms, so the whole effect lasts 500 ms.
     */
    public static void smallScaleAndRotateAnimation(View view) {
        long duration = 50;

        setScale(view, 1.0f, 0.95f, true, duration * 2);
        new Handler().postDelayed(() -> setScale(view, 0.95f, 1.0f, true, duration * 2), duration * 8);

        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        rotateAnimation(view, 5, duration, 1 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, -5, duration * 2, 2 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, 5, duration * 2, 4 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, -5, duration * 2, 6 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, 0, duration, 8 * duration, accelerateDecelerateInterpolator);
    }

    /**
     * Same 500 ms timeline as smallScaleAndRotateAnimation with a wider swing of 20 degrees each
     * way.
     */
    public static void scaleAndRotateAnimation(View view) {
        long duration = 50;

        setScale(view, 1.0f, 0.95f, true, duration * 2);
        new Handler().postDelayed(() -> setScale(view, 0.95f, 1.0f, true, duration * 2), duration * 8);

        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        rotateAnimation(view, 20, duration, 1 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, -20, duration * 2, 2 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, 20, duration * 2, 4 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, -20, duration * 2, 6 * duration, accelerateDecelerateInterpolator);
        rotateAnimation(view, 0, duration, 8 * duration, accelerateDecelerateInterpolator);
    }


    /**
     * Rotates to finalAngle after delay ms. The start angle is read when the delayed runnable
     * runs, not at call time, which is what lets the scheduled wiggle steps above continue from
     * wherever the previous step left the view.
     */
    public static void rotateAnimation(View view, float finalAngle, long duration, long delay, TimeInterpolator timeInterpolator) {
        //Handler is used for scheduling animations
        new Handler().postDelayed(() -> {
            ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), finalAngle).setDuration(duration);
            rotateAnimation.setInterpolator(timeInterpolator);
            rotateAnimation.start();
            rotateAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rotateAnimation.removeListener(this);
                    rotateAnimation.setDuration(0);
                }
            });
        }, delay);
    }

    /**
     * initPoint and finalPoint are translation offsets in pixels, passed straight to TRANSLATION_X
     * or TRANSLATION_Y. The view is made VISIBLE only when the delayed start runs.
     */
    public static void translateAnimation(View view, boolean isTranslationX, float initPoint, float finalPoint, long duration, TimeInterpolator timeInterpolator, long delay) {
        new Handler().postDelayed(() -> {
            // Visibility changes only when the delayed start runs, so during delay a GONE view
            // stays hidden, and it appears already at initPoint.
            view.setVisibility(View.VISIBLE);
            ObjectAnimator translateAnimation;
            if (isTranslationX)
                translateAnimation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, initPoint, finalPoint).setDuration(duration);
            else
                translateAnimation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, initPoint, finalPoint).setDuration(duration);
            translateAnimation.setInterpolator(timeInterpolator);
            translateAnimation.start();
            translateAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    translateAnimation.removeListener(this);
                    translateAnimation.setDuration(0);
                }
            });
        }, delay);
    }

    /**
     * Hops the view up by translation dp and back with linear timing: 0 to 100 ms up, a 20 ms
     * pause, then 120 to 220 ms down to its laid-out position. The pixel value from Utils.dpToPx
     * is computed once and shared by both legs.
     */
    public static void moveUpThenDown(View view, int translation) {
        int translationPx = Utils.dpToPx(translation);
        long duration = 100;
        TimeInterpolator interpolator = new LinearInterpolator();
        translateAnimation(view, false, 0, -translationPx, duration, interpolator, 0);
        // The second leg is posted with its own 120 ms delay and passes 0 to translateAnimation,
        // which posts it once more before it starts.
        new Handler().postDelayed(() -> translateAnimation(view, false, -translationPx, 0, duration, interpolator, 0), duration + 20);

    }

    /**
     * Return duration of animation
     */
    public static long moveDownThenUp(View view, int translation) {
        int translationPx = Utils.dpToPx(translation);
        long duration = 100;
        long delay = duration + 20;
        TimeInterpolator interpolator = new LinearInterpolator();
        translateAnimation(view, false, 0, translationPx, duration, interpolator, 0);
        new Handler().postDelayed(() -> translateAnimation(view, false, translationPx, 0, duration, interpolator, 0), duration + 20);

        return delay + duration * 2;

    }

    /**
     * Pushes down the image
     */
    public static void pushDown(View view) {
        // Press effect of 300 ms in all: 150 ms shrinking to 0.95, then 150 ms back to 1.0.
        long duration = 50 * 3;

        // Scale down
        setScale(view, 0.95f, 1.0f, false, duration);
        // true restores 0.95 to 1.0, starting as the shrink's 150 ms elapse.
        new Handler().postDelayed(() -> setScale(view, 0.95f, 1.0f, true, duration), duration);
    }


    /**
     * Animates uniform X and Y scale around the view's pivot, its center unless a pivot was set.
     * incremental picks direction: true runs initialSize to finalSize, false runs finalSize to
     * initialSize, so setScale(v, 0.95f, 1f, false, d) shrinks 1.0 to 0.95. The view is made
     * VISIBLE first, and the first frame overwrites any current scale with the start value.
     */
    public static void setScale(View view, float initialSize, float finalSize,
                                boolean incremental, final long duration) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator;
        if (incremental)
            valueAnimator = ValueAnimator.ofFloat(initialSize, finalSize);
        else
            valueAnimator = ValueAnimator.ofFloat(finalSize, initialSize);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            // getAnimatedValue returns a boxed Float for ofFloat; it is parsed back from its text
            // form.
            float scale = Float.parseFloat(animation
                    .getAnimatedValue().toString());
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        valueAnimator.start();
    }

    /**
     * Pulses the scale out and back, each half lasting duration / 2 with integer division, so 301
     * gives 150 ms halves. incremental true runs initialSize to finalSize and back to initialSize;
     * false runs finalSize to initialSize and back to finalSize, leaving the view at finalSize.
     * The return half is started by a Handler after halfDuration, not by the first animator's end.
     */
    public static void scaleAnimation(View view, float initialSize, float finalSize,
                                      boolean incremental, long duration) {
        long halfDuration = duration / 2;
        ValueAnimator valueAnimator;
        if (incremental)
            valueAnimator = ValueAnimator.ofFloat(initialSize, finalSize);
        else
            valueAnimator = ValueAnimator.ofFloat(finalSize, initialSize);
        valueAnimator.setDuration(halfDuration);
        valueAnimator.addUpdateListener(animation -> {
            float scale = Float.parseFloat(animation
                    .getAnimatedValue().toString());
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        valueAnimator.start();
        new Handler().postDelayed(() -> {
            ValueAnimator returnAnimator;
            if (incremental)
                returnAnimator = ValueAnimator.ofFloat(finalSize, initialSize);
            else
                returnAnimator = ValueAnimator.ofFloat(initialSize, finalSize);
            returnAnimator.setDuration(halfDuration);
            returnAnimator.addUpdateListener(animation -> {
                float scale = Float.parseFloat(animation
                        .getAnimatedValue().toString());
                view.setScaleX(scale);
                view.setScaleY(scale);
            });
            returnAnimator.start();
        }, halfDuration);
    }

    /**
     * Squeezes only horizontally: the X scale goes out and back in the same pattern as
     * scaleAnimation, but each half lasts the full duration, so the effect takes 2 * duration; Y
     * scale is not touched.
     */
    public static void squeezeAnimation(View view, float initialSize, float finalSize,
                                        boolean incremental, long duration) {
        ValueAnimator valueAnimator ;

        if (incremental)
            valueAnimator = ValueAnimator.ofFloat(initialSize, finalSize);
        else
            valueAnimator = ValueAnimator.ofFloat(finalSize, initialSize);

        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(animation -> {
            float scale = Float.parseFloat(animation
                    .getAnimatedValue().toString());
            view.setScaleX(scale);
        });
        valueAnimator.start();

        new Handler().postDelayed(() -> {
            ValueAnimator returnAnimator;
            if (incremental)
                returnAnimator = ValueAnimator.ofFloat(finalSize, initialSize);
            else
                returnAnimator = ValueAnimator.ofFloat(initialSize, finalSize);


            returnAnimator.setDuration(duration);

            returnAnimator.addUpdateListener(animation -> {
                float scale = Float.parseFloat(animation
                        .getAnimatedValue().toString());
                view.setScaleX(scale);
            });
            returnAnimator.start();
        }, duration);
    }

    /**
     * Animates alpha from its current value to finalState. A fall in alpha of any size, for
     * example 1.0 to 0.5, counts as hiding: after duration the view is set GONE and alpha reset to
     * 1, so the next reveal starts opaque. Equal or rising alpha leaves it VISIBLE.
     */
    public static void setViewAlpha(View view, float finalState, long duration) {
        view.setVisibility(View.VISIBLE);
        float current = view.getAlpha();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(current, finalState);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> view.setAlpha(Float.parseFloat(animation.getAnimatedValue().toString())));

        valueAnimator.start();

        if (current > finalState) {
            new Handler().postDelayed(() -> {
                view.setVisibility(View.GONE);
                view.setAlpha(1);
            }, duration);
        }
    }

    /**
     * Plays alpha between initialSize and finalSize, which are alpha values despite the names.
     * incremental chooses the first direction as in setScale; with reverse the opposite run starts
     * after duration, so the effect lasts 2 * duration and ends at its starting alpha. The view is
     * made VISIBLE but, unlike setViewAlpha, never hidden afterwards.
     */
    public static void animateViewAlpha(View view, float initialSize, float finalSize,
                                        boolean incremental, long duration, boolean reverse) {

        view.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator;

        if (incremental)
            valueAnimator = ValueAnimator.ofFloat(initialSize, finalSize);
        else
            valueAnimator = ValueAnimator.ofFloat(finalSize, initialSize);

        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(animation -> view.setAlpha(Float.parseFloat(animation
                .getAnimatedValue().toString())));

        valueAnimator.start();

        if (reverse)
            new Handler().postDelayed(() -> {
                ValueAnimator returnAnimator;

                if (incremental)
                    returnAnimator = ValueAnimator.ofFloat(finalSize, initialSize);
                else
                    returnAnimator = ValueAnimator.ofFloat(initialSize, finalSize);

                returnAnimator.setDuration(duration);

                returnAnimator.addUpdateListener(animation -> view.setAlpha(Float.parseFloat(animation
                        .getAnimatedValue().toString())));
                returnAnimator.start();
            }, duration);
    }

    /**
     * Always a full blink, each leg lasting duration ms: 0 to 1 and back to 0 when incremental,
     * otherwise 1 to 0 and back to 1. Visibility is not changed, so on a GONE view nothing shows.
     */
    public static void animateViewAlpha(View view, boolean incremental, long duration) {
        ValueAnimator valueAnimator;
        if (incremental)
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        else
            valueAnimator = ValueAnimator.ofFloat(1f, 0f);

        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(animation -> view.setAlpha(Float.parseFloat(animation
                .getAnimatedValue().toString())));
        valueAnimator.start();


        new Handler().postDelayed(() -> {
            ValueAnimator returnAnimator;
            if (incremental)
                returnAnimator = ValueAnimator.ofFloat(1f, 0f);
            else
                returnAnimator = ValueAnimator.ofFloat(0f, 1f);
            returnAnimator.setDuration(duration);
            returnAnimator.addUpdateListener(animation -> view.setAlpha(Float.parseFloat(animation
                    .getAnimatedValue().toString())));

            returnAnimator.start();
        }, duration);
    }


    /**
     * Flips flipperView and swaps the drawable of viewToSet halfway, so a container can turn while
     * an image inside it changes. The first half turns to 90 degrees, where the view is edge-on
     * and the swap cannot be seen; it then jumps to -90 and turns back to 0, so the turn seems to
     * continue one way. half is duration / 2 truncated, e.g. 301 gives 150 ms; withLayer draws
     * each half through a hardware layer.
     */
    public static void flipViewInnerImage(View flipperView, ImageView viewToSet, Drawable imageToSet, long duration, boolean rotateXAxis) {
        long half = (long) (duration / 2.0);

        if (rotateXAxis) {
            flipperView.animate().withLayer().rotationX(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToSet.setImageDrawable(imageToSet);
                        flipperView.setRotationX(-90.0f);
                        flipperView.animate().withLayer().rotationX(0.0f).setDuration(half).start();

                    }).start();
        } else {
            flipperView.animate().withLayer().rotationY(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToSet.setImageDrawable(imageToSet);
                        flipperView.setRotationY(-90.0f);
                        flipperView.animate().withLayer().rotationY(0.0f).setDuration(half).start();
                    }).start();
        }
    }

    /**
     * Swaps two views with a flip: viewToHide turns to 90 degrees, then is set GONE while
     * viewToShow becomes VISIBLE, jumps to -90 and turns to 0. Visibility is forced at the start
     * so the swap works whatever state the two views were left in; the total is two halves of
     * duration / 2.
     */
    public static void flipViews(View viewToHide, View viewToShow, long duration, boolean rotateXAxis) {
        viewToHide.setVisibility(View.VISIBLE);
        viewToShow.setVisibility(View.GONE);

        long half = (long) (duration / 2.0f);
        if (rotateXAxis) {
            viewToHide.animate().withLayer().rotationX(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToHide.setVisibility(View.GONE);
                        viewToShow.setVisibility(View.VISIBLE);
                        viewToShow.setRotationX(-90.0f);
                        viewToShow.animate().withLayer().rotationX(0.0f).setDuration(half).start();

                    }).start();
        } else {
            viewToHide.animate().withLayer().rotationY(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToHide.setVisibility(View.GONE);
                        viewToShow.setVisibility(View.VISIBLE);
                        viewToShow.setRotationY(-90.0f);
                        viewToShow.animate().withLayer().rotationY(0.0f).setDuration(half).start();
                    }).start();
        }

    }

    /**
     * One view turns edge-on and comes back from the far side with no content change, reading as a
     * single flip in place.
     */
    private static void flipSingleView(View viewToFlip, long duration, boolean rotateXAxis) {
        viewToFlip.setVisibility(View.VISIBLE);
        long half = (long) (duration / 2.0f);
        if (rotateXAxis) {

            viewToFlip.animate().withLayer().rotationX(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToFlip.setRotationX(-90.0f);
                        viewToFlip.animate().withLayer().rotationX(0.0f).setDuration(half).start();

                    }).start();
        } else {
            viewToFlip.animate().withLayer().rotationY(90.0f).setDuration(half)
                    .withEndAction(() -> {
                        viewToFlip.setRotationY(-90.0f);
                        viewToFlip.animate().withLayer().rotationY(0.0f).setDuration(half).start();
                    }).start();
        }

    }

    /**
     * flipViewInnerImage around the X axis, with the image itself as the flipping view.
     */
    public static void flipViewX(final ImageView viewToSet, final Drawable imageToSet, long duration) {
        final long half = (long) (duration / 2.0);

        viewToSet.animate().withLayer().rotationX(90.0f).setDuration(half)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        viewToSet.setImageDrawable(imageToSet);
                        viewToSet.setRotationX(-90.0f);
                        viewToSet.animate().withLayer().rotationX(0.0f).setDuration(half).start();

                    }
                }).start();
    }

    /**
     * flipViewInnerImage around the Y axis, with the image itself as the flipping view.
     */
    public static void flipViewY(final ImageView viewToSet, final Drawable imageToSet, long duration) {
        final long half = (long) (duration / 2.0);
        viewToSet.animate().withLayer().rotationY(90.0f).setDuration(half)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        viewToSet.setImageDrawable(imageToSet);
                        viewToSet.setRotationY(-90.0f);
                        viewToSet.animate().withLayer().rotationY(0.0f).setDuration(half).start();
                    }
                }).start();
    }

    /**
     * Counts text from from to until over delay ms, which serves as the duration. With a non-null
     * stringToInclude each frame reads prefix, space, number, e.g. "Score 42"; with null only the
     * number is shown.
     */
    public static void animateTextViewValues(final TextView text, int from, int until,
                                             long delay, final String stringToInclude) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, until);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(animation -> {
            String value = animation.getAnimatedValue().toString();
            if (stringToInclude != null) value = stringToInclude + " " + value;
            text.setText(value);
        });

        valueAnimator.start();
    }

    /**
     * Blends between two boxed Integer ARGB colors over delay ms, which serves as the duration.
     * The animator steps an int through 1..100 and divides by 100, so fraction runs 0.01 to 1.0,
     * and evaluate(fraction, secondColor, firstColor) gives firstColor at 1.0. Thus incremental
     * goes from 1% short of secondColor to firstColor, and false the other way. An ImageView is
     * tinted with a color filter; any other View gets a background color, and a non-View target
     * throws ClassCastException.
     */
    public static void animateViewColor(final Object imageToSet,
                                        Object firstColor, Object secondColor, long delay, boolean incremental) { // colors are in integer form
        ValueAnimator valueAnimator;

        if (incremental)
            valueAnimator = ValueAnimator.ofInt(1, 100);
        else
            valueAnimator = ValueAnimator.ofInt(100, 1);

        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(animation -> {
            double total = 100;
            float value = Integer.parseInt(animation.getAnimatedValue()
                    .toString());
            float fraction = (float) (value / total);
            // Masking with 0xFFFFFF drops the alpha byte and %06X writes six hex digits, so
            // parseColor returns an opaque color: an evaluated 0x80FF0000 becomes "#FF0000", full
            // red.
            String hexColor = String.format("#%06X", (0xFFFFFF & (int) new ArgbEvaluator().evaluate(fraction, secondColor, firstColor)));
            if (imageToSet instanceof ImageView)
                ((ImageView) imageToSet).setColorFilter(Color.parseColor(hexColor));
            else
                ((View) imageToSet).setBackgroundColor(Color.parseColor(hexColor));
        });
        valueAnimator.start();
    }

    /**
     * Spins from from to to forever with FastOutSlowIn timing; INFINITE repeats with the default
     * restart mode, so every cycle eases in and out and then jumps back to from. delay is the
     * per-cycle duration. The animator is returned because an infinite repeat never ends on its
     * own: the caller keeps it to cancel or end it, and only then does the end listener run.
     */
    public static ObjectAnimator infiniteRotateWheelOfFurtune(View view, float from, float to, long delay) {
        final long duration = delay;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());

        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * One-shot version: a single spin from from to to over delay ms with the same easing; nothing
     * is returned.
     */
    public static void rotateWheelOfFurtune(View view, float from, float to, long delay) {
        final long duration = delay;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());

        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
    }

    /**
     * Sets the pivot in pixels from the view's top-left before spinning from from to to over delay
     * ms; the pivot stays changed afterwards, so later rotate and scale calls on the view use it
     * too. AnimHandler.rotatePivotY passes its pivotX and pivotY, which default to 0, the top-left
     * corner.
     */
    private static void rotate(View view, float from, float to, long delay, float pivotX, float pivotY, Interpolator interpolator) {
        view.setPivotY(pivotY);
        view.setPivotX(pivotX);

        final long duration = delay;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
    }

    /**
     * Public rotation with a chosen interpolator; delay is the duration, and the view keeps its
     * current pivot.
     */
    public static void rotate(View view, float from, float to, long delay, Interpolator interpolator) {
        final long duration = delay;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
    }


    /**
     * Endless 0 to 360 spin; each cycle restarts at 0, which looks continuous because 0 and 360
     * degrees coincide. No animator is returned, so unlike infiniteRotateWheelOfFurtune the caller
     * gets no handle to it.
     */
    public static void rotateInfinity(View view, long duration, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360).setDuration(duration);
        objectAnimator.setInterpolator(interpolator);

        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
        objectAnimator.start();
    }

    /**
     * One linear spin from from to to over duration ms.
     */
    public static void rotate(View view, float from, float to, long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
        Interpolator interpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
    }

    /**
     * Linear spin from 0 to to over DEFAULT_DURATION (300 ms); it always starts at 0, so an
     * already rotated view jumps back before turning.
     */
    public static void rotate(View view, float to) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0, to).setDuration(Anims.DEFAULT_DURATION);
        Interpolator interpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.removeListener(this);
                objectAnimator.setDuration(0);
            }
        });
    }

    /**
     * Entry point to the builder; each call returns a fresh AnimHandler for the view, so settings
     * never carry over between chains, e.g. Anims.on(v).delay(200).duration(500).fadeIn().
     */
    public static AnimHandler on(View view) {
        return new AnimHandler(view);
    }

    /*Runs the animations after the configured delay*/
    public static final class AnimHandler {
        private View view;
        /**
         * Milliseconds per animation; starts at DEFAULT_DURATION and has no effect on those with
         * fixed timings such as upRotScaleAnimation, smallScaleAndRotateAnimation and
         * slideDownTransition.
         */
        private long duration;
        /**
         * Milliseconds before the effect starts; 0 by default, which still defers the effect to a
         * later pass of the message queue because it is posted.
         */
        private long delay;
        private boolean repeat;
        private int repeatMode;
        private int repeatTimes;
        private Interpolator interpolator;
        /**
         * maxScale is the peak for zoomInAnimation and minScale the target for zoomOutAnimation;
         * both start at 1f, so left at that value the zoom keeps scale at 1.0.
         */
        private float maxScale = 1f, minScale = 1f;
        /**
         * Chooses the flip axis for flipSingleView: true turns around X, false, the default,
         * around Y.
         */
        private boolean xDirection;
        /**
         * Rotation pivot in pixels for rotatePivotY; both default to 0, the top-left corner.
         */
        private float pivotX, pivotY;
        private float startAngle, endAngle;
        /**
         * Sign applied to upRotScaleAnimation's 17 degree tilt: 1 turns clockwise, -1
         * counter-clockwise.
         */
        private int rotateDirection = 1;


        /**
         * Private, so instances come only from Anims.on.
         */
        private AnimHandler(View view) {
            this.view = view;
            this.duration = Anims.DEFAULT_DURATION; // default duration
        }

        /**
         * Each setter stores one value and returns this, so calls chain in any order before the
         * action method that reads them.
         */
        public AnimHandler duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimHandler delay(long delay) {
            this.delay = delay;
            return this;
        }

        public AnimHandler xDirection(boolean isX) {
            this.xDirection = isX;
            return this;
        }

        public AnimHandler maxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public AnimHandler rotateDirection(boolean clockwise) {
            this.rotateDirection = clockwise ? 1 : -1;
            return this;
        }

        public AnimHandler pivotX(float pivot) {
            this.pivotX = pivot;
            return this;
        }

        public AnimHandler pivotY(float pivot) {
            this.pivotY = pivot;
            return this;
        }

        public AnimHandler startAngle(float startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public AnimHandler endAngle(float endAngle) {
            this.endAngle = endAngle;
            return this;
        }


        /**
         * Action methods post their effect after delay; the runnable reads duration and the other
         * fields when it runs, not when it is posted.
         */
        public void show() {
            new Handler().postDelayed(
                    () -> view.setVisibility(View.VISIBLE), delay);
        }

        public void hide() {
            new Handler().postDelayed(
                    () -> view.setVisibility(View.GONE), delay);
        }

        /**
         * Spins from startAngle to endAngle around pivotX and pivotY using the private pivot
         * overload.
         */
        public void rotatePivotY() {
            new Handler().postDelayed(
                    () -> Anims.rotate(view, startAngle, endAngle, duration, pivotX, pivotY, interpolator), delay);
        }

        public void zoomOutAnimation() {
            new Handler().postDelayed(
                    () -> Anims.zoomOutAnimation(view, minScale, duration), delay);
        }

        public void zoomInAnimation() {
            new Handler().postDelayed(
                    () -> Anims.zoomInAnimation(view, maxScale, duration), delay);
        }

        public void upRotScaleAnimation() {
            new Handler().postDelayed(
                    () -> Anims.upRotScaleAnimation(view, rotateDirection), delay);
        }

        /**
         * rollOut, slideDownTransition and translateAnimation take delay as an argument and
         * schedule themselves, so these wrappers call them directly instead of posting.
         */
        public void rollOut() {
            Anims.rollOut(view, duration, delay);
        }

        public void flipOutY() {
            new Handler().postDelayed(
                    () -> Anims.flipOutY(view, duration), delay);
        }

        public void flipInY() {
            new Handler().postDelayed(
                    () -> Anims.flipInY(view, duration), delay);
        }

        public void flipOutX() {
            new Handler().postDelayed(
                    () -> Anims.flipOutX(view, duration), delay);
        }

        public void flipInX() {
            new Handler().postDelayed(
                    () -> Anims.flipInX(view, duration), delay);
        }

        public void smallScaleAndRotateAnimation() {
            new Handler().postDelayed(
                    () -> Anims.smallScaleAndRotateAnimation(view), delay);
        }

        public void flipSingleView() {
            new Handler().postDelayed(
                    () -> Anims.flipSingleView(view, duration, xDirection), delay);
        }

        public void slideInUp() {
            new Handler().postDelayed(
                    () -> Anims.slideInUp(view, duration), delay);

        }

        public void slideInDown() {
            new Handler().postDelayed(
                    () -> Anims.slideInDown(view, duration), delay);
        }

        public void slideOutUp() {
            new Handler().postDelayed(
                    () -> Anims.slideOutUp(view, duration), delay);
        }

        public void slideOutDown() {
            new Handler().postDelayed(
                    () -> Anims.slideOutDown(view, duration), delay);
        }

        public void slideOutRight() {
            new Handler().postDelayed(
                    () -> Anims.slideOutRight(view, duration), delay);
        }

        public void slideOutLeft() {
            new Handler().postDelayed(
                    () -> Anims.slideOutLeft(view, duration), delay);
        }

        public void slideInRight() {
            new Handler().postDelayed(
                    () -> Anims.slideInRight(view, duration), delay);
        }

        public void slideInLeft() {
            new Handler().postDelayed(
                    () -> Anims.slideInLeft(view, duration), delay);
        }

        public void zoomIn() {
            new Handler().postDelayed(
                    () -> Anims.zoomIn(view, duration), delay);
        }

        public void zoomOut() {
            new Handler().postDelayed(
                    () -> Anims.zoomOut(view, duration), delay);
        }

        /**
         * Returns the transition length counted from the end of delay, always 800 ms.
         */
        public long slideDownTransition() {
            return Anims.slideDownTransition(view, delay);
        }

        public void fadeIn() {
            new Handler().postDelayed(
                    () -> Anims.fadeIn(view, duration), delay);
        }

        public void fadeOut() {
            new Handler().postDelayed(
                    () -> Anims.fadeOut(view, duration), delay);
        }

        /**
         * The repeat argument is animateViewAlpha's reverse flag: true plays back to the first
         * value after duration.
         */
        public void animateOpacity(float from, float to, boolean incremental, boolean repeat) {
            new Handler().postDelayed(
                    () -> Anims.animateViewAlpha(view, from, to, incremental, duration, repeat), delay);
        }

        public void rotateZoomFadeInOut(boolean out) {
            new Handler().postDelayed(
                    () -> Anims.rotateZoomFadeInOut(view, duration, out), delay);
        }

        public void rotateFadeInOut(boolean out) {
            new Handler().postDelayed(
                    () -> Anims.rotateFadeInOut(view, duration, out), delay);
        }

        public void translateAnimation(boolean isX, float initPoint, float finalPoint, TimeInterpolator interpolator) {
            Anims.translateAnimation(view, isX, initPoint, finalPoint, duration, interpolator, delay);
        }

        /*Briefly shows the view almost transparent, then hides it again*/
        public static void resolveBug(View view) {
            // For 1 ms the view is VISIBLE at alpha 0.01; it then ends GONE and fully opaque,
            // whatever its earlier visibility and alpha.
            view.setAlpha(0.01f);
            view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(
                    () -> {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1);
                    }, 1);
        }

        /*Runs a very short, almost transparent slide in, then hides the view again*/
        public static void resolveSlideDownBug(View view) {
            // Alpha is lowered before the 10 ms slide so the slide is nearly invisible; the 12 ms
            // hide runs after it ends, leaving the view GONE at alpha 1.
            view.setAlpha(0.01f);
            Anims.on(view).duration(10).slideInDown();
            new Handler().postDelayed(
                    () -> {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1);
                    }, 12);
        }

    }


    /*Library methods*/
    public static long rollOut(View view, long duration, long delay) {
        //Main animation
        new Handler().postDelayed(
                () -> YoYo.with(Techniques.RollOut).duration(duration).playOn(view), delay);

        //Set View.GONE on the end of the roll out animation
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), delay + duration);

        // Only the animation length is returned; the caller's delay is not included.
        return duration;
    }

    /**
     * In effects make the view VISIBLE before YoYo plays, since a GONE view is not drawn; the
     * matching out effects play and then set it GONE after duration so it stops taking layout
     * space.
     */
    public static void flipInY(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInY).duration(duration).playOn(view);
    }

    /**
     * The view is hidden by a Handler timed to duration rather than by a YoYo end callback.
     */
    public static void flipOutY(View view, long duration) {
        YoYo.with(Techniques.FlipOutY).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    public static void flipInX(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInX).duration(duration).playOn(view);
    }

    public static void flipOutX(View view, long duration) {
        YoYo.with(Techniques.FlipOutX).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    /**
     * Same pattern as flipInY with the RotateIn technique.
     */
    public static void rotateIn(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.RotateIn).duration(duration).playOn(view);
    }

    public static void rotateOut(View view, long duration) {
        YoYo.with(Techniques.RotateOut).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    public static void rollIn(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.RollIn).duration(duration).playOn(view);
    }

    /**
     * Grows from scale 0 to 1 around the pivot; setScale also sets VISIBLE.
     */
    public static void zoomIn(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        setScale(view, 0, 1, true, duration);
    }

    /**
     * Shrinks 1 to 0 (false reverses the pair), then sets GONE. Scale is left at 0, so a later
     * plain setVisibility(VISIBLE) shows nothing until scale is restored, as zoomIn does.
     */
    public static void zoomOut(View view, long duration) {
        setScale(view, 0f, 1f, false, duration);
        new Handler().postDelayed(
                () -> {
                    view.setAlpha(1);
                    view.setVisibility(View.GONE);
                },
                duration);
    }

    public static void slideInDown(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown).duration(duration).playOn(view);
    }

    public static void slideOutDown(View view, long duration) {
        YoYo.with(Techniques.SlideOutDown).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    public static void slideInUp(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(duration).playOn(view);
    }

    public static void slideOutUp(View view, long duration) {
        YoYo.with(Techniques.SlideOutUp).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    public static void slideInRight(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight).duration(duration).playOn(view);
    }

    public static void slideOutRight(View view, long duration) {
        YoYo.with(Techniques.SlideOutRight).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    public static void slideInLeft(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft).duration(duration).playOn(view);
    }

    public static void slideOutLeft(View view, long duration) {
        YoYo.with(Techniques.SlideOutLeft).duration(duration).playOn(view);
        new Handler().postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }

    /**
     * setViewAlpha already hides the view when alpha falls, but this second post also covers a
     * view whose alpha is already 0, so every fadeOut ends GONE with alpha 1.
     */
    public static void fadeOut(View view, long duration) {
        setViewAlpha(view, 0f, duration);
        new Handler().postDelayed(
                () -> {
                    view.setAlpha(1);
                    view.setVisibility(View.GONE);
                },
                duration);

    }

    /**
     * A GONE view starts from alpha 0 so it fades in rather than appearing opaque; a VISIBLE or
     * INVISIBLE view fades from its current alpha, and one already at 1 shows no fade.
     */
    public static void fadeIn(View view, long duration) {
        if (view.getVisibility() == View.GONE) view.setAlpha(0);
        setViewAlpha(view, 1, duration);
    }

    /**
     * YoYo shake over DEFAULT_DURATION, 300 ms.
     */
    public static void shake(View view) {
        YoYo.with(Techniques.Shake).duration(DEFAULT_DURATION).playOn(view);
    }

    public static void shake(View view, long duration) {
        YoYo.with(Techniques.Shake).duration(duration).playOn(view);
    }

    /**
     * YoYo bounce over DEFAULT_DURATION, 300 ms.
     */
    public static void bounce(View view) {
        YoYo.with(Techniques.Bounce).duration(DEFAULT_DURATION).playOn(view);
    }

    public static void bounce(View view, long duration) {
        YoYo.with(Techniques.Bounce).duration(duration).playOn(view);
    }
}
