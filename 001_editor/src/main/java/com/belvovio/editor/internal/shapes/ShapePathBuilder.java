/*
 * Builds an 11-point polygon for an arrow-callout shape: a box with a stem and arrowhead pointing
 * down for types 1 and 4, or up for types 2 and 3. The part sizes come from four adjust values in
 * 1/100000 units, or from fixed fractions when none are given. createGeometry also records the box
 * rectangle in bounds, and applyBounds later draws the shape's text there. computeAnchorPoints is
 * a static helper that gives four connection points for a rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.core.cells.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.office.core.cells.platform.system.drawing.drawing2d.GraphicsPath2;

class ShapePathBuilder extends BaseShape
{
	private GraphicsPath2 cachedPath = null;

	/**
	 * Text rectangle: the constructor sets it from the position and the style size, and each
	 * createGeometry call replaces it.
	 */
	private RectF bounds;


	/**
	 * Initialises a new instance of the {@link ShapePathBuilder} class.
	 *
	 * @param parent
	 * The parent.
	 * @param x
	 * The x position.
	 * @param y
	 * The y position.
	 * @param style
	 * The style.
	 */
	ShapePathBuilder(DrawingCanvas parent, float x, float y, ShapeStyle style)
		throws Exception
	{
		super(parent, x, y, style);
		bounds = new RectF();
		bounds = new RectF(x, y, style.getBounds().getWidth(), style.getBounds().getHeight());
	}

	@Override
	GraphicsPath2 createGeometry(RectF bounds)
	{
		float x = currentX;
		float y = currentY;
		// h holds the shape's width and w its height; every x offset uses h and every y offset
		// uses w.
		float h = shape.getBounds().getWidth(), w = shape.getBounds().getHeight();

		float adj0 = 0.0f;
		float adj1 = 0.0f;
		float adj2 = 0.0f;
		float adj3 = 0.0f;
		float adj4 = 0.0f;
		float adj5 = 0.0f;
		float adj6 = 0.0f;
		float adj7 = 0.0f;

		// adj0 to adj2 scale with the shorter side; adj3 scales with the height.
		float adj = Math.min(h, w);

		if(shape.getAdjustValues()!= null)
		{
			if(shape.getAdjustValues().values.size() > 0)
			{
				// Once the list is non-empty it must hold at least four entries.
				adj0 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0));
				adj1 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1));
				adj2 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2));
				adj3 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3));

				// Example for width 200 and height 100: adj is 100, so a raw adj0 of 25000 becomes
				// 25.
				adj0 = adj * (adj0 / 100000.0f);
				adj1 = adj1 * adj / 100000.0f;
				adj2 = adj2 * adj / 100000.0f;
				adj3 = adj3 * w / 100000.0f;
			}
			else
			{
				// Defaults for a 200x100 shape: adj0 to adj2 are 25 and adj3 is 66.019.
				adj0 = 0.25f * adj;
				adj1 = 0.25f * adj;
				adj2 = 0.25f * adj;
				adj3 = 0.66019f*w;
			}
		}
		else
		{
			adj0 = 0.25f * adj;
			adj1 = 0.25f * adj;
			adj2 = 0.25f * adj;
			adj3 = 0.66019f * w;
		}

		float adjV3 = adj3;
		// With those defaults, bottomToY is 75, bottomArrowX is 100 - 25 = 75 and bottomArrowLeftX
		// is 100 - 12.5 = 87.5.
		float bottomToY = w - adj2;
		float bottomArrowX = h / 2.0f - adj1;
		float bottomArrowLeftX = h / 2.0f - adj0 / 2.0f;

		PointF2[] points = new PointF2[11];
		GraphicsPath2 path = new GraphicsPath2();

		switch(shape.type)
		{
			// arrow tip at the bottom
			case 1:
			case 4:
				// The defaults trace as: box from y 0 to 66.019, stem from x 87.5 to 112.5, head
				// starting at y 75 across x 75 to 125, and tip at (100, 100).
				points[0] = new PointF2(x, y);
				points[1] = new PointF2(x, y + adjV3);
				points[2] = new PointF2(x + bottomArrowLeftX, y + adjV3);
				points[3] = new PointF2(x + bottomArrowLeftX, y + bottomToY);
				points[4] = new PointF2(x + bottomArrowX, y + bottomToY);
				points[5] = new PointF2(x + h / 2, y + w);
				points[6] = new PointF2(x + h - bottomArrowX, y + bottomToY);
				points[7] = new PointF2(x + h - bottomArrowLeftX, y + bottomToY);
				points[8] = new PointF2(x + h - bottomArrowLeftX, y + adjV3);
				points[9] = new PointF2(x + h, y + adjV3);
				points[10] = new PointF2(x + h, y);

				break;
			// arrow tip at the top
			case 2:
			case 3:
				// This is the mirror image: the box fills the bottom adjV3 of the height, and the
				// head rises to a tip at the top centre.
				points[0] = new PointF2(x, y + w - adjV3);
				points[1] = new PointF2(x + bottomArrowLeftX, y + w - adjV3);
				points[2] = new PointF2(x + bottomArrowLeftX, y + adj2);
				points[3] = new PointF2(x + bottomArrowX, y + adj2);
				points[4] = new PointF2(x + h / 2, y);
				points[5] = new PointF2(x + h - bottomArrowX, y + adj2);
				points[6] = new PointF2(x + h - bottomArrowLeftX, y + adj2);
				points[7] = new PointF2(x + h - bottomArrowLeftX, y + w - adjV3);
				points[8] = new PointF2(x + h, y + w - adjV3);
				points[9] = new PointF2(x + h, y + w);
				points[10] = new PointF2(x, y + w);

				break;
			default:
				break;
		}

		// The rectangle starts at the first point, so it covers the top box for a down arrow and
		// the bottom box for an up arrow, with height adjV3.
		this.bounds = new RectF(points[0].getX(), points[0].getY(), h, adjV3);
		path.addPolygon(points);

		return path;

	}

	/**
	 * Applies the bounds.
	 */
	@Override
	void applyBounds()
		throws Exception
	{
		// Text is drawn into the rectangle last set by createGeometry, or by the constructor if
		// createGeometry has not run.
		super.drawText(bounds);
	}

	static PointF2[] computeAnchorPoints(RectF bounds, Geometry geometry)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float right = bounds.getX() + bounds.getWidth();
		float bottom = bounds.getY() + bounds.getHeight();


		float midH = left + bounds.getWidth() / 2;
		float midV = top + bounds.getHeight() / 2;

		float h = bounds.getWidth();
		float w = bounds.getHeight();
		// Default anchor depth is 0.64616 of the height; for a height of 100, the side anchors sit
		// at top + 32.308.
		float adj = w * 0.64616f;


		PointF2[] points = null;
		if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
		{
			// When adjust values exist, index 3 is read, so at least four must be present.
			adj = w * (float)geometry.getShapeAdjustValues().get(3).getValue();
		}

		points = new PointF2[4];
		// Order of points: top middle, left side, bottom middle, right side at the same y as the
		// left.
		points[0] = new PointF2(midH, top);
		points[1] = new PointF2(left, top + adj / 2);
		points[2] = new PointF2(midH, bottom);
		points[3] = new PointF2(right, points[1].getY());

		return points;
	}
}
