package com.belvovio.editor.internal.layout4;

/**
 * Specifies which calendar is used to perform date math.
 * 
 */
public final class CalendarType
{
    /**
     * Use the Gregorian calendar.
     */
    public static final int GREGORIAN = 0;

    /**
     * Use the Hijri calendar.
     */
    public static final int HIJRI = 1;

    /**
     * Use the Hebrew calendar.
     */
    public static final int HEBREW = 2;

    /**
     * Use the Saka Era calendar.
     */
    public static final int SAKA_ERA = 3;

    /**
     * Use the UmAlQura calendar.
     */
    public static final int UM_AL_QURA = 4;

    /**
     * Number of elements in this enumeration.
     */
    public static final int length = 5;

    /**
     * Only the static int constants and helpers are used, so the class is never instantiated.
     */
    private CalendarType()
    {
    }

    /**
     * Returns literal name of the specified {@link CalendarType} value.
     * 
     * @param value Calendar type value.
     * @return Name of the specified {@link CalendarType} value.
     */
    public static String getName(int value)
    {
        // Out-of-range values yield a message string rather than an exception, unlike fromName.
        switch (value)
        {
            case GREGORIAN:
                return "GREGORIAN";
            case HIJRI:
                return "HIJRI";
            case HEBREW:
                return "HEBREW";
            case SAKA_ERA:
                return "SAKA_ERA";
            case UM_AL_QURA:
                return "UM_AL_QURA";
            default:
                return "Unknown CalendarType value.";
        }
    }

    /**
     * Returns name of the specified {@link CalendarType} value. The name is the common representation of the value, a string, 
     * different from the programmatic name of the value.
     * 
     * @param value Calendar type value.
     * @return Name of the specified {@link CalendarType} value.
     */
    public static String toString(int value)
    {
        // These display names differ from getName for multi-word values: SAKA_ERA gives "SakaEra"
        // here.
        switch (value)
        {
            case GREGORIAN:
                return "Gregorian";
            case HIJRI:
                return "Hijri";
            case HEBREW:
                return "Hebrew";
            case SAKA_ERA:
                return "SakaEra";
            case UM_AL_QURA:
                return "UmAlQura";
            default:
                return "Unknown CalendarType value.";
        }
    }

    /**
     * Converts string name to {@link CalendarType} value.
     * 
     * @param value String representation of the enumeration name.
     * @return {@link CalendarType} value which programmatic name is the given string.
     * @throws IllegalArgumentException When name is invalid.
     */
    public static int fromName(String value)
    {
        // Matching is exact and case-sensitive, so "Gregorian" or null falls through to the
        // exception. Only getName output round-trips through this method, not toString output.
        if ("GREGORIAN".equals(value))
            return GREGORIAN;

        if ("HIJRI".equals(value))
            return HIJRI;

        if ("HEBREW".equals(value))
            return HEBREW;

        if ("SAKA_ERA".equals(value))
            return SAKA_ERA;

        if ("UM_AL_QURA".equals(value))
            return UM_AL_QURA;

        throw new IllegalArgumentException("Unknown CalendarType name.");
    }

    /**
     * Returns array of enumeration values.
     * <p>
     * This method can be used to get the list of all enumeration values in the loop structure.
     * 
     * @return Array of enumeration values.
     */
    public static int[] getValues()
    {
        // A new array is built on each call, so callers may modify it. The literals must be kept
        // equal to the constants above and to length.
        return new int[] { 0, 1, 2, 3, 4 };
    }
}
