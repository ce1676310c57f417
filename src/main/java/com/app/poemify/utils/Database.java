/*
 * Wraps one SQLite database opened through SQLiteAssetHelper, with settings, poem, tokens,
 * favorites, user and system tables. Callers share the instance from getInstance, which builds it
 * on first use. Each method fetches the database from the helper itself, runs one statement and,
 * for reads, maps rows into model objects either by hand from a Cursor or through SimpleSqlite.
 * Several updates have no WHERE clause and so change every row of settings, user or system. The
 * system table must exist, for example through createSystemTable, before createSystem, getSystem
 * or the version updates can use it.
 */
package com.app.poemify.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PoemifyApplication;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.SettingsItem;
import com.app.poemify.model.SystemItem;
import com.app.poemify.model.UserItem;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

/**
 * Suppresses lint's warning that getColumnIndex can return -1; the row-mapping code below depends
 * on every looked-up column name being in the query's column list.
 */
@SuppressLint("Range")
public class Database extends SQLiteAssetHelper
{
	
	/**
	 * Schema version handed to the helper; the app's own schema number is kept separately in the
	 * system table's dbVersion column.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_NAME = "poemifydb";
	private static final String TABLE_SETTINGS = "settings";
	private static final String TABLE_POEM = "poem";
	private static final String TABLE_TOKENS = "tokens";
	private static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_USER = "user";
	public static final String TABLE_SYSTEM = "system";
	
	/**
	 * volatile is needed for the double-checked locking below, so a thread that skips the lock
	 * still sees a fully constructed instance.
	 */
	private static volatile Database instance;
	
	private final Context myContext;
	
