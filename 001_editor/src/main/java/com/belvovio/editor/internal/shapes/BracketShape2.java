/*
 * Builds a closed outline for a canvas shape from its bounding rectangle: a pair of arcs across
 * the top and a pair across the bottom, each a fifth of the height tall, joined by two straight
 * sides. The sweep directions come from the static ShapeContext2.orientation as it stands when
 * createGeometry runs. Text is drawn only in the band between the arcs, and getAnchorPoints
 * derives four connection points from the same bounds.
 */
package com.belvovio.editor.internal.shapes;

class BracketShape2 extends BaseShape
{

	/**
	 * Passes every argument straight to BaseShape; any exception from it propagates.
	 */
	BracketShape2(DrawingCanvas canvas, float x, float y, ShapeStyle style) throws Exception
	{
		super(canvas, x, y, style);
	}

	/**
	 * Every arc call gets a box half the width wide and 0.2 of the height tall, so for bounds (0,
	 * 0, 100, 50) the top arcs use 50 by 10 boxes at x 0 and x 50, and the bottom arcs sit at y
	 * 40.
	 */
	@Override
	com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createGeometry(com.belvovio.editor.internal.graphics.RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		// Orientations 1/3 and 2/4 sweep the end arcs in opposite directions.
		switch (ShapeContext2.orientation)
		{
			case 1:
			case 3:
				path.addArc(left, top, width * 0.5F, height * 0.2F, 180.0F, -180.0F);
				path.addArc(left + width * 0.5F, top, width * 0.5F, height * 0.2F, 180.0F, 180.0F);
				// The sides run from 10% to 90% of the height, the vertical middle of the top and
				// bottom arc boxes; with a height of 50 that is y 5 to y 45.
				path.addLine(left + width, top + height * 0.1F, left + width, top + height * 0.9F);
				path.addArc(left + width * 0.5F, top + height * 0.8F, width * 0.5F, height * 0.2F, 0.0F, -180.0F);
				path.addArc(left, top + height * 0.8F, width * 0.5F, height * 0.2F, 0.0F, 180.0F);
				path.addLine(left, top + height * 0.9F, left, top + height * 0.1F);
				break;
			case 2:
			case 4:
				path.addArc(left, top, width * 0.5F, height * 0.2F, 180.0F, 180.0F);
				path.addArc(left + bounds.getWidth() * 0.5F, top, width * 0.5F, height * 0.2F, 180.0F, -180.0F);
				path.addLine(left + width, top + height * 0.1F, left + width, top + height * 0.9F);
				path.addArc(left + bounds.getWidth() * 0.5F, top + height * 0.8F, width * 0.5F, height * 0.2F, 0.0F, 180.0F);
				path.addArc(left, top + height * 0.8F, width * 0.5F, height * 0.2F, 0.0F, -180.0F);
				path.addLine(left, top + height * 0.9F, left, top + height * 0.1F);
				break;
		}
		// An orientation other than 1 to 4 matches no case and returns an empty path.
		return path;
	}

	@Override
	void drawText(com.belvovio.editor.internal.graphics.RectF bounds) throws Exception
	{
		super.drawText(insetBounds(bounds));
	}

	/**
	 * Keeps the full width and the middle 60% of the height, clear of the arc bands: bounds (0, 0,
	 * 100, 50) become (0, 10, 100, 30).
	 */
	private com.belvovio.editor.internal.graphics.RectF insetBounds(com.belvovio.editor.internal.graphics.RectF bounds)
	{
		float x = bounds.getX();
		float y = bounds.getY() + bounds.getHeight() * 0.2F;
		return new com.belvovio.editor.internal.graphics.RectF(x, y, bounds.getWidth(), bounds.getHeight() * 0.6F);
	}

	/**
	 * Returns top, left, bottom and right in that order, with top and bottom pulled in by 10% of
	 * the height so they sit level with the ends of the sides; bounds (0, 0, 100, 50) give (50,
	 * 5), (0, 25), (50, 45) and (100, 25).
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] getAnchorPoints(com.belvovio.editor.internal.graphics.RectF bounds)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float right = bounds.getX() + bounds.getWidth();
		float bottom = bounds.getY() + bounds.getHeight();
		float centerX = left + bounds.getWidth() / 2.0f;
		float centerY = top + bounds.getHeight() / 2.0f;
		float height = bounds.getHeight();
		return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] { new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(centerX, top + height * 0.1F), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left, centerY), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(centerX, bottom - height * 0.1F), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right, centerY) };
	}
}
