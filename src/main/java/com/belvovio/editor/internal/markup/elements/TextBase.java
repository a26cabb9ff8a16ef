package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Text Base.
 */
public class TextBase {
    /**
     * Names.
     */
    private static final NameIndexTable NAMES = new NameIndexTable(1, new String[] {
        "whole",
        "depthByNode",
        "depthByBranch",
        "breadthByNode",
        "breadthByLvl",
        "cw",
        "cwIn",
        "cwOut",
        "ccw",
        "ccwIn",
        "ccwOut",
        "inByRing",
        "outByRing",
        "up",
        "down",
        "allAtOnce",
        "cust"
    });

    /**
     * Gets the index of the name.
     * @param name The name.
     * @return The index of the name.
     */
    public static int fromName(String name) {
        // Names not in the table map to 0 instead of failing, so an unknown name is never reported
        // to the caller.
        return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
    }

    /**
     * Gets the name of the index.
     * @param index The index.
     * @return The name of the index.
     */
    public static String toName(int index) {
        return NAMES.nameAt(index);
    }
}
