package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The update mode of a linked OLE object (ST_OleUpdate), numbered from 1; an unknown name gives 0, which OleObject leaves unwritten.
 */
public class OleUpdateMode {
    private static final NameIndexTable modeNames = new NameIndexTable(1,
            new String[] { "OLEUPDATE_ALWAYS", "OLEUPDATE_ONCALL" });

    public static int parseMode(String name) {
        return modeNames.contains(name) ? modeNames.indexOf(name) : 0;
    }

    public static String formatMode(int value) {
        return modeNames.nameAt(value);
    }
}
