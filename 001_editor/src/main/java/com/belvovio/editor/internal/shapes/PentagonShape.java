/*
 * Draws a five-pointed star inside a shape's box, and derives a text area and a plain pentagon
 * outline from the same geometry. Outer vertices lie on an ellipse at angles 18 + 72i and inner
 * vertices on a smaller ellipse at 54 + 72i. Both ellipses are sized either from three adjust
 * values or from defaults that make the outer points touch the box edges. createGeometry joins the
 * vertices into ten line segments, resolveTextBounds returns the box around the five inner
 * vertices, and getPentagonPoints gives the five corners of a pentagon for a rectangle. Flip modes
 * 1 and 4 draw the star upright, while 2 and 3 mirror it vertically.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.drawing.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PentagonShape extends BaseShape
{
	PentagonShape(Canvas canvas, float x, float y, ShapeStyle style)
			throws Exception {
		super(canvas, x, y, style);
	}

	@Override
	GeometryPath createGeometry(RectF bound) {
		float left = bound.getX();
		float top = bound.getY();
		float width = bound.getWidth();
		float height = bound.getHeight();

		float distance = 0;
		float buttomWidth = 0;
		float outerMove = 0;
		float pentagonHeight = 0;
		float pentagonWidth = 0;

		// Each adjust value is divided by 100000: index 2 scales the height, index 1 the width and
		// index 0 the inner radius as a fraction of pentagonHeight, so a non-empty list must hold
		// at least three entries.
		if (this.shape.getAdjustValues() != null) {
			if (this.shape.getAdjustValues().values.size() > 0) {
				pentagonHeight = (height * AdjustValueConverter
						.toFloat(this.shape.getAdjustValues().values.get(2)))
						/ 100000.0f;
				pentagonWidth = (width * AdjustValueConverter
						.toFloat(this.shape.getAdjustValues().values.get(1))) / 100000.0f;
				outerMove = pentagonHeight * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0f;
			} else {
				// The top vertex sits r above the centre and the two lowest sit r*sin 54 below it,
				// so 2h/(1 + sin 54) makes the star exactly h tall; for h = 100, pentagonHeight is
				// about 110.6.
				pentagonHeight = (float) (2 * height / (1 + Math.sin(AngleMath
						.toRadians(54.0f))));
				// The widest vertices, at 18 and 162, lie r*cos 18 either side of the centre, so
				// for w = 100 this gives about 105.1 and the star spans exactly w.
				pentagonWidth = (float) (width / Math.cos(AngleMath.toRadians(18.0f)));
				// 19000 is a default value
				outerMove = pentagonHeight * 19000 / 100000.0f;
			}
		} else {
			pentagonHeight = (float) (2 * height / (1 + Math.sin(AngleMath
					.toRadians(54.0f))));
			pentagonWidth = (float) (width / Math.cos(AngleMath.toRadians(18.0f)));
			// 19000 is a default value
			outerMove = pentagonHeight * 19000 / 100000.0f;
		}
		// Shifts the ellipse left by half the width it overhangs, which centres the star in the
		// box; for pentagonWidth 105.1 the shift is about 2.6.
		left = (float) (left -  pentagonWidth * (1 - Math.cos(AngleMath.toRadians(18.0f))) / 2);
		buttomWidth = 2 * outerMove;
		// The inner ellipse is 2*outerMove tall, and its width is scaled by the outer aspect
		// ratio; with the default 19000, pentagonHeight 110.6 and pentagonWidth 105.1, these come
		// to about 42.0 and 40.0.
		distance = buttomWidth * pentagonWidth / pentagonHeight;

		GeometryPath gp = new GeometryPath();
		PointF2[] points = new PointF2[3];
		// Each pass adds outer vertex i, inner vertex i and outer vertex i+1, so five passes give
		// ten segments, and the last ends at angle 378, which is the first point.
		for (int i = 0; i < 5; i++) {
			// Flip modes other than 1 to 4 add nothing, so the method returns an empty path.
			switch (this.shape.flipMode) {
				case 1:
				case 4:
					points[0] = new PointF2(
							(float) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + i * 72.0f))),
							(float) (top + pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + i * 72.0f))));
					points[1] = new PointF2(
							(float) (left + pentagonWidth / 2 + distance / 2 * Math.cos(AngleMath.toRadians(54 + i * 72))),
							(float) (top + pentagonHeight / 2 + -buttomWidth / 2 * Math.sin(AngleMath.toRadians(54 + i * 72))));
					points[2] = new PointF2(
							(float) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + (i + 1) * 72))),
							(float) (top + pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + (i + 1) * 72))));
					gp.addLine(points[0], points[1]);
					gp.addLine(points[1], points[2]);
					break;
				// y becomes top + pentagonHeight minus the upright offset, and coordinates are
				// truncated to whole units, unlike the float values of the upright case.
				case 2:
				case 3:
					// Vertically mirrored star
					points[0] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + i * 72.0f))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + i * 72.0f)))));
					points[1] = new PointF2(
							(int) (left + pentagonWidth / 2 + distance / 2 * Math.cos(AngleMath.toRadians(54 + i * 72))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -buttomWidth / 2 * Math.sin(AngleMath.toRadians(54 + i * 72)))));
					points[2] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + (i + 1) * 72))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + (i + 1) * 72)))));
					gp.addLine(points[0], points[1]);
					gp.addLine(points[1], points[2]);
					break;
				default:
					break;
			}
		}
		return gp;
	}

	@Override
	RectF resolveTextBounds(RectF bound)
	{
		// Builds its own rectangle from the shape's position and size and ignores the values in
		// bound, which is overwritten and returned.
		RectF textBound = new RectF(this.shapeX, this.shapeY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
		float left = textBound.getX();
		float top = textBound.getY();
		float width = textBound.getWidth();
		float height = textBound.getHeight();

		float distance = 0;
		float buttomWidth = 0;
		float outerMove = 0;
		float pentagonHeight = 0;
		float pentagonWidth = 0;

		// Sizing repeats createGeometry, so a change there must be made here too, or the text area
		// will no longer match the drawn star.
		if (this.shape.getAdjustValues() != null) {
			if (this.shape.getAdjustValues().values.size() > 0) {
				pentagonHeight = (height * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(2)))
						/ 100000.0f;
				pentagonWidth = (width * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(1))) / 100000.0f;
				outerMove = pentagonHeight * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0f;
			} else {
				pentagonHeight = (float) (2 * height / (1 + Math.sin(AngleMath
						.toRadians(54.0f))));
				pentagonWidth = (float) (width / Math.cos(AngleMath.toRadians(18.0f)));
				// 19000 is a default value
				outerMove = pentagonHeight * 19000 / 100000.0f;
			}
		} else {
			pentagonHeight = (float) (2 * height / (1 + Math.sin(AngleMath
					.toRadians(54.0f))));
			pentagonWidth = (float) (width / Math.cos(AngleMath.toRadians(18.0f)));
			// 19000 is a default value
			outerMove = pentagonHeight * 19000 / 100000.0f;
		}
		left = (float) (left - pentagonWidth * (1 - Math.cos(AngleMath.toRadians(18.0f))) / 2);
		buttomWidth = 2 * outerMove;
		distance = buttomWidth * pentagonWidth / pentagonHeight;

		PointF2[] points = new PointF2[3];
		PointF2[] poly = new PointF2[5];
		// Only the inner vertex of each pass is kept; the five form the inner pentagon whose
		// bounding box becomes the text area, with coordinates truncated to int in both flip
		// branches.
		for (int i = 0; i < 5; i++) {
			switch (this.shape.flipMode) {
				case 1:
				case 4:
					points[0] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + i * 72.0f))),
							(int) (top + pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + i * 72.0f))));
					points[1] = new PointF2(
							(int) (left + pentagonWidth / 2 + distance / 2 * Math.cos(AngleMath.toRadians(54 + i * 72))),
							(int) (top + pentagonHeight / 2 + -buttomWidth / 2 * Math.sin(AngleMath.toRadians(54 + i * 72))));
					points[2] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + (i + 1) * 72))),
							(int) (top + pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + (i + 1) * 72))));
					poly[i] = points[1];
					break;
				case 2:
				case 3:
					// Vertically mirrored star
					points[0] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + i * 72.0f))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + i * 72.0f)))));
					points[1] = new PointF2(
							(int) (left + pentagonWidth / 2 + distance / 2 * Math.cos(AngleMath.toRadians(54 + i * 72))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -buttomWidth / 2 * Math.sin(AngleMath.toRadians(54 + i * 72)))));
					points[2] = new PointF2(
							(int) (left + pentagonWidth / 2 + pentagonWidth / 2 * Math.cos(AngleMath.toRadians(18 + (i + 1) * 72))),
							(int) (top + pentagonHeight - (pentagonHeight / 2 + -pentagonHeight / 2 * Math.sin(AngleMath.toRadians(18 + (i + 1) * 72)))));
					poly[i] = points[1];
					break;
				default:
					break;
			}
		}
		// Every poly entry is read, so flipMode must be 1 to 4 here, since other modes leave the
		// array unfilled.
		float leftMin = poly[0].getX();
		float topMin = poly[0].getY();
		float rightMax = poly[0].getX();
		float buttomMax = poly[0].getY();
		for (int i = 1; i < poly.length; i++) {
			if (poly[i].getX() < leftMin)
				leftMin = poly[i].getX();
			if (poly[i].getY() < topMin)
				topMin = poly[i].getY();
			if (poly[i].getX() > rightMax)
				rightMax = poly[i].getX();
			if (poly[i].getY() > buttomMax)
				buttomMax = poly[i].getY();
		}
		// Writes the result into the caller's bound in place.
		bound.setX(leftMin);
		bound.setY(topMin);
		bound.setWidth(rightMax - leftMin);
		bound.setHeight(buttomMax - topMin);
		return bound;
	}

	/**
	 * Returns corners in the order top centre, left, lower-left, lower-right and right, with the
	 * side corners on the rectangle's edges.
	 */
	static PointF2[] getPentagonPoints(RectF rectangle, Geometry geometry)
	{
		float leftEdge = rectangle.getX();
		float topEdge = rectangle.getY();
		float rightEdge = rectangle.getX() + rectangle.getWidth();
		float bottomEdge = rectangle.getY() + rectangle.getHeight();

		float centerX = leftEdge + rectangle.getWidth() / 2.0f;
		float centerY = topEdge + rectangle.getHeight() / 2.0f;

		// shape_height holds the rectangle width and drives horizontal positions, while
		// shape_width holds the height and drives vertical ones.
		float shape_height = rectangle.getWidth();
		float shape_width = rectangle.getHeight();

		// Here the adjust values multiply the sizes directly, with no division by 100000, and
		// index 2 is read whenever the count is positive.
		if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
		{
			shape_width *= (float) geometry.getShapeAdjustValues().get(2).getValue();
			shape_height *= (float) geometry.getShapeAdjustValues().get(1).getValue();
		}

		float pentagonLeft = (float) (leftEdge - shape_height * (1 - Math.cos(AngleMath.toRadians(18.0f))) / 2);

		PointF2[] points = new PointF2[5];
		points[0] = new PointF2(centerX, topEdge);
		// For a 100 by 100 rectangle, the side corners sit 50 - sin 18 * 50, about 34.5, below the
		// top.
		points[1] = new PointF2(leftEdge, (float) (topEdge + shape_width / 2.0f - Math.sin(AngleMath.toRadians(18.0)) * shape_width / 2));
		// With the same rectangle, pentagonLeft lies about 2.4 left of the edge, so the lower
		// corners fall about 18.2 and 76.9 from the left edge.
		points[2] = new PointF2((float) (pentagonLeft + shape_height / 2.0f + Math.cos(AngleMath.toRadians(234.0)) * shape_height / 2), bottomEdge);
		points[3] = new PointF2((float) (pentagonLeft + shape_height / 2.0f + Math.cos(AngleMath.toRadians(306.0)) * shape_height / 2), bottomEdge);
		// Reuses the left corner's height so the two side corners stay level.
		points[4] = new PointF2(rightEdge, points[1].getY());
		return points;
	}
}
