/*
 * Converts page mirror names (all, left, right, mirrored) to integer codes through a
 * NameIndexTable, and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageMirrorConverter {
    public static int parseMirror(String value) {
        // Unlisted names parse to 0 instead of indexOf's result.
        return (MIRRORS.contains(value)) ? MIRRORS.indexOf(value) : 0;
    }

    public static String formatMirror(int value) {
        return MIRRORS.nameAt(value);
    }

    private static final NameIndexTable MIRRORS = new NameIndexTable(
            1,
            new String[]{
                    "all",
                    "left",
                    "right",
                    "mirrored"});
}
