/*
 * Converts chart grouping keywords to int codes and back through one static name table. parse
 * checks contains first and returns 0 for any unlisted name; format looks the code up in the same
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartGroupingConverter {

    private static final NameIndexTable converter = new NameIndexTable(1,
            new String[]{
                    "percentStacked",
                    "standard",
                    "stacked"
            });

    public static int parse(String value) {
        return ChartGroupingConverter.converter.contains(value)
                ? ChartGroupingConverter.converter.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return ChartGroupingConverter.converter.nameAt(value);
    }
}
