/*
 * Maps the names "full", "half" and "quarter" to byte codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FractionKind {
    static final NameIndexTable FRACTIONS = new NameIndexTable(new String[]{"full", "half", "quarter"});

    /**
     * No contains check is made here; the indexOf result is narrowed straight to a byte.
     */
    public static byte parseFraction(String name) {
        return (byte) FRACTIONS.indexOf(name);
    }

    public static String formatFraction(byte value) {
        return FRACTIONS.nameAt(value);
    }
}
