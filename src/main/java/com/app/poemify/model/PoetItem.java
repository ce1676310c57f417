/*
 * Builds the list of poets offered for selection, each with a localized name, bio, description and
 * image. getAll walks the codes from 0 up to TOTAL_POETS minus one and skips the excluded poets
 * and POEMIFY. It then sorts the rest by name and puts POEMIFY at the top.
 */
package com.app.poemify.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PoetItem
{
    /**
     * getAll asks Poet.fromValue for each code from 0 to this value minus one.
     */
    public static final int TOTAL_POETS = 82;
    /**
     * Poets in this list never appear in getAll's result.
     */
    public static final ArrayList<Poet> EXCLUDED_POETS = new ArrayList<>(Arrays.asList(Poet.PANTELIS_TSIBISKAKIS));
    private int poetID;
    private String poetName;
    private String bio;
    private String description;
    private Integer imageRes;
    private boolean isPremium;
    private boolean isGenius;

    public PoetItem(int poetID, String poetName, String bio, String description, Integer imageRes)
    {
        this.poetID = poetID;
        this.poetName = poetName;
        this.bio = bio;
        this.description = description;
        this.imageRes = imageRes;
    }

    public static ArrayList<PoetItem> getAll(Context context)
    {
        ArrayList<PoetItem> poets = new ArrayList<>();
        for (int i = 0; i < TOTAL_POETS; i++)
        {
            Poet poet = Poet.fromValue(i);
            // POEMIFY is skipped here so the sort does not move it; it is inserted at index 0
            // afterwards.
            if (EXCLUDED_POETS.contains(poet) || poet == Poet.POEMIFY)
                continue;

            poets.add(new PoetItem(i,
                    Poet.getPoetName(poet, context),
                    Poet.getPoetBio(poet, context),
                    Poet.getPoetDescription(poet, context),
                    Poet.getPoetImageRes(poet)));
        }
        // String.compareTo orders by UTF-16 code units, so the order is case-sensitive and ignores
        // locale, and uppercase names sort before lowercase ones.
        Collections.sort(poets, new Comparator<PoetItem>()
        {
            @Override
            public int compare(PoetItem p1, PoetItem p2)
            {
                return p1.poetName.compareTo(p2.poetName);
            }
        });

        // At the top of list
        poets.add(0, new PoetItem(Poet.POEMIFY.getValue(),
                Poet.getPoetName(Poet.POEMIFY, context),
                Poet.getPoetBio(Poet.POEMIFY, context),
                Poet.getPoetDescription(Poet.POEMIFY, context),
                Poet.getPoetImageRes(Poet.POEMIFY)));

        return poets;
    }

    public int getPoetID()
    {
        return this.poetID;
    }

    public String getPoetName()
    {
        return this.poetName;
    }

    public String getBio()
    {
        return this.bio;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Integer getImageRes()
    {
        return this.imageRes;
    }

}
