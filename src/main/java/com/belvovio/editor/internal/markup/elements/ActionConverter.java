/*
 * Maps action keywords to the byte codes stored for them and back, using one shared static name
 * table: parse looks a name up, and format turns a code back into its name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ActionConverter {

    private static final NameIndexTable converter = new NameIndexTable(
            new String[]{
                    "evt",
                    "call",
                    "verb"
            });

    public static byte parse(String value) {
        return (byte) ActionConverter.converter.indexOf(value);
    }

    public static String format(byte value) {
        return ActionConverter.converter.nameAt(value);
    }
}
