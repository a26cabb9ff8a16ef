package com.belvovio.editor.internal.layout4;

/**
 * Specifies the orientation of the paper (portrait or landscape).
 */
public final class Orientation
{
    private Orientation()
    {
    }

    /**
     * Portrait orientation, where the paper is taller than it is wider.
     */
    public static final int PORTRAIT = 1;

    /**
     * Landscape orientation, where the paper is wider than it is taller.
     */
    public static final int LANDSCAPE = 2;

    /**
     * Values start at 1, so 0 is not an orientation. Length is a count, not an exclusive bound.
     */
    public static final int length = 2;

    public static String getName(int value)
    {
        switch (value)
        {
            case PORTRAIT:
                return "PORTRAIT";
            case LANDSCAPE:
                return "LANDSCAPE";
            default:
                // Unknown values, 0 included, return this message text instead of throwing.
                return "Unknown Orientation value.";
        }
    }

    public static String toString(int value)
    {
        switch (value)
        {
            case PORTRAIT:
                return "Portrait";
            case LANDSCAPE:
                return "Landscape";
            default:
                return "Unknown Orientation value.";
        }
    }

    /**
     * Only the upper-case names from getName parse, so "Portrait" from toString throws.
     */
    public static int fromName(String name)
    {
        if ("PORTRAIT".equals(name)) return PORTRAIT;
        if ("LANDSCAPE".equals(name)) return LANDSCAPE;
        throw new IllegalArgumentException("Unknown Orientation name.");
    }

    public static int[] getValues()
    {
        return new int[] {
        PORTRAIT,
        LANDSCAPE
        };
    }
}
