/*
 * Draws a rectangle with one corner cut off. The four type codes each move one corner inward by
 * 20% of the height, and the text area is trimmed to the band the cut leaves whole.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CutCornerShape extends BaseShape
{

	CutCornerShape(DrawingCanvas drawing, float virtualX, float virtualY, ShapeStyle cs) throws Exception
	{
		super(drawing, virtualX, virtualY, cs);
	}

	@Override
	GeometryPath createGeometry(RectF rawBounds)
	{
		float x = rawBounds.getX();
		float y = rawBounds.getY();
		float w = rawBounds.getWidth();
		float h = rawBounds.getHeight();
		PointF2[] rgbPoints = new PointF2[4];
		// Type 1 lowers the top-left corner, type 2 raises the bottom-left, type 3 raises the
		// bottom-right and type 4 lowers the top-right. For x=0, y=0, w=100, h=50, type 1 gives
		// (0,10), (100,0), (100,50), (0,50).
		switch (shape.type)
		{
			case 0x01:
				rgbPoints[0] = new PointF2(x, y + 0.2f * h);
				rgbPoints[1] = new PointF2(x + w, y);
				rgbPoints[2] = new PointF2(x + w, y + h);
				rgbPoints[3] = new PointF2(x, y + h);
				break;
			case 0x02:
				rgbPoints[0] = new PointF2(x, y);
				rgbPoints[1] = new PointF2(x + w, y);
				rgbPoints[2] = new PointF2(x + w, y + h);
				rgbPoints[3] = new PointF2(x, y + 0.8f * h);
				break;
			case 0x03:
				rgbPoints[0] = new PointF2(x, y);
				rgbPoints[1] = new PointF2(x + w, y);
				rgbPoints[2] = new PointF2(x + w, y + 0.8f * h);
				rgbPoints[3] = new PointF2(x, y + h);
				break;

			case 0x04:
				rgbPoints[0] = new PointF2(x, y);
				rgbPoints[1] = new PointF2(x + w, y + 0.2f * rawBounds.getHeight());
				rgbPoints[2] = new PointF2(x + w, y + h);
				rgbPoints[3] = new PointF2(x, y + h);
				break;
		}

		GeometryPath pathFilled = new GeometryPath();
		pathFilled.addPolygon(rgbPoints);

		return pathFilled;
	}

	@Override
	void drawText(RectF textRect) throws Exception
	{
		super.drawText(inset(textRect));
	}

	private RectF inset(RectF textBounds)
	{
		float x = textBounds.getX();
		float y = textBounds.getY();
		// Types 1 and 4 cut a top corner, so the text box starts 20% lower; types 2 and 3 keep the
		// top edge. In every case the height becomes 80%, so h=50 becomes 40, starting at y+10 for
		// types 1 and 4.
		switch (shape.type)
		{
			case 0x01:
			case 0x04:
			{
				x = textBounds.getX();
				y = textBounds.getY() + 0.2f * textBounds.getHeight();
				break;
			}
		}

		float w = textBounds.getWidth();
		float h = 0.8f * textBounds.getHeight();
		return new RectF(x, y, w, h);
	}
}
