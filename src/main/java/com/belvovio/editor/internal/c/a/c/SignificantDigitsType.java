package com.belvovio.editor.internal.c.a.c;

/**
 * Represents possible values for the number of significant digits.
 */
public final class SignificantDigitsType
{
    /**
     * Codes 0 to 2; DIGITS_15 is 0, so an unset int field defaults to 15-digit precision.
     */
    private SignificantDigitsType() {} // Hide the default ctor, this is a static members class.

    /**
     * 15 significant digits of precision.
     */
    public static final int DIGITS_15 = 0;

    /**
     * G17 - R (rounding trip) formatting, supported by floating-point double data type.
     */
    public static final int G_17 = 1;

    /**
     * 17 significant digits of precision.
     */
    public static final int ROUNDING_17 = 2;
}
