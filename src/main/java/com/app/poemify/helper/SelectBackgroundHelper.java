package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.BackgroundImage;
import com.app.poemify.model.UserItem;
import com.app.poemify.shortcuts.V;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Overlay listing every background with the poem already drawn on it. Tapping one hands its image
 * ID to the listener and closes; close alone calls nothing.
 */
public class SelectBackgroundHelper {

    public static void show(MainActivity activity, String poemTextWithCredits, PostTaskListener<Integer> imageIdCallback) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.select_background_helper, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        LinearLayout backgroundsCon = customView.findViewById(R.id.backgroundsCon);
        // Read once, as the preview screen does: premium backgrounds still show, only marked
        // locked, because save and share refuse them on their own.
        boolean isPremium = UserItem.isPremium();

        for (int imageID : BackgroundImage.IMAGES_ID_LIST) {
            BackgroundImage backgroundImage = BackgroundImage.get(imageID);
            View itemView = activity.getLayoutInflater().inflate(R.layout.select_background_item, backgroundsCon, false);

            ImageView backgroundImg = itemView.findViewById(R.id.backgroundImg);
            // The reduced version is a 0.3 scale copy, small enough for a list of previews.
            backgroundImg.setImageBitmap(Utils.generateImagePoem(activity, backgroundImage, poemTextWithCredits, true));
            V.c(itemView.findViewById(R.id.premiumImg), backgroundImage.isPremium() && !isPremium);

            MaterialRippleLayout backgroundBtn = itemView.findViewById(R.id.backgroundBtn);
            backgroundBtn.setOnClickListener(view -> {
                // The listener runs before close, so its work overlaps the 400 ms slide-out.
                imageIdCallback.onPostTask(backgroundImage.getImageID());
                close(parent, customView, mainCon);
            });
            backgroundsCon.addView(itemView);
        }

        customView.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
        });
    }

    private static void close(ViewGroup parent, View customView, LinearLayout root) {
        Anims.on(root).slideOutDown();
        // Removal waits 400 ms so the slide-out finishes on screen.
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }
}
