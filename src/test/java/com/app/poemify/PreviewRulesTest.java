/*
 * Checks where Utils.generateImagePoem draws text on each background, and how favourites are
 * listed. drawnArea finds the drawn text by comparing the picture before and after drawing. The
 * first two tests use it, or compare whole bitmaps, to check that text fits the border and keeps
 * its alignment. The third test moves database dates with setDate, then reads the favourites as
 * ordered ID lists through ids.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;

import com.app.poemify.model.BackgroundImage;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetryStyle;
import com.app.poemify.utils.Database;
import com.app.poemify.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Rules the preview jobs rest on: where Utils.generateImagePoem puts the text, and the favourites join. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewRulesTest extends AppTestBase {

    /** The bounds of the pixels where the drawn poem differs from the bare background. */
    private Rect drawnArea(BackgroundImage background, String text) {
        // Both bitmaps are read into flat arrays in row order with stride w, so index i is pixel
        // (i % w, i / w).
        Bitmap plain = background.getImage(activity);
        Bitmap drawn = Utils.generateImagePoem(activity, background, text, false);
        int w = plain.getWidth(), h = plain.getHeight();
        int[] before = new int[w * h], after = new int[w * h];
        plain.getPixels(before, 0, w, 0, 0, w, h);
        drawn.getPixels(after, 0, w, 0, 0, w, h);
        // The rectangle starts inverted so that the first differing pixel sets all four edges. If
        // no pixel differs, it stays inverted and holds no area.
        Rect area = new Rect(w, h, -1, -1);
        for (int i = 0; i < before.length; i++) {
            if (before[i] != after[i]) {
                area.left = Math.min(area.left, i % w);
                // Right and bottom are exclusive, hence the +1: with w = 100 and i = 250, the
                // pixel at (50, 2) gives the rectangle (50, 2, 51, 3).
                area.right = Math.max(area.right, i % w + 1);
                area.top = Math.min(area.top, i / w);
                area.bottom = Math.max(area.bottom, i / w + 1);
            }
        }
        return area;
    }

    @Test
    public void longPoemsShrinkIntoTheTextBorderAndShortOnesKeepTheirSizeAndAlignment() {
        start();
        String wideLine = "A line far wider than any text border could ever hold on one of these backgrounds";
        StringBuilder lines = new StringBuilder("line");
        // Together with the first "line", this gives 81 lines.
        for (int i = 0; i < 80; i++)
            lines.append("\nline ").append(i);
        // Too wide, too wide and still too tall once narrowed, too tall.
        String[] longPoems = {wideLine + "\nshort", wideLine + "\n" + lines, lines.toString()};

        for (int id : BackgroundImage.IMAGES_ID_LIST) {
            BackgroundImage background = BackgroundImage.get(id);
            BackgroundImage.TextBorder border = background.getTextBorder();
            // A tilted text box may reach past the border's corners by the turn.
            int slack = 2 + (int) (Math.abs(Math.sin(Math.toRadians(background.getTilt()))) * (border.width + border.height) / 2);
            // The border is grown by slack on every side; with no tilt, slack is 2 px.
            Rect box = new Rect(border.x - slack, border.y - slack, border.x + border.width + slack, border.y + border.height + slack);
            for (String poem : longPoems) {
                Rect area = drawnArea(background, poem);
                assertTrue("background " + id + ": " + area, box.contains(area));
                // At least one side must fill over 90% of the border, so long text is shrunk to
                // fit and not far below it.
                assertTrue("background " + id + ": " + area, area.width() > border.width * 0.9 || area.height() > border.height * 0.9);
            }
            // The alignment checks below compare against the border's edges, which suits only
            // unrotated text.
            if (background.getTilt() != 0)
                continue;

            Rect word = drawnArea(background, "Hi");
            // A two-letter word under 150 px wide shows that short text is not scaled up.
            assertTrue("background " + id + ": " + word, word.width() < 150);
            // Centred backgrounds are checked on the centre of the drawn area, and other
            // backgrounds on its left edge.
            if (background.getTextAlignment() == Gravity.CENTER)
                assertEquals(border.x + border.width / 2f, word.exactCenterX(), 6);
            else
                assertEquals(border.x, word.left, 12);
            if (background.getVerticalAlignment() == Gravity.CENTER_VERTICAL)
                assertEquals(border.y + border.height / 2f, word.exactCenterY(), 40);
            else
                assertEquals(border.y, word.top, 60);
        }
    }

    @Test
    public void indentedLinesAreDrawnAsTheyAreMeasuredSoNoneIsCutOff() {
        start();
        BackgroundImage leftAligned = BackgroundImage.get(2);
        // This is the test's precondition: the comparison below is meant for a left-aligned
        // background.
        assertEquals(Gravity.LEFT, leftAligned.getTextAlignment());

        Bitmap indented = Utils.generateImagePoem(activity, leftAligned, "Roses are red\n        violets are blue", false);
        // sameAs compares pixels, so the leading spaces must not change the picture at all.
        assertTrue(indented.sameAs(Utils.generateImagePoem(activity, leftAligned, "Roses are red\nviolets are blue", false)));
    }

    @Test
    public void favouritesJoinListsFavouritedPoemsByTheDateTheyWereFavourited() {
        String older = PoemItem.addNew("older poem", "a", Poet.POEMIFY.getValue(), PoetryStyle.FREE_FORM.getValue());
        String newer = PoemItem.addNew("newer poem", "b", Poet.POEMIFY.getValue(), PoetryStyle.FREE_FORM.getValue());
        // This poem is never favourited and so must not appear in the list.
        PoemItem.addNew("not a favourite", "c", Poet.POEMIFY.getValue(), PoetryStyle.FREE_FORM.getValue());
        // The older poem's own date is put two days back, so sorting by poem date would list it
        // last.
        setDate("poem", older, 2 * 86_400_000L);
        FavoritePoemItem.add(newer);
        FavoritePoemItem.add(older);
        // Newer was favourited an hour ago and older just now, so ordering by favourite date,
        // newest first, gives [older, newer].
        setDate("favorites", newer, 3_600_000L);

        assertEquals(Arrays.asList(older, newer), ids(FavoritePoemItem.getFavorites()));

        FavoritePoemItem.remove(older);
        assertEquals(Arrays.asList(newer), ids(FavoritePoemItem.getFavorites()));
    }

    private void setDate(String table, String poemID, long millisAgo) {
        // The table name is pasted into the SQL, while the date and ID are bound as arguments.
        Database.getInstance().getWritableDatabase().execSQL("UPDATE " + table + " SET dateAdded = ? WHERE poemID = ?",
                new Object[]{Utils.getUTC(new Date(System.currentTimeMillis() - millisAgo)), poemID});
    }

    /**
     * The IDs keep the list's order, so assertEquals also checks the order.
     */
    private static List<String> ids(ArrayList<PoemItem> poems) {
        ArrayList<String> ids = new ArrayList<>();
        for (PoemItem poem : poems)
            ids.add(poem.getPoemID());
        return ids;
    }
}
