/*
 * Converts between emphasis mark names and integer codes through one shared NameIndexTable;
 * parseEmphasisMark checks contains first, so any unlisted name yields 0 rather than an indexOf
 * result.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class EmphasisMark {
    private static final NameIndexTable VALUES = new NameIndexTable(1, new String[] {
            "none", "dot", "comma", "circle", "underDot" });

    public static int parseEmphasisMark(String value) {
        return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
    }

    public static String formatEmphasisMark(int index) {
        return VALUES.nameAt(index);
    }
}
