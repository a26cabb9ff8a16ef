/*
 * A shape whose geometry is the ellipse inscribed in the given rectangle, with text mirrored for
 * shape types 2 and 4. octagonVertices separately returns eight points of that inscribed ellipse
 * at 45-degree steps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class OctagonShape2 extends BaseShape
{
	OctagonShape2(DrawingCanvas graphics,float coord1, float coord2,ShapeStyle shape) throws Exception
	{
		super(graphics, coord1 , coord2, shape);
	}

	@Override
	GeometryPath createGeometry(RectF rect)
	{
		GeometryPath path = new GeometryPath();
		path.addEllipse(rect);

		return path;
	}

	@Override
	void renderText() throws Exception
	{
		RectF bounds = BoundsConverter.toRectF(shapeFormat.getBounds());
		if(!this.shapeFormat.getLine().isNone())
		{
		}
		switch(shapeFormat.shapeType)
		{
		case 2:
		case 4:
		{
			// Mirror horizontally around the centre of the bounds.
			float centerX = bounds.getX() + bounds.getWidth() / 2.0f;
			// Maps x to 2 * centerX - x; for bounds (0, 0, 100, 50), x = 0 lands at 100.
			Matrix2 mt = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, centerX * 2.0f, 0.0f);
			graphics.transform(mt);
			break;
		}
		default:
			break;
		}
		super.drawText(bounds);
	}

	/**
	 * delta = 0.5 - sqrt(2) / 4, about 0.1464, places the diagonal points on the inscribed
	 * ellipse. For bounds (0, 0, 100, 100) the points are (50,0), (14.64,14.64), (0,50),
	 * (14.64,85.36), (50,100), (85.36,85.36), (100,50), (85.36,14.64), running from top centre
	 * through left, bottom and right.
	 */
	static PointF2[] octagonVertices(RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float right = bounds.getX() + bounds.getWidth();
		float bottom = bounds.getY() + bounds.getHeight();
		float xCenter = left + bounds.getWidth() / 2f;
		float yCenter = top + bounds.getHeight() / 2f;
		PointF2[] result = new PointF2[8];
		float delta = (float)(0.5 - Math.sqrt(2.0) / 4.0);
		float l = bounds.getWidth() * delta;
		float h = bounds.getHeight() * delta;
		result[0] = new PointF2(xCenter, top);
		result[1] = new PointF2(left + l, top + h);
		result[2] = new PointF2(left, yCenter);
		result[3] = new PointF2(result[1].getX(), top + bounds.getHeight() * (1 - delta));
		result[4] = new PointF2(xCenter, bottom);
		result[5] = new PointF2(left + bounds.getWidth() * (1 - delta), result[3].getY());
		result[6] = new PointF2(right, yCenter);
		result[7] = new PointF2(result[5].getX(), result[1].getY());
		return result;
	}
}
