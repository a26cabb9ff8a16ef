/*
 * Holds int constants for two color modes, with helpers that map a value to an upper-case name
 * (getName), to a mixed-case display string (toString), back from a name (fromName), and list all
 * values.
 */
package com.belvovio.editor.internal.c.a.w;

public final class ColorMode {

    public static final int NORMAL = 0;

    public static final int GRAYSCALE = 1;

    /**
     * Equals the number of constants returned by getValues.
     */
    public static final int length = 2;

    private ColorMode()
    {
    }

    public static String getName(int value) {
        switch (value) {
            case NORMAL:
                return "NORMAL";
            case GRAYSCALE:
                return "GRAYSCALE";
        }
        // Unknown values yield a message string instead of throwing.
        return "Unknown ColorMode value.";
    }

    public static String toString(int value) {
        switch (value) {
            case NORMAL:
                return "Normal";
            case GRAYSCALE:
                return "Grayscale";
        }
        return "Unknown ColorMode value.";
    }

    /**
     * Matches case-sensitively and only the getName form: fromName("GRAYSCALE") gives 1, but
     * fromName(toString(1)) passes "Grayscale" and throws.
     */
    public static int fromName(String name) {
        if ("NORMAL".equals(name)) {
            return NORMAL;
        }
        if ("GRAYSCALE".equals(name)) {
            return GRAYSCALE;
        }
        throw new IllegalArgumentException("Unknown ColorMode name.");
    }

    public static int[] getValues() {
        return new int[] { NORMAL, GRAYSCALE };
    }

}
