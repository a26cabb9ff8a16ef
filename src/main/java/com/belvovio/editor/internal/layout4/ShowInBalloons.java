package com.belvovio.editor.internal.layout4;

/**
 * Integer constants for what appears in balloons. Values run from 0 to 2 with no gaps, matching
 * length.
 */
public final class ShowInBalloons
{
    /// <summary>
    /// Show nothing in balloons.
    /// </summary>
    public static final int NONE = 0;

    /// <summary>
    /// Show only formatting changes in balloons.
    /// </summary>
    public static final int FORMAT = 1;

    /// <summary>
    /// Show formatting and deleting changes in balloons.
    /// </summary>
    public static final int FORMAT_AND_DELETE = 2;

    /// <summary>
    /// Number of constants defined by this class.
    /// </summary>
    public static final int length = 3;

    /// <summary>
    /// Returns a string representation of the {@link ShowInBalloons} enum value.
    /// </summary>
    /// <returns>String that represnts enum value.</returns>
    public static String getName(int value)
    {
        switch (value)
        {
            case 0:
                return "NONE";
            case 1:
                return "FORMAT";
            case 2:
                return "FORMAT_AND_DELETE";
            // Out-of-range values yield a message string instead of an exception.
            default:
                return "Unknown ShowInBalloons value.";
        }
    }

    public static int[] getValues()
    {
        return new int[] { ShowInBalloons.NONE, ShowInBalloons.FORMAT, ShowInBalloons.FORMAT_AND_DELETE };
    }

    /**
     * Matches exactly and case-sensitively on the upper-case names. Null or unknown text throws
     * IllegalArgumentException.
     */
    public static int fromName(String name)
    {
        if ("NONE".equals(name))
            return ShowInBalloons.NONE;
        if ("FORMAT".equals(name))
            return ShowInBalloons.FORMAT;
        if ("FORMAT_AND_DELETE".equals(name))
            return ShowInBalloons.FORMAT_AND_DELETE;
        throw new IllegalArgumentException("Unknown ShowInBalloons name.");
    }

    /**
     * Used to prevent wrong instantiation of a constant class.
     */
    private ShowInBalloons()
    {
    }

    /// <summary>
    /// Returns a string representation of the {@link ShowInBalloons} enum value.
    /// </summary>
    /// <returns>String that represnts enum value.</returns>
    public static String toString(int value)
    {
        switch (value)
        {
            // Returns mixed-case names, unlike getName. fromName does not accept these names.
            case 0:
                return "None";
            case 1:
                return "Format";
            case 2:
                return "FormatAndDelete";
            default:
                return "Unknown ShowInBalloons value.";
        }
    }
}
