/*
 * Holds one spline point, its x and y, together with the first, second and third derivative values
 * that CubicSpline fills in for the interval ending at that point. Copying, cloning, equality and
 * hashing all go field by field over the same five doubles, so a new field must be added to
 * copyTo, isSameAs and hashCode together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class SplineSegment extends CloneableBase {
    protected double yValue;
    protected double linearCoeff;
    protected double secondDeriv;
    protected double thirdDeriv;
    protected double xValue;

    /**
     * Writes into an existing target, which lets interpolate work on a fresh local segment instead
     * of the stored one.
     */
    public void copyTo(SplineSegment target) {
        target.yValue = this.yValue;
        target.linearCoeff = this.linearCoeff;
        target.secondDeriv = this.secondDeriv;
        target.thirdDeriv = this.thirdDeriv;
        target.xValue = this.xValue;
    }

    public SplineSegment copy() {
        SplineSegment result = new SplineSegment();

        this.copyTo(result);

        return result;
    }

    private boolean isSameAs(SplineSegment other) {
        // Uses exact == comparison, so values that differ only by rounding are unequal.
        return other.yValue == this.yValue &&
                other.linearCoeff == this.linearCoeff &&
                other.secondDeriv == this.secondDeriv &&
                other.thirdDeriv == this.thirdDeriv &&
                other.xValue == this.xValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SplineSegment)) {
            return false;
        }

        return this.isSameAs((SplineSegment) obj);
    }

    public static boolean equal(SplineSegment objA, SplineSegment objB) {
        // objA must not be null; a null objB gives false, because instanceof fails.
        return objA.equals(objB);
    }

    @Override
    public int hashCode() {
        // XORs the raw bit patterns of all five doubles; the cast keeps only the low 32 bits of
        // the combined long.
        return (int) (Double.doubleToRawLongBits(this.yValue) ^
                Double.doubleToRawLongBits(this.linearCoeff) ^
                Double.doubleToRawLongBits(this.secondDeriv) ^
                Double.doubleToRawLongBits(this.thirdDeriv) ^
                Double.doubleToRawLongBits(this.xValue));
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // The argument must be a SplineSegment, or the cast throws ClassCastException.
        this.copyTo((SplineSegment) o);
    }
}
