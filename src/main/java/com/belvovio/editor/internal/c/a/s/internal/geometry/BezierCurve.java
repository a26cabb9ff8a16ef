package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Bezier curve.
 */
public class BezierCurve extends Element2 implements Curved, Transformable {
    private BezierSegment2 points = new BezierSegment2();
    /**
     * Curves are black unless a style is passed.
     */
    private Color2 style = Color2.Black;

    public BezierCurve() {
    }

    public BezierCurve(BezierSegment2 segment) {
        segment.copyFrom(points);
    }

    public BezierCurve(BezierSegment2 segment, Color2 style) {
        this(segment.duplicate());
        this.style = style;
    }

    public BezierCurve(PointF2 start, PointF2 c1, PointF2 c2, PointF2 end) {
        points = new BezierSegment2();
        points.copyStartPointTo(start.copy());
        points.copyControlPoint1To(c1.copy());
        points.copyControlPoint2To(c2.copy());
        points.copyEndPointTo(end.copy());
    }

    public BezierCurve(PointF2 start, PointF2 c1, PointF2 c2) {
        points = new BezierSegment2(start.copy(), c1.copy(), c2.copy());
    }

    /**
     * Gets the bezier points.
     *
     * @return the bezier points.
     */
    public final BezierSegment2 getPoints() {
        return points;
    }

    /**
     * Copies the points to the specified buffer
     *
     * @param segment the buffer
     */
    public final void copyPointsTo(BezierSegment2 segment) {
        segment.copyFrom(points);
    }


    @Override
    public final void transform(Matrix2 matrix) {
        // All four points go through the matrix together, so the control points move with the end
        // points. For an affine matrix the curve keeps its shape.
        PointF2[] pts = (PointF2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 4));
        points.getStartPoint().copyTo(pts[0]);
        points.getControlPoint1().copyTo(pts[1]);
        points.getControlPoint2().copyTo(pts[2]);
        points.getEndPoint().copyTo(pts[3]);
        matrix.transform(pts);

        // Points are written back in the order they were read: start, control 1, control 2, end.
        points.copyStartPointTo(pts[0].copy());
        points.copyControlPoint1To(pts[1].copy());
        points.copyControlPoint2To(pts[2].copy());
        points.copyEndPointTo(pts[3].copy());
    }

    /**
     * Returns a copy of this instance.
     */
    @Override
    public final Element2 copy() {
        // The clone's points are new PointF2 objects built from coordinates. The style reference
        // is passed as is.
        BezierSegment2 segment = new BezierSegment2();

        segment.copyStartPointTo(new PointF2(
                points.getStartPoint().getX(),
                points.getStartPoint().getY()));

        segment.copyEndPointTo(new PointF2(
                points.getEndPoint().getX(),
                points.getEndPoint().getY()));

        segment.copyControlPoint1To(new PointF2(
                points.getControlPoint1().getX(),
                points.getControlPoint1().getY()));

        segment.copyControlPoint2To(new PointF2(
                points.getControlPoint2().getX(),
                points.getControlPoint2().getY()));

        BezierCurve result = new BezierCurve(segment.duplicate(), style);

        segment.copyFrom(result.points);

        return result;
    }
}
