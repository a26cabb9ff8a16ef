/*
 * Int constants for PDF text compression, with conversions to and from text; PdfSaveOptions
 * defaults to FLATE. getName gives the constant identifier and toString a display form, and for an
 * unknown int both return a message string instead of throwing.
 */
package com.belvovio.editor.internal.layout4;

final public class PdfTextCompression {
    public static final int NONE = 0;
    public static final int FLATE = 1;

    /**
     * This is an auxiliary constant and should not be counted as a regular value.
     */
    public static final int length = 2;

    /**
     * This is a utility class
     */
    private PdfTextCompression() {
    }

    public static String getName(int value) {
        switch (value) {
            case 0:
                return "NONE";
            case 1:
                return "FLATE";
            default:
                return "Unknown PdfTextCompression value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case 0:
                return "None";
            case 1:
                return "Flate";
            default:
                return "Unknown PdfTextCompression value.";
        }
    }

    /**
     * Case-sensitive and accepts only getName-style names: "FLATE" gives 1, but "Flate" from
     * toString, or null, throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("NONE".equals(name)) {
            return NONE;
        }
        if ("FLATE".equals(name)) {
            return FLATE;
        }

        throw new IllegalArgumentException("Unknown PdfTextCompression name.");
    }

    public static int[] getValues() {
        return new int[]{NONE, FLATE};
    }
}
