/*
 * Converts anchor-relation names to integer codes and back through one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnchorRelation {
    private static final NameIndexTable RELATIONS = new NameIndexTable(1, new String[]{
            "page", "page-content", "page-start-margin", "page-end-margin", "frame",
            "frame-content", "frame-start-margin", "frame-end-margin", "paragraph", "paragraph-content",
            "paragraph-start-margin", "paragraph-end-margin", "char"});

    /**
     * A known name gives its table index; any name the table lacks gives 0.
     */
    public static int parseRelation(String name) {
        return RELATIONS.contains(name) ? RELATIONS.indexOf(name)
                : 0;
    }

    /**
     * Delegates to nameAt, reversing parseRelation for codes the table holds.
     */
    public static String formatRelation(int value) {
        return RELATIONS.nameAt(value);
    }
}
