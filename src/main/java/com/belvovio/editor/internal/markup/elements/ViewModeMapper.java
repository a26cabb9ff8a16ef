/*
 * Converts the view mode names normal, pageBreakPreview and pageLayout to integers and back.
 * parseViewMode returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ViewModeMapper {

    private static final NameIndexTable viewModeNames = new NameIndexTable(1, new String[]{"normal", "pageBreakPreview", "pageLayout"});

    public static int parseViewMode(String value) {
        return viewModeNames.contains(value) ? viewModeNames.indexOf(value) : 0;
    }

    public static String formatViewMode(int index) {
        return viewModeNames.nameAt(index);
    }
}
