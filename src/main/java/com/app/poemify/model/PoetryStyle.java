/*
 * Lists the poem styles, each with a fixed integer code. Poems store that code, and fromValue
 * turns it back into a style. getPoemStyle gives the English label used for display or prompts.
 */
package com.app.poemify.model;

public enum PoetryStyle
{
    FREE_FORM(0),
    SONNET(1),
    HAIKU(2),
    FREE_VERSE(3),
    RHYME_SCHEME(4),
    EPITAPH(5),
    TANKA(6),
    ELEGY(7),
    ACROSTIC(8),
    PANTOUM(9),
    DIAMANTE(10),
    CINQUAIN(11),
    BALLAD(12),
    LIMERICK(13),
    VILLANELLE(14),
    COUPLET(15),
    TRIOLET(16),
    RUBAIYAT(17),
    GHAZAL(18),
    TERZA_RIMA(19),
    ODE(20);

    /**
     * Lookups use this explicit code, not the enum's position, so reordering constants is harmless
     * but changing a value remaps stored poems.
     */
    private final int value;

    PoetryStyle(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Linear search over all constants; a code with no match, such as 21, throws
     * IllegalArgumentException.
     */
    public static PoetryStyle fromValue(int value)
    {
        for (PoetryStyle poetryStyle : PoetryStyle.values())
        {
            if (poetryStyle.getValue() == value)
            {
                return poetryStyle;
            }
        }
        throw new IllegalArgumentException("Invalid PoetryStyle value: " + value);
    }

    /**
     * FREE_FORM has no case of its own and gets "Free Form" from the default branch, as would any
     * constant added without a case. Labels are fixed English strings, and a null argument throws
     * NullPointerException at the switch.
     */
    public static String getPoemStyle(PoetryStyle poetryStyle)
    {
        switch (poetryStyle)
        {
            case SONNET:
                return "Sonnet";
            case HAIKU:
                return "Haiku";
            case FREE_VERSE:
                return "Free Verse";
            case RHYME_SCHEME:
                return "Rhyme Scheme";
            case EPITAPH:
                return "Epitaph";
            case TANKA:
                return "Tanka";
            case ELEGY:
                return "Elegy";
            case ACROSTIC:
                return "Acrostic";
            case PANTOUM:
                return "Pantoum";
            case DIAMANTE:
                return "Diamante";
            case CINQUAIN:
                return "Cinquain";
            case BALLAD:
                return "Ballad";
            case LIMERICK:
                return "Limerick";
            case VILLANELLE:
                return "Villanelle";
            case COUPLET:
                return "Couplet";
            case TRIOLET:
                return "Triolet";
            case RUBAIYAT:
                return "Rubaiyat";
            case GHAZAL:
                return "Ghazal";
            case TERZA_RIMA:
                return "Terza Rima";
            case ODE:
                return "Ode";
            default:
                return "Free Form";
        }
    }
}
