/*
 * Maps the anchor names margin, page, text and line to integer codes and back through one shared
 * NameIndexTable; a name outside the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Name table for the anchor values margin, page, text and line.
 */
public class AnchorType {
    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]{
                    "margin",
                    "page",
                    "text",
                    "line"
            }
    );

    /**
     * Checks contains first, so a name outside the table gives 0 and is never passed to indexOf.
     */
    public static int parseAnchorType(String value) {
        return values.contains(value)
                ? values.indexOf(value)
                : 0;
    }

    public static String formatAnchorType(int anchorType) {
        return values.nameAt(anchorType);
    }
}
