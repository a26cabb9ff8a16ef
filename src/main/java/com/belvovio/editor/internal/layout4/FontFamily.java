package com.belvovio.editor.internal.layout4;

public final class FontFamily
{
    /**
     * Equals the number of values, which run contiguously from 0 to 5.
     */
    public static final int length = 6;
    /**
	 * No preference.
	 */
    public static final int AUTO = 0;
    /**
	 * Proportional font with serifs.
	 */
    public static final int ROMAN = 1;
    /**
	 * Proportional font without serifs.
	 */
    public static final int SWISS = 2;
    /**
	 * Monospace font with or without serifs.
	 */
    public static final int MODERN = 3;
    /**
	 * Font which resembles handwriting font.
	 */
    public static final int SCRIPT = 4;
    /**
	 * Decorative font.
	 */
    public static final int DECORATIVE = 5;

    /**
	 * 
	 * Constructor-hider.
	 *
	 */
    private FontFamily()
    {
    }
    /**
	 * 
	 *  Gets name of the specified value.
	 * <param name="value">The enum value.</param>
	 * <returns>The name.</returns>
	 */
    public static String getName(int value)
    {
        switch (value)
        {
            case AUTO:
                return "AUTO";
            case ROMAN:
                return "ROMAN";
            case SWISS:
                return "SWISS";
            case MODERN:
                return "MODERN";
            case SCRIPT:
                return "SCRIPT";
            case DECORATIVE:
                return "DECORATIVE";
        }
        // An unknown value yields this text instead of an exception, unlike fromName.
        return "Unknown FontFamily value.";
    }

    /**
     * Returns mixed-case display names such as "Swiss". fromName accepts only the upper-case form
     * from getName, so this output does not round-trip.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case AUTO:
                return "Auto";
            case ROMAN:
                return "Roman";
            case SWISS:
                return "Swiss";
            case MODERN:
                return "Modern";
            case SCRIPT:
                return "Script";
            case DECORATIVE:
                return "Decorative";
        }
        return "Unknown FontFamily value.";
    }

    /**
	 * 
	 * Gets the value by name.
	 * <param name="nameValue">The name.</param>
	 * <returns>The value.</returns>
	 */
    public static int fromName(String nameValue)
    {
        // Matching is exact and case-sensitive. Null or any other text falls through to the
        // exception below.
        if ("AUTO".equals(nameValue))
            return 0;
        if ("ROMAN".equals(nameValue))
            return 1;
        if ("SWISS".equals(nameValue))
            return 2;
        if ("MODERN".equals(nameValue))
            return 3;
        if ("SCRIPT".equals(nameValue))
            return 4;
        if ("DECORATIVE".equals(nameValue))
            return 5;

        throw new IllegalArgumentException("Unknown FontFamily name.");
    }

    /**
	 * 
	 * Gets array containing all the values.
	 * <returns>All the values.</returns>
	 */
    public static int[] getValues()
    {
        // A new array is built on each call, so callers may modify it.
        return new int[] { AUTO, ROMAN, SWISS, MODERN, SCRIPT, DECORATIVE };
    }
};
