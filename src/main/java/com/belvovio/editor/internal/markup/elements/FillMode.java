/*
 * Converts between four fill names and byte codes through a NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillMode {
    private static final NameIndexTable keywords = new NameIndexTable(new String[]{
        "remove",
        "freeze",
        "hold",
        "transition"
    });

    public static byte parse(String eventType) {
        // There is no membership check, so an unknown name yields indexOf's result narrowed to a
        // byte.
        return (byte) keywords.indexOf(eventType);
    }

    public static String format(byte state) {
        return keywords.nameAt(state);
    }
}
