package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * One piece of a flattened cubic Bezier curve: a start point, one control point and an end point.
 * The points are copied in, as the value-type points of the drawing package are.
 */
public class QuadraticSegment {
    private final PointF2 first = new PointF2();
    private final PointF2 second = new PointF2();
    private final PointF2 third = new PointF2();

    public QuadraticSegment() {
    }

    /** Copies point into the start point. */
    public void copyFirstTo(PointF2 point) {
        point.copyTo(this.first);
    }

    /** Copies point into the control point. */
    public void copySecondTo(PointF2 point) {
        point.copyTo(this.second);
    }

    /** Copies point into the end point. */
    public void copyThirdTo(PointF2 point) {
        point.copyTo(this.third);
    }
}
