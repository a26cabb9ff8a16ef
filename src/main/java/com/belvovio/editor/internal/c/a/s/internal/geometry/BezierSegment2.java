/*
 * Represents a cubic curve, which can also be built from a quadratic one by degree elevation.
 * toSegments halves the curve recursively at parameter 0.5 with de Casteljau's construction,
 * giving four cubic pieces. Each piece is then approximated by a quadratic whose control point is
 * the midpoint of the piece's two cubic controls. All subdivision works on duplicates, so the
 * receiver's points are never changed by it.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Cubic Bezier segment given by a start point, two control points and an end point.
 */
public class BezierSegment2 extends PropertyBase {


    /**
     * Each point field owns its own PointF2 instance, and the copy...To setters write into that
     * instance instead of replacing it.
     */
    private PointF2 startPoint = new PointF2();
    private PointF2 controlPoint1 = new PointF2();
    private PointF2 controlPoint2 = new PointF2();
    private PointF2 endPoint = new PointF2();

    public BezierSegment2() {
    }

    public BezierSegment2(PointF2 start, PointF2 control, PointF2 end) {
        start.copyTo(this.startPoint);
        // Each cubic control lies two thirds of the way from its end point toward the quadratic
        // control: start (0,0), control (3,3), end (6,0) gives controls (2,2) and (4,2).
        this.controlPoint1 = new PointF2(oneThirdMix(start.getX(), control.getX()),
                oneThirdMix(start.getY(), control.getY()));
        this.controlPoint2 = new PointF2(oneThirdMix(end.getX(), control.getX()),
                oneThirdMix(end.getY(), control.getY()));
        end.copyTo(this.endPoint);
    }

    private static float oneThirdMix(float start, float control) {
        return (start + (2f * control)) / 3f;
    }

    /**
     * The getters return the live points, so changes made through them alter the curve.
     */
    public final PointF2 getStartPoint() {
        return startPoint;
    }

    public final void copyStartPointTo(PointF2 value) {
        value.copyTo(startPoint);
    }

    public final PointF2 getControlPoint1() {
        return controlPoint1;
    }

    public final void copyControlPoint1To(PointF2 value) {
        value.copyTo(controlPoint1);
    }

    public final PointF2 getControlPoint2() {
        return controlPoint2;
    }

    public final void copyControlPoint2To(PointF2 value) {
        value.copyTo(controlPoint2);
    }

    public final PointF2 getEndPoint() {
        return endPoint;
    }

    public final void copyEndPointTo(PointF2 value) {
        value.copyTo(endPoint);
    }

    /**
     * Subdivides this curve into smaller segments.
     *
     * @return The segments array.
     */
    public final QuadraticSegment[] toSegments() {
        // Works on a duplicate, and the result always has four entries ordered from the start of
        // the curve to its end.
        return flattenToSegments(this.duplicate());
    }

    private static QuadraticSegment[] flattenToSegments(BezierSegment2 curve) {
        List<BezierSegment2> flattenedCurves = new List<BezierSegment2>();
        // With n at 4, the first split recurses with 2 on each half, and each of those adds its
        // two halves, so the parts cover the parameter quarters from 0 to 1 in order.
        subdivide(curve.duplicate(), 4, flattenedCurves);
        QuadraticSegment[] lines = (QuadraticSegment[]) ArrayHelper2.toJavaArray(ArrayHelper2.create(
                TypeHelper.getTypeInfo(QuadraticSegment.class), flattenedCurves.size()));
        for (int i = 0; i < flattenedCurves.size(); i++) {
            BezierSegment2 flattenedCurve = flattenedCurves.get_Item(i).duplicate();
            QuadraticSegment flattenedLine = toSegment(flattenedCurve);
            flattenedLine.copyTo(lines[i]);
        }
        return lines;
    }

    private static QuadraticSegment toSegment(BezierSegment2 curve) {
        QuadraticSegment flattenedCurve = new QuadraticSegment();
        flattenedCurve.setStart(curve.getStartPoint().copy());
        // Keeps both ends and averages the two cubic controls: controls (2,2) and (4,2) give the
        // quadratic control (3,2).
        flattenedCurve.setControl(midpoint(curve.getControlPoint1().copy(), curve.getControlPoint2().copy()).copy());
        flattenedCurve.setEnd(curve.getEndPoint().copy());
        return flattenedCurve;
    }

