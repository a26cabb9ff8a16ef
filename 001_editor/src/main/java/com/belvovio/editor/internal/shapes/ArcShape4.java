/*
 * Builds the shape's path as its bounding rectangle followed by one straight segment whose end
 * offsets come from four adjustment values. Each value is a fraction in hundred-thousandths,
 * scaled by the shape's height or width. When the list is null or empty, fixed fractions are used
 * instead. Horizontal and vertical flips mirror the offsets about the shape's centre before the
 * path is assembled.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class ArcShape4 extends ShapeTextRenderer2
{
	ArcShape4(DrawingCanvas graphics, float dpiX, float dpiY, ShapeStyle shape) throws Exception
	{
		super(graphics, dpiX, dpiY, shape);
	}

	@Override
	GeometryPath createGeometry(RectF bounds)
	{
		GeometryPath path = new GeometryPath();

		float centerX = bounds.getX();
		float centerY = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		float startAngle = 0f;
		float sweepAngle = 0f;
		float endX = 0f, endY = 0f;

		// load adjust values
		float adj1 = 0f, outCircAdj1 = 0, adj2 = 0f, outCircAdj2 = 0;

		if (this.shape.getAdjustValues() != null)
		{
			if (this.shape.getAdjustValues().values.size() > 0)
			{
				// A non-empty list is read at indices 0 to 3, so it needs at least four entries.
				// For example, a raw value of 18750 with height 200 gives 18750/100000*200 = 37.5.
				adj1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000f) * this.shape.getHeight();
				outCircAdj1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(1)) / 100000f) * this.shape.getWidth();
				adj2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(2)) / 100000f) * this.shape.getHeight();
				outCircAdj2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(3)) / 100000f) * this.shape.getWidth();
			}
			else
			{
				// These fallback fractions match the ones used when there is no adjustment list at
				// all, so the null and empty cases draw the same segment.
				adj1 = 0.1875f * this.shape.getHeight();
				outCircAdj1 = -0.08333f * this.shape.getWidth();
				adj2 = 1.125f * this.shape.getHeight();
				outCircAdj2 = -0.38333f * this.shape.getWidth();
			}
		}
		else
		{
			adj1 = 0.1875f * this.shape.getHeight();
			outCircAdj1 = -0.08333f * this.shape.getWidth();
			adj2 = 1.125f * this.shape.getHeight();
			outCircAdj2 = -0.38333f * this.shape.getWidth();
		}

		// centerX1 and centerX2 take the height-scaled values and centerY1 and centerY2 the
		// width-scaled ones; the path adds them to the x and y of the bounds respectively.
		float centerX1 = adj1;
		float centerY1 = outCircAdj1;
		float centerX2 = adj2;
		float centerY2 = outCircAdj2;
		float startX = 0;
		float startY = 0;
		PointF2 point = new PointF2(0, 0);
		PointF2 center = new PointF2(shape.getWidth() / 2f, shape.getHeight() / 2f);
		// mirror the line ends about the center when the shape is flipped
		if (shape.isFlipH())
		{
			// Reflect about the centre x. With width 100 the centre is 50, so an offset of 20
			// gives a space of 30 and becomes 80.
			float hSpace1 = center.getX() - centerY1;
			float hSpace2 = center.getX() - centerY2;
			centerY1 = center.getX() + hSpace1;
			centerY2 = center.getX() + hSpace2;
		}
		if (shape.isFlipV())
		{
			// The vertical flip reflects the x offsets about the centre y, mirroring the
			// horizontal case.
			float wSpace1 = center.getY() - centerX1;
			float wSpace2 = center.getY() - centerX2;
			centerX1 = center.getY() + wSpace1;
			centerX2 = center.getY() + wSpace2;
		}

		// While startX and startY stay zero, both branches produce the same path.
		if (shape.absolute)
		{
			path.addRectangle(new RectF(centerX, centerY, width, height));
			path.startFigure();
			// Segment ends are offsets from the bounds origin, not from the centre.
			path.addLine(centerX + centerX1, centerY + centerY1, centerX + centerX2, centerY + centerY2);
		}
		else
		{
			path.addRectangle(new RectF(centerX + startX, centerY + startY, width, height));
			path.startFigure();
			path.addLine(centerX + centerX1 + startX, centerY + centerY1 + startY, centerX + centerX2 + startX, centerY +
					centerY2 + startY);
		}
		return (path);

	}
}
