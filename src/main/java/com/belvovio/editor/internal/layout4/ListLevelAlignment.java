/*
 * Integer constants for the alignment of a list number, plus helpers that map these values to
 * upper-case names and display text. Valid values are 0 to 2, the same range that
 * ListLevel.isValidAlignment accepts.
 */
package com.belvovio.editor.internal.layout4;

/**
 * <p>The ListLevelAlignment class determines the alignment of a list level.</p>
 */
public final class ListLevelAlignment {
    /**
     * Left alignment.
     */
    public static final int LEFT = 0;

    /**
     * Center alignment.
     */
    public static final int CENTER = 1;

    /**
     * Right alignment.
     */
    public static final int RIGHT = 2;

    /**
     * Counts the three alignment values.
     */
    public static final int length = 3;

    private ListLevelAlignment() {
    }

    public static String getName(int i) {
        switch (i) {
            case 0:
                return "LEFT";
            case 1:
                return "CENTER";
            case 2:
                return "RIGHT";
            default:
                // An unknown value returns this message as text rather than throwing.
                return "Unknown ListLevelAlignment value.";
        }
    }


    public static String toString(int i) {
        switch (i) {
            case 0:
                return "Left";
            case 1:
                return "Center";
            case 2:
                return "Right";
            default:
                return "Unknown ListLevelAlignment value.";
        }
    }


    /**
     * Matching is exact and case-sensitive, so "Left" throws.
     */
    public static int fromName(String s) {
        if ("LEFT".equals(s)) {
            return 0;
        } else if ("CENTER".equals(s)) {
            return 1;
        } else if ("RIGHT".equals(s)) {
            return 2;
        } else {
            throw new IllegalArgumentException("Unknown ListLevelAlignment name.");
        }
    }


    public static int[] getValues() {
        // A new array is built on every call, so a caller can change it without affecting others.
        return new int[]{0, 1, 2};
    }
}
