package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 The EmrScaleWindowExtEx record modifies the window for a historical device context by using the ratios
 formed by the specified multiplicands and divisors. The current window extent is multiplied by the ratios to
 derive the new window extents.
 */
public final class EmfScaleWindowExtex extends EmfStateRecordType {
    /**
     Initializes a new instance of the EmfScaleWindowExtex class.

     @param baseObj The base object.
     */
    public EmfScaleWindowExtex(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfScaleWindowExtex class.
     */
    public EmfScaleWindowExtex() {
        super(32);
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