	public static Database getInstance()
	{
		// The context is fetched on every call but only used when the instance is first built.
		final Context context = PoemifyApplication.getAppContext();
		if (instance == null)
		{
			// Double check locking pattern
			synchronized (MainActivity.class)
			{
				if (instance == null)
				{
					instance = new Database(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Being public, this also lets code build a separate helper that is not the shared instance.
	 */
	public Database(Context context)
	{
		// A null cursor factory makes queries return the default Cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}
	
	/**
	 * Looks the name up in sqlite_master with a bound argument; the = comparison is
	 * case-sensitive, so "User" does not match "user".
	 */
	public boolean isTableExists(String tableName)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
		Cursor cursor = db.rawQuery(sql, new String[]{tableName});
		boolean tableExists = (cursor != null && cursor.getCount() > 0);
		if (cursor != null)
		{
			cursor.close();
		}
		return tableExists;
	}
	
	public int getFavoritePoemsCount()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// COUNT(*) returns exactly one row even for an empty table, where it yields 0, so
		// moveToFirst always has a row to read.
		String query = "SELECT COUNT(*) FROM favorites";
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	public FavoritePoemItem getFavoritePoem(String itemID)
	{
		// quotes are doubled so the id stays a single SQL string literal
		String query = "SELECT * FROM " + TABLE_FAVORITES + " WHERE poemID = '"
				+ String.valueOf(itemID).replace("'", "''") + "'";
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<FavoritePoemItem> list = SimpleSqlite.getList(db, query, FavoritePoemItem.class);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}
	
	public void removeFavoritePoem(String itemID)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with this poemID; an id with no row deletes nothing.
		db.delete(TABLE_FAVORITES, "poemID = ?", new String[]{itemID});
		db.close();
	}
	
	public void addFavoritePoem(String poemID)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("poemID", poemID);
		values.put("dateAdded", Utils.getTodayUTC());
		// On a constraint conflict the old row is deleted and this one inserted, so favouriting a
		// poem again would reset its dateAdded to today.
		db.insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Only poems present in both tables come back, ordered by when they were favourited rather
	 * than when the poem was added; the dateAdded set on each item is still the poem's own.
	 */
	public ArrayList<PoemItem> getFavoritePoems()
	{
		String[] columns = new String[]{"p.poemID", "p.themeText", "p.poemText", "p.poet", "p.poetryStyle",
			"p.dateAdded"};
		String orderBy = "f.dateAdded DESC";
		
		// db.query places this whole string after FROM, so the table argument can carry the join.
		String query = TABLE_POEM + " p INNER JOIN " + TABLE_FAVORITES + " f ON f.poemID = p.poemID";
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursor = db.query(query, columns, null, null, null, null, orderBy);
		ArrayList<PoemItem> poems = new ArrayList<>();
		
		while (cursor.moveToNext())
		{
			PoemItem poemItem = new PoemItem();
			// Relies on the result columns being named without the p. prefix, so the plain names
			// resolve.
			poemItem.setPoemID(cursor.getString(cursor.getColumnIndex("poemID")));
			poemItem.setThemeText(cursor.getString(cursor.getColumnIndex("themeText")));
			poemItem.setPoemText(cursor.getString(cursor.getColumnIndex("poemText")));
			poemItem.setPoet(cursor.getInt(cursor.getColumnIndex("poet")));
			poemItem.setPoetryStyle(cursor.getInt(cursor.getColumnIndex("poetryStyle")));
			poemItem.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
			poems.add(poemItem);
		}
		
		cursor.close();
		return poems;
	}
	
	public void updateDatabaseVersion(int newVersion)
	{
		Print.e("updateDatabaseVersion: " + newVersion);
		// No WHERE clause, so every system row gets the version, written as a bare integer, and
		// today's date in quotes.
		String sql = "UPDATE " + Database.TABLE_SYSTEM + " SET dbVersion = " + newVersion + " , dateModified = '" + Utils.getTodayUTC() +"'";
		this.getWritableDatabase().execSQL(sql);
	}
	
	public void updateTermsAppVersionsAgreed(int newVersion)
	{
		// Also applies to every system row.
		String sql = "UPDATE " + Database.TABLE_SYSTEM + " SET termsAppVersionsAgreed = " + newVersion;
		this.getWritableDatabase().execSQL(sql);
	}
	
	public SystemItem getSystem()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_SYSTEM;
		// SimpleSqlite.get builds the SystemItem from the rows this query returns.
		return SimpleSqlite.get(db, query, SystemItem.class);
	}
	
	public void createSystem(int dbVersion)
	{
		Print.e("createSystem: " + dbVersion);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dbVersion", dbVersion);
		// termsAppVersionsAgreed starts at the same number as dbVersion.
		values.put("termsAppVersionsAgreed", dbVersion);
		values.put("dateModified", Utils.getTodayUTC());
		// The table from createSystemTable has no unique or primary key, so CONFLICT_REPLACE never
		// fires there and each call adds another row.
		db.insertWithOnConflict(TABLE_SYSTEM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public void createSystemTable()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		String createSystemTable = "CREATE TABLE " + Database.TABLE_SYSTEM + " (dbVersion INTEGER,"
						+ "termsAppVersionsAgreed INTEGER,"
						+ "dateModified TEXT)";
		// Plain CREATE TABLE without IF NOT EXISTS throws SQLiteException when the table already
		// exists; isTableExists can guard the call.
		db.execSQL(createSystemTable);
	}
	
	public void setPolicyAccepted()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("policyAccepted", 1);
		// No WHERE clause, so every settings row is marked accepted.
		db.update(TABLE_SETTINGS, values, null, null);
		db.close();
	}
	
	public SettingsItem getSettings()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_SETTINGS;
		return SimpleSqlite.get(db, selectQuery, SettingsItem.class);
	}
	
	public void createSettings()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Each call inserts a new row with the policy not yet accepted and dbVersion 1.
		String addSettingsQuery = "INSERT INTO " + TABLE_SETTINGS + " (policyAccepted,dbVersion) VALUES (0,1)";
		db.execSQL(addSettingsQuery);
	}
	
	public void clearUsers()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DELETE FROM " + TABLE_USER;
		db.execSQL(query);
	}
	
