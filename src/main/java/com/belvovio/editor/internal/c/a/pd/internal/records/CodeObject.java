/*
 * Record that packs a 7-bit code into bits 1–7 of the flags word and an enabled switch into bit 0,
 * leaving bits 8–15 as they are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public final class CodeObject extends FlagRecord {
    public CodeObject(PdfObject o) {
        super(o);
    }

    public byte getCode() {
        // Masks with 0xFE and shifts right by one. For example, flags 0x000B gives 0x0A >> 1 = 5,
        // and bit 0 also reports enabled.
        return (byte) ((getFlags() & (0x7f << 1)) >> 1);
    }

    public void setCode(byte value) {
        // Clears bits 1–7 first, then ORs in the shifted value. Setting code 5 on flags 0x0001
        // yields 0x000B.
        setFlags((short) (getFlags() & ~(0x7f << 1)));
        setFlags((short) (getFlags() | (value & 0xFF) << 1));
    }

    public boolean isEnabled() {
        return isBitSet(0);
    }

    public void setEnabled(boolean value) {
        setBit(0, value);
    }
}
