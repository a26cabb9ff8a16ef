/*
 * Holds integer constants for a section's vertical text alignment and converts them to and from
 * names. getName gives the upper-case name that fromName accepts, while toString gives a
 * capitalised display form.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Specifies vertical alignment of text in a section.
 */
public final class PageVerticalAlignment {
    public static final int BOTTOM = 3;
    public static final int CENTER = 1;
    public static final int JUSTIFY = 2;
    public static final int TOP = 0;
    /**
     * Count of defined values, not a value itself.
     */
    public static final int length = 4;

    private PageVerticalAlignment() {
    }

    public static String getName(int byteValue) {
        switch (byteValue) {
            case 0:
                return "TOP";
            case 1:
                return "CENTER";
            case 2:
                return "JUSTIFY";
            case 3:
                return "BOTTOM";
            default:
                // Unknown codes return a message string instead of throwing, unlike fromName.
                return "Unknown PageVerticalAlignment value.";
        }
    }

    public static String toString(int byteValue) {
        switch (byteValue) {
            case 0:
                return "Top";
            case 1:
                return "Center";
            case 2:
                return "Justify";
            case 3:
                return "Bottom";
            default:
                return "Unknown PageVerticalAlignment value.";
        }
    }

    /**
     * Matching is exact and case-sensitive; null or any other string throws
     * IllegalArgumentException.
     */
    public static int fromName(String value) {
        if ("BOTTOM".equals(value)) {
            return 3;
        } else if ("CENTER".equals(value)) {
            return 1;
        } else if ("JUSTIFY".equals(value)) {
            return 2;
        } else if ("TOP".equals(value)) {
            return 0;
        } else {
            throw new IllegalArgumentException("Unknown PageVerticalAlignment name.");
        }
    }

    public static int[] getValues() {
        // Returns a new array on each call, ordered like the checks in fromName rather than by
        // value.
        return new int[]{3, 1, 2, 0};
    }
}
