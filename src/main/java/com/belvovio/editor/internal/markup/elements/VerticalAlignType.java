/*
 * Converts between vertical-alignment names and NameIndexTable integer codes. parseVerticalAlign
 * returns 0 for any name not listed, and formatVerticalAlign passes the code straight to nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VerticalAlignType {
    private static final NameIndexTable values;
    
    public static int parseVerticalAlign(final String value) {
        return VerticalAlignType.values.contains(value) ? VerticalAlignType.values.indexOf(value) : 0;
    }
    
    public static String formatVerticalAlign(final int align) {
        return VerticalAlignType.values.nameAt(align);
    }
    
    static {
        values = new NameIndexTable(1, new String[] { "baseline", "superscript", "subscript" });
    }
}
