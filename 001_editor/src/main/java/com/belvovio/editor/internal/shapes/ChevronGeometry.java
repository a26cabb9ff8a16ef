/*
 * Computes the geometry of a shape whose outline is two cubic Bezier curves, one along the top and
 * one along the bottom, closed into one path. resolveTextBounds and buildArrowPath both read the
 * first two adjust values on a 1/100000 scale, the first against height and the second against
 * width, and fall back to 12500 and 0 when there are none. createGeometry ignores its rect and
 * uses the shape's own position and size. The static computeCorners reads a Geometry's adjust
 * values as plain fractions instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.system.lang.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ChevronGeometry extends BaseShape {
	ChevronGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception {
		super(canvas, x, y, style);
	}

	@Override
	RectF resolveTextBounds(RectF rect) {
		// The adjust amounts come from the shape's bounds, but the rect passed in is shifted in
		// place and returned.
		float width = shape.getBounds().getWidth();
		float height = shape.getBounds().getHeight();
		float vadjust = 0, hadjust = 0;
		if (shape.getAdjustValues() != null) {
			if (shape.getAdjustValues().values.size() > 0) {
				vadjust = (float) (AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) * height) / 100000;
				hadjust = (float) (AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) * width) / 100000;
			} else {
				// Default case: height 200 gives vadjust 25, and hadjust stays 0, so only the
				// vertical inset applies.
				vadjust = (float) (12500 * height) / 100000;
				hadjust = (float) (0 * width) / 100000;
			}
		} else {
			vadjust = (float) (12500 * height) / 100000;
			hadjust = (float) (0 * width) / 100000;
		}
		// Each edge moves in by twice the adjust amount, so the size shrinks by four times it; the
		// outline width is added to x and y and twice it to the size.
		rect.setX(rect.getX() + 2 * hadjust + shape.getOutline().getWidth());
		rect.setWidth(rect.getWidth() - 4 * hadjust + (2 * shape.getOutline().getWidth()));
		rect.setY(rect.getY() + 2 * vadjust + shape.getOutline().getWidth());
		rect.setHeight(rect.getHeight() - 4 * vadjust + (2 * shape.getOutline().getWidth()));
		return rect;
	}

	@Override
	GeometryPath createGeometry(RectF rect) {
		return buildArrowPath(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
	}

	private GeometryPath buildArrowPath(float x, float y, float width, float height) {
		float vadjust = 0, hadjust = 0;
		GeometryPath path = new GeometryPath();
		if (shape.getAdjustValues() != null) {
			if (shape.getAdjustValues().values.size() > 0) {
				vadjust = (float) (AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) * height) / 100000;
				hadjust = (float) (AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) * width) / 100000;
			} else {
				vadjust = (float) (12500 * height) / 100000;
				hadjust = (float) (0 * width) / 100000;
			}
		} else {
			vadjust = (float) (12500 * height) / 100000;
			hadjust = (float) (0 * width) / 100000;
		}
		// Example: width 400 and hadjust 20 give span 360, so the top curve runs from x to x+360
		// and the bottom one from x+400 back to x+40.
		float span = width - 2 * Math.abs(hadjust);
		// the outline is only drawn when both flips agree
		if (shape.getFlipX() == shape.getFlipY())
			if (hadjust >= 0) {
				// Control points at y - 2*vadjust and y + 4*vadjust bend the edge between end
				// points at y + vadjust.
				path.addBezier(x, y + vadjust, x + span / 2, y - 2 * vadjust,
						x + 1 * span / 2, y + 4 * vadjust, x + span, y + vadjust);
				path.addBezier(x + width, (y + height) - vadjust, x + 2 * Math.abs(hadjust) + (1 * span) / 2,
						(y + height) + 2 * vadjust, x + 2 * Math.abs(hadjust) + span / 2,
						(y + height) - 4 * vadjust, x + 2 * Math.abs(hadjust), (y + height) - vadjust);
				path.close();
			} else {
				// A negative hadjust mirrors the offset, so the top curve starts 2*|hadjust| in
				// and the bottom curve ends at x.
				path.addBezier(x + 2 * Math.abs(hadjust), y + vadjust, x + 2 * Math.abs(hadjust) + span / 2,
						y - 2 * vadjust, x + 2 * Math.abs(hadjust) + span / 2, y + 4 * vadjust, x + width,
						y + vadjust);
				path.addBezier(x + span, (y + height) - vadjust, x + (span / 2), (y + height) + 2 * vadjust,
						x + (span / 2), (y + height) - 4 * vadjust, x, (y + height) - vadjust);
				path.close();
			}
		return path;
	}

	/**
	 * Example: box (0,0,100,80) with no adjust values gives vadjust 10 and points (50,10), (0,40),
	 * (50,70), (100,40).
	 */
	static PointF2[] computeCorners(RectF box, Geometry shape) {
		float height = box.getHeight();
		float width = box.getWidth();
		float x = box.getX(), y = box.getY();
		float right = box.getX() + width, bottom = box.getY() + height;
		float midX = x + width / 2, midY = y + height / 2;
		float vadjust = height * 0.125F;
		float hadjust = 0;
		if ((shape != null) && (shape.getShapeAdjustValues().getCount() > 0)) {
			vadjust = height * (float) shape.getShapeAdjustValues().get(0).getValue();
			hadjust = width * (float) shape.getShapeAdjustValues().get(1).getValue();
		}
		PointF2[] vertices = new PointF2[4];
		vertices[0] = new PointF2((midX - hadjust), (y + vadjust));
		vertices[1] = new PointF2((x + hadjust), midY);
		vertices[2] = new PointF2((midX + hadjust), (bottom - vadjust));
		vertices[3] = new PointF2((right - hadjust), midY);
		return vertices;
	}
}
