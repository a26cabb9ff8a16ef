package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Represents WMF set ROP2 command: the binary raster operation (draw mode) used to combine the pen
 * and brush with the destination, and the reserved word that larger records carry.
 */
public class WmfSetRop2
    extends WmfObject {
    /**
     * The draw mode as read (R2_* code, 1 to 16; 13 is R2_COPYPEN). Stored unchecked.
     */
    private int drawMode;
    private int reserved;

    /**
     * Gets the draw mode.
     *
     * @return The draw mode.
     */
    public int getDrawMode() {
        return this.drawMode;
    }

    /**
     * Sets the draw mode.
     *
     * @param value The draw mode.
     */
    public void setDrawMode(int value) {
        this.drawMode = value;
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
