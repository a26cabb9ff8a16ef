package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Represents the dimensions and layout of a glyph.
 */
public class GlyphMetrics2 {

    /**
     * Everything starts at zero. Setters are package-private, so only this package changes
     * metrics.
     */
    GlyphMetrics2() {
        setFlags(0);
        setYMax(0);
        setXMax(0);
        setYMin(0);
        setXMin(0);
        setLeftSideBearing(0);
        setAdvanceWidth(0);
    }

    /**
     * Gets the width of the glyph.	 
     */
    public int getAdvanceWidth() {
        return advanceWidth;
    }

    /**
     * Sets the width of the glyph.	 
     *	 
     * @param value The value
     */
    void setAdvanceWidth(int value) {
        advanceWidth = value;
    }

    private int advanceWidth;

    /**
     * Gets the distance from the origin to the left of the drawn glyph.	 
     */
    public int getLeftSideBearing() {
        return leftSideBearing;
    }

    /**
     * Sets the distance from the origin to the left of the drawn glyph.	 
     *	 
     * @param value The value
     */
    void setLeftSideBearing(int value) {
        leftSideBearing = value;
    }

    private int leftSideBearing;

    /**
     * Public callers can read the advance width, the left side bearing and xMin. The other bounds,
     * yMin, xMax and yMax, and the flags are package-private.
     */
    public int getXMin() {
        return xMin;
    }

    void setXMin(int value) {
        xMin = value;
    }

    private int xMin;

    int getYMin() {
        return yMin;
    }

    void setYMin(int value) {
        yMin = value;
    }

    private int yMin;

    int getXMax() {
        return xMax;
    }

    void setXMax(int value) {
        xMax = value;
    }

    private int xMax;

    int getYMax() {
        return yMax;
    }

    void setYMax(int value) {
        yMax = value;
    }

    private int yMax;

    int getFlags() {
        return flags;
    }

    void setFlags(int value) {
        flags = value;
    }

    private int flags;
}
