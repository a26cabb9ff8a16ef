/*
 * Defines a diamond shape whose outline joins the midpoints of the four sides of its bounds, and
 * whose text is drawn in the centre half of the shape's bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class DiamondShape extends BaseGeometry
{
    DiamondShape(Canvas context, float x, float y, ShapeOptions options)
    {
        super(context, x, y, options);
    }

    @Override
    GeometryPath createRegion(RectF rect)
    {
	    // Diamond region inscribed in the given bounds.
        GeometryPath path = new GeometryPath();
        // Vertices run clockwise from top-middle. For a 100 by 60 rect with start (10, 20) they
        // are (60,20), (110,50), (60,80) and (10,50). Only the rect's size is used; its position
        // comes from startX and startY.
        PointF2[] p = new PointF2[]{
                new PointF2(rect.getWidth() / 2f + this.startX, this.startY),
                new PointF2(rect.getWidth() + this.startX, rect.getHeight() / 2f + this.startY),
                new PointF2(rect.getWidth() / 2f + this.startX, rect.getHeight() + this.startY),
                new PointF2(this.startX, rect.getHeight() / 2f + this.startY)
        };
        path.addLine(p[0], p[1]);
        path.addLine(p[1], p[2]);
        path.addLine(p[2], p[3]);
        path.addLine(p[3], p[0]);
        path.closeFigure();
        return path;
    }

    /**
     * The text box is inset by a quarter of the width and height on each side. A 100 by 60 shape
     * at (0,0) gets a 50 by 30 box at (25,15), whose corners touch the diamond's edges.
     */
    @Override
    void drawContent() throws Exception
    {
	    // Draw shape's text
		super.drawText(new RectF(this.shape.getBounds().getX() + this.shape.getBounds().getWidth() * 0.25f, this.shape.getBounds().getY() + this.shape.getBounds().getHeight() * 0.25f, this.shape.getBounds().getWidth() * 0.5f, this.shape.getBounds().getHeight() * 0.5f));
    }
}
