/*
 * Treats font style codes as flags, with BOLD_ITALIC equal to BOLD | ITALIC, and converts them to
 * and from names: single codes map directly, while getNames, toStringSet and fromNames handle
 * combinations by testing or OR-ing each listed value.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

/**
 * Defines the style of a font to be embedded.
 */
public final class EmbeddedFontStyle {
    public static final int REGULAR = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int BOLD_ITALIC = 3;

    public static final int length = 4;

    private EmbeddedFontStyle() {
    }

    public static String getName(int value) {
        switch (value) {
            case REGULAR:
                return "REGULAR";
            case BOLD:
                return "BOLD";
            case ITALIC:
                return "ITALIC";
            case BOLD_ITALIC:
                return "BOLD_ITALIC";
            default:
                return "Unknown EmbeddedFontStyle value.";
        }
    }

    /**
     * REGULAR is 0, so its test always passes and REGULAR is in every result; for 3 the set holds
     * all four names.
     */
    public static Set<String> getNames(int value) {
        Set<String> names = new HashSet<String>();

        if ((REGULAR & value) == REGULAR)
            names.add("REGULAR");

        if ((BOLD & value) == BOLD)
            names.add("BOLD");

        if ((ITALIC & value) == ITALIC)
            names.add("ITALIC");

        if ((BOLD_ITALIC & value) == BOLD_ITALIC)
            names.add("BOLD_ITALIC");

        return names;
    }

    /**
     * Codes 0 to 3 map directly; any other code goes to toStringSet, which only calls back here
     * with 1, 2 or 3, so the recursion ends.
     */
    public static String toString(int value) {
        switch (value) {
            case REGULAR:
                return "Regular";
            case BOLD:
                return "Bold";
            case ITALIC:
                return "Italic";
            case BOLD_ITALIC:
                return "BoldItalic";
            default:
                return toStringSet(value);
        }
    }

    /**
     * Zero is skipped and matches are joined with commas in getValues order: 5 gives "Bold", 7
     * gives "Bold, Italic, BoldItalic", and 4 gives an empty string.
     */
    public static String toStringSet(int value) {
        String str = "";
        String delim = "";
        for (int testValue : getValues()) {
            if (testValue != 0 && (testValue & value) == testValue) {
                str = str + delim + toString(testValue);
                delim = ", ";
            }
        }
        return str;
    }

    public static int fromName(String name) {
        if ("REGULAR".equals(name))
            return REGULAR;

        if ("BOLD".equals(name))
            return BOLD;

        if ("ITALIC".equals(name))
            return ITALIC;

        if ("BOLD_ITALIC".equals(name))
            return BOLD_ITALIC;

        throw new IllegalArgumentException("Unknown EmbeddedFontStyle name.");
    }

    /**
     * ORs the code of each name, so {"BOLD", "ITALIC"} gives 3, an empty set gives 0, and any
     * unknown name throws.
     */
    public static int fromNames(Set<String> names) {
        int flags = 0;
        for (String name : names) {
            flags |= fromName(name);
        }
        return flags; 
    }

    public static int[] getValues() {
        return new int[] { REGULAR, BOLD, ITALIC, BOLD_ITALIC };
    }
}
