/*
 * Translates slip lock names to byte codes and back via a static two-name table. Parsing narrows
 * the table index to a byte, which holds both indexes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SlipLocks
{
    private static final NameIndexTable nameTable;
    
    public static byte parseSlipLock(final String value)
    {
        return (byte)SlipLocks.nameTable.indexOf(value);
    }
    
    public static String formatSlipLock(final byte value)
    {
        return SlipLocks.nameTable.nameAt(value);
    }
    
    static {
        nameTable = new NameIndexTable(new String[] { "canSlip", "locked" });
    }
}
