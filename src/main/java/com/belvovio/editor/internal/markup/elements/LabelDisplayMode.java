/*
 * Maps the label display mode names "none", "bestFitOnly" and "showAll" to NameIndexTable indices
 * and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LabelDisplayMode {
    private static final NameIndexTable modeTable = new NameIndexTable(1, new String[]{"none", "bestFitOnly", "showAll"});

    // Unknown names fall back to 0.
    public static int parseMode(String name) {
        // contains is checked first, so indexOf is only asked about names the table holds.
        return modeTable.contains(name) ? modeTable.indexOf(name) : 0;
    }

    public static String formatMode(int mode) {
        return modeTable.nameAt(mode);
    }
}
