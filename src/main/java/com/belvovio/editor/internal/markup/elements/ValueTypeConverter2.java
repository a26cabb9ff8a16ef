/*
 * Converts value-type names to integer codes and back through a static table; names the table does
 * not contain parse to 0 rather than to indexOf's result.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ValueTypeConverter2 {
    private static final NameIndexTable valueTypes = new NameIndexTable(1, new String[]{"none", "value", "percentage"});

    public static int parseValueType(String value) {
        return valueTypes.contains(value) ? valueTypes.indexOf(value) : 0;
    }

    public static String formatValueType(int value) {
        return valueTypes.nameAt(value);
    }
}
