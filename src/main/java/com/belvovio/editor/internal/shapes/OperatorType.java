package com.belvovio.editor.internal.shapes;

/**
 * Specifies the comparison operator type for deciding whether or not to skip the row in auto-filter processing
 */
public final class OperatorType {
    /**
     * The offset between two numbers for the purposes of comparison falls within the specified range.
     */
    public static final int BETWEEN = 0;

    /**
     * The value in the cell is equal to the value being filtered.
     */
    public static final int EQUAL = 1;

    /**
     * The value in the cell is greater than the value being filtered.
     */
    public static final int GREATER_THAN = 2;

    /**
     * The value in the cell is greater than or equal to the value being filtered.
     */
    public static final int GREATER_OR_EQUAL = 3;

    /**
     * The value in the cell is less than the value being filtered.
     */
    public static final int LESS_THAN = 4;

    /**
     * The value in the cell is less than or equal to the value being filtered.
     */
    public static final int LESS_OR_EQUAL = 5;

    /**
     * No comparison operator to use.
     */
    public static final int NONE = 6;

    /**
     * The offset between two numbers for the purposes of comparison does not fall within the specified range.
     */
    public static final int NOT_BETWEEN = 7;

    /**
     * The value in the cell is not equal to the value being filtered.
     */
    public static final int NOT_EQUAL = 8;

    /**
     * Holds constants only, and instances are never created. Values are plain ints, so any int is
     * accepted where an operator is expected. NONE is 6, not zero, so code must compare against
     * the constant.
     */
    private OperatorType() {}
}
