/*
 * Builds a rectangle outline with two diagonal corner pairs rounded by separate radii, and draws
 * the shape's text inside an inset of it. createGeometry turns up to two adjust values into radii
 * scaled by the shorter side, then picks arcs or sharp corners for each radius and orientation.
 * shrinkToInnerRect repeats the same radius calculation to get a uniform margin, and updateShape
 * passes the inset bounds to the base class text drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.embedded.spreadsheet.cells.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RoundedRectangleGeometry2 extends BaseShape
{
	/** 
	 Initializes a new instance of the <see cref="RoundedRectangleGeometry2"/> class.
	 
	 @param drawingCanvas Drawing canvas.
	 @param scaleWidth Scale for width
	 @param scaleHeight Scale for height
	 @param shapeStyle Style of the shape
	*/
	RoundedRectangleGeometry2(DrawingCanvas drawingCanvas, float scaleWidth, float scaleHeight, ShapeStyle shapeStyle) throws Exception
	{
		super(drawingCanvas, scaleWidth, scaleHeight, shapeStyle);
	}

	/** 
	 Creates path of Geometry path
	 
	 @param shapeBounds The shape bounds.
	 @return The geometry path.
	*/
	@Override
	GeometryPath createGeometry(RectF shapeBounds)
	{
		float adjustYOffset = 0f;
		float adjustXOffset = 0f;
		// Six corner and edge points, filled only by the branches where exactly one radius is
		// nonzero.
		PointF2[] points = new PointF2[6];
		GeometryPath path = new GeometryPath();
		float adjustValue = 0;
		float adjustValue2 = 0;
		// Each radius is the shorter side times an adjust value over 100000: 200 by 100 bounds
		// with an adjust of 25000 give 100 * 25000 / 100000 = 25. With fewer than two adjust
		// values, listed or not, the first radius is 16% of the shorter side (16 here) and the
		// second stays zero.
		if (shape.getAdjusts() != null)
		{
			if (shape.getAdjusts().values.size() > 1)
			{
				adjustValue = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjusts().values.get(0)) / 100000f;
				adjustValue2 = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjusts().values.get(1)) / 100000f;
			}
			else
			{
				adjustValue = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.16f;
			}
		}
		else
		{
			adjustValue = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.16f;
		}
		// With no positive first radius and no second radius there is nothing to round, so the
		// plain bounds come back as one closed rectangle.
		if ((adjustValue <= 0) && (adjustValue2 == 0))
		{
			path.addRectangle(shapeBounds);
			path.closeFigure();
			return path;
		}
		// Both helper rectangles start at the top-left with sides equal to a corner's diameter;
		// each branch moves them to the corner it draws next, so their names do not fix which
		// corner they serve.
		RectF rectTopLeft = new RectF(shapeBounds.getLocation(), new SizeF2(adjustValue * 2, adjustValue * 2));
		RectF rectBottomLeft = new RectF(shapeBounds.getLocation(), new SizeF2(adjustValue2 * 2, adjustValue2 * 2));
		// Variants 1 and 3 use the first radius for the top-left and bottom-right corners; variants 2 and 4 swap the radii.
		if ((adjustValue != 0) && (adjustValue2 != 0))
		{
			// Orientations other than 1 to 4 add no segments, so only closeFigure runs on the
			// empty path.
			switch (shape.orientation)
			{
				case 1:
				case 3:
					// Start angles 180, 270, 0 and 90, each sweeping a quarter turn, draw the
					// corners in order top-left, top-right, bottom-right, bottom-left.
					path.addArc(rectTopLeft, 180, 90);
					// A diameter box on the right edge has its x at right minus the diameter:
					// right 200 and radius 10 give x = 180.
					rectBottomLeft.setX(shapeBounds.getRight() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 270, 90);
					rectTopLeft.setX(shapeBounds.getRight() - adjustValue * 2);
					rectTopLeft.setY(shapeBounds.getBottom() - adjustValue * 2);
					path.addArc(rectTopLeft, 0, 90);
					rectBottomLeft.setX(shapeBounds.getLeft());
					rectBottomLeft.setY(shapeBounds.getBottom() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 90, 90);
					break;
				case 2:
				case 4:
					path.addArc(rectBottomLeft, 180, 90);
					rectTopLeft.setX(shapeBounds.getRight() - adjustValue * 2);
					path.addArc(rectTopLeft, 270, 90);
					rectBottomLeft.setX(shapeBounds.getRight() - adjustValue2 * 2);
					rectBottomLeft.setY(shapeBounds.getBottom() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 0, 90);
					rectTopLeft.setX(shapeBounds.getLeft());
					rectTopLeft.setY(shapeBounds.getBottom() - adjustValue * 2);
					path.addArc(rectTopLeft, 90, 90);
					break;
			}
		}
		else if ((adjustValue != 0) && (adjustValue2 == 0))
		{
			// Only the first radius is set, so two opposite corners are arcs and the other two are
			// sharp points joined by straight lines.
			switch (shape.orientation)
			{
				case 1:
				case 3:
					// The points mark where each straight edge meets an arc or a sharp corner; the
					// last one, at the left side one radius down, is where the first arc starts,
					// so closeFigure joins them.
					points[0] = new PointF2(adjustValue + shapeBounds.getX(), shapeBounds.getY());
					points[1] = new PointF2(shapeBounds.getRight(), shapeBounds.getY());
					points[2] = new PointF2(shapeBounds.getRight(), shapeBounds.getBottom() - adjustValue);
					points[3] = new PointF2(shapeBounds.getRight() - adjustValue, shapeBounds.getBottom());
					points[4] = new PointF2(shapeBounds.getX(), shapeBounds.getBottom());
					points[5] = new PointF2(shapeBounds.getX(), adjustValue + shapeBounds.getY());
					path.addArc(rectTopLeft, 180, 90);
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					rectTopLeft.setX(shapeBounds.getRight() - adjustValue * 2);
					rectTopLeft.setY(shapeBounds.getBottom() - adjustValue * 2);
					path.addArc(rectTopLeft, 0, 90);
					path.addLine(points[3], points[4]);
					path.addLine(points[4], points[5]);
					break;
				case 2:
				case 4:
					points[0] = new PointF2(shapeBounds.getX(), shapeBounds.getY());
					points[1] = new PointF2(shapeBounds.getRight() - adjustValue, shapeBounds.getY());
					points[2] = new PointF2(shapeBounds.getRight(), adjustValue + shapeBounds.getY());
					points[3] = new PointF2(shapeBounds.getRight(), shapeBounds.getBottom());
					points[4] = new PointF2(adjustValue + shapeBounds.getX(), shapeBounds.getBottom());
					points[5] = new PointF2(shapeBounds.getX(), shapeBounds.getBottom() - adjustValue);
					path.addLine(points[0], points[1]);
					rectTopLeft.setX(shapeBounds.getRight() - adjustValue * 2);
					path.addArc(rectTopLeft, 270, 90);
					path.addLine(points[2], points[3]);
					path.addLine(points[3], points[4]);
					rectTopLeft.setX(shapeBounds.getLeft());
					rectTopLeft.setY(shapeBounds.getBottom() - adjustValue * 2);
					path.addArc(rectTopLeft, 90, 90);
					// This layout starts at a sharp corner, so the edge back to it is added before
					// closing.
					path.addLine(points[5], points[0]);
					break;
			}
		}
		else if ((adjustValue == 0) && (adjustValue2 != 0))
		{
			// Only the second radius is set: the rounded pair is the one the first radius leaves
			// sharp, with point layouts mirroring the branch above.
			switch (shape.orientation)
			{
				case 1:
				case 3:
					points[0] = new PointF2(shapeBounds.getX(), shapeBounds.getY());
					points[1] = new PointF2(shapeBounds.getRight() - adjustValue2, shapeBounds.getY());
					points[2] = new PointF2(shapeBounds.getRight(), adjustValue2 + shapeBounds.getY());
					points[3] = new PointF2(shapeBounds.getRight(), shapeBounds.getBottom());
					points[4] = new PointF2(adjustValue2 + shapeBounds.getX(), shapeBounds.getBottom());
					points[5] = new PointF2(shapeBounds.getX(), shapeBounds.getBottom() - adjustValue2);
					path.addLine(points[0], points[1]);
					rectBottomLeft.setX(shapeBounds.getRight() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 270, 90);
					path.addLine(points[2], points[3]);
					path.addLine(points[3], points[4]);
					rectBottomLeft.setX(shapeBounds.getLeft());
					rectBottomLeft.setY(shapeBounds.getBottom() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 90, 90);
					path.addLine(points[5], points[0]);
					break;
				case 2:
				case 4:
					points[0] = new PointF2(adjustValue2 + shapeBounds.getX(), shapeBounds.getY());
					points[1] = new PointF2(shapeBounds.getRight(), shapeBounds.getY());
					points[2] = new PointF2(shapeBounds.getRight(), shapeBounds.getBottom() - adjustValue2);
					points[3] = new PointF2(shapeBounds.getRight() - adjustValue2, shapeBounds.getBottom());
					points[4] = new PointF2(shapeBounds.getX(), shapeBounds.getBottom());
					points[5] = new PointF2(shapeBounds.getX(), adjustValue2 + shapeBounds.getY());
					path.addArc(rectBottomLeft, 180, 90);
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					rectBottomLeft.setX(shapeBounds.getRight() - adjustValue2 * 2);
					rectBottomLeft.setY(shapeBounds.getBottom() - adjustValue2 * 2);
					path.addArc(rectBottomLeft, 0, 90);
					path.addLine(points[3], points[4]);
					path.addLine(points[4], points[5]);
					break;
			}
		}
		path.closeFigure();
		return path;
	}

	@Override
	void updateShape() throws Exception
	{
		// Text goes into the inset rectangle computed from the shape's own bounds rather than the
		// full bounds.
		super.drawText(this.shrinkToInnerRect(shape.getBounds()));
	}

	/** 
	 Shrinks the supplied rectangle to inner rectangle by specific margins.
	 
	 @param shapeBounds The shape bounds.
	 @return RectangleF.
	*/
	private RectF shrinkToInnerRect(RectF shapeBounds)
	{
		float topLeftRadius = 0f;
		float bottomLeftRadius = 0f;
		if (shape.getAdjusts() != null)
		{
			if (shape.getAdjusts().values.size() > 1)
			{
				topLeftRadius = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjusts().values.get(0)) / 100000f;
				bottomLeftRadius = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjusts().values.get(1)) / 100000f;
			}
			else
			{
				topLeftRadius = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.16f;
			}
		}
		else
		{
			topLeftRadius = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.16f;
		}
		// Both radii non-positive means square corners, so the bounds come back unchanged with no
		// inset.
		if ((topLeftRadius <= 0) && (bottomLeftRadius <= 0))
		{
			return shapeBounds;
		}

		// A new rectangle is built so the caller's bounds are not changed.
		RectF innerRect = new RectF(shapeBounds.getX(), shapeBounds.getY(), shapeBounds.getWidth(), shapeBounds.getHeight());
		// Each margin is a third of its radius, and the larger one is used on all four sides.
		float topLeftMargin =  topLeftRadius / 3f;
		float bottomLeftMargin = bottomLeftRadius / 3f;
		float leftMargin = topLeftMargin > bottomLeftMargin ? topLeftMargin : bottomLeftMargin;
		float rightMargin = leftMargin;
		float topMargin = leftMargin;
		float bottomMargin = leftMargin;
		// Width and height each lose the margin twice, once per side: 200 by 100 bounds with the
		// default radius 16 give a margin of about 5.33 and an inner rectangle of about 189.33 by
		// 89.33 shifted by 5.33.
		innerRect.setX(innerRect.getX() + leftMargin);
		innerRect.setWidth(innerRect.getWidth() - rightMargin);
		innerRect.setWidth(innerRect.getWidth() - rightMargin);
		innerRect.setY(innerRect.getY() + topMargin);
		innerRect.setHeight(innerRect.getHeight() - bottomMargin);
		innerRect.setHeight(innerRect.getHeight() - bottomMargin);
		return innerRect;
	}
}
