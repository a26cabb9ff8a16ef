/*
 * Converts relative-reference names to integer codes and back through a static table; a name
 * missing from the table parses to 0 without calling indexOf.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RelativeReferenceConverter {
    private static final NameIndexTable relativeRefs = new NameIndexTable(1, new String[]{"none", "current", "parent"});

    public static int parseRelativeRef(String value) {
        return relativeRefs.contains(value) ? relativeRefs.indexOf(value) : 0;
    }

    public static String formatRelativeRef(int value) {
        return relativeRefs.nameAt(value);
    }
}
