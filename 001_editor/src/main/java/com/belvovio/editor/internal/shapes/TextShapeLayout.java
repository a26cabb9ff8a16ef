/*
 * Draws a shape as a diamond through the midpoints of its bounding rectangle's edges and places
 * its text in the middle half of that rectangle. When shape.l.getTextVerticalOverflow() returns 2,
 * the text is measured first and the box is enlarged if the text does not fit.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Shape with a diamond outline whose text is laid out in the inner half of its bounds.
/// </summary>
class TextShapeLayout extends BaseShape
{
	TextShapeLayout(DrawingCanvas g, float shape, float id, ShapeStyle style) throws Exception
	{
		super(g, shape, id, style);
	}
		
	/// <summary>
	/// Creates the diamond outline for the given bounds.
	/// </summary>
	/// <returns>The shape path.</returns>
	@Override
	GeometryPath createGeometry(RectF rect)
	{
		GeometryPath path = new GeometryPath();
		PointF2[] points = new PointF2[4];
		// Top, right, bottom and left midpoints in clockwise order; e.g. left 0, top 0, width 100,
		// height 60 gives (50,0), (100,30), (50,60), (0,30).
		points[0] = new PointF2(rect.getWidth() / 2 + rect.getLeft(), rect.getTop());
		points[1] = new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() / 2 + rect.getTop());
		points[2] = new PointF2(rect.getWidth() / 2 + rect.getLeft(), rect.getHeight() + rect.getTop());
		points[3] = new PointF2(rect.getLeft(), rect.getHeight() / 2 + rect.getTop());

		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[0]);
		path.closeFigure();
		
		return path;
	}

	/// <summary>
	/// Calculates the text position / layouts.
	/// </summary>
	@Override
	void layoutText() throws Exception
	{	
		// Insets a quarter of the size on each side, e.g. width 100 at left 0 gives left 25 and
		// width 50.
		RectF rect = new RectF(
            shape.Y().getLeft() + shape.Y().getWidth() * 0.25f,
            shape.Y().getTop() + shape.Y().getHeight() * 0.25f,
		    shape.Y().getWidth() * 0.5f,
		    shape.Y().getHeight() * 0.5f);
		
		
		if (shape.l.getTextVerticalOverflow() == 2)
        {
			// The four values from shape.l() are taken off before measuring so the text is fitted
			// inside them. They are added back after the height adjustment, so the drawn box
			// includes them again.
			rect.setLeft(rect.getLeft() + (float) shape.l().a());
            rect.setWidth(rect.getWidth() - (float) (shape.l().a() + shape.l().c()));
            rect.setTop(rect.getTop() + (float) shape.l().b());
            rect.setHeight(rect.getHeight() - (float) (shape.l().b() + shape.l().d()));
            
            SizeF2 size = ImageFactory.measureText(graphics, shape, rect, shape.M(), shape.J(), shape.D(), shape.E(),
            		shape.G(), shape.H(), shape.I());
            
            // grow the text area vertically around its center when the text does not fit
            if (size.getHeight() > rect.getHeight())
            {
                // E.g. box height 40 and measured height 60 move the top up by 10 and set the
                // height to 60, keeping the centre in place.
                rect.setTop(rect.getTop() - (size.getHeight() - rect.getHeight()) / 2);
                rect.setHeight(size.getHeight());
            }
            
            rect.setLeft(rect.getLeft() - (float) shape.l().a());
            rect.setWidth(rect.getWidth() + (float) (shape.l().a() + shape.l().c()));
            rect.setTop(rect.getTop() - (float) shape.l().b());
            rect.setHeight(rect.getHeight() + (float) (shape.l().b() + shape.l().d()));
        }
			
        super.drawText(rect);
	}
}
