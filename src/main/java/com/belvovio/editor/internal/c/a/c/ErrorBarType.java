package com.belvovio.editor.internal.c.a.c;

// Provides access to the error bar type enumeration
public final class ErrorBarType {

    /**
     * Custom error bar type
     */
    public static final int CUSTOM = 0;
    /**
     * Fixed value error bar type
     */
    public static final int FIXED_VALUE = 1;
    /**
     * Percent error bar type
     */
    public static final int PERCENT = 2;
    /**
     * Standard deviation error bar type
     */
    public static final int ST_DEV = 3;
    /**
     * Standard error bar type
     */
    public static final int ST_ERROR = 4;

    /**
     * Never instantiated. The five codes 0 to 4 are used as plain ints, and nothing here rejects
     * other values.
     */
    private ErrorBarType() {
    }
}
