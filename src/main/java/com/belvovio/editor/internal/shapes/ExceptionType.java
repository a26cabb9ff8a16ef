package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of an exception.
 */
public final class ExceptionType
{
    /**
     * Exception is related to Chart Object or one of Chart's elements
     */
    public static final int CHART = 0;
    /**
     * Exception is related to Data Types
     */
    public static final int DATA_TYPE = 1;
    /**
     * Exception is related to Data Validation feature
     */
    public static final int DATA_VALIDATION = 2;
    /**
     * Exception is related to Conditional Formatted Object or one of its parts
     */
    public static final int CONDITIONAL_FORMATTING = 3;
    /**
     * Exception is related to unknown File Format
     */
    public static final int FILE_FORMAT = 4;
    /**
     * Exception is related to Formula feature
     */
    public static final int FORMULA = 5;
    /**
     * Exception is related to Invalid Data
     */
    public static final int INVALID_DATA = 6;
    /**
     * Exception is related to Inaccessible Operator
     */
    public static final int INVALID_OPERATOR = 7;
    /**
     * Generated when user trying to open file with incorrect password
     */
    public static final int INCORRECT_PASSWORD = 8;
    /**
     * Exception is related to License
     */
    public static final int LICENSE = 9;
    /**
     * Exception is related to Temporary Limitation
     */
    public static final int LIMITATION = 10;
    /**
     * Exception is related to Page Setup
     */
    public static final int PAGE_SETUP = 11;
    /**
     * Exception is related to Pivot Table Object or one of its parts
     */
    public static final int PIVOT_TABLE = 12;
    /**
     * Exception is related to Shape Object or one of its parts
     */
    public static final int SHAPE = 13;
    /**
     * Exception is related to Sparkline Object
     */
    public static final int SPARKLINE = 14;
    /**
     * Exception is related to Sheet Name
     */
    public static final int SHEET_NAME = 15;
    /**
     * Exception is related to Sheet Type
     */
    public static final int SHEET_TYPE = 16;
    /**
     * Exception is related to interruption of current process
     */
    public static final int INTERRUPTED = 17;
    /**
     * Exception is related to I/O process
     */
    public static final int IO = 18;
    /**
     * Exception is related to File Permissions
     */
    public static final int PERMISSION = 19;
    /**
     * Exception is related to Unsupported Feature
     */
    public static final int UNSUPPORTED_FEATURE = 20;
    /**
     * Exception is related to Unsupported Stream
     */
    public static final int UNSUPPORTED_STREAM = 21;
    /**
     * Exception is related to encrypted information
     */
    public static final int UNDISCLOSED_INFORMATION = 22;
    /**
     * Exception is related to damage source file
     */
    public static final int FILE_CORRUPTED = 23;

    /**
     * Codes are explicit ints from 0 to 23 with no gaps, so a new kind takes 24. Callers compare
     * plain ints, so renumbering any existing constant changes the meaning of every place that
     * uses it. Nothing here checks that a value passed around lies within 0 to 23. The private
     * constructor keeps the class a holder of constants that cannot be instantiated.
     */
    private ExceptionType()
    {
    }
}
