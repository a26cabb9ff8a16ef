/*
 * Translates size code names to byte codes and back via a static three-name table. Parsing narrows
 * the table index to a byte, which holds every index of this list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SizeCodes
{
    private static final NameIndexTable nameTable;
    
    public static byte parseSizeCode(final String name)
    {
        return (byte)SizeCodes.nameTable.indexOf(name);
    }
    
    public static String formatSizeCode(final byte value)
    {
        return SizeCodes.nameTable.nameAt(value);
    }
    
    static {
        nameTable = new NameIndexTable(new String[] { "sm", "med", "lg" });
    }
}
