/*
 * Stores a cubic Bezier segment as four point objects and turns it into quadratic segments. The
 * three-point constructor converts a quadratic curve to its cubic form. flatten splits the curve
 * at its parameter midpoint on two levels, giving four cubic pieces. It then turns each piece into
 * a quadratic segment whose control is the midpoint of that piece's two controls. The copy methods
 * write point values into existing point objects, so the final start and end fields keep their
 * objects, and equality and hashing are based on the four points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * A cubic Bezier segment defined by a start point, two control points and an end point.
 */
public class BezierSegment2 extends CloneableBase {
    /**
     * The start and end point objects are created here and are written to through copyTo rather
     * than reassigned.
     */
    private final PointF2 startPoint = new PointF2();
    private PointF2 control1 = new PointF2();
    private PointF2 control2 = new PointF2();
    private final PointF2 endPoint = new PointF2();

    public BezierSegment2() {
    }

    /**
     * Elevates a quadratic curve to a cubic: each cubic control lies two thirds of the way from
     * its end point toward the quadratic control. Example: start (0,0), control (3,3), end (6,0)
     * gives cubic controls (2,2) and (4,2).
     */
    public BezierSegment2(PointF2 startPoint, PointF2 control1, PointF2 endPoint) {
        startPoint.copyTo(this.startPoint);

        // Convert these points to Bezier cubic control points
        float startX = weightedThird(startPoint.getX(), control1.getX());
        float startY = weightedThird(startPoint.getY(), control1.getY());
        this.control1 = new PointF2(startX, startY);

        float endX = weightedThird(endPoint.getX(), control1.getX());
        float endY = weightedThird(endPoint.getY(), control1.getY());
        this.control2 = new PointF2(endX, endY);

        endPoint.copyTo(this.endPoint);
    }

    private static float weightedThird(float junction, float quad) {
        return (junction + 2 * quad) / 3;
    }

    /**
     * The getters return the stored objects, not copies.
     */
    public PointF2 getStartPoint() {
        return startPoint;
    }

    /**
     * Writes the given point's values into this segment's start point; splitInHalf uses these
     * setters to fill new segments.
     */
    public void copyStartPointTo(PointF2 point) {
        point.copyTo(startPoint);
    }

    public PointF2 getControl1() {
        return control1;
    }

    public void copyControl1To(PointF2 point) {
        point.copyTo(control1);
    }

    public PointF2 getControl2() {
        return control2;
    }

    public void copyControl2To(PointF2 point) {
        point.copyTo(control2);
    }

    public PointF2 getEndPoint() {
        return endPoint;
    }

    public void copyEndPointTo(PointF2 point) {
        point.copyTo(endPoint);
    }

    /**
     * Returns four quadratic segments, one per quarter of the parameter range, which together
     * approximate the cubic.
     */
    public QuadraticSegment[] flatten() {
        return collectFlatSegments(this);
    }

    private static QuadraticSegment[] collectFlatSegments(BezierSegment2 segment) {
        ObjectList<BezierSegment2> childSegments = new ObjectList<BezierSegment2>();
        // Depth 4 recurses with depth 2, and depth 2 adds its two halves directly, so two levels
        // of splitting give four pieces.
        subdivide(segment, 4, childSegments);

        int size = childSegments.size();
        QuadraticSegment[] segments = new QuadraticSegment[size];
        for (int i = 0; i < size; i++) {
            segments[i] = toSegment(childSegments.get_Item(i));
        }

        return segments;
    }

    private static QuadraticSegment toSegment(BezierSegment2 segment) {
        QuadraticSegment quadSegment = new QuadraticSegment();
        quadSegment.copyFirstTo(segment.startPoint);
        // The single quadratic control is taken as the midpoint of the two cubic controls, while
        // the end points are kept as they are.
        quadSegment.copySecondTo(midpoint(segment.control1, segment.control2));
        quadSegment.copyThirdTo(segment.endPoint);

        return quadSegment;
    }

