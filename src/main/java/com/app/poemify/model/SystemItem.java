/*
 * Keeps one system row in the database holding the schema version and the app version whose terms
 * were agreed. get creates the table and a row starting at database version 0 when they are
 * missing. The update methods call get first so there is always a row to update.
 */
package com.app.poemify.model;

import com.app.poemify.utils.Database;
import com.app.poemify.utils.Print;

public class SystemItem
{
    private static final int APP_VERSION_TERMS_AGREE = 26;
    public String dateModified;
    public int dbVersion;
    public int termsAppVersionsAgreed;

    public static SystemItem get()
    {
        if (!Database.getInstance().isTableExists("system"))
            Database.getInstance().createSystemTable();

        SystemItem systemItem = Database.getInstance().getSystem();

        Print.e("get system. db version: " + (systemItem != null ? systemItem.dbVersion : "null"));

        // With no row yet, insert one with database version 0 and read it back.
        if (systemItem == null)
        {
            Database.getInstance().createSystem(0);
            systemItem = Database.getInstance().getSystem();
        }

        return systemItem;
    }

    /**
     * Calls get() only so the table and row exist; its returned value is ignored.
     */
    public static void updateDatabaseVersion(int version)
    {
        Print.e("updateDatabaseVersion: " + version);

        get();

        Database.getInstance().updateDatabaseVersion(version);
    }

    /**
     * Also calls get() first so the row exists before the update.
     */
    public static void updateTermsAppVersionsAgreed(int version)
    {
        Print.e("updateTermsAppVersionsAgreed: " + version);

        get();

        Database.getInstance().updateTermsAppVersionsAgreed(version);
    }
}
