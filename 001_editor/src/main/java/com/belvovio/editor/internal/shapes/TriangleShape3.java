package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Triangle with its base along the top edge and its apex at the bottom centre.
 */
class TriangleShape3 extends BaseShape
{
	TriangleShape3(DrawingCanvas document, float opacity, float brightness, ShapeStyle2 style) throws Exception
	{
		super(document, opacity, brightness, style);
	}

	/**
	 * Creates the triangle path within the specified bounds.
	 */
	@Override
	GeometryPath createGeometry(RectF bounds)
	{
		float x = bounds.getX();
		float y = bounds.getY();
		float w = bounds.getWidth();
		float h = bounds.getHeight();
		PointF2[] points = new PointF2[]{
				new PointF2(x, y),			// top-left
				new PointF2(x + w, y),		// top-right
				new PointF2(x + w / 2, y + h)	// bottom
		};
		GeometryPath p = new GeometryPath();
		p.addPolygon(points);
		return p;
	}

	@Override
	void drawText(RectF bounds) throws Exception
	{
		super.drawText(inset(bounds));
	}

	/**
	 * Makes the inset rectangle formed by centers of the triangles sides (would be
	 * diamond if we approximate the triangle by rectangle).
	 */
	private RectF inset(RectF bounds)
	{
		float x = bounds.getX() + bounds.getWidth() / 4;
		float y = bounds.getY();
		float w = bounds.getWidth() / 2;
		float h = bounds.getHeight() / 2;
		return new RectF(x, y, w, h);
	}

	/**
	 * Bounds 0,0,100,80 give (50,0), (25,40), (50,80), (75,40). The side points sit a quarter
	 * width in from the edges.
	 */
	static PointF2[] getDiamondPoints(RectF bounds)
	{
		final float left = bounds.getX();
		final float top = bounds.getY();
		final float right = bounds.getX() + bounds.getWidth();
		final float bottom = bounds.getY() + bounds.getHeight();
		final float centerX = left + bounds.getWidth() / 2;
		final float centerY = top + bounds.getHeight() / 2;
		return new PointF2[]{
				new PointF2(centerX, top),			// top
				new PointF2(left + bounds.getWidth() / 4, centerY),	// left
				new PointF2(centerX, bottom),		// bottom
				new PointF2(right - bounds.getWidth() / 4, centerY)		// right
		};
	}
}
