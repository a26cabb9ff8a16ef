package com.belvovio.editor.internal.layout4;

/**
 * Integer constants stand in for an enum. The values run 0 to 2 with no gaps, and getValues()
 * lists them in that order.
 */
public final class ImportFormatMode
{
    /**
     * Use the style from the destination document that has the same style identifier as the source document style.
     */
    public static final int USE_DESTINATION_STYLES = 0;
    
    /**
     * Keep the formatting from the source document.
     */
    public static final int KEEP_SOURCE_FORMATTING = 1;
    
    /**
     * Keep source styles that differ from the destination styles.
     */
    public static final int KEEP_DIFFERENT_STYLES = 2;
    
    /**
     * Count of the constants above. Keep it equal to the size of the getValues() array.
     */
    public static final int length = 3;

    private ImportFormatMode()
    {
    }

    /**
     * Returns the Java constant name, which is the only spelling fromName accepts. Unknown values
     * return a message string instead of throwing.
     */
    public static String getName(int value)
    {
        switch (value)
        {
        case 0:
            return "USE_DESTINATION_STYLES";
        case 1:
            return "KEEP_SOURCE_FORMATTING";
        case 2:
            return "KEEP_DIFFERENT_STYLES";
        default:
            return "Unknown ImportFormatMode value.";
        }
    }

    /**
     * Returns a display spelling, for example "KeepSourceFormatting" where getName gives
     * "KEEP_SOURCE_FORMATTING". fromName does not accept these strings.
     */
    public static String toString(int value)
    {
        switch (value)
        {
        case 0:
            return "UseDestinationStyles";
        case 1:
            return "KeepSourceFormatting";
        case 2:
            return "KeepDifferentStyles";
        default:
            return "Unknown ImportFormatMode value.";
        }
    }

    /**
     * Matching is exact and case-sensitive, so a display spelling or a null name falls through to
     * the exception below.
     */
    public static int fromName(String name)
    {
        if ("USE_DESTINATION_STYLES".equals(name))
        {
            return 0;
        }
        if ("KEEP_SOURCE_FORMATTING".equals(name))
        {
            return 1;
        }
        if ("KEEP_DIFFERENT_STYLES".equals(name))
        {
            return 2;
        }

        throw new IllegalArgumentException("Unknown ImportFormatMode name.");
    }

    public static int[] getValues()
    {
        return new int[] {0, 1, 2};
    }
}
