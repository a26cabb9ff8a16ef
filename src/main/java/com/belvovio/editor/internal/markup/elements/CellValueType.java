/*
 * Maps value-type names such as "float", "date" or "string" to int codes and back through one
 * shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CellValueType {
    public static int parseValueType(String str) {
        // A name absent from the table yields 0 instead of a failed lookup.
        int types = VALUE_TYPE_NAMES.contains(str) ? VALUE_TYPE_NAMES.indexOf(str) : 0;
        return types;

    }

    public static String formatValueType(int valueType) {
        return VALUE_TYPE_NAMES.nameAt(valueType);
    }

    private static final NameIndexTable VALUE_TYPE_NAMES = new NameIndexTable(1, new String[]{"float", "percentage", "currency", "date", "time", "boolean", "string"});
}