	public void updateUserPremiumCredits(int credits)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("premiumCredits", credits);
		// Sets the value on every user row, not a single user.
		db.update(TABLE_USER, values, null, null);
		db.close();
	}
	
	public void updateUserFreeCredits(int freeCredits)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("freeCredits", freeCredits);
		// Like the premium update, every user row is changed.
		db.update(TABLE_USER, values, null, null);
		db.close();
	}
	
	public UserItem getUser()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_USER;
		return SimpleSqlite.get(db, selectQuery, UserItem.class);
	}
	
	public void updateUser(UserItem user)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("freeCredits", user.getFreeCredits());
		values.put("premiumCredits", user.getPremiumCredits());
		values.put("email", user.getEmail());
		values.put("country", user.getCountry());
		values.put("subscription", user.getSubscription());
		// Only the row whose userID matches is changed; userID and dateAdded keep their values,
		// and an unknown id changes nothing.
		db.update(TABLE_USER, values, "userID = ?", new String[]{user.getUserID()});
		db.close();
	}
	
	public void addUser(String userID, int freeCredits, int premiumCredits, String dateAdded, String email,
	                    String country, String subscription)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userID", userID);
		values.put("freeCredits", freeCredits);
		values.put("premiumCredits", premiumCredits);
		values.put("dateAdded", dateAdded);
		values.put("email", email);
		values.put("country", country);
		values.put("subscription", subscription);
		// username is not written here, so a new row leaves it unset.
		db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public void addTokens(String poemID, int tokens)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("poemID", poemID);
		values.put("tokens", tokens);
		values.put("dateAdded", Utils.getTodayUTC());
		// dateAdded is always today's UTC date, never a caller-supplied one.
		db.insertWithOnConflict(TABLE_TOKENS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public int getPoemsCount()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT COUNT(*) FROM " + TABLE_POEM;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	public void setPoemText(String id, String text)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("poemText", text);
		// Only the text changes; dateAdded and the other columns stay, and an unknown id updates
		// nothing.
		db.update(TABLE_POEM, values, "poemID = ?", new String[]{id});
	}
	
	public ArrayList<PoemItem> getPoems(String theme, int poet, int poetryStyle)
	{
		String[] columns = new String[]{"poemID", "themeText", "poemText", "poet", "poetryStyle", "dateAdded"};
		// Exact match on all three values; poet and poetryStyle are bound as strings, and no ORDER
		// BY is given.
		String selection = "themeText = ? AND poet = ? AND poetryStyle = ?";
		String[] selectionArgs = new String[]{theme, String.valueOf(poet), String.valueOf(poetryStyle)};
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_POEM, columns, selection, selectionArgs, null, null, null);
		ArrayList<PoemItem> poems = new ArrayList<>();
		while (cursor.moveToNext())
		{
			PoemItem poemItem = new PoemItem();
			poemItem.setPoemID(cursor.getString(cursor.getColumnIndex("poemID")));
			poemItem.setThemeText(cursor.getString(cursor.getColumnIndex("themeText")));
			poemItem.setPoemText(cursor.getString(cursor.getColumnIndex("poemText")));
			poemItem.setPoet(cursor.getInt(cursor.getColumnIndex("poet")));
			poemItem.setPoetryStyle(cursor.getInt(cursor.getColumnIndex("poetryStyle")));
			poemItem.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
			poems.add(poemItem);
		}
		cursor.close();
		return poems;
	}
	
	/**
	 * startIndex is a row offset, not an id. Example: 20 and 10 give LIMIT "20,10", which returns
	 * rows 21 to 30, newest first.
	 */
	public ArrayList<PoemItem> getPoems(int startIndex, int maxPoems)
	{
		String orderBy = "dateAdded DESC";
		String[] columns = new String[]{"poemID", "themeText", "poemText", "poet", "poetryStyle", "dateAdded"};
		SQLiteDatabase db = this.getWritableDatabase();
		String limit = startIndex + "," + maxPoems; // row offset, then row count
		Cursor cursor = db.query(TABLE_POEM, columns, null, null, null, null, orderBy, limit);
		ArrayList<PoemItem> poems = new ArrayList<>();
		while (cursor.moveToNext())
		{
			PoemItem poemItem = new PoemItem();
			poemItem.setPoemID(cursor.getString(cursor.getColumnIndex("poemID")));
			poemItem.setThemeText(cursor.getString(cursor.getColumnIndex("themeText")));
			poemItem.setPoemText(cursor.getString(cursor.getColumnIndex("poemText")));
			poemItem.setPoet(cursor.getInt(cursor.getColumnIndex("poet")));
			poemItem.setPoetryStyle(cursor.getInt(cursor.getColumnIndex("poetryStyle")));
			poemItem.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
			poems.add(poemItem);
		}
		cursor.close();
		return poems;
	}
	
	public PoemItem getPoem(String id)
	{
		String[] columns = new String[]{"poemID", "themeText", "poemText", "poet", "poetryStyle", "dateAdded"};
		String selection = "poemID = ?";
		String[] selectionArgs = new String[]{id};
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_POEM, columns, selection, selectionArgs, null, null, null);
		PoemItem poemItem = null;
		// With several rows for the id, only the first is mapped; with none, null is returned.
		if (cursor.moveToFirst())
		{
			poemItem = new PoemItem();
			poemItem.setPoemID(cursor.getString(cursor.getColumnIndex("poemID")));
			poemItem.setThemeText(cursor.getString(cursor.getColumnIndex("themeText")));
			poemItem.setPoemText(cursor.getString(cursor.getColumnIndex("poemText")));
			poemItem.setPoet(cursor.getInt(cursor.getColumnIndex("poet")));
			poemItem.setPoetryStyle(cursor.getInt(cursor.getColumnIndex("poetryStyle")));
			poemItem.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
		}
		cursor.close();
		return poemItem;
	}
	
	public void addPoem(String poemID, String poemText, String theme, int poet, int poetryStyle)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("poemID", poemID);
		values.put("themeText", theme);
		values.put("poemText", poemText);
		values.put("poet", poet);
		values.put("poetryStyle", poetryStyle);
		// This date is what getPoems(startIndex, maxPoems) sorts on, so newly added poems come
		// first.
		values.put("dateAdded", Utils.getTodayUTC());
		db.insertWithOnConflict(TABLE_POEM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
