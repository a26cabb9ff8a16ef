package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfScaleWindowExt record can be used to scale the window extent by using the ratios formed by the specified multiplicands and divisors.
 */
public class WmfScaleWindowExt extends WmfObject {
    /**
     * Each axis is scaled by its own ratio, numerator over denominator. For example, xNum 3 with
     * xDenom 2 scales the width by 1.5. All values are stored unchecked, including a zero
     * denominator.
     */
    private short yDenom;
    private short yNum;
    private short xDenom;
    private short xNum;

    /**
     * Gets the vertical denominator.
     */
    public short getYDenom() {
        return this.yDenom;
    }

    /**
     * Sets the vertical denominator.
     */
    public void setYDenom(short value) {
        this.yDenom = value;
    }

    /**
     * Gets the vertical numerator.
     */
    public short getYNum() {
        return this.yNum;
    }

    /**
     * Sets the vertical numerator.
     */
    public void setYNum(short value) {
        this.yNum = value;
    }

    /**
     * Gets the horizontal denominator.
     */
    public short getXDenom() {
        return this.xDenom;
    }

    /**
     * Sets the horizontal denominator.
     */
    public void setXDenom(short value) {
        this.xDenom = value;
    }

    /**
     * Gets the horizontal numerator.
     */
    public short getXNum() {
        return this.xNum;
    }

    /**
     * Sets the horizontal numerator.
     */
    public void setXNum(short value) {
        this.xNum = value;
    }
}
