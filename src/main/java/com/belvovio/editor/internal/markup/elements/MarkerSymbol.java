/*
 * Converts between the fifteen marker-symbol keywords and int codes through one static
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MarkerSymbol {
    
    private static final NameIndexTable keywords = new NameIndexTable(1,
        new String[] { "square", "diamond", "arrow-down",
            "arrow-up", "arrow-right", "arrow-left", "bow-tie",
            "hourglass", "circle", "star", "x", "plus",
            "asterisk", "horizontal-bar", "vertical-bar", });
    
    /**
     * Any name the table does not contain yields 0 instead of failing.
     */
    public static int fromName(final String name) {
        return keywords.contains(name) ? keywords.indexOf(name) : 0;
    }
    
    /**
     * Reverse lookup, delegated to the table's nameAt.
     */
    public static String toName(final int value) {
        return keywords.nameAt(value);
    }
}
