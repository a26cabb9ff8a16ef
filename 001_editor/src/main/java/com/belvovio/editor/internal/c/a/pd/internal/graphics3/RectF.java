package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;

/**
 * Rectangle given by its lower-left and upper-right corners in float precision. Corners are stored
 * exactly as passed; nothing swaps them or checks that llx <= urx and lly <= ury, so a width or
 * height derived from them can come out negative.
 */
public class RectF implements Value {
    /**
     * Initializes a new instance of the {@link RectF} class.
     * @param llx The x value of the lower left corner.
     * @param lly The y value of the lower left corner.
     * @param urx The x value of the upper right corner.
     * @param ury The y value of the upper right corner.
     */
    public RectF(float llx, float lly, float urx, float ury) {
        setLlx(llx);
        setLly(lly);
        setUrx(urx);
        setUry(ury);
    }

    /**
     * Determines whether two {@link RectF} instances have the same values. This serves as an equality comparison
     * between two {@link RectF} objects.
     * @param value1 The first value to test.
     * @param value2 The second value to test.
     * @return True if the values have the same value; otherwise false.
     */
    public static boolean areEqual(RectF value1, RectF value2) {
        // Both arguments must be non-null, or a NullPointerException follows. Each float
        // coordinate is widened to double, which is exact, and then compared through
        // DoubleUtil.areEqual rather than with ==.
        return DoubleUtil.areEqual(value1.getLlx(), value2.getLlx()) &&
                DoubleUtil.areEqual(value1.getLly(), value2.getLly()) &&
                DoubleUtil.areEqual(value1.getUrx(), value2.getUrx()) &&
                DoubleUtil.areEqual(value1.getUry(), value2.getUry());
    }

    /**
     * Determines whether two {@link RectF} instances do not have the same values.
     * This serves as an inequality comparison between two {@link RectF} objects.
     * @param value1 The first value to test.
     * @param value2 The second value to test.
     * @return True if the values are not equivalent; otherwise, false.
     * @see #areEqual(RectF, RectF)
     */
    public static boolean notEqual(RectF value1, RectF value2) {
        return !areEqual(value1, value2);
    }

    private float llx; // x of lower left corner
    private float lly; // y of lower left corner
    private float urx; // x of upper right corner
    private float ury; // y of upper right corner

    /**
     * Gets the x value of the lower left corner.
     */
    public float getLlx() {
        return llx;
    }

    /**
     * Sets the x value of the lower left corner.
     */
    public void setLlx(float llx) {
        this.llx = llx;
    }

    /**
     * Gets the y value of the lower left corner.
     */
    public float getLly() {
        return lly;
    }

    /**
     * Sets the y value of the lower left corner.
     */
    public void setLly(float lly) {
        this.lly = lly;
    }

    /**
     * Gets the x value of the upper right corner.
     */
    public float getUrx() {
        return urx;
    }

    /**
     * Sets the x value of the upper right corner.
     */
    public void setUrx(float urx) {
        this.urx = urx;
    }

    /**
     * Gets the y value of the upper right corner.
     */
    public float getUry() {
        return ury;
    }

    /**
     * Sets the y value of the upper right corner.
     */
    public void setUry(float ury) {
        this.ury = ury;
    }
}
