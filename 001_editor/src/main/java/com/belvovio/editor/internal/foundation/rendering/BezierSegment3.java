/*
 * Holds one cubic Bezier curve node for the APS tree, together with a Color2 style that starts as
 * black. The constructors take PointF2 values or AWT Point2D.Float values, given as four points,
 * three points, an array or a whole CubicBezier, each with or without a style. The AWT forms
 * convert their points with PointF2.of and delegate, and the PointF2 forms pass copy() of each
 * point on. Visitors reach the node through accept, transform rewrites its points through a
 * Matrix2, and copy builds a new node from the point coordinates.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.geom.Point2D;

public class BezierSegment3 extends ApsNode implements TransformableNode, CopyableNode {

    /**
     * Every method works on this one curve, and getPoints returns this same instance, so changes
     * made through the returned object change this segment.
     */
    private CubicBezier points = new CubicBezier();

    /**
     * Constructors without a style argument leave this at black; setStyle can replace it with any
     * value, including null, because nothing checks it.
     */
    private Color2 style = Color2.Black;

    /**
     * initializes style value with the default style
     */
    public BezierSegment3() {

    }

    public BezierSegment3(Color2 style) {
        this.style = style;
    }

    /**
     * constructor with bezier points as paramater
     */
    public BezierSegment3(CubicBezier points) {
        points.copyFrom(this.points);
    }

    public BezierSegment3(CubicBezier points, Color2 style) {
        // Delegates to the single-curve constructor with a copy of the curve, and only then
        // assigns the style, because a delegated this(...) call must come first.
        this(points.copy());
        this.style = style;
    }

    /**
     * constructor with 4 points as parameters
     */
    public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        // Starts from a new curve and hands each of the four points, through its own copy(), to
        // the matching copy...To method in start, control 1, control 2, end order.
        points = new CubicBezier();
        points.copyStartPointTo(startPoint.copy());
        points.copyControlPoint1To(controlPoint1.copy());
        points.copyControlPoint2To(controlPoint2.copy());
        points.copyEndPointTo(endPoint.copy());
    }

    public BezierSegment3(Point2D.Float start, Point2D.Float control1, Point2D.Float control2, Point2D.Float end) {
        this(
            PointF2.of(start),
            PointF2.of(control1),
            PointF2.of(control2),
            PointF2.of(end));
    }

    public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint, Color2 style) {
        // The four-point constructor leaves the style at black, so the style is assigned after
        // that call.
        this(startPoint.copy(), controlPoint1.copy(), controlPoint2.copy(), endPoint.copy());
        this.style = style;
    }

    public BezierSegment3(Point2D.Float start, Point2D.Float control1, Point2D.Float control2, Point2D.Float end, Color2 style) {
        this(
                PointF2.of(start),
                PointF2.of(control1),
                PointF2.of(control2),
                PointF2.of(end),
                style);
    }

    /**
     * constructor with points as array
     */
    public BezierSegment3(PointF2[] points) {
        // Index 0 is the start point and index 3 the end point. A shorter array throws
        // ArrayIndexOutOfBoundsException, and elements after index 3 are ignored.
        this(points[0].copy(), points[1].copy(), points[2].copy(), points[3].copy());
    }

    public BezierSegment3(PointF2[] points, Color2 style) {
        this(points[0].copy(), points[1].copy(), points[2].copy(), points[3].copy(), style);
    }

    /**
     * constructor with 3 points as parameters
     */
    public BezierSegment3(PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        // Only the two control points and the end point are given; the three-argument CubicBezier
        // constructor decides what the start point becomes.
        points = new CubicBezier(controlPoint1.copy(), controlPoint2.copy(), endPoint.copy());
    }

    public BezierSegment3(Point2D.Float control1, Point2D.Float control2, Point2D.Float end) {
        this(
                PointF2.of(control1),
                PointF2.of(control2),
                PointF2.of(end));
    }

    public BezierSegment3(PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint, Color2 style) {
        this(controlPoint1.copy(), controlPoint2.copy(), endPoint.copy());
        this.style = style;
    }

    public BezierSegment3(Point2D.Float control1, Point2D.Float control2, Point2D.Float end, Color2 style) {
        this(
                PointF2.of(control1),
                PointF2.of(control2),
                PointF2.of(end),
                style);
    }

    public CubicBezier getPoints() {
        return points;
    }

    /**
     * passes the points of this segment to {@link CubicBezier#copyFrom} of the given curve
     */
    public void copyPointsTo(CubicBezier other) {
        other.copyFrom(points);
    }

    @Override
    public void accept(ApsVisitor visitor) {
        // Double dispatch hands this node to the visitor as a Bezier segment; BoundsVisitor, for
        // example, then adds the box its CurveBounds helper computes for it.
        visitor.visitBezierSegment(this);
    }

    public void transform(Matrix2 matrix) {
        // Copies the four points into an array in start, control 1, control 2, end order and
        // passes the array to Matrix2.transform. It then hands each array element back to the
        // curve in the same order, so a translation by (5,0) turns a start point (1,2) into (6,2).
        PointF2[] points = new PointF2[4];
        points[0] = this.points.getStartPoint().copy();
        points[1] = this.points.getControlPoint1().copy();
        points[2] = this.points.getControlPoint2().copy();
        points[3] = this.points.getEndPoint().copy();
        matrix.transform(points);
        this.points.copyStartPointTo(points[0].copy());
        this.points.copyControlPoint1To(points[1].copy());
        this.points.copyControlPoint2To(points[2].copy());
        this.points.copyEndPointTo(points[3].copy());
    }

    public ApsNode copy() {
        // Rebuilds each point from its x and y as a new PointF2, then wraps a copy of that curve
        // in a new segment that shares the current style reference.
        CubicBezier pointsCopy = new CubicBezier();
        pointsCopy.copyStartPointTo(new PointF2(this.points.getStartPoint().getX(), this.points.getStartPoint().getY()));
        pointsCopy.copyControlPoint1To(new PointF2(this.points.getControlPoint1().getX(), this.points.getControlPoint1().getY()));
        pointsCopy.copyControlPoint2To(new PointF2(this.points.getControlPoint2().getX(), this.points.getControlPoint2().getY()));
        pointsCopy.copyEndPointTo(new PointF2(this.points.getEndPoint().getX(), this.points.getEndPoint().getY()));
        BezierSegment3 copy = new BezierSegment3(pointsCopy.copy(), style);
        pointsCopy.copyFrom(copy.points);
        return copy;
    }

    /**
     * gets the style of the segment
     * @return style
     */
    public Color2 getStyle() {
        return style;
    }

    /**
     * sets the style of a particular segment
     * @param style new style
     */
    public void setStyle(Color2 style) {
        this.style = style;
    }


}
