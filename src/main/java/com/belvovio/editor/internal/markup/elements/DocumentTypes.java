/*
 * Maps document-type names to their positions in a shared NameIndexTable and back. toIndex returns
 * 0 for any name the table lacks, instead of calling indexOf with it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DocumentTypes {
    private static final NameIndexTable TYPES = new NameIndexTable(1, new String[] { "text", "page", "section", "document" });

    public static int toIndex(String name) {
        return TYPES.contains(name) ? TYPES.indexOf(name) : 0;
    }

    public static String toName(int index) {
        return TYPES.nameAt(index);
    }
}
