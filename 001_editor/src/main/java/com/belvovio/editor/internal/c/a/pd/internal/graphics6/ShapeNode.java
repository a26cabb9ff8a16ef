/*
 * Shape scene node pairing a Bezier curve geometry with a fill colour, black unless set; visitors
 * receive it through visitQuad.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

public class ShapeNode extends SceneNode
{
    private BezierCurve geometry;

    public BezierCurve getGeometry()
    {
        return geometry;
    }

    public void setGeometry(BezierCurve newGeometry)
    {
        this.geometry = newGeometry;
    }

    private Color2 fillMode = Color2.BLACK;

    public Color2 getFillMode()
    {
        return fillMode;
    }

    public void setFillMode(Color2 newFillMode)
    {
        fillMode = newFillMode;
    }

    public ShapeNode(BezierCurve newGeometry, Color2 newFillMode)
    {
        this.geometry = newGeometry;
        fillMode = newFillMode;
    }

    /**
     * Uses the first four points as the curve's points in order; a shorter array throws
     * ArrayIndexOutOfBoundsException and any extra points are ignored.
     */
    public ShapeNode(PointF2[] points, Color2 fill)
    {
        this(new BezierCurve(points[0], points[1], points[2], points[3]), fill);
    }

    /**
     * Default shape is a curve of four new default points, filled black.
     */
    public ShapeNode()
    {
        this(new PointF2[] {new PointF2(), new PointF2(), new PointF2(), new PointF2()},
                Color2.BLACK);
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        visitor.visitQuad(this);
    }
}
