package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF scale window extension.
 */
public class WmfScaleWindowExt
    extends WmfObject {
    /**
     * Holds a numerator and denominator for each axis, stored as given; WmfScaleViewportExt reuses
     * these same fields. A zero denominator is not rejected here, so code that divides must handle
     * it. For example, xNum 3 and xDenom 2 give 1.5.
     */
    private short yDenom;
    private short yNum;
    private short xDenom;
    private short xNum;

    /**
     * Gets the y denominator.
     *
     * @return The y denominator.
     */
    public short getYDenom() {
        return this.yDenom;
    }

    /**
     * Sets the y denominator.
     *
     * @param value The y denominator.
     */
    public void setYDenom(short value) {
        this.yDenom = value;
    }

    /**
     * Gets the y numerator.
     *
     * @return The y numerator.
     */
    public short getYNum() {
        return this.yNum;
    }

    /**
     * Sets the y numerator.
     *
     * @param value The y numerator.
     */
    public void setYNum(short value) {
        this.yNum = value;
    }

    /**
     * Gets the x denominator.
     *
     * @return The x denominator.
     */
    public short getXDenom() {
        return this.xDenom;
    }

    /**
     * Sets the x denominator.
     *
     * @param value The x denominator.
     */
    public void setXDenom(short value) {
        this.xDenom = value;
    }

    /**
     * Gets the x numerator.
     *
     * @return The x numerator.
     */
    public short getXNum() {
        return this.xNum;
    }

    /**
     * Sets the x numerator.
     *
     * @param value The x numerator.
     */
    public void setXNum(short value) {
        this.xNum = value;
    }
}
