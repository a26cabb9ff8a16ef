/*
 * Holds a palette header made of a flags word and an int array of colors; the colors array is kept
 * by reference, not copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * PaletteHeader
 */
public final class PaletteHeader extends DataRecord {

    private short flags;
    private int[] colors;

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        // Any other value throws ArgumentOutOfRangeException before the field changes.
        if (value != 0x0300) {
            throw new ArgumentOutOfRangeException("value");
        }
        flags = value;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] value) {
        colors = value;
    }
}
