package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Byte type table base class
 */
public abstract class Type1ByteTable {
    /**
     * One entry for each of the 256 possible byte values.
     */
    protected int[] table = new int[256];

    /**
     * Looks up a byte in the table
     *
     * @param c Byte to look up
     * @return Lookup result
     */
    public final int lookup(byte c) {
        return this.table[TypeHelper.toInt(c, 6)];
    }

}
