/*
 * Maps border style names to integer codes and back through one name table; a name not in the
 * table parses to 0, and formatBorderStyle uses nameAt for the reverse lookup.
 */
package com.belvovio.editor.internal.markup.elements;

public class BorderStyle2 {
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable borderStyles = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "none", "solid", "dotted", "dashed", "dot-dashed" });
    public static int parseBorderStyle(final String s) {
        return BorderStyle2.borderStyles.contains(s) ? BorderStyle2.borderStyles.indexOf(s) : 0;
    }
    
    public static String formatBorderStyle(final int value) {
        return BorderStyle2.borderStyles.nameAt(value);
    }

}
