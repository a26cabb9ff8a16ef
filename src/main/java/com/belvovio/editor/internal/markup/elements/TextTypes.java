/*
 * Converts text type names to integer codes through a static NameIndexTable, and converts codes
 * back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextTypes {
    private static final NameIndexTable TYPE_TABLE = new NameIndexTable(
			1,
			new String[]{"text", "autoText"});

    public static int parseType(String sValue) {
        // Names that are not in the table yield 0.
        return TYPE_TABLE.contains(sValue) ? TYPE_TABLE.indexOf(sValue) : 0;
    }

    public static String formatType(int type) {
        return TYPE_TABLE.nameAt(type);
    }
}
