/*
 * Converts seek-type names to byte codes and back; unlike the similar maps, parse does no
 * membership check and casts the table index straight to a byte.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SeekTypeMap {
    static final NameIndexTable names = new NameIndexTable(
            new String[] { "none", "seek" });

    public static byte parse(String name) {
        return (byte)names.indexOf(name);
    }

    public static String format(byte value) {
        return names.nameAt(value);
    }

}
