package com.belvovio.editor.internal.layout4;

/**
 * Specifies the types of the y values.
 */
public final class ChartYValueType {
    /**
     * A double value.
     */
    public static final int DOUBLE = 0;

    /**
     * A datetime value.
     */
    public static final int DATE_TIME = 1;

    /**
     * A timespan value.
     */
    public static final int TIME = 2;

    /**
     * The length of this enumeration.
     */
    public static final int length = 3;

    /**
     * No instances; the class only holds int constants and static helpers.
     */
    private ChartYValueType() {
    }

    /**
     * Returns the name of constant in ChartYValueType as a string value.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String getName(int value) {
        // Returns the identifier that fromName accepts. Unknown values give a message string
        // instead of throwing.
        switch (value) {
            case DOUBLE:
                return "DOUBLE";
            case DATE_TIME:
                return "DATE_TIME";
            case TIME:
                return "TIME";
        }
        return "Unknown ChartYValueType value.";
    }

    /**
     * Returns the string value of constant in ChartYValueType
     * which is human readable.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String toString(int value) {
        // Display names differ from the identifiers and are not accepted by fromName.
        switch (value) {
            case DOUBLE:
                return "Double";
            case DATE_TIME:
                return "DateTime";
            case TIME:
                return "Time";
        }
        return "Unknown ChartYValueType value.";
    }

    /**
     * Returns the constant in ChartYValueType that has the given name.
     *
     * @param value A string value.
     * @return A int value.
     */
    public static int fromName(String value) {

        // Exact, case-sensitive match. Null or any other text ends in IllegalArgumentException.
        if ("DOUBLE".equals(value)) {
            return DOUBLE;
        }
        if ("DATE_TIME".equals(value)) {
            return DATE_TIME;
        }
        if ("TIME".equals(value)) {
            return TIME;
        }

        throw new IllegalArgumentException("Unknown ChartYValueType name.");
    }

    /**
     * Returns all possible values of constants in this enum class.
     */
    public static int[] getValues() {
        // Must match the constants above and length, which is 3. The numbering differs from
        // ChartXValueType, where DOUBLE is 1.
        return new int[]{DOUBLE, DATE_TIME, TIME};
    }
}