    /**
     * Recursively halves the curve and collects the resulting parts.
     *
     * @param curve      The bezier curve.
     * @param n          Number of parts still to produce from this curve.
     * @param curveParts Receives the parts.
     */
    private static void subdivide(BezierSegment2 curve,
                                  int n,
                                  List<BezierSegment2> curveParts) {
        BezierSegment2[] subdivide = split(curve.duplicate());
        // Values above 2 split again with n / 2, while 2 or less stops and collects both halves.
        // So n of 3 or 4 gives four parts, and n of 1 or 2 gives two.
        if (n > 2) {
            int newN = n / 2;
            for (BezierSegment2 segment : subdivide) {
                subdivide(segment.duplicate(), newN, curveParts);
            }
        } else {
            for (BezierSegment2 curveSegment : subdivide) {
                curveParts.addItem(curveSegment.duplicate());
            }
        }
    }

    private static BezierSegment2[] split(BezierSegment2 curve) {
        BezierSegment2[] segments = (BezierSegment2[]) ArrayHelper2.toJavaArray(ArrayHelper2.create(
                TypeHelper.getTypeInfo(BezierSegment2.class), 2));
        // For (0,0), (2,2), (4,2), (6,0), p0 to p2 are (1,1), (3,2), (5,1), p3 and p4 are (2,1.5)
        // and (4,1.5), and p5 (3,1.5) is the curve point at t = 0.5 that both halves share.
        PointF2 p0 = midpoint(curve.getStartPoint().copy(), curve.getControlPoint1().copy());
        PointF2 p1 = midpoint(curve.getControlPoint1().copy(), curve.getControlPoint2().copy());
        PointF2 p2 = midpoint(curve.getControlPoint2().copy(), curve.getEndPoint().copy());
        PointF2 p3 = midpoint(p0.copy(), p1.copy());
        PointF2 p4 = midpoint(p1.copy(), p2.copy());
        PointF2 p5 = midpoint(p3.copy(), p4.copy());
        segments[0] = new BezierSegment2();
        // The first half keeps the original start and ends at p5, and the second starts at p5 and
        // keeps the original end, so the halves meet exactly.
        segments[0].copyStartPointTo(curve.getStartPoint().copy());
        segments[0].copyControlPoint1To(p0.copy());
        segments[0].copyControlPoint2To(p3.copy());
        segments[0].copyEndPointTo(p5.copy());
        segments[1] = new BezierSegment2();
        segments[1].copyStartPointTo(p5.copy());
        segments[1].copyControlPoint1To(p4.copy());
        segments[1].copyControlPoint2To(p2.copy());
        segments[1].copyEndPointTo(curve.getEndPoint().copy());
        return segments;
    }

    private static PointF2 midpoint(PointF2 start, PointF2 end) {
        return new PointF2((start.getX() + end.getX()) / 2f,
                (start.getY() + end.getY()) / 2f);
    }

    public void copyFrom(BezierSegment2 target) {
        // Data flows from this segment into target, overwriting target's existing point objects;
        // duplicate and CloneTo rely on this direction.
        this.startPoint.copyTo(target.startPoint);
        this.controlPoint1.copyTo(target.controlPoint1);
        this.controlPoint2.copyTo(target.controlPoint2);
        this.endPoint.copyTo(target.endPoint);
    }

    public BezierSegment2 duplicate() {
        // The new segment has its own point instances holding the same values, so later changes to
        // it do not reach this one.
        BezierSegment2 duplicate = new BezierSegment2();
        this.copyFrom(duplicate);
        return duplicate;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean sameAs(BezierSegment2 otherCurve) {
        return (ObjectHelper.areEqual(otherCurve.startPoint, this.startPoint) &&
                ObjectHelper.areEqual(otherCurve.controlPoint1, this.controlPoint1)) &&
                ObjectHelper.areEqual(otherCurve.controlPoint2, this.controlPoint2) &&
                ObjectHelper.areEqual(otherCurve.endPoint, this.endPoint);
    }

    @Override
    public boolean equals(Object otherObj) {
        // Null and non-BezierSegment2 arguments give false and the same reference gives true,
        // before any point comparison runs.
        if (ObjectHelper.areSame(null, otherObj)) {
            return false;
        } else if (ObjectHelper.areSame(this, otherObj)) {
            return true;
        } else if (!(otherObj instanceof BezierSegment2)) {
            return false;
        }
        return sameAs((BezierSegment2) otherObj);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dst) {
        // dst must be a BezierSegment2, or the cast throws ClassCastException; its points are
        // overwritten in place.
        this.copyFrom((BezierSegment2) dst);
    }
}
