package com.belvovio.editor.internal.markup.elements;

/**
 * Provides conversion between subtotal function names and numeric indexes
 */
public class SubtotalFunctions {
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable FUNCTION_NAMES =
        new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[]{"none", "sum"});

    /**
     * Parses a function name
     * @param name the name to parse
     * @return number corresponding to the function name
     */
    public static int parse(String name) {
        // Unknown names map to 0 rather than to whatever indexOf gives for a missing name.
        return FUNCTION_NAMES.contains(name) ? FUNCTION_NAMES.indexOf(name) : 0;
    }

    /**
     * Gets function name from its number
     * @param type number of the function
     * @return name function
     */
    public static String format(int type) {
        // No range check here; the accepted numbers are those FUNCTION_NAMES.nameAt accepts.
        return FUNCTION_NAMES.nameAt(type);
    }
}
