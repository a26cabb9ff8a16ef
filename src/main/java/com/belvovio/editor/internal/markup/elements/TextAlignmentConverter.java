/*
 * Converts the alignment names noControl, left, center and distributed to int codes through one
 * table and back; parse gives 0 for an unknown name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextAlignmentConverter {
    private static final NameIndexTable alignmentTable = new NameIndexTable(1, new String[]{"noControl", "left", "center", "distributed"});

    public static int parse(String name) {
        return alignmentTable.contains(name) ? alignmentTable.indexOf(name) : 0;
    }

    public static String format(int value) {
        return alignmentTable.nameAt(value);
    }
}
