/*
 * Packs a 4-bit level into bits 8 to 11 of the inherited flags word; flags 0x0A35 give level 10.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * LevelRecord
 */
public abstract class LevelRecord extends PdfObject {

    protected LevelRecord(PdfObject recordForm) {
        super(recordForm);
    }

    public byte getLevel() {
        return (byte) ((getFlags() & 0x0f00) >> 8);
    }

    public void setLevel(byte value) {
        // Only the low 4 bits survive, so setLevel(0x1F) stores 0xF. The old level is cleared
        // first, and the other flag bits stay as they were.
        short flags = (short) (((value & 0xff) & 0x0f) << 8);
        setFlags((short) (getFlags() & ~(0x0f00)));
        setFlags((short) (getFlags() | flags));
    }
}
