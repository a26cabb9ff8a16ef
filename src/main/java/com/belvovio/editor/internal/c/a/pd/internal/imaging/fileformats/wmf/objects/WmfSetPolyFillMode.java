package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF set poly fill mode command.
 */
public class WmfSetPolyFillMode
    extends WmfObject {
    /**
     * The mode is signed 16-bit and reserved is a full int. Both are stored unchecked, and
     * reserved has no meaning in this class.
     */
    private short polyFillMode;
    private int reserved;

    /**
     * Gets the poly fill mode.
     *
     * @return The poly fill mode.
     */
    public short getPolyFillMode() {
        return this.polyFillMode;
    }

    /**
     * Sets the poly fill mode.
     *
     * @param value The poly fill mode.
     */
    public void setPolyFillMode(short value) {
        this.polyFillMode = value;
    }

    /**
     * Gets the reserved.
     *
     * @return The reserved.
     */
    public int getReserved() {
        return this.reserved;
    }

    /**
     * Sets the reserved.
     *
     * @param value The reserved.
     */
    public void setReserved(int value) {
        this.reserved = value;
    }
}
