/*
 * Converts between text alignment names and NameIndexTable integer codes. parseAlignment returns 0
 * for any name not in the table, and formatAlignment gives the code to nameAt unchanged.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextAlignment2 {
    private static final NameIndexTable values;
    
    public static int parseAlignment(final String value) {
        return TextAlignment2.values.contains(value) ? TextAlignment2.values.indexOf(value) : 0;
    }
    
    public static String formatAlignment(final int align) {
        return TextAlignment2.values.nameAt(align);
    }
    
    static {
        values = new NameIndexTable(1, new String[] { "start", "center", "end" });
    }
}
