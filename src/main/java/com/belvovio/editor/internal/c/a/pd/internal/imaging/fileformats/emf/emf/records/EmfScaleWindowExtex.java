package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Modifies the window for a device context by using the ratios formed by the specified multiplicands and denominators.
 *
 */
public final class EmfScaleWindowExtex extends EmfStateRecordType {
    private int xNum; // 32-bit signed integer
    /**
     * Each ratio is the num over its denom, for example yNum 1 and yDenom 4 give 1/4. All four
     * fields start at 0.
     */
    private int xDenom; // 32-bit signed integer
    private int yNum; // 32-bit signed integer
    private int yDenom; // 32-bit signed integer

    public EmfScaleWindowExtex(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfScaleWindowExtex() {
        // Passes the fixed record type value 32 to the base constructor.
        super(32);
    }

    /**
     * Gets the horizontal multiplicand for ratio
     *
     * @return the horizontal multiplicand for ratio
     */
    public int getXNum() {
        return xNum;
    }

    /**
     * Sets the horizontal multiplicand for ratio
     *
     * @param value the horizontal multiplicand for ratio
     */
    public void setXNum(int value) {
        xNum = value;
    }

    /**
     * Gets the horizontal denominator for ratio
     *
     * @return the horizontal denominator for ratio
     */
    public int getXDenom() {
        return xDenom;
    }

    /**
     * Sets the horizontal denominator for ratio
     *
     * @param value the horizontal denominator for ratio
     */
    public void setXDenom(int value) {
        // Zero is not checked here. Code that forms the ratio must guard against xDenom being 0,
        // which is also its default.
        xDenom = value;
    }

    /**
     * Gets the vertical multiplicand for ratio
     *
     * @return the vertical multiplicand for ratio
     */
    public int getYNum() {
        return yNum;
    }

    /**
     * Sets the vertical multiplicand for ratio
     *
     * @param value the vertical multiplicand for ratio
     */
    public void setYNum(int value) {
        yNum = value;
    }

    /**
     * Gets the vertical denominator for ratio
     *
     * @return the vertical denominator for ratio
     */
    public int getYDenom() {
        return yDenom;
    }

    /**
     * Sets the vertical denominator for ratio
     *
     * @param value the vertical denominator for ratio
     */
    public void setYDenom(int value) {
        // As with xDenom, zero is accepted here and is the initial value.
        yDenom = value;
    }
}
