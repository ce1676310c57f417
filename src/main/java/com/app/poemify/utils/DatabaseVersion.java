/*
 * Brings the user table schema up to date. check compares the app's version code with the
 * dbVersion stored in the system table and, on any mismatch, correctDatabase runs each upgrade
 * step whose threshold is above the stored value.
 */
package com.app.poemify.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.app.poemify.model.SystemItem;
import com.app.poemify.model.Version;

public class DatabaseVersion
{
	public static final int DB_VERSION_v25 = 25;
	
	public static void check()
	{
		int ver = Version.getVersionCode();
		int dbVersion = SystemItem.get().dbVersion;
		Print.e("DatabaseVersion: " + dbVersion);
		if (ver != dbVersion)
		{
			try
			{
				// A stored version at or above 25 makes this a no-op, even when it still differs
				// from the app version.
				DatabaseVersion.correctDatabase(dbVersion);
			}
			catch (SQLiteException e)
			{
				// Failures are only printed, so startup continues with the schema as it stands.
				e.printStackTrace();
			}
		}
	}
	
	public static void correctDatabase(int metaVersion) throws SQLiteException
	{
		if (metaVersion < DB_VERSION_v25)
		{
			updateVersion25();
		}
	}
	
	private static void updateVersion25() throws SQLiteException
	{
		// The stored version reads 25 before the columns are added, so a failing ALTER below
		// leaves 25 recorded.
		SystemItem.updateDatabaseVersion(DB_VERSION_v25);
		Print.e("Updating database to Version 25");
		SQLiteDatabase db = Database.getInstance().getWritableDatabase();
		db.execSQL("ALTER TABLE user ADD email VARCHAR");
		db.execSQL("ALTER TABLE user ADD country VARCHAR");
		db.execSQL("ALTER TABLE user ADD subscription VARCHAR");
	}
}
