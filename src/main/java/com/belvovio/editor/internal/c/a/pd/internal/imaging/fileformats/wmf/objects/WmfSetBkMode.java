package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF set background mode command.
 */
public class WmfSetBkMode
    extends WmfObject {
    /**
     * The mode is signed 16-bit, while reserved is a full int. Both are stored unchecked, and
     * reserved has no meaning in this class.
     */
    private short bkMode;
    private int reserved;

    /**
     * Gets the BK mode.
     *
     * @return The BK mode.
     */
    public short getBkMode() {
        return this.bkMode;
    }

    /**
     * Sets the BK mode.
     *
     * @param value The BK mode.
     */
    public void setBkMode(short value) {
        this.bkMode = value;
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
