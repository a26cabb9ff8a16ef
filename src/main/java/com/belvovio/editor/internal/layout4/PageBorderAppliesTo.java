package com.belvovio.editor.internal.layout4;

/**
 * Specifies the pages that the border is to be applied to.
 */
public final class PageBorderAppliesTo
{
    private PageBorderAppliesTo()
    {
    }

    /**
     * Specifies that the border is to be placed around all pages.
     */
    public static final int ALL_PAGES = 0;

    /**
     * The border is placed only around the first page.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * The border is placed around all but the first page.
     */
    public static final int OTHER_PAGES = 2;

    /**
     * Values run 0 to 2 with no gaps, so length also works as an exclusive upper bound.
     */
    public static final int length = 3;

    public static String getName(int value)
    {
        switch (value)
        {
            case ALL_PAGES:
                return "ALL_PAGES";
            case FIRST_PAGE:
                return "FIRST_PAGE";
            case OTHER_PAGES:
                return "OTHER_PAGES";
            default:
                // Unknown values return this message text instead of throwing.
                return "Unknown PageBorderAppliesTo value.";
        }
    }

    /**
     * Display form such as "OtherPages". fromName accepts only the getName form.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case ALL_PAGES:
                return "AllPages";
            case FIRST_PAGE:
                return "FirstPage";
            case OTHER_PAGES:
                return "OtherPages";
            default:
                return "Unknown PageBorderAppliesTo value.";
        }
    }

    /**
     * Exact, case-sensitive match; null throws too.
     */
    public static int fromName(String name)
    {
        if ("ALL_PAGES".equals(name)) return ALL_PAGES;
        if ("FIRST_PAGE".equals(name)) return FIRST_PAGE;
        if ("OTHER_PAGES".equals(name)) return OTHER_PAGES;
        throw new IllegalArgumentException("Unknown PageBorderAppliesTo name.");
    }

    public static int[] getValues()
    {
        // A fresh array in value order on each call, so index i holds value i.
        return new int[] {
        ALL_PAGES,
        FIRST_PAGE,
        OTHER_PAGES
        };
    }
}
