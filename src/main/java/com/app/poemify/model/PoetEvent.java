package com.app.poemify.model;

import com.app.poemify.cloud.CloudManager;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;

import java.util.Arrays;
import java.util.List;

/**
 * A poet's birthday. On that day (month/day, GMT) NotificationHelper invites the user to write in
 * the poet's style, and opening the app from that notification claims premium credits from the
 * cloud.
 */
public class PoetEvent
{
    public static final List<PoetEvent> POET_EVENTS = Arrays.asList(
            new PoetEvent("01/19", Poet.EDGAR_ALLAN_POE, "Edgar Allan Poe"),
            new PoetEvent("03/26", Poet.ROBERT_FROST, "Robert Frost"),
            new PoetEvent("04/23", Poet.WILLIAM_SHAKESPEARE, "William Shakespeare"),
            new PoetEvent("05/31", Poet.WALT_WHITMAN, "Walt Whitman"),
            new PoetEvent("07/12", Poet.PABLO_NERUDA, "Pablo Neruda"),
            new PoetEvent("10/31", Poet.JOHN_KEATS, "John Keats"),
            new PoetEvent("12/10", Poet.EMILY_DICKINSON, "Emily Dickinson"));

    private final String date;
    private final int poetID;
    private final String title;
    private final String description;

    /**
     * @param date month and day as "MM/dd", the format of Utils.getTodayMonthDay()
     */
    private PoetEvent(String date, Poet poet, String poetName)
    {
        this.date = date;
        this.poetID = poet.getValue();
        this.title = "Happy birthday, " + poetName + "!";
        this.description = "Celebrate with a poem in the style of " + poetName + " and get "
                + MainActivity.POET_EVENT_CREDITS + " free premium credits.";
    }

    public String getDate()
    {
        return date;
    }

    public int getPoetID()
    {
        return poetID;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Claims the credits of this poet's event from the cloud. A poet without an event reports
     * false without contacting the cloud.
     */
    public static void getPoetEventPremiumsCredits(MainActivity activity, int poetValue, PostTaskListener<Boolean> listener)
    {
        for (PoetEvent poetEvent : POET_EVENTS)
        {
            if (poetEvent.getPoetID() == poetValue)
            {
                String poetName = Poet.getPoetName(Poet.fromValue(poetValue), activity);
                CloudManager.getPoetEventPremiumsCredits(poetName, poetEvent.getDate(), listener);
                return;
            }
        }

        listener.onPostTask(false);
    }
}
