package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.poemify.main.LoginFragment;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Database;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void freshInstallShowsLoginWithDatabaseSetUp() {
        start();

        assertTrue(fragment() instanceof LoginFragment);
        assertNull(UserItem.getUser());

        SQLiteDatabase db = Database.getInstance().getReadableDatabase();
        try (Cursor system = db.rawQuery("SELECT dbVersion FROM system", null)) {
            assertTrue(system.moveToFirst());
            assertEquals(25, system.getInt(0));
        }
        try (Cursor user = db.rawQuery("SELECT email, country, subscription FROM user", null)) {
            assertEquals(3, user.getColumnCount());
        }
    }
}
