/*
 * Maps slide view type names to integer codes and back through one shared table. parseViewType
 * gives the table's index for a known name, and getViewTypeName gives the name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SlideViewType {
    public static int parseViewType(String name) {
        // contains is checked first, so a name missing from the table gives 0 instead of whatever
        // indexOf returns for a miss.
        return viewTypeNames.contains(name) ? viewTypeNames.indexOf(name) : 0;
    }

    public static String getViewTypeName(int index) {
        return viewTypeNames.nameAt(index);
    }

    private static final NameIndexTable viewTypeNames = new NameIndexTable(1,
            new String[]{"sldView",
                    "sldMasterView",
                    "notesView",
                    "handoutView",
                    "notesMasterView",
                    "outlineView",
                    "sldSorterView",
                    "sldThumbnailView"});
}
