/*
 * Builds the outline of a rectangle with cut corners and places the shape's text inside it.
 * createGeometry reads up to two adjustment values, each scaled against the rectangle's shorter
 * side. It traces a polygon that cuts the top corners, the bottom corners or both, and
 * `shape.variant` decides which edge each value applies to. applyInset draws the text in the shape
 * bounds after insetBounds has shrunk them with the same adjustment values, so the text stays
 * clear of the cuts.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.spreadsheet.cells.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class ChamferedRectPath extends ShapeTextRenderer2  
{
	ChamferedRectPath(DrawingCanvas g, float zoom, float dpi, ShapeStyle2 drawStyle)throws Exception {
		super(g, zoom, dpi, drawStyle);
	}

	/**
	 * Picks a six-point outline when only one adjustment is nonzero and an eight-point outline
	 * when both are. When both are zero it adds the plain rectangle. Without adjustments it uses a
	 * 16% default cut as the first value.
	 */
	@Override
	GeometryPath createGeometry(RectF rect) {

		// Both cut sizes stay zero unless the adjustments supply them, which makes the fallback
		// the plain rectangle.
		float size = 0;
		float size1 = 0;

		PointF2[] pt = new PointF2[6];
		PointF2[] pt1 = new PointF2[8];

		GeometryPath path = new GeometryPath();

		// A null adjustment set takes the default branch at the bottom, while an empty one leaves
		// both sizes zero.
		if (shape.getAdjustments() != null)
		{
			if (shape.getAdjustments().values.size() > 0)
			{
				// Adjustment values are read as parts of 100000 of the shorter side. For a 200x100
				// rect and a value of 16667 the result is 100 * 16667 / 100000 = 16.667.
				size = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000F;
				// The second value is scaled against the same shorter side, so both cuts are
				// square and sized the same way.
				size1 = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000F;
			}
			else
			{
				size = 0.0f;
				size1 = 0.0f;
			}

			// Only the first value is nonzero: one edge's two corners are cut and the other edge
			// keeps its square corners.
			if (size != 0 && size1 == 0)
			{
				switch (shape.variant)
				{
				// Variants 1 and 4 apply the first value to the top corners and trace from the top
				// cut round the right side to the bottom.
				case 1:
					pt[0] = new PointF2(size + rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight() - size, rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getY() + size);
					pt[3] = new PointF2(rect.getRight(), rect.getBottom());
					pt[4] = new PointF2(rect.getX(), rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getY() + size);
					break;
				// Variants 2 and 3 produce the same outline, with the top edge square and the
				// first value cutting the bottom corners.
				case 2:
					pt[0] = new PointF2(rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight(), rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size);
					pt[3] = new PointF2(rect.getRight() - size, rect.getBottom());
					pt[4] = new PointF2(rect.getX() + size, rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getBottom() - size);
					break;
				case 3:
					pt[0] = new PointF2(rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight(), rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size);
					pt[3] = new PointF2(rect.getRight() - size, rect.getBottom());
					pt[4] = new PointF2(rect.getX() + size, rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getBottom() - size);
					break;
				case 4:
					pt[0] = new PointF2(rect.getX() + size, rect.getY());
					pt[1] = new PointF2(rect.getRight() - size, rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getY() + size);
					pt[3] = new PointF2(rect.getRight(), rect.getBottom());
					pt[4] = new PointF2(rect.getX(), rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getY() + size);
					break;
				}
				// The six edges join the points in order, and the last edge returns to the first
				// point so the outline has no gap.
				path.addLine(pt[0],pt[1]);
				path.addLine(pt[1],pt[2]);
				path.addLine(pt[2],pt[3]);
				path.addLine(pt[3],pt[4]);
				path.addLine(pt[4],pt[5]);
				path.addLine(pt[5],pt[0]);
			}
			else if (size == 0 && size1 != 0)
			{
				// Only the second value is nonzero, so the edges swap roles: variants 1 and 4 cut
				// the bottom corners and variants 2 and 3 cut the top.
				switch (shape.variant)
				{
				case 1:
					pt[0] = new PointF2(rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight(), rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size1);
					pt[3] = new PointF2(rect.getRight() - size1, rect.getBottom());
					pt[4] = new PointF2(rect.getX() + size1, rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getBottom() - size1);
					break;
				case 2:
					pt[0] = new PointF2(size1 + rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight() - size1, rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getY() + size1);
					pt[3] = new PointF2(rect.getRight(), rect.getBottom());
					pt[4] = new PointF2(rect.getX(), rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getY() + size1);
					break;
				case 3:
					pt[0] = new PointF2(size1 + rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight() - size1, rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getY() + size1);
					pt[3] = new PointF2(rect.getRight(), rect.getBottom());
					pt[4] = new PointF2(rect.getX(), rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getY() + size1);
					break;
				case 4:
					pt[0] = new PointF2(rect.getX(), rect.getY());
					pt[1] = new PointF2(rect.getRight(), rect.getY());
					pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size1);
					pt[3] = new PointF2(rect.getRight() - size1, rect.getBottom());
					pt[4] = new PointF2(rect.getX() + size1, rect.getBottom());
					pt[5] = new PointF2(rect.getX(), rect.getBottom() - size1);
					break;
				}
				path.addLine(pt[0],pt[1]);
				path.addLine(pt[1],pt[2]);
				path.addLine(pt[2],pt[3]);
				path.addLine(pt[3],pt[4]);
				path.addLine(pt[4],pt[5]);
				path.addLine(pt[5],pt[0]);

			}
			else if (size != 0 && size1 != 0)
			{
				// Both values are nonzero and all four corners are cut. Variants 1 and 4 use size
				// on the top and size1 on the bottom, and variants 2 and 3 reverse this. Each
				// corner yields two points, eight in all.
				switch (shape.variant)
				{
				case 1:
					pt1[0] = new PointF2(size + rect.getX(), rect.getY());
					pt1[1] = new PointF2(rect.getRight() - size, rect.getY());
					pt1[2] = new PointF2(rect.getRight(), rect.getY() + size);
					pt1[3] = new PointF2(rect.getRight(), rect.getBottom() - size1);
					pt1[4] = new PointF2(rect.getRight() - size1, rect.getBottom());
					pt1[5] = new PointF2(rect.getX() + size1, rect.getBottom());
					pt1[6] = new PointF2(rect.getX(), rect.getBottom() - size1);
					pt1[7] = new PointF2(rect.getX(), rect.getY() + size);
					break;
				case 2:
					pt1[0] = new PointF2(rect.getX() + size1, rect.getY());
					pt1[1] = new PointF2(rect.getRight() - size1, rect.getY());
					pt1[2] = new PointF2(rect.getRight(), rect.getY() + size1);
					pt1[3] = new PointF2(rect.getRight(), rect.getBottom() - size);
					pt1[4] = new PointF2(rect.getRight() - size, rect.getBottom());
					pt1[5] = new PointF2(rect.getX() + size, rect.getBottom());
					pt1[6] = new PointF2(rect.getX(), rect.getBottom() - size);
					pt1[7] = new PointF2(rect.getX(), rect.getY() + size1);
					break;
				case 3:
					pt1[0] = new PointF2(rect.getX() + size1, rect.getY());
					pt1[1] = new PointF2(rect.getRight() - size1, rect.getY());
					pt1[2] = new PointF2(rect.getRight(), rect.getY() + size1);
					pt1[3] = new PointF2(rect.getRight(), rect.getBottom() - size);
					pt1[4] = new PointF2(rect.getRight() - size, rect.getBottom());
					pt1[5] = new PointF2(rect.getX() + size, rect.getBottom());
					pt1[6] = new PointF2(rect.getX(), rect.getBottom() - size);
					pt1[7] = new PointF2(rect.getX(), rect.getY() + size1);
					break;
				case 4:
					pt1[0] = new PointF2(rect.getX() + size, rect.getY());
					pt1[1] = new PointF2(rect.getRight() - size, rect.getY());
					pt1[2] = new PointF2(rect.getRight(), rect.getY() + size);
					pt1[3] = new PointF2(rect.getRight(), rect.getBottom() - size1);
					pt1[4] = new PointF2(rect.getRight() - size1, rect.getBottom());
					pt1[5] = new PointF2(rect.getX() + size1, rect.getBottom());
					pt1[6] = new PointF2(rect.getX(), rect.getBottom() - size1);
					pt1[7] = new PointF2(rect.getX(), rect.getY() + size);
					break;
				}
				// The eight edges alternate between straight sides and diagonal cuts, ending back
				// at pt1[0].
				path.addLine(pt1[0],pt1[1]);
				path.addLine(pt1[1],pt1[2]);
				path.addLine(pt1[2],pt1[3]);
				path.addLine(pt1[3],pt1[4]);
				path.addLine(pt1[4],pt1[5]);
				path.addLine(pt1[5],pt1[6]);
				path.addLine(pt1[6],pt1[7]);
				path.addLine(pt1[7],pt1[0]);
			}
			else
				path.addRectangle(rect);
		}
		else
		{
			// No adjustments: default corner size of 16% of the shorter side.
			size = Math.min(rect.getWidth(), rect.getHeight()) * 0.16F;

			// The default cut follows the first-value-only layout. For a 200x100 rect it is 100 *
			// 0.16 = 16 units on the top corners in variants 1 and 4 and on the bottom corners in
			// variants 2 and 3.
			switch (shape.variant)
			{
			case 1:
				pt[0] = new PointF2(size + rect.getX(), rect.getY());
				pt[1] = new PointF2(rect.getRight() - size, rect.getY());
				pt[2] = new PointF2(rect.getRight(), rect.getY() + size);
				pt[3] = new PointF2(rect.getRight(), rect.getBottom());
				pt[4] = new PointF2(rect.getX(), rect.getBottom());
				pt[5] = new PointF2(rect.getX(), rect.getY() + size);
				break;
			case 2:
				pt[0] = new PointF2(rect.getX(), rect.getY());
				pt[1] = new PointF2(rect.getRight(), rect.getY());
				pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size);
				pt[3] = new PointF2(rect.getRight() - size, rect.getBottom());
				pt[4] = new PointF2(rect.getX() + size, rect.getBottom());
				pt[5] = new PointF2(rect.getX(), rect.getBottom() - size);
				break;
			case 3:
				pt[0] = new PointF2(rect.getX(), rect.getY());
				pt[1] = new PointF2(rect.getRight(), rect.getY());
				pt[2] = new PointF2(rect.getRight(), rect.getBottom() - size);
				pt[3] = new PointF2(rect.getRight() - size, rect.getBottom());
				pt[4] = new PointF2(rect.getX() + size, rect.getBottom());
				pt[5] = new PointF2(rect.getX(), rect.getBottom() - size);
				break;
			case 4:
				pt[0] = new PointF2(rect.getX() + size, rect.getY());
				pt[1] = new PointF2(rect.getRight() - size, rect.getY());
				pt[2] = new PointF2(rect.getRight(), rect.getY() + size);
				pt[3] = new PointF2(rect.getRight(), rect.getBottom());
				pt[4] = new PointF2(rect.getX(), rect.getBottom());
				pt[5] = new PointF2(rect.getX(), rect.getY() + size);
				break;
			}
			path.addLine(pt[0],pt[1]);
			path.addLine(pt[1],pt[2]);
			path.addLine(pt[2],pt[3]);
			path.addLine(pt[3],pt[4]);
			path.addLine(pt[4],pt[5]);
			path.addLine(pt[5],pt[0]);
		}

		// Runs for every branch, including the plain rectangle, before the path is returned.
		path.closeFigure();
		return path;
	}

	/**
	 * Draws the text in the shape's own bounds rather than a rect passed in, after insetting them
	 * by the current adjustments.
	 */
	@Override
	void applyInset() throws Exception
	{
		super.drawText(insetBounds(shape.getBounds()));
	}

	// Shrinks the text area so it stays clear of the cut corners.
	private RectF insetBounds(RectF rect)
	{
		// inset follows the first adjustment value and inset1 the second, scaled the same way as
		// in createGeometry.
		float inset = 0;
		float inset1 = 0;
		if (shape.getAdjustments() != null)
		{
			if (shape.getAdjustments().values.size() > 0)
			{
				inset = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000F;
				inset1 = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000F;
			}
			else
			{
				inset = 0.0f;
				inset1 = 0.0f;
			}
		}
		else
			inset1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.16F;

		// Zero or negative values for both return the caller's rect object itself, not a copy.
		if (inset <= 0 && inset1 <= 0)
			return rect;

		// Working on a new RectF leaves the shape's bounds unchanged.
		RectF insetRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		// Each pad is half the cut size, so text may reach partway into the cut region.
		float hinset = inset / 2;
		float vinset = inset1 / 2;

		float leftPad = 0;
		float topPad = 0;
		float rightPad = 0;
		float bottomPad = 0;

		// Left and right take the larger half-cut, and top and bottom follow the edge each value
		// cuts. With the 200x100 default in variant 1 this gives hinset 0 and vinset 8, so the
		// pads are left 8, right 8, top 0 and bottom 8.
		if (shape.variant == 1 || shape.variant == 4)
		{
			leftPad = hinset > vinset ? hinset: vinset;
			topPad = hinset;
			rightPad = hinset > vinset ? hinset: vinset;
			bottomPad = vinset;
		}
		else
		{
			leftPad = hinset > vinset ? hinset : vinset;
			topPad = vinset;
			rightPad = hinset > vinset ? hinset : vinset;
			bottomPad = hinset;
		}


		// Width drops by both side pads and height by both vertical pads. The example above gives
		// x + 8, width 184, y unchanged and height 92.
		insetRect.setX(insetRect.getX() + leftPad);
		insetRect.setWidth(insetRect.getWidth() - leftPad);
		insetRect.setWidth(insetRect.getWidth() - rightPad);
		insetRect.setY(insetRect.getY() + topPad);
		insetRect.setHeight(insetRect.getHeight() - topPad);
		insetRect.setHeight(insetRect.getHeight() - bottomPad);

		return insetRect;
	}
}
