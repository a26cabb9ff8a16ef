/*
 * Pairs a PathObject contour with start and end points and passes kind 5 to the shape base. The
 * constructors and setters copy the given point into the element's own PointF2 with copyTo, while
 * the getters return those internal instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.awt.geom.Point2D;

public class ShapeElement2 extends ShapeBase2{

    /**
     * The first point of the stroke (shape).
     */
    private PointF2 start = new PointF2();

    /**
     * Fill or stroke contour (area or line)
     */
    private PathObject shape;

    /**
     * The last point of the stroke (shape).
     */
    private PointF2 end = new PointF2();


    /**
     * Only the start point is set here. The end point keeps its default PointF2 until setEnd is
     * called.
     */
    public ShapeElement2(PathObject _shape, PointF2 start) {
        super(5);
        this.shape = _shape;
        start.copyTo(this.start);
    }

    /**
     * Converts the AWT point with PointF2.fromPoint, then delegates to the PointF2 constructor.
     */
    public ShapeElement2(PathObject _shape, Point2D.Float start) {
        this(_shape, PointF2.fromPoint(start));
    }

    public PathObject getShape() {
        return shape;
    }

    public void setShape(PathObject shape) {
        this.shape = shape;
    }

    public PointF2 getStart() {
        return start;
    }

    public void setStart(PointF2 _start)
    {
        _start.copyTo(start);
    }

    public PointF2 getEnd() {
        return end;
    }

    public void setEnd(PointF2 _end)
    {
        _end.copyTo(end);
    }
}
