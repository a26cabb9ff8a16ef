/*
 * Maps field type names to int codes and back through one static NameIndexTable, and a name not in
 * the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FieldTypeKind {
    private static final NameIndexTable names;

    public FieldTypeKind() {
    }

    public static int parseFieldType(String value) {
        return names.contains(value) ? names.indexOf(value) : 0;
    }

    public static String formatFieldType(int value) {
        return names.nameAt(value);
    }

    static {
        names = new NameIndexTable(1, new String[]{"text", "date", "dateTime"});
    }
}
