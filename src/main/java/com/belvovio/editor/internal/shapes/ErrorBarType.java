package com.belvovio.editor.internal.shapes;

/**
 * Specifies the type of an error bar.
 */
public final class ErrorBarType
{

    /**
     * Error bar display type is custom.
     */
    public static final int CUSTOM = 0;
    /**
     * Error bar display type is fixed value.
     */
    public static final int FIXED_VALUE = 1;
    /**
     * Error bar display type is percent.
     */
    public static final int PERCENT = 2;
    /**
     * Error bar display type is standard deviation.
     */
    public static final int ST_DEV = 3;
    /**
     * Error bar display type is standard error.
     */
    public static final int ST_ERROR = 4;

    /**
     * Codes 0 to 4 follow the alphabetical order of the names. A new type appended at 5 leaves
     * every existing code unchanged.
     */
    private ErrorBarType()
    {
    }
}
