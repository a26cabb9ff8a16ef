/*
 * Integer constants for how pages are laid out on sheets, with lookups between values and text.
 * DEFAULT is an alias of NORMAL, and both are 0. Because the alias shares a value, getName and
 * toString report both names for 0 in one string, and fromName accepts either NORMAL or DEFAULT.
 */
package com.belvovio.editor.internal.layout4;

public final class MultiplePagesType
{
    public static final int NORMAL = 0;
    public static final int MIRROR_MARGINS = 1;
    public static final int TWO_PAGES_PER_SHEET = 2;
    public static final int BOOK_FOLD_PRINTING = 3;
    public static final int BOOK_FOLD_PRINTING_REVERSE = 4;
    public static final int DEFAULT = 0;
    /**
     * Counts the six declared constants, alias included, rather than the five distinct values, and
     * matches the length of getValues.
     */
    public static final int length = 6;
    
    private MultiplePagesType() {
    }
    
    public static String getName(final int n) {
        switch (n) {
            case 0: {
                return "NORMAL | DEFAULT";
            }
            case 1: {
                return "MIRROR_MARGINS";
            }
            case 2: {
                return "TWO_PAGES_PER_SHEET";
            }
            case 3: {
                return "BOOK_FOLD_PRINTING";
            }
            case 4: {
                return "BOOK_FOLD_PRINTING_REVERSE";
            }
            // Values outside 0 to 4 return this text instead of throwing.
            default: {
                return "Unknown MultiplePagesType value.";
            }
        }
    }
    
    public static String toString(final int n) {
        switch (n) {
            case 0: {
                return "Normal | Default";
            }
            case 1: {
                return "MirrorMargins";
            }
            case 2: {
                return "TwoPagesPerSheet";
            }
            case 3: {
                return "BookFoldPrinting";
            }
            case 4: {
                return "BookFoldPrintingReverse";
            }
            default: {
                return "Unknown MultiplePagesType value.";
            }
        }
    }
    
    public static int fromName(final String name) {
        if ("NORMAL".equals(name)) {
            return 0;
        }
        if ("MIRROR_MARGINS".equals(name)) {
            return 1;
        }
        if ("TWO_PAGES_PER_SHEET".equals(name)) {
            return 2;
        }
        if ("BOOK_FOLD_PRINTING".equals(name)) {
            return 3;
        }
        if ("BOOK_FOLD_PRINTING_REVERSE".equals(name)) {
            return 4;
        }
        // Checked last, yet it gives the same value as NORMAL.
        if ("DEFAULT".equals(name)) {
            return 0;
        }
        throw new IllegalArgumentException("Unknown MultiplePagesType name.");
    }
    
    public static int[] getValues() {
        // The trailing 0 is the DEFAULT entry, so 0 appears twice in the result.
        return new int[] { 0, 1, 2, 3, 4, 0 };
    }
}
