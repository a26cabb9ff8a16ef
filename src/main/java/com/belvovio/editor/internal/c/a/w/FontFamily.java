/*
 * Holds integer codes for font family kinds, with static helpers that map between each code, its
 * upper-case constant name and its title-case display text. getName and toString return an
 * "Unknown FontFamily value." message for codes outside 0 to 5, while fromName throws for an
 * unknown name. getValues builds a new array on each call.
 */
package com.belvovio.editor.internal.c.a.w;

public final class FontFamily
{

    public static final int AUTO = 0;

    public static final int ROMAN = 1;

    public static final int SWISS = 2;

    public static final int MODERN = 3;

    public static final int SCRIPT = 4;

    public static final int DECORATIVE = 5;

    /**
     * Counts the codes AUTO through DECORATIVE, so it must stay in step with getValues when a code
     * is added.
     */
    public static final int length = 6;

    public static String getName(int value)
    {
        switch (value)
        {
            case 0:
                return "AUTO";
            case 1:
                return "ROMAN";
            case 2:
                return "SWISS";
            case 3:
                return "MODERN";
            case 4:
                return "SCRIPT";
            case 5:
                return "DECORATIVE";
            default:
                return "Unknown FontFamily value.";
        }
    }


    /**
     * Returns title-case text, such as "Swiss" for 2, which differs from getName's "SWISS".
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case 0:
                return "Auto";
            case 1:
                return "Roman";
            case 2:
                return "Swiss";
            case 3:
                return "Modern";
            case 4:
                return "Script";
            case 5:
                return "Decorative";
            default:
                return "Unknown FontFamily value.";
        }
    }


    /**
     * Matching is exact and case-sensitive, so "Roman" or null throws. Names from getName
     * round-trip, but text from toString does not.
     */
    public static int fromName(String name)
    {
        if ("AUTO".equals(name))
        {
            return AUTO;
        }
        if ("ROMAN".equals(name))
        {
            return ROMAN;
        }
        if ("SWISS".equals(name))
        {
            return SWISS;
        }
        if ("MODERN".equals(name))
        {
            return MODERN;
        }
        if ("SCRIPT".equals(name))
        {
            return SCRIPT;
        }
        if ("DECORATIVE".equals(name))
        {
            return DECORATIVE;
        }
        throw new IllegalArgumentException("Unknown FontFamily name.");
    }

    public static int[] getValues()
    {
        return new int[]
                {
                        AUTO,
                        ROMAN,
                        SWISS,
                        MODERN,
                        SCRIPT,
                        DECORATIVE
                };
    }

    /**
     * Private so the class is used only through its static members.
     */
    private FontFamily()
    {
    }
}
