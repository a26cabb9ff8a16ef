package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the type of a cell value.
 */
public final class CellValueType {
    /**
     * Represents unknown value
     */
    public static final int IS_UNKNOWN = 0x0;

    /**
     * Represents null value, not initialized cell value
     */
    public static final int IS_NULL = 0x1;

    /**
     * Represents numeric value
     */
    public static final int IS_NUMERIC = 0x2;

    /**
     * Represents date time value
     */
    public static final int IS_DATE_TIME = 0x4;

    /**
     * Represents string value
     */
    public static final int IS_STRING = 0x8;

    /**
     * Represents bool value
     */
    public static final int IS_BOOL = 0x10;

    /**
     * Represents error value, e.g. #DIV/0
     */
    public static final int IS_ERROR = 0x20;

    /**
     * Apart from IS_UNKNOWN (0), each constant is a distinct single bit. The private constructor
     * stops instantiation.
     */
    private CellValueType() {
    }

}
