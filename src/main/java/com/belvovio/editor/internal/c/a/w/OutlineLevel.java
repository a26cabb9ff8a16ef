/*
 * Defines outline levels as int constants: 0 through 8 for LEVEL_1 to LEVEL_9 and 9 for BODY_TEXT.
 * The constant values are offset by one from the level numbers in their names. Static helpers
 * convert between a value, its upper-case constant name and its display string.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 * Specifies document body text level in outline.
 */
public final class OutlineLevel {
    /**
     * Level 1.
     */
    public static final int LEVEL_1 = 0;
    /**
     * Level 2.
     */
    public static final int LEVEL_2 = 1;
    /**
     * Level 3.
     */
    public static final int LEVEL_3 = 2;
    /**
     * Level 4.
     */
    public static final int LEVEL_4 = 3;
    /**
     * Level 5.
     */
    public static final int LEVEL_5 = 4;
    /**
     * Level 6.
     */
    public static final int LEVEL_6 = 5;
    /**
     * Level 7.
     */
    public static final int LEVEL_7 = 6;
    /**
     * Level 8.
     */
    public static final int LEVEL_8 = 7;
    /**
     * Level 9.
     */
    public static final int LEVEL_9 = 8;
    /**
     * Body text level.
     */
    public static final int BODY_TEXT = 9;

    /**
     Defines the number of elements in the OutlineLevel enumeration
     */
    public static final int length = 10;

    /**
     * The private constructor keeps the class from being instantiated; only its static members are
     * used.
     */
    private OutlineLevel() {
    }

    /**
     * Returns the constant's own identifier. An out-of-range value such as 10 or -1 returns the
     * "Unknown OutlineLevel value." message instead of throwing.
     */
    public static String getName(int value) {
        switch (value) {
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
            case BODY_TEXT:
                return "BODY_TEXT";
            default:
                return "Unknown OutlineLevel value.";
        }
    }

    /**
     * Returns the display form, such as "Level1" for LEVEL_1 (value 0) or "BodyText" for 9; these
     * strings are not accepted by fromName.
     */
    public static String toString(int value) {
        switch (value) {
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
     * Exact, case-sensitive inverse of getName: "LEVEL_1" gives 0, while "Level1", "level_1" or
     * null throw IllegalArgumentException.
     */
    public static int fromName(String value) {
        if ("LEVEL_1".equals(value)) return LEVEL_1;
        else if ("LEVEL_2".equals(value)) return LEVEL_2;
        else if ("LEVEL_3".equals(value)) return LEVEL_3;
        else if ("LEVEL_4".equals(value)) return LEVEL_4;
        else if ("LEVEL_5".equals(value)) return LEVEL_5;
        else if ("LEVEL_6".equals(value)) return LEVEL_6;
        else if ("LEVEL_7".equals(value)) return LEVEL_7;
        else if ("LEVEL_8".equals(value)) return LEVEL_8;
        else if ("LEVEL_9".equals(value)) return LEVEL_9;
        else if ("BODY_TEXT".equals(value)) return BODY_TEXT;
        else throw new IllegalArgumentException("Unknown OutlineLevel name.");
    }

    /**
     * Returns a new array on each call, holding all ten values in ascending order 0 to 9, which
     * matches the length constant.
     */
    public static int[] getValues() {
        return new int[]
                {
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
