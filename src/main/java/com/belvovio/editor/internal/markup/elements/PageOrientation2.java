/*
 * Maps page orientation names to int codes and back, and any name outside the table parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageOrientation2 {
    private static final NameIndexTable ORIENTATIONS = new NameIndexTable(1, new String[]{"portrait", "landscape"});

    public static int parseOrientation(String name) {
        return ORIENTATIONS.contains(name) ? ORIENTATIONS.indexOf(name) : 0;
    }

    public static String formatOrientation(int code) {
        return ORIENTATIONS.nameAt(code);
    }
}
