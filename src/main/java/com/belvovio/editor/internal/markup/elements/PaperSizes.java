/*
 * Converts between paper and slide size names and integer codes, the code being each name's
 * position in the table, so inserting or reordering names changes the codes of every later name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PaperSizes {

    private static final NameIndexTable names = new NameIndexTable(new String[]{
            "screen4x3",
            "letter",
            "A4",
            "35mm",
            "overhead",
            "banner",
            "custom",
            "ledger",
            "A3",
            "B4ISO",
            "B5ISO",
            "B4JIS",
            "B5JIS",
            "hagakiCard",
            "screen16x9",
            "screen16x10"});

    public static int codeOf(String value) {
        return names.indexOf(value);
    }

    public static String nameOf(int code) {
        return names.nameAt(code);
    }
}
