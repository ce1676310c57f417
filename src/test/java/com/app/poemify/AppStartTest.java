/*
 * Starts the app from a fresh install and checks four things: it lands on the login screen with no
 * user, the system table holds the expected schema version, the user table has the later-added
 * columns, and recreating the activity keeps a single login screen.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.app.poemify.main.LoginFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void freshInstallShowsLoginWithDatabaseSetUp() {
        // setup takes the activity through create, start and resume. The controller is kept so
        // this same activity can be recreated further down.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        // 3100 ms of main-looper time lets the splash screen finish before the shown fragment is
        // checked.
        idle(3100);

        assertTrue(fragment() instanceof LoginFragment);
        assertNull(UserItem.getUser());

        SQLiteDatabase db = Database.getInstance().getReadableDatabase();
        try (Cursor system = db.rawQuery("SELECT dbVersion FROM system", null)) {
            assertTrue(system.moveToFirst());
            // The first row of the system table must carry schema version 25.
            assertEquals(25, system.getInt(0));
        }
        try (Cursor user = db.rawQuery("SELECT email, country, subscription FROM user", null)) {
            // Selecting the three named columns proves they exist, because rawQuery throws on an
            // unknown column.
            assertEquals(3, user.getColumnCount());
        }

        // A rotation brings the same screen back, with no splash and no second login screen.
        activity = app.recreate().get();
        // The splash container is already hidden right after recreation, before any looper time
        // has passed.
        assertEquals(View.GONE, activity.findViewById(R.id.splashCon).getVisibility());
        idle(3100);
        // Exactly one back-stack entry shows that the recreated activity reused the restored login
        // fragment and did not add another.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(fragment() instanceof LoginFragment);
    }
}
