/*
 * Approximates a cubic curve by a polyline and answers queries by fraction of arc length. The
 * constructor hands the four points to CurveFlattener, keeps the resulting points and each
 * segment's length, and sums them into the total length. pointAt and normalAt both use locate to
 * turn a fraction into a segment and a position inside it. offset and append build new instances
 * through the private constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

class FlattenedCurve extends CurveBase {
    private double length;
    private PointF2[] points;
    private double[] segmentLengths;

    @Override
    public double getLength() {
        return this.length;
    }

    private FlattenedCurve(double length, PointF2[] points, double[] segmentLengths) {
        this.length = length;
        this.points = points;
        this.segmentLengths = segmentLengths;
    }

    @Override
    public CurveBase copy() {
        // The same arrays are shared, not duplicated; no method here writes into them after
        // construction, so both curves see identical data.
        return new FlattenedCurve(this.length, this.points, this.segmentLengths);
    }

    private double distance(PointF2 start, PointF2 end) {
        float dX = start.getX() - end.getX();
        float dY = start.getY() - end.getY();
        return MathHelper.sqrt((dX * dX) + (dY * dY));
    }

    private double buildFromPoints(PointD start, PointD cp1, PointD cp2, PointD end) {
        List<PointF2> pointList = new List<PointF2>();
        CurveFlattener flattener = new CurveFlattener();
        List[] pointLists = { pointList };
        flattener.flatten(start.toPointF().duplicate(), cp1.toPointF().duplicate(), cp2.toPointF().duplicate(), end.toPointF().duplicate(), pointLists);
        List flattened = pointLists[0];

        this.points = (PointF2[]) flattened.toArray(new PointF2[0]);
        // Entry 0 stays 0.0 because point 0 has no predecessor, so entry i is the distance from
        // point i-1 to point i; append and offset keep this layout.
        this.segmentLengths = new double[flattened.size()];
        double localLength = 0.0;
        for (int i = 1; i < this.points.length; i++) {
            this.segmentLengths[i] = this.distance(this.points[i - 1].duplicate(), this.points[i].duplicate());
            localLength += this.segmentLengths[i];
        }
        return localLength;
    }

    public FlattenedCurve(PointD start, PointD cp1, PointD cp2, PointD end) {
        this.length = this.buildFromPoints(start.duplicate(), cp1.duplicate(), cp2.duplicate(), end.duplicate());
    }

    // Finds the segment holding the given fraction of the length and the position inside it.
    private void locate(double t, PointF2[] left, PointF2[] right, double[] tt) {
        double traveled = 0.0;
        // Example: segment lengths 0, 3, 5 (total 8) and t = 0.5 give target 4. After i=1 traveled
        // is 3; at i=2 it is 8 >= 4, so tt = (5 - (8 - 4)) / 5 = 0.2 of the way from point 1 to
        // point 2.
        double target = t * this.length;
        this.points[0].copyTo(left[0]);
        for (int i = 1; i < this.points.length; i++) {
            this.points[i].copyTo(right[0]);
            double segment = this.segmentLengths[i];
            traveled += segment;
            if (target <= traveled) {
                tt[0] = (segment != 0.0 ? (segment - (traveled - target)) / segment : 0.0);
                return;
            }
            right[0].copyTo(left[0]);
        }
        // Reached when target lies beyond the summed lengths, as for t above 1; the last segment
        // is used, which needs at least two points.
        int last = this.points.length - 1;
        double segment = this.segmentLengths[last];
        this.points[last - 1].copyTo(left[0]);
        this.points[last].copyTo(right[0]);
        double segmentStart = this.length - segment;
        tt[0] = (segment != 0.0 ? (segment - (segmentStart - target)) / segment : 0.0);
    }

    @Override
    public PointD pointAt(double t) {
        PointF2 left = new PointF2();
        PointF2 right = new PointF2();
        PointF2[] leftRef = { left };
        PointF2[] rightRef = { right };
        double[] tt = new double[] { 0.0 };
        this.locate(t, leftRef, rightRef, tt);
        leftRef[0].copyTo(left);
        rightRef[0].copyTo(right);

        t = tt[0];

        // Linear interpolation inside the segment: left (0,0), right (10,0) and tt 0.2 give (2,0).
        return new PointD((left.getX() + ((right.getX() - left.getX()) * t)), (left.getY() + ((right.getY() - left.getY()) * t)));
    }

    @Override
    public Vector2 normalAt(double t, double length, boolean outside) {
        PointF2 left = new PointF2();
        PointF2 right = new PointF2();
        PointF2[] leftRef = { left };
        PointF2[] rightRef = { right };
        double[] tt = new double[] { 0.0 };
        this.locate(t, leftRef, rightRef, tt);
        leftRef[0].copyTo(left);
        rightRef[0].copyTo(right);

        t = tt[0];

        // The direction runs from right back to left. With left (0,0) and right (10,0) it
        // normalizes to (-1,0), so outside gives (0,-length) and inside gives (0,length).
        Vector2 tangent = PointD.subtract(new PointD(left.getX(), left.getY()), new PointD(right.getX(), right.getY())).copy();
        tangent.normalize().copyTo(tangent);
        return outside
                ? new Vector2(-(tangent.getY() * length), (tangent.getX() * length))
                : new Vector2((tangent.getY() * length), -(tangent.getX() * length));
    }

    /**
     * Assumes other starts where this curve ends: other's first point and its zero entry 0 are
     * dropped. n + m - 1 points result, and the two lengths add.
     */
    public final FlattenedCurve append(FlattenedCurve other) {
        PointF2[] pts = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(PointF2.class),
                this.points.length + other.points.length - 1));
        double[] len = new double[this.segmentLengths.length + other.points.length - 1];

        System.arraycopy(this.points, 0, pts, 0, this.points.length);
        System.arraycopy(other.points, 1, pts, this.points.length, other.points.length - 1);
        System.arraycopy(this.segmentLengths, 0, len, 0, this.segmentLengths.length);
        System.arraycopy(other.segmentLengths, 1, len, this.segmentLengths.length, other.segmentLengths.length - 1);
        return new FlattenedCurve(this.getLength() + other.getLength(), pts, len);
    }

    @Override
    public CurveBase offset(double offset) {
        PointF2[] newPoints = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(PointF2.class),
                this.points.length));
        double[] newSegments = new double[this.points.length];
        double newLength = 0.0;

        // Each point moves sideways by offset along the normal of the segment ending at it, and
        // point 0 uses the first segment. Example: points (0,0),(10,0) give direction (-1,0), so
        // offset 2 moves both points to y = -2. At least two points are needed because index 1 is
        // read.
        PointF2 last = this.points[0].duplicate();
        for (int i = 0; i < this.points.length; i++) {
            PointF2 current = this.points[i].duplicate();
            PointF2 next = ((i == 0) ? this.points[i + 1] : current).duplicate();

            Vector2 normal = new Vector2((last.getX() - next.getX()), (last.getY() - next.getY()));
            normal.normalize().copyTo(normal);
            newPoints[i] = new PointF2(
                    (float)(current.getX() - (normal.getY() * offset)),
                    (float)(current.getY() + (normal.getX() * offset)));

            ((i == 0) ? last : next).copyTo(last);
        }

        // Lengths are measured again on the shifted points, since the spacing changes at bends.
        for (int i = 1; i < this.points.length; i++) {
            newSegments[i] = this.distance(newPoints[i - 1].duplicate(), newPoints[i].duplicate());
            newLength += newSegments[i];
        }

        return new FlattenedCurve(newLength, newPoints, newSegments);
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
