/*
 * Names the two embedded font format codes, 0 and 1, and converts between each code, its constant
 * name and its display name.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Defines the formats of embedded fonts.
 */
public final class EmbeddedFontFormat {
    public static final int EMBEDDED_OPEN_TYPE = 0;
    public static final int OPEN_TYPE = 1;

    public static final int length = 2;

    private EmbeddedFontFormat() {
    }

    /**
     * Unknown codes such as 2 return an error message rather than throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case EMBEDDED_OPEN_TYPE:
                return "EMBEDDED_OPEN_TYPE";
            case OPEN_TYPE:
                return "OPEN_TYPE";
            default:
                return "Unknown EmbeddedFontFormat value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case EMBEDDED_OPEN_TYPE:
                return "EmbeddedOpenType";
            case OPEN_TYPE:
                return "OpenType";
            default:
                return "Unknown EmbeddedFontFormat value.";
        }
    }

    /**
     * Only the exact constant names are accepted; display names like "OpenType" and null throw
     * IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("EMBEDDED_OPEN_TYPE".equals(name))
            return EMBEDDED_OPEN_TYPE;

        if ("OPEN_TYPE".equals(name))
            return OPEN_TYPE;

        throw new IllegalArgumentException("Unknown EmbeddedFontFormat name.");
    }

    /**
     * Returns a fresh array in code order, matching length 2.
     */
    public static int[] getValues() {
        return new int[] { EMBEDDED_OPEN_TYPE, OPEN_TYPE };
    }
}
