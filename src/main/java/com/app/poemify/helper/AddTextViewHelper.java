/*
 * Adds a text-entry overlay to the activity's content view, slides its panel in after 300 ms, and
 * fills the field with any initial text, placing the cursor at its end. Each button hides the
 * keyboard, waits 300 ms, starts the slide-out through close, and then calls the listener.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;

/**
 * Full-screen overlay for entering one line of text of at most maxLength characters, with a
 * message above the field. The listener receives the text on enter, possibly "", or null on close.
 */
public class AddTextViewHelper {

    public static void create(MainActivity activity, String initText, String message, int maxLength, PostTaskListener<String> postTaskListener) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.add_text_view_helper, null);
        parent.addView(customView);

        RelativeLayout mainCon = customView.findViewById(R.id.mainCon);
        EditText editText = customView.findViewById(R.id.editText);
        TextView messageTxt = customView.findViewById(R.id.messageTxt);

        // Hidden first so the panel does not show before its slide-in, which starts 300 ms later.
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).delay(300).slideInUp();

        messageTxt.setText(message);
        // Set before the initial text, so a longer initial text is cut to maxLength too.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (initText != null && initText.length() > 0) {
            editText.setText(initText);
            // Uses the field's length instead of initText's because the filter may have cut the
            // text. For example, 50 characters with a maxLength of 40 leave the cursor at 40.
            editText.setSelection(editText.getText().length());
        }

        customView.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            Utils.hideKeyboard(activity);
            // The keyboard gets 300 ms to hide before the panel starts to slide out.
            new Handler().postDelayed(() -> {
                close(parent, customView, mainCon);
                postTaskListener.onPostTask(null);
            }, 300);
        });
        customView.findViewById(R.id.enterBtn).setOnClickListener(view -> {
            Utils.hideKeyboard(activity);
            new Handler().postDelayed(() -> {
                close(parent, customView, mainCon);

                // Read after close has started, but the view is removed only 400 ms later, so the
                // field still holds the text.
                String text = editText.getText().toString();

                postTaskListener.onPostTask(text);
            }, 300);
        });
    }

    private static void close(ViewGroup parent, View customView, RelativeLayout root) {
        Anims.on(root).slideOutDown();
        // Removal waits 400 ms so the slide-out runs on a panel that is still attached.
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }
}
