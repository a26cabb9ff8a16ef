package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Element kind names.
 */
public class OdfElementKind {
    /**
     * Type 0 is reserved for unknown names, which is what parseElement returns when a name is
     * absent from this table.
     */
    private static final NameIndexTable elementTable = new NameIndexTable(1, new String[] {
        "page",
        "page-content",
        "frame",
        "frame-content",
        "paragraph",
        "paragraph-content",
        "char",
        "line",
        "baseline",
        "text"
    });

    /**
     * Parses element type name.
     * 
     * @param s Canonical name.
     * @return Type value, or 0 for an unknown name.
     */
    public static int parseElement(final String s) {
        // Checks contains first, so an unknown name such as "word" yields 0 instead of a table
        // position.
        return elementTable.contains(s) == true ? elementTable.indexOf(s) : (int)0;
    }

    /**
     * Format element name.
     * 
     * @param t Element type.
     * @return Canonical name.
     */
    public static String formatElement(int t) {
        return elementTable.nameAt(t);
    }

    }
