/*
 * Names the outline levels as int constants: heading level n is stored as n - 1 (LEVEL_1 = 0
 * through LEVEL_9 = 8), and BODY_TEXT = 9 marks text that is not a heading. Static helpers map a
 * value to its constant name or display name, parse a constant name back to a value, and list all
 * ten values.
 */
package com.belvovio.editor.internal.layout4;

/**
 * An outline level.
 */
public final class OutlineLevel
{
    /**
     * The private constructor keeps the class from being created; only its static members are
     * used.
     */
    private OutlineLevel()
    {
    }

    /**
     * Heading level 1.
     */
    public static final int LEVEL_1 = 0;

    /**
     * Heading level 2.
     */
    public static final int LEVEL_2 = 1;

    /**
     * Heading level 3.
     */
    public static final int LEVEL_3 = 2;

    /**
     * Heading level 4.
     */
    public static final int LEVEL_4 = 3;

    /**
     * Heading level 5.
     */
    public static final int LEVEL_5 = 4;

    /**
     * Heading level 6.
     */
    public static final int LEVEL_6 = 5;

    /**
     * Heading level 7.
     */
    public static final int LEVEL_7 = 6;

    /**
     * Heading level 8.
     */
    public static final int LEVEL_8 = 7;

    /**
     * Heading level 9.
     */
    public static final int LEVEL_9 = 8;

    /**
     * Not a heading - normal text.
     */
    public static final int BODY_TEXT = 9;

    /**
     * Counts the nine heading levels plus BODY_TEXT, so valid values are 0 through length - 1.
     */
    public static final int length = 10;

    /**
     * The returned name is one higher than the stored value, for example getName(0) gives
     * "LEVEL_1". Values outside 0..9 return a message string instead of throwing.
     */
    public static String getName(int value)
    {
        switch (value)
        {
            case LEVEL_1:
                return "LEVEL_1";
            case LEVEL_2:
                return "LEVEL_2";
            case LEVEL_3:
                return "LEVEL_3";
            case LEVEL_4:
                return "LEVEL_4";
            case LEVEL_5:
                return "LEVEL_5";
            case LEVEL_6:
                return "LEVEL_6";
            case LEVEL_7:
                return "LEVEL_7";
            case LEVEL_8:
                return "LEVEL_8";
            case LEVEL_9:
                return "LEVEL_9";
            // BODY_TEXT is the value 9, right after LEVEL_9 = 8.
            case BODY_TEXT:
                return "BODY_TEXT";
            default:
                return "Unknown OutlineLevel value.";
        }
    }

    /**
     * These display spellings, such as 8 giving "Level9" and 9 giving "BodyText", differ from
     * getName and are not accepted by fromName.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case LEVEL_1:
                return "Level1";
            case LEVEL_2:
                return "Level2";
            case LEVEL_3:
                return "Level3";
            case LEVEL_4:
                return "Level4";
            case LEVEL_5:
                return "Level5";
            case LEVEL_6:
                return "Level6";
            case LEVEL_7:
                return "Level7";
            case LEVEL_8:
                return "Level8";
            case LEVEL_9:
                return "Level9";
            case BODY_TEXT:
                return "BodyText";
            default:
                return "Unknown OutlineLevel value.";
        }
    }

    /**
     * The names are checked in order with case-sensitive equals, so fromName(getName(v)) == v for
     * each constant. A null, lower-case or display-form name falls through to the exception.
     */
    public static int fromName(String name)
    {
        if ("LEVEL_1".equals(name)) return LEVEL_1;
        if ("LEVEL_2".equals(name)) return LEVEL_2;
        if ("LEVEL_3".equals(name)) return LEVEL_3;
        if ("LEVEL_4".equals(name)) return LEVEL_4;
        if ("LEVEL_5".equals(name)) return LEVEL_5;
        if ("LEVEL_6".equals(name)) return LEVEL_6;
        if ("LEVEL_7".equals(name)) return LEVEL_7;
        if ("LEVEL_8".equals(name)) return LEVEL_8;
        if ("LEVEL_9".equals(name)) return LEVEL_9;
        if ("BODY_TEXT".equals(name)) return BODY_TEXT;
        // Reached for any string that is not one of the ten constant names.
        throw new IllegalArgumentException("Unknown OutlineLevel name.");
    }

    /**
     * A fresh array is returned on each call, in ascending value order from LEVEL_1 (0) to
     * BODY_TEXT (9).
     */
    public static int[] getValues()
    {
        return new int[] {
        LEVEL_1,
        LEVEL_2,
        LEVEL_3,
        LEVEL_4,
        LEVEL_5,
        LEVEL_6,
        LEVEL_7,
        LEVEL_8,
        LEVEL_9,
        BODY_TEXT
        };
    }
}
