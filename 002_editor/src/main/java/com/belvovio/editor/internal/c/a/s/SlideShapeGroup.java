/*
 * Owns a fixed number of ShapePoint children that belong to one render target. When a layout
 * change arrives, the group resizes itself and passes the same bounds to every point. It draws a
 * thin outline joining the points in array order, using a lightened, fully opaque form of the
 * target's line colour.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LinePoint;
import com.belvovio.editor.internal.c.a.s.internal.drawing2d.PointPolygon;

class SlideShapeGroup extends VisualElement
{
    private RenderTarget slide;
    private ShapePoint[] shapes;

    SlideShapeGroup(int shapeCount, RenderTarget slide)
    {
        this.slide = slide;
        shapes = new ShapePoint[shapeCount];
        // The point count is fixed at construction. Each point is also registered through
        // addChild, so disposeChildren, which walks getChildren, releases the points too.
        for (int index = 0; index < shapes.length; index++)
        {
            shapes[index] = new ShapePoint();
            addChild(shapes[index]);
        }
    }

    @Override
    protected void applyChange(LayoutBounds change)
    {
        setWidth(change.getWidth());
        setHeight(change.getHeight());
        // Every point receives the same bounds object the group used for its own width and height.
        for (ShapePoint shape : getShapes())
        {
            shape.applyBounds(change);
        }
    }

    @Override
    protected void disposeChildren(LayoutBounds change)
    {
        for (VisualElement child : getChildren())
        {
            child.release();
        }
    }

    final ShapePoint[] getShapes()
    {
        return shapes;
    }

    @Override
    protected void drawOutline()
    {
        // The line colour is lightened by 0.25, and its alpha is then forced to 255 so the outline
        // is never translucent.
        Color color = ColorUtils.lighten(
                slide.getStyle().getLineColor().copy(), 0.25d).copy();
        Color.fromArgb(255, color.copy()).copyTo(color);
        Pen pen = new Pen(color.copy(), 0.1f);
        pen.setAlignment((byte) 2);

        // The path is open and is never closed back to the first point. With zero or one point it
        // contains no lines.
        PointPolygon polygon = new PointPolygon();
        try
        {
            // Connect each point to the next one.
            for (int index = 1; index < shapes.length; index++)
            {
                polygon.addLine(
                        new LinePoint(shapes[index - 1].getX(), shapes[index - 1].getY()),
                        new LinePoint(shapes[index].getX(), shapes[index].getY()));
            }

            // A deep clone of the polygon is what gets drawn, while the original is disposed in
            // the finally block even when drawing throws.
            PointPolygon clone = (PointPolygon) polygon.deepClone();
            slide.getRenderer().getGraphics().drawPath(clone, pen,
                    new SolidBrush(Color.defaultColor.copy()));
        }
        finally
        {
            if (polygon != null)
            {
                polygon.dispose();
            }
        }
    }

}
