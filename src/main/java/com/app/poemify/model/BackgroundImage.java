package com.app.poemify.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.app.poemify.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The backgrounds a poem is drawn on, and how the text sits on each. Every background is worked
 * on at 1080x1920, and its text border is given in that pixel space. Light backgrounds take dark
 * text and dark ones white text. The first three are free, the others premium.
 */
public class BackgroundImage
{
    private static final int IMAGE_WIDTH = 1080;
    private static final int IMAGE_HEIGHT = 1920;
    /**
     * The preview never takes more than this share of the screen height, so the buttons around it
     * stay visible.
     */
    private static final float MAX_SCREEN_HEIGHT_RATIO = 0.6f;
    private static final int TEXT_ALPHA = 255;

    private static final List<BackgroundImage> IMAGES = Arrays.asList(
            new BackgroundImage(1, R.drawable.background_1, false, new TextBorder(120, 320, 840, 1280), 0,
                    Gravity.CENTER, Gravity.CENTER_VERTICAL, Typeface.SERIF, android.R.color.black),
            new BackgroundImage(2, R.drawable.background_2, false, new TextBorder(140, 320, 800, 1280), 0,
                    Gravity.LEFT, Gravity.CENTER_VERTICAL, Typeface.SANS_SERIF, android.R.color.black),
            new BackgroundImage(3, R.drawable.background_3, false, new TextBorder(120, 360, 840, 1200), 0,
                    Gravity.CENTER, Gravity.TOP, Typeface.create(Typeface.SERIF, Typeface.ITALIC),
                    android.R.color.black),
            new BackgroundImage(4, R.drawable.background_4, true, new TextBorder(120, 320, 840, 1280), 0,
                    Gravity.CENTER, Gravity.CENTER_VERTICAL, Typeface.SERIF, android.R.color.white),
            new BackgroundImage(5, R.drawable.background_5, true, new TextBorder(160, 400, 760, 1120), -3,
                    Gravity.CENTER, Gravity.CENTER_VERTICAL, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
                    android.R.color.white),
            new BackgroundImage(6, R.drawable.background_6, true, new TextBorder(140, 320, 800, 1280), 0,
                    Gravity.LEFT, Gravity.CENTER_VERTICAL, Typeface.MONOSPACE, android.R.color.white));

    /**
     * The background ids in display order, free ones first.
     */
    public static final ArrayList<Integer> IMAGES_ID_LIST = new ArrayList<>();

    static
    {
        for (BackgroundImage image : IMAGES)
            IMAGES_ID_LIST.add(image.imageID);
    }

    private final int imageID;
    private final int drawableRes;
    private final boolean isPremium;
    private final TextBorder textBorder;
    private final float tilt;
    private final int textAlignment;
    private final int verticalAlignment;
    private final Typeface typeface;
    private final int textColorRes;

    private BackgroundImage(int imageID, int drawableRes, boolean isPremium, TextBorder textBorder, float tilt,
                            int textAlignment, int verticalAlignment, Typeface typeface, int textColorRes)
    {
        this.imageID = imageID;
        this.drawableRes = drawableRes;
        this.isPremium = isPremium;
        this.textBorder = textBorder;
        this.tilt = tilt;
        this.textAlignment = textAlignment;
        this.verticalAlignment = verticalAlignment;
        this.typeface = typeface;
        this.textColorRes = textColorRes;
    }

    /**
     * Position of the id in IMAGES_ID_LIST, or -1 for an unknown id.
     */
    public static int getImageIndexFromID(int imageID)
    {
        return IMAGES_ID_LIST.indexOf(imageID);
    }

    /**
     * Throws IllegalArgumentException for an id not in IMAGES_ID_LIST.
     */
    public static BackgroundImage get(int imageID)
    {
        for (BackgroundImage image : IMAGES)
        {
            if (image.imageID == imageID)
            {
                return image;
            }
        }
        throw new IllegalArgumentException("Invalid BackgroundImage id: " + imageID);
    }

    /**
     * Height in px for the preview: the image at the full screen width, capped at 60% of the
     * screen height.
     */
    public int getImageScreenHeight(Activity activity)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int fullWidthHeight = metrics.widthPixels * IMAGE_HEIGHT / IMAGE_WIDTH;
        return Math.min(fullWidthHeight, (int) (metrics.heightPixels * MAX_SCREEN_HEIGHT_RATIO));
    }

    public boolean isPremium()
    {
        return isPremium;
    }

    public int getImageID()
    {
        return imageID;
    }

    public TextBorder getTextBorder()
    {
        return textBorder;
    }

    /**
     * The drawable decoded without density scaling, then scaled to 1080x1920, the space of the
     * text border.
     */
    public Bitmap getImage(Activity activity)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes, options);
        return Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);
    }

    /**
     * Alpha of the text layer, 0 to 255.
     */
    public int getAlphaLayer()
    {
        return TEXT_ALPHA;
    }

    /**
     * Rotation of the text in degrees, clockwise.
     */
    public float getTilt()
    {
        return tilt;
    }

    /**
     * Gravity.CENTER or Gravity.LEFT.
     */
    public int getTextAlignment()
    {
        return textAlignment;
    }

    /**
     * Gravity.CENTER_VERTICAL or Gravity.TOP.
     */
    public int getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public Typeface getTypeFace(Activity activity)
    {
        return typeface;
    }

    public int getTextColor(Activity activity)
    {
        return ContextCompat.getColor(activity, textColorRes);
    }

    /**
     * The area the text is fitted into, in the pixels of the 1080x1920 image.
     */
    public static class TextBorder
    {
        public int x;
        public int y;
        public int width;
        public int height;

        public TextBorder(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
