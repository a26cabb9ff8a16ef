/*
 * Measures the axis-aligned bounding box of a frame's geometry in one visit. Four running extremes
 * are widened by every group point and by every Bézier start, end and control point. Because
 * control points count, the box can be larger than the drawn curve.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

public class ShapeConverter extends NodeVisitor
{
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * The constructor is private, so getBounds, which builds a fresh instance per call, is the
     * only entry point.
     */
    private ShapeConverter()
    {
    }

    public static RectangleF2 getBounds(FrameElement frame)
    {
        ShapeConverter shapeConverter = new ShapeConverter();
        shapeConverter.processRoot((Element2) frame);
        // The extremes start at zero, so the box always contains the origin. Points (2, 3) and (5,
        // 8) give x 0, y 0, width 5 and height 8, and a frame without points gives a zero-sized
        // box at the origin.
        return new RectangleF2(
                shapeConverter.minX,
                shapeConverter.minY,
                shapeConverter.maxX - shapeConverter.minX,
                shapeConverter.maxY - shapeConverter.minY);
    }

    @Override
    public void visitGroup(GroupElement group)
    {
        for (int i = 0; i < group.getChildren().size(); i++)
        {
            extendBounds(((PointF2) group.getChildren().get_Item(i)).copy().copy());
        }
    }


    @Override
    public void visitBorder(BezierCurve curve)
    {
        extendBounds(curve.getPoints().getStart().copy());
        extendBounds(curve.getPoints().getControl1().copy());
        extendBounds(curve.getPoints().getControl2().copy());
        extendBounds(curve.getPoints().getEnd().copy());
    }

    private void extendBounds(PointF2 vector)
    {
        if (vector.getX() > maxX)
            maxX = vector.getX();

        if (vector.getY() > maxY)
            maxY = vector.getY();

        if (vector.getX() < minX)
            minX = vector.getX();

        if (vector.getY() < minY)
            minY = vector.getY();
    }
}
