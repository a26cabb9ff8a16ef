/*
 * Gives subclasses in this package read and write access to bits 8-11 of the inherited flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ByteRecord extends PropertyRecord {
    protected ByteRecord(PropertyRecord record) {
        super(record);
    }

    /**
     * Bits 8-11 of the flags.
     */
    final byte getHighNibble() {
        return (byte) ((getFlags() & 0xF00) >> 8);
    }

    final void setHighNibble(byte value) {
        // Only the low 4 bits of the value are kept, so 0x1A gives mask 0xA00. Bits 8-11 are
        // cleared first so that old bits cannot survive the OR, and all other flag bits stay as
        // they were.
        short mask = (short) ((TypeHelper.toInt(Byte.valueOf(value), 6) & 0xF) << 8);
        setFlags((short) (getFlags() & (~0xF00)));
        setFlags((short) (getFlags() | mask));
    }
}
