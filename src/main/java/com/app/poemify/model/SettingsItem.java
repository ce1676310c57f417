package com.app.poemify.model;

import com.app.poemify.utils.Database;

/**
 * The settings row, read through SimpleSqlite, so the fields carry the column names.
 */
public class SettingsItem
{
    private boolean policyAccepted;
    private int dbVersion;

    /**
     * Creates the settings row, with the policy not accepted, when there is none yet, and returns
     * the row as read back from the database.
     */
    public static SettingsItem get()
    {
        SettingsItem settingsItem = Database.getInstance().getSettings();

        if (settingsItem == null)
        {
            Database.getInstance().createSettings();
            settingsItem = Database.getInstance().getSettings();
        }

        return settingsItem;
    }

    public boolean isPolicyAccepted()
    {
        return policyAccepted;
    }
}
