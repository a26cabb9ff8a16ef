package com.belvovio.editor.internal.markup.elements;

/**
 * Provides conversion between font style names and numeric indexes
 */
public class FontStyles2 {

    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable STYLE_NAMES =
        new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[]{"normal", "italic", "oblique"});

    /**
     * Parses a font style name
     * @param name the name to parse
     * @return number corresponding to the style name
     */
    public static int parse(String name) {
        // Unknown names map to 0 rather than to whatever indexOf gives for a missing name.
        return STYLE_NAMES.contains(name) ? STYLE_NAMES.indexOf(name) : 0;
    }

    /**
     * Gets style name from its number
     * @param type number of the type
     * @return name of the type
     */
    public static String format(int type) {
        // No range check here; the accepted numbers are those STYLE_NAMES.nameAt accepts.
        return STYLE_NAMES.nameAt(type);
    }
}
