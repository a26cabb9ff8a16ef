/*
 * Draws a four-corner shape whose top and bottom edges are each shortened by insetRatio of the
 * width and shifted apart, so the sides slant. The text area is narrowed by the same amount on
 * both sides.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class TrapezoidGeometry extends ShapeTextRenderer2 {
	/**
	 * Static and not final, so a change here alters every instance's outline and text area.
	 */
	static float insetRatio = 0.2F;

	TrapezoidGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle style) throws Exception {
		super(canvas, x, y, style);
	}

	@Override
	GeometryPath createGeometry(RectF bounds) {
		float left = bounds.getX();
		float top = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		PointF2[] points = new PointF2[4];
		float insetWidth = TrapezoidGeometry.insetRatio * bounds.getWidth();
		// Orientations 1 and 3 shift the top edge right: for a width of 100, the top runs from 20
		// to 100 and the bottom from 0 to 80. Orientations 2 and 4 mirror this, with the top from
		// 0 to 80 and the bottom from 20 to 100. Corners are offset by currentX and currentY, not
		// by the bounds' own x and y.
		switch (this.shape.orientation) {
			case 1:
			case 3:
				points[0] = new PointF2(insetWidth + this.currentX, this.currentY);
				points[1] = new PointF2(bounds.getWidth() + this.currentX, this.currentY);
				points[2] = new PointF2(bounds.getWidth() - insetWidth + this.currentX, bounds.getHeight() + this.currentY);
				points[3] = new PointF2(this.currentX, bounds.getHeight() + this.currentY);
				break;
			case 2:
			case 4:
				points[0] = new PointF2(this.currentX, this.currentY);
				points[1] = new PointF2(bounds.getWidth() - insetWidth + this.currentX, this.currentY);
				points[2] = new PointF2(bounds.getWidth() + this.currentX, bounds.getHeight() + this.currentY);
				points[3] = new PointF2(insetWidth + this.currentX, bounds.getHeight() + this.currentY);
		}

		GeometryPath region = new GeometryPath();
		region.addPolygon(points);
		return region;
	}

	@Override
	void drawText(RectF bounds) throws Exception {
		super.drawText(this.insetBounds(bounds));
	}

	/**
	 * Example: bounds at x 0 with width 100 give an inset of 20, so the text spans from x 20 with
	 * width 60; the top and height are kept.
	 */
	private RectF insetBounds(RectF bounds) {
		float inset = TrapezoidGeometry.insetRatio * bounds.getWidth();
		float left = bounds.getX() + inset;
		float top = bounds.getY();
		float width = bounds.getWidth() - 2.0F * inset;
		float height = bounds.getHeight();
		RectF result = new RectF(left, top, width, height);
		return result;
	}

}
