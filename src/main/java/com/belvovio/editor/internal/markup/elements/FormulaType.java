/*
 * Converts between the names "discrete", "lin" and "fmla" and byte codes through one
 * NameIndexTable. parse narrows the int from indexOf to a byte, and format looks a name up by that
 * code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FormulaType {

    private static final NameIndexTable values = new NameIndexTable(
            new String[]{"discrete", "lin", "fmla"}
    );

    public static byte parse(String value) {
        return (byte) values.indexOf(value);
    }

    public static String format(byte value) {
        return values.nameAt(value);
    }
}
