/*
 * Maps action keywords to integer codes and back through one shared name table. Parsing turns any
 * name missing from the table into 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ActionTypes {
    private static final NameIndexTable actionNames = new NameIndexTable(1, new String[]{"none", "previous-page", "next-page", "first-page", "last-page", "hide", "stop", "execute", "show", "verb", "fade-out", "sound"});

    public static int parseAction(String name) {
        return actionNames.contains(name) ? actionNames.indexOf(name) : 0;
    }

    public static String formatAction(int value) {
        return actionNames.nameAt(value);
    }
}
