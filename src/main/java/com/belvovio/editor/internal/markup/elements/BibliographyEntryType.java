/*
 * Converts bibliography entry type names to int codes and back through one shared NameIndexTable.
 * Parsing checks membership first, so an unknown name falls to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BibliographyEntryType {
    private static final NameIndexTable entryTypes = new NameIndexTable(
            1, new String[]{"article", "book", "booklet", "conference", "custom1", "custom2",
            "custom3", "custom4", "custom5", "email", "inbook", "incollection",
            "inproceedings", "journal", "manual", "mastersthesis", "misc",
            "phdthesis", "proceedings", "techreport", "unpublished", "www"}
    );

    /**
     * Returns 0 for an unknown value.
     */
    public static int parseEntryType(String value) {
        return entryTypes.contains(value) ?
                entryTypes.indexOf(value) : 0;
    }

    /**
     * Looks the code up in the same table as parseEntryType, so the two round-trip for any listed
     * name.
     */
    public static String formatEntryType(int value) {
        return entryTypes.nameAt(value);
    }
}
