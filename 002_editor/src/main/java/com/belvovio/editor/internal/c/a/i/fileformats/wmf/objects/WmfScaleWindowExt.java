package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Represents METAFILE API ScaleWindowExt
 */
public class WmfScaleWindowExt extends WmfObject {

    /**
     * The four ratio terms are stored as given, as signed 16-bit values. Nothing here checks that
     * a denominator is nonzero, so any code that divides by yDenom or xDenom has to guard against
     * zero itself.
     */
    private short yDenom;
    private short yNum;
    private short xDenom;
    /**
     * The scaling is numerator over denominator: an extent of 100 with a numerator of 3 and a
     * denominator of 2 becomes 150.
     */
    private short xNum;

    /**
     * Gets the vertical denominator of the window scaling ratio.
     */
    public short getYDenom() {
        return yDenom;
    }

    /**
     * Sets the vertical denominator of the window scaling ratio.
     */
    public void setYDenom(short value) {
        yDenom = value;
    }

    /**
     * Gets the veritcal numerator of the window scaling ratio.
     */
    public short getYNum() {
        return yNum;
    }

    /**
     * Sets the veritcal numerator of the window scaling ratio.
     */
    public void setYNum(short value) {
        yNum = value;
    }

    /**
     * Gets the horizontal denominator of the window scaling ratio.
     */
    public short getXDenom() {
        return xDenom;
    }

    /**
     * Sets the horizontal denominator of the window scaling ratio.
     */
    public void setXDenom(short value) {
        xDenom = value;
    }

    /**
     * Gets the horizontal numerator of the window scaling ratio.
     */
    public short getXNum() {
        return xNum;
    }

    /**
     * Sets the horizontal numerator of the window scaling ratio.
     */
    public void setXNum(short value) {
        xNum = value;
    }
}
