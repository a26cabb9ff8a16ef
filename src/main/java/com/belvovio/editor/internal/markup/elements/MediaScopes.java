/*
 * Converts between scope names and the integer values used for them, through one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MediaScopes {
    private static final NameIndexTable SCOPE_NAMES = new NameIndexTable(1, new String[]{"first", "last", "all", "media"});

    public static int parseScope(String value) {
        // An unknown name maps to 0 instead of failing.
        return SCOPE_NAMES.contains(value) ? SCOPE_NAMES.indexOf(value) : 0;
    }

    public static String formatScope(int scope) {
        return SCOPE_NAMES.nameAt(scope);
    }
}
