/*
 * Maps presentation view names to int codes and back through one static NameIndexTable built from
 * nine names. A name not in the table parses to 0, and formatting passes the code straight to
 * nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PresentationViewKind {
    private static final NameIndexTable names;

    public PresentationViewKind() {
    }

    public static int parsePresentationViewKind(String value) {
        return names.contains(value) ? names.indexOf(value) : 0;
    }

    public static String formatPresentationViewKind(int value) {
        return names.nameAt(value);
    }

    static {
        names = new NameIndexTable(1, new String[]{"slides", "handouts1", "handouts2", "handouts3", "handouts4", "handouts6", "handouts9", "notes", "outline"});
    }
}
