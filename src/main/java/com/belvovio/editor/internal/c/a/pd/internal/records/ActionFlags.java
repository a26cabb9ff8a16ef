/*
 * Record holding a copy of another record's header. Bit 15 of the flags word is exposed as a
 * hidden switch, and the low flag byte can be read and written. A separate options integer is kept
 * outside the flags word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public final class ActionFlags extends FlagRecord {
    /**
     * Kept only in this object and not copied from the source record, so it stays 0 until
     * setOptions is called.
     */
    private int options;

    public ActionFlags(PdfObject o) {
        super(o);
    }

    public boolean isHidden() {
        return isBitSet(15);
    }

    public void setHidden(boolean value) {
        setBit(15, value);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }
}
