/*
 * Integer constants for the ways Office Math objects are written into HTML, with conversions
 * between values and names. getName returns the constant name, which fromName maps back to the
 * value; toString returns display text instead. Both return the same message for an unknown value,
 * and length equals the number of constants.
 */
package com.belvovio.editor.internal.layout4;

public final class HtmlOfficeMathOutputMode {

    public static final int IMAGE = 0;
    public static final int MATH_ML = 1;
    public static final int TEXT = 2;

    public static final int length = 3;

    private HtmlOfficeMathOutputMode() {
    }

    public static String getName(int value) {
        switch (value) {
            case IMAGE:
                return "IMAGE";
            case MATH_ML:
                return "MATH_ML";
            case TEXT:
                return "TEXT";
            default:
                return "Unknown HtmlOfficeMathOutputMode value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case IMAGE:
                return "Image";
            case MATH_ML:
                return "MathML";
            case TEXT:
                return "Text";
            default:
                return "Unknown HtmlOfficeMathOutputMode value.";
        }
    }

    /**
     * Only the exact, case-sensitive constant names are accepted; display text such as "MathML",
     * or null, throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("IMAGE".equals(name)) {
            return IMAGE;
        } else if ("MATH_ML".equals(name)) {
            return MATH_ML;
        } else if ("TEXT".equals(name)) {
            return TEXT;
        } else {
            throw new IllegalArgumentException("Unknown HtmlOfficeMathOutputMode name.");
        }
    }

    /**
     * A new array is built on every call, ordered by value, so a caller may change it freely.
     */
    public static int[] getValues() {
        return new int[]{
                IMAGE,
                MATH_ML,
                TEXT};
    }

}
