/*
 * Converts between margin-unit names and NameIndexTable integer codes. A name that is not in the
 * table parses to 0, and formatUnit passes the code unchanged to nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MarginUnit {
    private static final NameIndexTable units;
    
    public static int parseUnit(final String value) {
        return MarginUnit.units.contains(value) ? MarginUnit.units.indexOf(value) : 0;
    }
    
    public static String formatUnit(final int value) {
        return MarginUnit.units.nameAt(value);
    }
    
    static {
        units = new NameIndexTable(1, new String[] { "margin", "page", "column", "character", "leftMargin", "rightMargin", "insideMargin", "outsideMargin" });
    }
}
