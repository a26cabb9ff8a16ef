/*
 * Holds a cubic Bézier curve as four 3D points and can evaluate a point on it, measure the
 * straight distance between its ends, and copy, clone, hash and compare itself point by point.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class BezierCurve extends PropertyBase {

    public PointF3 start;

    public PointF3 control1;

    public PointF3 control2;

    public PointF3 end;

    public BezierCurve() {
        this.start = new PointF3();
        this.control1 = new PointF3();
        this.control2 = new PointF3();
        this.end = new PointF3();
    }

    /**
     * Only the distance between the end points, not the length along the curve; a curve whose
     * start and end coincide gives 0 however far it bends.
     */
    public final double getChordLength() {
        return com.belvovio.editor.internal.presentation.PointF3.subtract(this.end, this.start).length();
    }

    /**
     * Three rounds of pairwise interpolation reduce the four points to three, then two, then one
     * point (de Casteljau's construction); copies are passed, so the curve's own point objects
     * never go to interpolate.
     */
    public final PointF3 pointAt(float t) {
        PointF3 p11 = com.belvovio.editor.internal.presentation.Segment.interpolate(this.start.copy(), this.control1.copy(), t).copy();
        PointF3 p12 = com.belvovio.editor.internal.presentation.Segment.interpolate(this.control1.copy(), this.control2.copy(), t).copy();
        PointF3 p13 = com.belvovio.editor.internal.presentation.Segment.interpolate(this.control2.copy(), this.end.copy(), t).copy();
        PointF3 p21 = com.belvovio.editor.internal.presentation.Segment.interpolate(p11.copy(), p12.copy(), t).copy();
        PointF3 p22 = com.belvovio.editor.internal.presentation.Segment.interpolate(p12.copy(), p13.copy(), t).copy();
        return com.belvovio.editor.internal.presentation.Segment.interpolate(p21.copy(), p22.copy(), t);
    }

    /**
     * Each of this curve's points is passed to copyTo with the argument's matching point as the
     * target; copy() and CloneTo rely on this to fill another instance from this curve.
     */
    public void copyFrom(BezierCurve source) {
        this.start.copyTo(source.start);
        this.control1.copyTo(source.control1);
        this.control2.copyTo(source.control2);
        this.end.copyTo(source.end);
    }

    public BezierCurve copy() {
        BezierCurve result = new BezierCurve();
        copyFrom(result);
        return result;
    }

    public Object clone() {
        return copy();
    }

    public int hashCode() {
        return HashUtil.combine(this.start, this.control1, this.control2, this.end);
    }

    private boolean equalsCurve(BezierCurve o) {
        return ObjectHelper.areEqual(o.start, this.start) && ObjectHelper.areEqual(o.control1, this.control1) && ObjectHelper.areEqual(o.control2, this.control2) && ObjectHelper.areEqual(o.end, this.end);
    }

    /**
     * Curves are equal when their four points are equal pair by pair, the same points that
     * hashCode combines.
     */
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof BezierCurve)) {
            return false;
        }
        return equalsCurve((BezierCurve)obj);
    }

    public Object Clone() {
        return copy();
    }

    public void CloneTo(Object target) {
        copyFrom((BezierCurve)target);
    }
}
