/*
 * Maps the axis category codes 0, 1 and 2 to and from text; the private constructor leaves the
 * class as a holder of int constants and static lookups.
 */
package com.belvovio.editor.internal.layout4;

public final class AxisCategoryType
{
    private AxisCategoryType()
    {
    }

    public static String getName(int value)
    {
        // Unknown codes, such as 5, return a fixed message string instead of throwing, unlike
        // fromName.
        switch (value)
        {
            case AUTOMATIC:
                return "AUTOMATIC";
            case CATEGORY:
                return "CATEGORY";
            case TIME:
                return "TIME";
            default:
                return "Unknown AxisCategoryType value.";
        }
    }

    public static String toString(int value)
    {
        switch (value)
        {
            case AUTOMATIC:
                return "Automatic";
            case CATEGORY:
                return "Category";
            case TIME:
                return "Time";
            default:
                return "Unknown AxisCategoryType value.";
        }
    }

    public static int fromName(String name)
    {
        // Matching is exact and case-sensitive, so getName output round-trips but toString output
        // does not: fromName("Time") throws.
        if ("AUTOMATIC".equals(name))
            return AUTOMATIC;
        if ("CATEGORY".equals(name))
            return CATEGORY;
        if ("TIME".equals(name))
            return TIME;
        throw new IllegalArgumentException("Unknown AxisCategoryType name.");
    }

    public static int[] getValues()
    {
        // A new array is built on each call, so callers may modify it.
        return new int[]{AUTOMATIC, CATEGORY, TIME};
    }

    /**
     * Apply the default value processing rules.
     */
    public static final int AUTOMATIC = 0;

    /**
     * Category values.
     */
    public static final int CATEGORY = 1;

    /**
     * Time values.
     */
    public static final int TIME = 2;

    /**
     * Number of pre-defined values of this enum.
     */
    public static final int length = 3;
}
