/*
 * Builds a seven-sided outline for a drawing shape and the text area inside it. createGeometry
 * places the seven vertices at fixed fractions of the bounds' width and height, measured from the
 * shape's current position, and joins them in order into one closed figure. vertices gives the
 * same point set as shape kinds 1 and 4, for any rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class SevenPointShape extends BaseShape {

	SevenPointShape(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception
	{
		super(canvas, x, y, style);
	}

	@Override
	GeometryPath createGeometry(RectF bounds) {
		GeometryPath geometry = new GeometryPath();

		// Position comes from currentX and currentY; only the size is taken from bounds.
		float x = this.currentX;
		float y = this.currentY;

		float w = bounds.getWidth();
		float h = bounds.getHeight();
        
        PointF2[] points = new PointF2[7];

		switch (shapeContext.shapeKind)
		{
			// Kinds 2 and 3 have a flat top edge and one point at the bottom centre; kinds 1 and 4
			// point up and have a flat bottom edge. Example for kind 1, 100 by 50 at the origin:
			// (50,0), (90,10), (100,32), (72,50), (28,50), (0,32), (10,10).
			case 3:
			case 2:
                points[0] = new PointF2(x + 0.28f * w, y);
                points[1] = new PointF2(x + 0.72f * w, y);
                points[2] = new PointF2(x + w, y + 0.36f * h);
                points[3] = new PointF2(x + 0.9f * w, y + 0.8f * h);
                points[4] = new PointF2(x + 0.5f * w, y + h);
                points[5] = new PointF2(x + 0.1f * w, y + 0.8f * h);
                points[6] = new PointF2(x, y + 0.36f * h);
				break;

			case 4:
			case 1:
                points[0] = new PointF2(x + 0.5f * w, y);
                points[1] = new PointF2(x + 0.9f * w, y + 0.2f * h);
                points[2] = new PointF2(x + w, y + 0.64f * h);
                points[3] = new PointF2(x + 0.72f * w, y + h);
                points[4] = new PointF2(x + 0.28f * w, y + h);
                points[5] = new PointF2(x, y + 0.64f * h);
                points[6] = new PointF2(x + 0.1f * w, y + 0.2f * h);
				break;
		}

        geometry.addLine(points[0], points[1]);
        geometry.addLine(points[1], points[2]);
        geometry.addLine(points[2], points[3]);
        geometry.addLine(points[3], points[4]);
        geometry.addLine(points[4], points[5]);
        geometry.addLine(points[5], points[6]);
        // The last edge returns to the first point before the figure is closed.
        geometry.addLine(points[6], points[0]);
        geometry.closeFigure();

		return geometry;
	}

	// Insets the text area by a tenth of the width and a fifth of the height on each side.
    @Override
	RectF resolveTextBounds(RectF bounds)
	{
		float dx = bounds.getWidth() * 0.1f;
		float dy = bounds.getHeight() * 0.2f;

		// The rectangle is changed in place: 100 by 50 at (0,0) becomes 80 by 30 at (10,10) before
		// the base class sees it.
		bounds.setX(bounds.getX() + dx);
		bounds.setY(bounds.getY() + dy);
		bounds.setWidth(bounds.getWidth() - 2 * dx);
		bounds.setHeight(bounds.getHeight() - 2 * dy);

		return super.resolveTextBounds(bounds);
	}

	static PointF2[] vertices(RectF rect)
	{
		float x = rect.getX();
		float y = rect.getY();
		float right = rect.getX() + rect.getWidth();
		float bottom = rect.getY() + rect.getHeight();
		float cx = x + rect.getWidth() / 2f;
		float cy = y + rect.getHeight() / 2f;
		float w = rect.getWidth();
		float h = rect.getHeight();
		PointF2[] points = new PointF2[7];
		// Starts at the upper right and ends at the top centre, one step round from the kind 1
		// order in createGeometry. Points 4 and 5 reuse the heights of points 1 and 0.
		points[0] = new PointF2(x + 0.9f * w, y + 0.2f * h);            //right top
		points[1] = new PointF2(x + w, y + 0.64f * h);        //right
		points[2] = new PointF2(x + 0.72f * w, bottom);      //right bottom    bottom = y + h
		points[3] = new PointF2(x + 0.28f * w, bottom);      //left bottom
		points[4] = new PointF2(x, points[1].getY());            //left
		points[5] = new PointF2(x + 0.1f * w, points[0].getY());           //left top
		points[6] = new PointF2(cx, y);         //top
        
		return points;
	}
}
