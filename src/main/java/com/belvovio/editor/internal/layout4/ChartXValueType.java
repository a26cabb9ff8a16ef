package com.belvovio.editor.internal.layout4;

/**
 * Specifies the types of x values that can be set to a chart series.
 */
public final class ChartXValueType {
    /**
     * The x values for a chart series is strings.
     */
    public static final int STRING = 0;

    /**
     * The x values for a chart series is double values.
     */
    public static final int DOUBLE = 1;

    /**
     * The x values for a chart series is datetime values.
     */
    public static final int DATE_TIME = 2;

    /**
     * The x values for a chart series is timespan values.
     */
    public static final int TIME = 3;

    /**
     * The x values for a chart series is MULTILEVEL values.
     */
    public static final int MULTILEVEL = 4;

    /**
     * Gets the length of possible values.
     */
    public static final int length = 5;

    /**
     * No instances; the class only holds int constants and static helpers.
     */
    private ChartXValueType() {
    }

    /**
     * Returns the name of constant in ChartXValueType as a string value.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String getName(int value) {
        // Returns the constant's identifier, which fromName accepts. An unknown value gives a
        // message string rather than an exception.
        switch (value) {
            case STRING:
                return "STRING";
            case DOUBLE:
                return "DOUBLE";
            case DATE_TIME:
                return "DATE_TIME";
            case TIME:
                return "TIME";
            case MULTILEVEL:
                return "MULTILEVEL";
        }
        return "Unknown ChartXValueType value.";
    }

    /**
     * Returns the string value of constant in ChartXValueType
     * which is human readable.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String toString(int value) {
        // Display names such as "DateTime" differ from the identifiers, so fromName does not
        // accept them.
        switch (value) {
            case STRING:
                return "String";
            case DOUBLE:
                return "Double";
            case DATE_TIME:
                return "DateTime";
            case TIME:
                return "Time";
            case MULTILEVEL:
                return "Multilevel";
        }
        return "Unknown ChartXValueType value.";
    }

    /**
     * Returns the constant in ChartXValueType that has the given name.
     *
     * @param value A string value.
     * @return A int value.
     */
    public static int fromName(String value) {

        // Matching is exact and case-sensitive. A null name matches nothing and reaches the
        // exception.
        if ("STRING".equals(value)) {
            return STRING;
        }
        if ("DOUBLE".equals(value)) {
            return DOUBLE;
        }
        if ("DATE_TIME".equals(value)) {
            return DATE_TIME;
        }
        if ("TIME".equals(value)) {
            return TIME;
        }
        if ("MULTILEVEL".equals(value)) {
            return MULTILEVEL;
        }

        throw new IllegalArgumentException("Unknown ChartXValueType name.");
    }

    /**
     * Returns all possible values of constants in this enum class.
     */
    public static int[] getValues() {
        // Must list every constant above and stay in step with length, which is 5.
        return new int[]{STRING, DOUBLE, DATE_TIME, TIME, MULTILEVEL};
    }
}
