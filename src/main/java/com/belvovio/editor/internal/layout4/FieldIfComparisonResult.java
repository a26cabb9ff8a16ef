package com.belvovio.editor.internal.layout4;

/**
 * Determines the result of the comparison of two expressions.
 *
 */
public final class FieldIfComparisonResult
{
    /**
     * Comparison result cannot be determined due to the error in parameters.
     */
    public static final int ERROR = 0;

    /**
     * The condition is true.
     */
    public static final int TRUE = 1;

    /**
     * The condition is false.
     */
    public static final int FALSE = 2;

    /**
     * Number of constants FieldIfComparisonResult.
     */
    public static final int length = 3;

    /**
     * Int constants stand in for an enum. The values 0 to 2 match getValues and length.
     */
    private FieldIfComparisonResult()
    {
    }

    public static String getName(int enumValue)
    {
        switch (enumValue)
        {
            case 0: return "ERROR";
            case 1: return "TRUE";
            case 2: return "FALSE";
            // An unknown value yields this message rather than an exception, unlike fromName.
            default: return "Unknown FieldIfComparisonResult value.";
        }
    }

    /**
     * Returns mixed-case text, whereas getName returns upper case.
     */
    public static String toString(int enumValue)
    {
        switch (enumValue)
        {
            case 0: return "Error";
            case 1: return "True";
            case 2: return "False";
            default: return "Unknown FieldIfComparisonResult value.";
        }
    }

    public static int fromName(String name)
    {
        // The match is exact and case-sensitive, so "True" throws.
        if ("ERROR".equals(name)) return ERROR;
        if ("TRUE".equals(name)) return TRUE;
        if ("FALSE".equals(name)) return FALSE;
        throw new IllegalArgumentException("Unknown FieldIfComparisonResult name.");
    }

    public static int[] getValues()
    {
        // A new array is returned on each call, so callers may change it.
        return new int[]{ERROR,TRUE,FALSE};
    }

}
