/*
 * Converts between underline style names and their byte positions in the listed table, in both
 * directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class UnderlineStyles extends java.lang.Object {
    private static final NameIndexTable UNDERLINE_VALUES = new NameIndexTable(
            new String[]{"none", "words", "sng", "dbl", "heavy",
                    "dotted", "dottedHeavy", "dash", "dashHeavy",
                    "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy",
                    "dotDotDash", "dotDotDashHeavy", "wavy",
                    "wavyHeavy", "wavyDbl"});

    public static byte parseUnderline(String value) {
        // There is no contains check, unlike Direction3, so an unknown name yields whatever
        // indexOf returns, narrowed to a byte.
        return (byte)UNDERLINE_VALUES.indexOf(value);
    }

    public static String formatUnderline(byte value) {
        return UNDERLINE_VALUES.nameAt(value);
    }
}
