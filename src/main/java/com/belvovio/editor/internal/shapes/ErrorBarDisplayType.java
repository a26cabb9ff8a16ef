package com.belvovio.editor.internal.shapes;

/**
 * Specifies an error bar capping - i.e. whether and how the plus and minus parts of the error bar are
 * displayed or not. The minus part is towards lower values, the plus part is towards higher values.
 */
public final class ErrorBarDisplayType
{

    /**
     * Error bar shows both plus and minus values.
     */
    public static final int BOTH = 0;
    /**
     * Error bar shows only minus values.
     */
    public static final int MINUS = 1;
    /**
     * Error bar does not show both plus and minus values.
     */
    public static final int NONE = 2;
    /**
     * Error bar shows only plus values.
     */
    public static final int PLUS = 3;

    /**
     * Codes follow the alphabetical order of the names, so NONE lies between MINUS and PLUS. Code
     * that compares these values should not rely on plus and minus being paired.
     */
    private ErrorBarDisplayType()
    {
    }
}
