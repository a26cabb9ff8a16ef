/*
 * Converts calculation mode keywords to int codes and back through one static name table. parse
 * checks contains first and returns 0 for any name that is not listed; format looks the code up in
 * the same table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CalculationModeConverter {

    private static final NameIndexTable converter = new NameIndexTable(1,
            new String[]{
                    "iterative",
                    "once-concurrent",
                    "once-successive"
            });

    public static int parse(String value) {
        return CalculationModeConverter.converter.contains(value)
                ? CalculationModeConverter.converter.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return CalculationModeConverter.converter.nameAt(value);
    }
}
