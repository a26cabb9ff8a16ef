/*
 * Splits the low byte of the shared flags into an active bit (bit 0) and a 7-bit level (bits 1-7).
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagByteProperties extends FlagRecord {
    public FlagByteProperties(PropertyRecord record) {
        super(record);
    }

    /**
     * Bits 1-7 of the flags.
     */
    public final byte getLevel() {
        return (byte) ((getFlags() & 0xFE) >> 1);
    }

    public final void setLevel(byte value) {
        setFlags((short) (getFlags() & (~0xFE)));
        // The level is shifted left one place so that it lands above the active bit. Level 5
        // becomes 0x0A, getLevel reads 5 back, and bit 0 is untouched.
        setFlags((short) (getFlags() | TypeHelper.toInt(Byte.valueOf((byte) (TypeHelper.toInt(Byte.valueOf(value), 6) << 1)), 6)));
    }

    public final boolean isActive() {
        return testFlag(0);
    }

    public final void setActive(boolean value) {
        setFlag(0, value);
    }
}
