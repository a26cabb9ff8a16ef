package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

/**
 * The sample range-limiting table of the JPEG color converters: table[offset + v] gives v clamped
 * to 0..255 for the out-of-range values the inverse DCT and the color formulas produce.
 */
public final class ColorProfile {
    private byte[] table;
    private int offset;

    /**
     * The table itself, not a copy.
     */
    public byte[] getTable() {
        return table;
    }

    public void setTable(byte[] value) {
        table = value;
    }

    /**
     * The index of sample value 0 in the table.
     */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }
}
