package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 The EmrScaleViewportExtEx record modifies the viewport for a device context by using the ratios formed by
 the specified multiplicands and divisors. The current viewport extents are multiplied by the ratios to
 derive the new viewport extents.
 */
public final class EmfScaleViewportExtex extends EmfStateRecordType {
    /**
     Initializes a new instance of the EmfScaleViewportExtex class.

     @param baseObj The base object.
     */
    public EmfScaleViewportExtex(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfScaleViewportExtex class.
     */
    public EmfScaleViewportExtex() {
        super(31);
    }

    /**
     Gets the multiplicand to be used to compute the new horizontal extent.
     */
    private int xNum;

    /**
     * New horizontal extent = current extent * xNum / xDenom; for example, 200 * 3 / 4 gives 150.
     * The vertical extent works the same way with yNum and yDenom.
     */
    public int getXNum() {
        return xNum;
    }

    public void setXNum(int value) {
        xNum = value;
    }

    /**
     Gets the divisor to be used to compute the new horizontal extent.
     */
    private int xDenom;

    public int getXDenom() {
        return xDenom;
    }

    public void setXDenom(int value) {
        // A zero divisor is stored without complaint, so whatever applies the ratio has to handle
        // it.
        xDenom = value;
    }

    /**
     Gets the multiplicand to be used to compute the new vertical extent.
     */
    private int yNum;

    public int getYNum() {
        return yNum;
    }

    public void setYNum(int value) {
        yNum = value;
    }

    /**
     Gets the divisor to be used to compute the new vertical extent.
     */
    private int yDenom;

    public int getYDenom() {
        return yDenom;
    }

    public void setYDenom(int value) {
        yDenom = value;
    }

}
