/*
 * Builds the outline of a stadium-like shape from two half-ellipse arcs joined by straight top and
 * bottom edges. It also narrows the text area to the middle of the box and reports four connection
 * points. createGeometry picks the path from the shared Constants.arcType, and any type other than
 * 1 to 4 gives an empty path. The text inset and the right anchor both sit inside the
 * 0.15-of-width margins that the arcs use.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ArcShape2 extends BaseShape
{
    ArcShape2(DrawingCanvas dc, float x, float y, ShapeStyle shapeStyle) throws Exception
    {
        super(dc, x, y, shapeStyle);
    }

    @Override
    GeometryPath createGeometry(RectF rect)
    {
        float x = rect.getX();
        float y = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        GeometryPath geometryPath = new GeometryPath();
        // Types 1 and 2 share one path and types 3 and 4 share another. Each arc uses a box 0.3 of
        // the width wide, for example 30 for width 100, so its centre lands 0.15 of the width in
        // from that box's left edge.
        switch (Constants.arcType)
        {
            default:
                return geometryPath;
            case 1:
            case 2:
                geometryPath.addArc(x, y, 0.3f * width, height, 90f, 180f);
                geometryPath.addLine(x + 0.15f * width, y, x + 0.85f * width, y);
                geometryPath.addArc(x + 0.85f * width, y, 0.3f * width, height, 270f, -180f);
                geometryPath.addLine(x + 0.85f * width, y + height, x + 0.15f * width, y + height);
                return geometryPath;
            case 3:
            case 4:
                geometryPath.addLine(x, y, x + 0.15f * width, y);
                geometryPath.addArc(x + rect.getWidth() * 0.7f, y, 0.3f * width, height, 270f, 180f);
                geometryPath.addLine(x + 0.85f * width, y + height, x, y + height);
                geometryPath.addArc(x - 0.15f * width, y, 0.3f * width, height, 90f, -180f);
                return geometryPath;
        }
    }

    @Override
    void drawText(RectF bounds) throws Exception
    {
        super.drawText(inset(bounds));
    }

    /**
     * Keeps the full height and the middle two thirds of the width: for x 0 and width 120, the
     * text box starts at 20 and is 80 wide.
     */
    private RectF inset(RectF bnuds)
    {
        float x = bnuds.getX() + bnuds.getWidth() / 6f;
        float y = bnuds.getY();
        return new RectF(x, y, bnuds.getWidth() * 2f / 3f, bnuds.getHeight());
    }

    /**
     * Returns, in this order, top centre, left centre, bottom centre and a right point pulled in
     * by 0.15 of the width; for x 0 and width 100 the last point is at x 85.
     */
    static PointF2[] anchorPoints(RectF rectf)
    {
        float x = rectf.getX();
        float y = rectf.getY();
        float right = rectf.getX() + rectf.getWidth();
        float bottom = rectf.getY() + rectf.getHeight();
        float centreX = x + rectf.getWidth() / 2f;
        float centreY = y + rectf.getHeight() / 2f;
        float width = rectf.getWidth();
        rectf.getHeight();
        return new PointF2[]
        {
            new PointF2(centreX, y),
            new PointF2(x, centreY),
            new PointF2(centreX, bottom),
            new PointF2(right - 0.15f * width, centreY)
        };
    }
}
