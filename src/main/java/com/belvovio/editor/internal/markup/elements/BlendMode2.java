/*
 * Maps blend mode names to int codes and back through one NameIndexTable, and returns 0 for a name
 * not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BlendMode2 {
    private static final NameIndexTable blendModes = new NameIndexTable(
            1, new String[]{"replace", "modulate", "blend"}
    );

    /**
     * Returns 0 for an unknown value.
     */
    public static int parseBlendMode(String value) {
        return blendModes.contains(value) ?
                blendModes.indexOf(value) : 0;
    }

    /**
     * Does the inverse lookup in the same table.
     */
    public static String formatBlendMode(int value) {
        return blendModes.nameAt(value);
    }

}
