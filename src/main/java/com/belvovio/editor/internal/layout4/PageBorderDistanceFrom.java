package com.belvovio.editor.internal.layout4;

/**
 * Specifies where the measurements for page borders are to be measured from.
 */
public final class PageBorderDistanceFrom
{
    private PageBorderDistanceFrom()
    {
    }

    /**
     * The border is positioned relative to the text within the page.
     */
    public static final int TEXT = 0;

    /**
     * The border is positioned relative to the edge of the page.
     */
    public static final int PAGE_EDGE = 1;

    /**
     * TEXT is 0 and PAGE_EDGE is 1, so length is both the count and the exclusive bound.
     */
    public static final int length = 2;

    /**
     * Unknown values return a message instead of throwing.
     */
    public static String getName(int value)
    {
        switch (value)
        {
            case TEXT:
                return "TEXT";
            case PAGE_EDGE:
                return "PAGE_EDGE";
            default:
                return "Unknown PageBorderDistanceFrom value.";
        }
    }

    public static String toString(int value)
    {
        switch (value)
        {
            case TEXT:
                return "Text";
            case PAGE_EDGE:
                return "PageEdge";
            default:
                return "Unknown PageBorderDistanceFrom value.";
        }
    }

    /**
     * Only "TEXT" or "PAGE_EDGE" parse; "PageEdge" from toString throws.
     */
    public static int fromName(String name)
    {
        if ("TEXT".equals(name)) return TEXT;
        if ("PAGE_EDGE".equals(name)) return PAGE_EDGE;
        throw new IllegalArgumentException("Unknown PageBorderDistanceFrom name.");
    }

    public static int[] getValues()
    {
        return new int[] {
        TEXT,
        PAGE_EDGE
        };
    }
}
