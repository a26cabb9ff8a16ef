package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Spreadsheet part kind.
 */
public class SpreadsheetPartKind {
    /**
     * Kind 0 is reserved for unknown names, which is what parseKind returns when a name is absent.
     */
    private static final NameIndexTable kindTable = new NameIndexTable(1, new String[] {
        "worksheet",
        "xml",
        "queryTable"
    });

    /**
     * Parses element type name.
     * 
     * @param s Canonical name.
     * @return Kind value, or 0 for an unknown name.
     */
    public static int parseKind(final String s) {
        // Checks contains first, so an unknown name such as "chart" yields 0.
        return kindTable.contains(s) == true ? kindTable.indexOf(s) : (int)0;
    }

    /**
     * Format element name.
     * 
     * @param t Part kind.
     * @return Canonical name.
     */
    public static String formatKind(int t) {
        return kindTable.nameAt(t);
    }

    }