    // Splits the segment in halves recursively, halving the depth at each level
    private static void subdivide(BezierSegment2 segment, int depth, ObjectList<BezierSegment2> result) {
        BezierSegment2[] segments = splitInHalf(segment);

        // Only depths above 2 recurse, and a depth of 2 or less adds the two halves as they are.
        if (depth > 2) {
            int childDepth = depth / 2;
            for (BezierSegment2 innerSegment : segments) {
                subdivide(innerSegment, childDepth, result);
            }
        } else {
            for (BezierSegment2 innerSegment : segments) {
                result.addItem(innerSegment);
            }
        }
    }

    /**
     * Splits at t = 0.5 with de Casteljau: it takes the three midpoints of the control polygon,
     * then the two midpoints of those, then their midpoint, which lies on the curve. Example:
     * start (0,0), controls (0,4) and (4,4), end (4,0) gives split point (2,3).
     */
    private static BezierSegment2[] splitInHalf(BezierSegment2 source) {
        BezierSegment2[] segments = new BezierSegment2[2];
        PointF2 halfStartControl = midpoint(source.startPoint, source.control1);
        PointF2 halfMidControl = midpoint(source.control1, source.control2);
        PointF2 halfEndControl = midpoint(source.control2, source.endPoint);
        PointF2 firstSplitLeftControl = midpoint(halfStartControl, halfMidControl);
        PointF2 firstSplitRightControl = midpoint(halfMidControl, halfEndControl);
        PointF2 splitPoint = midpoint(firstSplitLeftControl, firstSplitRightControl);

        // The first half runs from the source start to the split point and the second from the
        // split point to the source end, so together they trace the whole curve.
        segments[0] = new BezierSegment2();
        segments[0].copyStartPointTo(source.startPoint);
        segments[0].copyControl1To(halfStartControl);
        segments[0].copyControl2To(firstSplitLeftControl);
        segments[0].copyEndPointTo(splitPoint);

        segments[1] = new BezierSegment2();
        segments[1].copyStartPointTo(splitPoint);
        segments[1].copyControl1To(firstSplitRightControl);
        segments[1].copyControl2To(halfEndControl);
        segments[1].copyEndPointTo(source.endPoint);

        return segments;
    }

    private static PointF2 midpoint(PointF2 point1, PointF2 point2) {
        return new PointF2((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
    }

    /**
     * Writes each of this segment's points into the matching point of the argument; copy and
     * CloneTo rely on it filling the argument.
     */
    public void copyFrom(BezierSegment2 another) {
        this.startPoint.copyTo(another.startPoint);
        this.control1.copyTo(another.control1);
        this.control2.copyTo(another.control2);
        this.endPoint.copyTo(another.endPoint);
    }

    /**
     * The new segment holds this segment's point values in its own point objects.
     */
    public BezierSegment2 copy() {
        BezierSegment2 another = new BezierSegment2();
        copyFrom(another);
        return another;
    }

    /**
     * Two segments are equal only when all four points match position by position, so the same
     * curve with its points reversed is not equal.
     */
    private boolean pointsEqual(BezierSegment2 another) {
        return TypeResolver.equalsOrBothNull(another.startPoint, this.startPoint)
                && TypeResolver.equalsOrBothNull(another.control1, this.control1)
                && TypeResolver.equalsOrBothNull(another.control2, this.control2)
                && TypeResolver.equalsOrBothNull(another.endPoint, this.endPoint);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false before the type check.
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof BezierSegment2)) {
            return false;
        }

        return pointsEqual((BezierSegment2) obj);
    }

    @Override
    public int hashCode() {
        // Equal segments have equal point hashes, so the combined value stays consistent with
        // equals.
        return control2.hashCode() | endPoint.hashCode() | startPoint.hashCode() | control1.hashCode();
    }

    /**
     * segment1 must be non-null, since equals is called on it; a null segment2 gives false.
     */
    public static boolean areEqual(BezierSegment2 segment1, BezierSegment2 segment2) {
        return segment1.equals(segment2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object another) {
        this.copyFrom((BezierSegment2) another);
    }
}
