/*
 * Holds the three mutable PointF2 values of a curve and copies them in or out through PointF2's
 * CloneTo, which writes the receiver's coordinates into its argument. Equality compares the three
 * points by value.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Curve points of the path segment.
 */
public class CurvePoints extends GenericWrapper {
    private PointF2 firstPoint;
    private PointF2 secondPoint;
    private PointF2 thirdPoint;

    public CurvePoints() {
        this.firstPoint = new PointF2();
        this.secondPoint = new PointF2();
        this.thirdPoint = new PointF2();
    }

    /**
     * Gets the first point of the curve
     */
    public PointF2 getFirstPoint() {
        // Returns the live point, not a copy.
        return this.firstPoint;
    }

    public void copyFirstPointTo(PointF2 firstPoint) {
        // Following CloneTo's direction, the argument's coordinates go into this object's first
        // point.
        firstPoint.CloneTo(this.firstPoint);
    }

    /**
     * Gets the second point of the curve.
     */
    public PointF2 getSecondPoint() {
        return this.secondPoint;
    }

    public void copySecondPointTo(PointF2 secondPoint) {
        secondPoint.CloneTo(this.secondPoint);
    }

    /**
     * Gets the third point of the curve.
     */
    public PointF2 getThirdPoint() {
        return this.thirdPoint;
    }

    public void copyThirdPointTo(PointF2 thirdPoint) {
        thirdPoint.CloneTo(this.thirdPoint);
    }

    /**
     * Writes this object's points into the argument, not the other way; copy() relies on this to
     * fill the new instance.
     */
    public void copyFrom(CurvePoints pOwner) {
        this.firstPoint.CloneTo(pOwner.firstPoint);
        this.secondPoint.CloneTo(pOwner.secondPoint);
        this.thirdPoint.CloneTo(pOwner.thirdPoint);
    }

    public CurvePoints copy() {
        CurvePoints pointsCopy = new CurvePoints();
        copyFrom(pointsCopy);
        return pointsCopy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean pointsEqual(CurvePoints other) {
        return (ObjectHelper.valuesEqual(other.firstPoint, this.firstPoint) &&
                ObjectHelper.valuesEqual(other.secondPoint, this.secondPoint) &&
                ObjectHelper.valuesEqual(other.thirdPoint, this.thirdPoint));
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here; otherwise the null check below
        // returns false.
        assert (obj != null);

        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof CurvePoints)) {
            return false;
        }

        return pointsEqual((CurvePoints) obj);
    }

    /**
     * Compares two sets of curve points for equality.
     */
    public static boolean areEqual(CurvePoints point1, CurvePoints point2) {
        // A null first argument throws NullPointerException; a null second one follows the rules
        // of equals.
        return point1.equals(point2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object pVal1) {
        // An argument that is not a CurvePoints throws ClassCastException from the cast.
        copyFrom((CurvePoints) pVal1);
    }
}
