/*
 * Maps the nine subtotal function keywords, from none through index, to int codes and back through
 * one static name table. parse checks contains first and returns 0 for any name not in the table;
 * format looks the code up by position in the same table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SubtotalFunctionConverter {

    private static final NameIndexTable converter = new NameIndexTable(1,
            new String[]{
                    "none",
                    "member-difference",
                    "member-percentage",
                    "member-percentage-difference",
                    "running-total",
                    "row-percentage",
                    "column-percentage",
                    "total-percentage",
                    "index"
            });

    public static int parse(String value) {
        return SubtotalFunctionConverter.converter.contains(value)
                ? SubtotalFunctionConverter.converter.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return SubtotalFunctionConverter.converter.nameAt(value);
    }
}
