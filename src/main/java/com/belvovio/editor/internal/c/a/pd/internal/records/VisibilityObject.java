/*
 * Visibility record: a visible switch in bit 15 of the flags word, access to the low flag byte,
 * and an options integer kept apart from the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public final class VisibilityObject extends FlagRecord {
    private int options;

    public VisibilityObject(PdfObject o) {
        super(o);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        // Only bits 0–7 change, so the visible bit survives. Flags 0x8000 with value 0x12 become
        // 0x8012.
        setFlagByte(value);
    }

    public boolean isVisible() {
        return isBitSet(15);
    }

    public void setVisible(boolean value) {
        setBit(15, value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }
}
