/*
 * Draws a callout as a closed five-sided outline and narrows its text area to the interior.
 * createGeometry takes vertex positions from the rectangle's width and height, offset by currentX
 * and currentY, and shape.orientation picks one of two mirrored outlines. computeVertices gives
 * six points for a rectangle measured from its own origin.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CalloutShape2 extends ShapeTextRenderer2 {

	CalloutShape2(DrawingCanvas canvas, float translationX, float translationY, ShapeStyle2 shape)
	throws Exception
	{
		super(canvas, translationX, translationY, shape);
	}

	@Override
	RectF resolveTextBounds(RectF rect) {
		// Example: bounds of 100 by 50 give deltaX 20 and deltaY 12. The text box moves 20 right
		// and 12 down, loses 40 of width and 12 of height, and keeps its bottom edge.
		float deltaX = shape.getBounds().getWidth() * 0.2f;
		float deltaY = shape.getBounds().getHeight() * 0.24f;
		rect.setX(rect.getX() + deltaX);
		rect.setY(rect.getY() + deltaY);
		rect.setWidth(rect.getWidth() - 2 * deltaX);
		rect.setHeight(rect.getHeight() - deltaY);

		return super.resolveTextBounds(rect);
	}

	@Override
	GeometryPath createGeometry(RectF rect) {
		GeometryPath geometryPath = new GeometryPath();
		PointF2[] points = new PointF2[5];
		switch (shape.orientation) {
		// Orientations 1 and 4 put the apex at top centre. The side vertices sit 0.24 of the half
		// height above the middle, and the bottom corners sit 0.62 of the half width either side
		// of centre.
		case 1:
		case 4:
			points[0] = new PointF2(rect.getWidth() / 2f + currentX, currentY);
			points[1] = new PointF2(rect.getWidth() + currentX, rect.getHeight() / 2f - rect.getHeight() / 2f * 0.24f + currentY);
			points[2] = new PointF2(rect.getWidth() / 2f + rect.getWidth() / 2f * 0.62f + currentX, rect.getHeight() + currentY);
			points[3] = new PointF2(rect.getWidth() / 2f - rect.getWidth() / 2f * 0.62f + currentX, rect.getHeight() + currentY);
			points[4] = new PointF2(currentX, rect.getHeight() / 2f - rect.getHeight() / 2f * 0.24f + currentY);
			break;
		// Orientations 3 and 2 flip this shape: a flat top runs from 19% to 81% of the width, the
		// sides sit 0.24 of the half height below the middle, and a point sits at bottom centre.
		case 3:
		case 2:
			points[0] = new PointF2(currentX + rect.getWidth() / 2f * 0.38f, currentY);
			points[1] = new PointF2(rect.getWidth() / 2f + rect.getWidth() / 2f * 0.62f + currentX, currentY);
			points[2] = new PointF2(rect.getWidth() + currentX, rect.getHeight() / 2f + rect.getHeight() / 2f * 0.24f + currentY);
			points[3] = new PointF2(rect.getWidth() / 2f + currentX, currentY + rect.getHeight());
			points[4] = new PointF2(currentX, rect.getHeight() / 2f + rect.getHeight() / 2f * 0.24f + currentY);
			break;
		default:
			break;
		}

		geometryPath.addLine(points[0], points[1]);
		geometryPath.addLine(points[1], points[2]);
		geometryPath.addLine(points[2], points[3]);
		geometryPath.addLine(points[3], points[4]);
		geometryPath.addLine(points[4], points[0]);
		geometryPath.closeFigure();
		return geometryPath;
	}

	static PointF2[] computeVertices(RectF rect) {
		float l = rect.getX();
		float t = rect.getY();
		float r = rect.getX() + rect.getWidth();
		float b = rect.getY() + rect.getHeight();
		float cx = l + rect.getWidth() / 2f;
		float cy = t + rect.getHeight() / 2f;
		float w = rect.getWidth();
		float h = rect.getHeight();

		// The points run top, left, bottom-left, bottom-centre, bottom-right, right; the right
		// point reuses the left point's y.
		PointF2[] pt = new PointF2[6];
		pt[0] = new PointF2(cx, t);
		pt[1] = new PointF2(l, cy - h / 2f * 0.24f);
		pt[2] = new PointF2(cx - w / 2f * 0.62f, b);
		pt[3] = new PointF2(cx, b);
		pt[4] = new PointF2(cx + w / 2f * 0.62f, b);
		pt[5] = new PointF2(r, pt[1].getY());
		return pt;
	}
}
