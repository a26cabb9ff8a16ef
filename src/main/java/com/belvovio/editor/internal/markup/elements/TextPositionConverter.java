/*
 * Converts the text-position names "ctr" and "in" to byte codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextPositionConverter
{
    private static final NameIndexTable TEXT_POSITION_VALUES;

    public static byte parseTextPosition(final String value) {
        // There is no containment check: indexOf's result for an unknown name is narrowed to byte
        // as it is.
        return (byte)TextPositionConverter.TEXT_POSITION_VALUES.indexOf(value);
    }

    public static String formatTextPosition(final byte value) {
        return TextPositionConverter.TEXT_POSITION_VALUES.nameAt(value);
    }

    static {
        TEXT_POSITION_VALUES = new NameIndexTable(new String[]{"ctr", "in"});
    }
}
