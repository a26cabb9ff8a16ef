/*
 * Outlines a region made of a half-ellipse arc over one third of the width, joined to straight
 * edges that meet at a point at mid-height on the opposite side. The text box is narrowed to the
 * middle two thirds of the width. Direction 1 or 2 puts the arc on the right and 3 or 4 on the
 * left. Any other value adds nothing before closeFigure.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.RectF;

class BraceShape extends ShapeTransformer
{
	BraceShape(DrawingCanvas graphics, float dpiX, float dpiY, ShapeOptions shape)
	{
		super(graphics, dpiX, dpiY, shape);
	}

	@Override
	GeometryPath createRegion(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();

		GeometryPath path = new GeometryPath();
		switch (shape.direction)
		{
			case 1:
			case 2:
				// The arc box spans the right third and the arc sweeps 180 degrees from 270. For
				// example, width 60 gives a box from left+40 that is 20 wide, bulging right of x =
				// left+50.
				path.addArc(left + ((2f * width) / 3f), top, width / 3f, height, 270, 180);
				path.addLine(left + ((5f * width) / 6f), top + height, left + (width / 6f), top + height);
				path.addLine(left + (width / 6f), top + height, left, top + (height / 2f));
				path.addLine(left, top + (height / 2f), left + width / 6f, top);
				path.addLine(left + (width / 6f), top, left + (5f * width) / 6f, top);
				break;

			case 3:
			case 4:
				// Mirror case: the arc sweeps from 90 to 270 inside the left third, and the point
				// sits at the right edge.
				path.addArc(left, top, width / 3f, height, 90, 180);
				path.addLine(left + width / 6f, top, left + (5f * width) / 6f, top);
				path.addLine(left + (5f * width) / 6f, top, left + width, top + (height / 2f));
				path.addLine(left + width, top + height / 2f, left + ((5f * width) / 6f), top + height);
				path.addLine(left + ((5f * width) / 6f), top + height, left + width / 6f, top + height);
				break;

		}

		path.closeFigure();
		return (path);
	}

	@Override
	void drawText(RectF bounds) throws Exception
	{
		super.drawText(inset(bounds));
	}

	private RectF inset(RectF bounds)
	{
		// Start one sixth in and span two thirds. For example, width 60 gives a text box from
		// left+10 to left+50.
		float left = bounds.getX() + (bounds.getWidth() / 6f);
		float top = bounds.getY();

		return new RectF(left, top, (2f * bounds.getWidth()) / 3f, bounds.getHeight());
	}
}
