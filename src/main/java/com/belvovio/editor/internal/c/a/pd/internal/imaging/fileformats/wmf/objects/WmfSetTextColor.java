package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF set text color command.
 */
public class WmfSetTextColor
    extends WmfObject {
    /**
     * Color kept as a raw int. extendedByte is a signed Java byte, so stored values above 127 read
     * back negative unless masked with 0xFF, e.g. 0xC8 reads as -56.
     */
    private int colorRef;
    private byte extendedByte;

    /**
     * Gets the color ref.
     *
     * @return The color ref.
     */
    public int getColorRef() {
        return this.colorRef;
    }

    /**
     * Sets the color ref.
     *
     * @param value The color ref.
     */
    public void setColorRef(int value) {
        this.colorRef = value;
    }

    /**
     * Gets the extended byte.
     *
     * @return The extended byte.
     */
    public byte getExtendedByte() {
        return this.extendedByte;
    }

    /**
     * Sets the extended byte.
     *
     * @param value The extended byte.
     */
    public void setExtendedByte(byte value) {
        this.extendedByte = value;
    }
}
