/*
 * Holds int constants for two color print modes, with helpers that map a value to an upper-case
 * name (getName), to a mixed-case display string (toString), back from a name (fromName), and list
 * all values.
 */
package com.belvovio.editor.internal.c.a.w;

public final class ColorPrintMode {

    public static final int NORMAL = 0;

    public static final int GRAYSCALE_AUTO = 1;

    /**
     * Equals the number of constants returned by getValues.
     */
    public static final int length = 2;

    private ColorPrintMode()
    {
    }

    public static String getName(int value) {
        switch (value) {
            case NORMAL:
                return "NORMAL";
            case GRAYSCALE_AUTO:
                return "GRAYSCALE_AUTO";
        }
        // Unknown values yield a message string rather than an exception.
        return "Unknown ColorPrintMode value.";
    }

    public static String toString(int value) {
        switch (value) {
            case NORMAL:
                return "Normal";
            case GRAYSCALE_AUTO:
                return "GrayscaleAuto";
        }
        return "Unknown ColorPrintMode value.";
    }

    /**
     * Only the exact upper-case names match: "GRAYSCALE_AUTO" gives 1, while the toString form
     * "GrayscaleAuto" throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("NORMAL".equals(name)) {
            return NORMAL;
        }
        if ("GRAYSCALE_AUTO".equals(name)) {
            return GRAYSCALE_AUTO;
        }
        throw new IllegalArgumentException("Unknown ColorPrintMode name.");
    }

    public static int[] getValues() {
        return new int[] { NORMAL, GRAYSCALE_AUTO };
    }

}
