package com.belvovio.editor.internal.c.a.w;

public final class ContinuousSectionRestart
{

    /**
     * Restart page number and footnote numbering if specified for each section.
     */
    public static final int ALWAYS = 0;

    /**
     * Restart page number and footnote numbering from new page only if specified for each section.
     */
    public static final int FROM_NEW_PAGE_ONLY = 1;

    private ContinuousSectionRestart()
    {
    }

    public static final int length = 2;

    /**
     * Returns the upper-case constant name. Unknown values yield a message string rather than an
     * exception.
     */
    public static String getName(int value)
    {
        if (value == 0)
            return "ALWAYS";
        if (value == 1)
            return "FROM_NEW_PAGE_ONLY";
        return "Unknown ContinuousSectionRestart value.";
    }

    public static String toString(int value)
    {
        switch (value)
        {
            case ALWAYS:
                return "Always";
            case FROM_NEW_PAGE_ONLY:
                return "FromNewPageOnly";
            default:
                return "Unknown ContinuousSectionRestart value.";
        }
    }

    /**
     * Accepts only getName forms such as FROM_NEW_PAGE_ONLY; toString output like FromNewPageOnly
     * throws.
     */
    public static int fromName(String value)
    {
        if ("ALWAYS".equals(value))
            return 0;
        if ("FROM_NEW_PAGE_ONLY".equals(value))
            return 1;
        throw new IllegalArgumentException("Unknown ContinuousSectionRestart name.");
    }

    public static int[] getValues()
    {
        return new int[] {0, 1};
    }
}
