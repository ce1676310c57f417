package com.app.poemify.model;

import com.app.poemify.utils.Database;

/**
 * Tokens the cloud spent on each generated poem, stored under the poem's ID.
 */
public class TokenItem
{
    public static void add(String poemID, int tokens)
    {
        Database.getInstance().addTokens(poemID, tokens);
    }
}
