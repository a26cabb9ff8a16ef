/*
 * Builds a four-corner trapezoid outline for a bar shape and draws its text inside the middle 60%
 * of the area.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class SlantedBarShape extends BaseShape
{
	SlantedBarShape(DrawingCanvas graphics, float z, float value, ShapeStyle2 shape) throws Exception
	{
		super(graphics, z, value, shape);
	}

	@Override
	GeometryPath createGeometry(RectF area)
	{
		float x = area.getX();
		float y = area.getY();

		float width = area.getWidth();
		float height = area.getHeight();

		PointF2[] pointfArray = new PointF2[4];
		PointF2[] points;

		// Types 1 and 4 keep the full width at the top and narrow to the middle 60% at the bottom;
		// types 2 and 3 do the reverse. Example: x 0 and width 100 give corners at 0 and 100 on
		// the wide edge and at 20 and 80 on the narrow one.
		switch (shape.shapeType)
		{
			case 1:
			case 4:
				PointF2 tmpPointF2 = new PointF2(x, y);
				pointfArray[0] = tmpPointF2;
				PointF2 tmpPointF21 = new PointF2(x + width, y);
				pointfArray[1] = tmpPointF21;
				PointF2 tmpPointF22 = new PointF2(x + 0.8f * width, y + height);
				pointfArray[2] = tmpPointF22;
				PointF2 tmpPointF23 = new PointF2(x + 0.2f * width, y + height);
				pointfArray[3] = tmpPointF23;
				break;
			case 2:
			case 3:
				PointF2 tmpPointF24 = new PointF2(x + ((area.getWidth()) * 0.2f), y);
				pointfArray[0] = tmpPointF24;
				PointF2 tmpPointF25 = new PointF2(x + (width * 0.8f), y);
				pointfArray[1] = tmpPointF25;
				PointF2 tmpPointF26 = new PointF2(x + width, y + height);
				pointfArray[2] = tmpPointF26;
				PointF2 tmpPointF27 = new PointF2(x, y + height);
				pointfArray[3] = tmpPointF27;
				break;
			default:
				break;
		}

		points = pointfArray;

		GeometryPath path = new GeometryPath();
		path.setPoints(points);

		return path;
	}

	@Override
	void drawText(RectF area) throws Exception
	{
		super.drawText(offsetAndNarrow(area));
	}

	/**
	 * Offsets by a fifth of the width and keeps 60% of it, matching the narrow edge of the
	 * outline: width 100 gives x + 20 and width 60.
	 */
	private RectF offsetAndNarrow(RectF area)
	{
		float dx = area.getWidth() / 5;
		float x = area.getX() + dx;
		float y = area.getY();
		float width = area.getWidth() * 0.6f;
		float height = area.getHeight();

		return new RectF(x, y, width, height);
	}
}
