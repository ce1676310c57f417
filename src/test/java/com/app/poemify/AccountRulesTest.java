/*
 * Checks three account rules away from the app screens: the order in which UserItem spends
 * credits, what SimpleSqlite.get returns when a query finds no rows, and what FastStorage reads
 * for keys that were never saved or were cleared. Robolectric provides a working Android database
 * and application context.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.poemify.model.UserItem;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.SimpleSqlite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void creditsGoPremiumFirstNeverBelowZeroAndStayFrozenForSubscribers() {
        UserItem user = UserItem.getFromJson("{userID:'u',freeCredits:1,premiumCredits:1}");
        // Premium credits are spent first. With one of each, the first removal takes the premium
        // credit and leaves the free one.
        user.removeOneCredit();
        assertEquals(0, user.getPremiumCredits());
        assertEquals(1, user.getFreeCredits());
        user.removeOneCredit();
        // Two more removals with one free credit left. The first takes that credit. The second
        // finds both counts at zero and must leave them at zero, not at minus one.
        user.removeOneCredit();
        assertEquals(0, user.getFreeCredits());
        assertEquals(0, user.getPremiumCredits());

        // For a subscriber, a removal followed by the restore that a failed generation calls
        // leaves both counts at the values the JSON set, 2 and 3.
        UserItem subscriber = UserItem.getFromJson("{userID:'s',subscription:'monthly',freeCredits:2,premiumCredits:3}");
        subscriber.removeOneCredit();
        subscriber.onGenerateFailRestoreCredits();
        assertEquals(2, subscriber.getFreeCredits());
        assertEquals(3, subscriber.getPremiumCredits());
    }

    @Test
    public void simpleSqliteGivesNullForNoRow() {
        // Passing null creates an in-memory database, so this empty table exists only inside this
        // test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE user (userID TEXT, freeCredits INTEGER)");
        // The table has columns but no rows, so there is nothing to map into a UserItem and the
        // result is null.
        assertNull(SimpleSqlite.get(db, "SELECT * FROM user", UserItem.class));
    }

    @Test
    public void fastStorageDefaultsAreMinusOneAndEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // Keys never saved read as -1 for integers and as an empty string for strings.
        assertEquals(-1, FastStorage.getInt(context, "promocodechecked"));
        assertEquals("", FastStorage.getString(context, "promocode"));
        FastStorage.save(context, "promocode", "ABC234");
        // Saving null over a real code must read back as an empty string, not as the earlier code.
        FastStorage.save(context, "promocode", (String) null);
        assertEquals("", FastStorage.getString(context, "promocode"));
    }
}
