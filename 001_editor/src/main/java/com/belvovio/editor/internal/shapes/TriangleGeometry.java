/*
 * Builds a closed path inside a rectangle placed at currentX/currentY. createGeometry scales the
 * first adjust value by the height and width to get two offsets, then picks a triangle, a full
 * rectangle or one of four quadrilaterals by orientation. computeVertices separately derives a
 * center point and three points from a fraction taken from a Geometry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.core.system.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Shape geometry built from the first adjust value and the shape orientation.
 */
class TriangleGeometry extends BaseShape 
{
	/**
	 * Constructor from parent canvas and style.
	 * 
	 * @param parentShape Parent canvas.
	 * @param style Shape style.
	 */
	TriangleGeometry(Canvas parentShape, float opacity, float lstIdx, ShapeStyle style) throws Exception
	{
		super(parentShape, opacity, lstIdx, style);
	}

	/**
	 * Creates geometry for current shape.
	 * 
	 * @param r Rectangle for geometry.
	 * @return Geometry path of current shape.
	 */
	@Override
	GeometryPath createGeometry(RectF r)
	{
		RectF fRect = r;
		GeometryPath geomPath = new GeometryPath();

		float dx = 0f, dy = 0f;
		PointF2[] pl = new PointF2[4];

		float ks = 0;
		float kb = 0;
			
		if (shape.getAdjustments() != null)
		{
			if (shape.getAdjustments().values.size() > 0)
			{
				// The adjust value is read in 100000ths: with height 200, width 100 and a value of
				// 25000, ks is 50 and kb is 25.
				ks = fRect.getHeight() * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0))) / 100000;
				kb = fRect.getWidth() * (AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0))) / 100000;
			}
			else
			{
				// With no adjustments, or an empty list, both offsets are half the size.
				ks = fRect.getHeight()*.5f;
				kb = fRect.getWidth()*.5f;
			}
		}
		else
		{
			ks = fRect.getHeight()*.5f;
			kb = fRect.getWidth()*.5f;
		}
			
			
		// A zero or negative offset gives a triangle through the top-left, top-right and
		// bottom-left corners.
		if (ks <= 0)
		{
			pl[0] = new PointF2(currentX, currentY);
			pl[1] = new PointF2(fRect.getWidth() + currentX, currentY);
			pl[2] = new PointF2(currentX, fRect.getHeight() + currentY);

			geomPath.addLine(pl[0], pl[1]);
			geomPath.addLine(pl[1], pl[2]);
			geomPath.addLine(pl[2], pl[0]);
			geomPath.closeFigure();
			return geomPath;
		}

		// When ks equals the height within 0.00001, e.g. for a value of 100000, the path is the
		// whole rectangle.
		if (Math.abs(ks - fRect.getHeight()) < 0.00001)
		{
			geomPath.addRectangle(new RectF(currentX, currentY, fRect.getWidth(), fRect.getHeight()));
			return geomPath;
		}

		// Each orientation places four points using ks down and kb across from a different corner.
		// With the numbers above, orientation 1 gives (0,50), (25,0), (100,0) and (0,200),
		// relative to currentX/currentY.
		switch (this.shape.orientation)
		{
			case 1:
                pl[0] = new PointF2(currentX, ks + currentY);
                pl[1] = new PointF2(kb + currentX, currentY);
                pl[2] = new PointF2(fRect.getWidth() + currentX, currentY);
                pl[3] = new PointF2(currentX, fRect.getHeight() + currentY);


                break;
			case 2:
                pl[0] = new PointF2(currentX, currentY);
                pl[1] = new PointF2(fRect.getWidth() + currentX, fRect.getHeight() + currentY);
                pl[2] = new PointF2(kb + currentX, fRect.getHeight() + currentY);
                pl[3] = new PointF2(currentX, fRect.getHeight() - ks + currentY);
			
                break;
            case 3:
                pl[0] = new PointF2(fRect.getWidth() + currentX, currentY);
                pl[1] = new PointF2(fRect.getWidth() + currentX, fRect.getHeight() - ks + currentY);
                pl[2] = new PointF2(fRect.getWidth() - kb + currentX, fRect.getHeight() + currentY);
                pl[3] = new PointF2(currentX, fRect.getHeight() + currentY);
			
                break;
            case 4:
                pl[0] = new PointF2(currentX, currentY);
                pl[1] = new PointF2(fRect.getWidth() - kb + currentX, currentY);
			
                pl[2] = new PointF2(fRect.getWidth() + currentX, ks + currentY);
                pl[3] = new PointF2(fRect.getWidth() + currentX, fRect.getHeight() + currentY);
			
                break;
		}

		// The four points are joined in order and closed back to the first.
		geomPath.addLine(pl[0], pl[1]);
		geomPath.addLine(pl[1], pl[2]);
		geomPath.addLine(pl[2], pl[3]);
		geomPath.addLine(pl[3], pl[0]);
		geomPath.closeFigure();

		return geomPath;
	}
	
	/**
	 * Unlike createGeometry, this uses the adjust value directly as a fraction, defaulting to 0.5.
	 * For a 100 by 200 rectangle at the origin with 0.5, the points are the center (50,100), then
	 * (0,150), (25,50) and (75,0).
	 */
	static PointF2[] computeVertices(RectF r, Geometry geometry){

		float l = r.getX();
		float t = r.getY();
		float ri = r.getX() + r.getWidth();
		float b = r.getY() + r.getHeight();
		float ctrX = l + r.getWidth()/2;
		float ctrY = t + r.getHeight()/2;
		float width = r.getWidth();
		float height = r.getHeight();
		float value = 0.5f;

		if(geometry != null && geometry.getShapeAdjustValues().getCount() > 0){
			value = (float)geometry.getShapeAdjustValues().get(0).getValue();
		}

		PointF2[] points = new PointF2[4];
		//center
		points[0] = new PointF2(ctrX, ctrY);

		points[1] = new PointF2(l, b - (height * (1 - value)) /2);

		points[2] = new PointF2(l + (width * value) / 2, t + (height * value) / 2);

		points[3] = new PointF2(ri - (width * (1 - value)) /2, t);

		return points;
	}
}
