/*
 * Builds a closed wave outline whose top and bottom edges are each two cubic Bezier curves, and
 * reports where text may sit inside it. createGeometry, an override of the base renderer's hook,
 * passes the shape's own position and size to buildWavePath. That method builds the path and also
 * rewrites textBounds, which resolveTextBounds later returns unchanged. Text bounds therefore
 * follow the most recent path build, and they hold the full shape size until the first build.
 * getAdjustPoints is static and places four points on a given rectangle from a geometry's adjust
 * values, without touching any instance state.
 */
package com.belvovio.editor.internal.rendering.layout.shapes;

import com.belvovio.editor.internal.rendering.layout.shapes.drawing.geometry.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Wave shape.
/// </summary>
class WaveShape extends ShapeTextRenderer2 {

	/**
	 * Rectangle returned as the text area. Every buildWavePath call replaces it, so its value
	 * depends on whether and when the path was last built.
	 */
	private RectF textBounds = new RectF();

	WaveShape(DrawingCanvas canvas, float left, float top, ShapeStyle2 shape)
			throws Exception {
		super(canvas, left, top, shape);

		// Starts as the full shape width and height at the given position, so text bounds exist
		// before any path is built.
		textBounds = new RectF(left, top, shape.getBounds().getWidth(), shape.getBounds().getHeight());
	}

	@Override
	GeometryPath createGeometry(RectF rect) {
		// The rect argument is ignored, and the path always comes from the shape's own left, top,
		// width and height.
		return buildWavePath(shape.getLeft(), shape.getTop(),
				shape.getWidth(), shape.getHeight());
	}

	/**
	 * Builds wave path.
	 * 
	 * @param height
	 *            The container height
	 * @param width
	 *            The container width
	 * @param top
	 *            The container top position.
	 * @param left
	 *            The container left position.
	 * @return The wave path
	 */
	public GeometryPath buildWavePath(final float left,
			final float top, final float width, final float height) {
		GeometryPath wavePath = new GeometryPath();

		// Vertical ripple amplitude and horizontal skew. Both are used later as offsets from the
		// shape's edges.
		float shiftY = 0;
		float shiftX = 0;

		// Adjust values are expressed in 1/100000 of the shape size.
		if (shape.getAdjustments() != null) {
			if (shape.getAdjustments().values.size() > 0) {
				// Example: if the first value converts to 6520 on a 200-high shape, shiftY = 6520
				// * 200 / 100000 = 13.04.
				shiftY = ((AdjustValueConverter.toFloat(shape.getAdjustments()
						.values.get(0))) * (height)) / 100000f;
				shiftX = ((AdjustValueConverter.toFloat(shape.getAdjustments()
						.values.get(1))) * width) / 100000f;
			} else {
				// An empty value list falls back to 6.52% of the height and no skew, the same as
				// when there is no adjustment object at all.
				shiftY = (6520 * (height)) / 100000f;
				shiftX = (0 * width) / 100000f;
			}
		} else {
			shiftY = (6520 * height) / 100000f;
			shiftX = (0 * width) / 100000f;
		}

		// Each edge spans the width minus twice the skew, and the skewed edge starts 2*|shiftX|
		// further right. Example: width 400 and shiftX 40 give 320, so one edge covers
		// left..left+320 and the other covers left+80..left+400.
		float widthWihoutShiftX = width - (2 * Math.abs(shiftX));

		// The other orientation draws the left-to-right mirror image. The sign of shiftX chooses
		// which edge, top or bottom, is pushed right.
		if (shape.getOrientation() == shape.getNormalOrientation()) {
			if (shiftX >= 0) {
				// Top edge, traced left to right as two half-width curves. Each curve starts and
				// ends on the baseline top+shiftY, and both of its control points sit at its
				// quarter point, one 3*shiftY above the baseline and one 3*shiftY below, giving
				// one ripple per curve.
				wavePath.addBezier(left, top + shiftY, left + widthWihoutShiftX
						/ 4, top - 2 * shiftY, left + 1 * widthWihoutShiftX / 4,
						top + 4 * shiftY, left + widthWihoutShiftX / 2, top
								+ shiftY);

				wavePath.addBezier(left + 1 * widthWihoutShiftX / 2, top + shiftY, left + 1
						* widthWihoutShiftX / 2 + widthWihoutShiftX / 4, top - 2
						* shiftY, left + 1 * widthWihoutShiftX / 2 + 1
						* widthWihoutShiftX / 4, top + 4 * shiftY, left
						+ widthWihoutShiftX, top + shiftY);

				// Bottom edge, traced back right to left on the baseline top+height-shiftY with
				// the control offsets reversed, so the two edges form one closed loop.
				wavePath.addBezier(left + width, top + height - shiftY, left + 2
						* Math.abs(shiftX) + 3 * widthWihoutShiftX / 4, top
						+ height + 2 * shiftY, left + 2 * Math.abs(shiftX) + 3
						* widthWihoutShiftX / 4, top + height - 4 * shiftY, left
						+ 2 * Math.abs(shiftX) + widthWihoutShiftX / 2, top
						+ height - shiftY);

				wavePath.addBezier(left + 2 * Math.abs(shiftX) + widthWihoutShiftX
						/ 2, top + height - shiftY, left + 2 * Math.abs(shiftX)
						+ 1 * widthWihoutShiftX / 4, top + height + 2 * shiftY,
						left + 2 * Math.abs(shiftX) + 1 * widthWihoutShiftX / 4,
						top + height - 4 * shiftY, left + 2 * Math.abs(shiftX),
						top + height - shiftY);

				wavePath.closeFigure();
				// The text area follows the horizontal span of the top edge and is inset 2*shiftY
				// from top and bottom. Example: height 200 with the default shiftY of 13.04 gives
				// a top of top+26.08 and a height of 147.84.
				textBounds = new RectF(left, top + shiftY * 2,
						widthWihoutShiftX, height - shiftY * 4);
			} else {
				// Negative skew: here the top edge is shifted right by 2*|shiftX| and the bottom
				// edge ends at left.
				wavePath.addBezier(left + 2 * Math.abs(shiftX), top + shiftY,
						left + 2 * Math.abs(shiftX) + widthWihoutShiftX / 4, top
								- 2 * shiftY, left + 2 * Math.abs(shiftX) + 1
								* widthWihoutShiftX / 4, top + 4 * shiftY, left
								+ 2 * Math.abs(shiftX) + widthWihoutShiftX / 2,
						top + shiftY);

				wavePath.addBezier(left + 2
						* Math.abs(shiftX) + 1 * widthWihoutShiftX / 2, top
						+ shiftY, left + 2 * Math.abs(shiftX) + 1
						* widthWihoutShiftX / 2 + widthWihoutShiftX / 4, top - 2
						* shiftY, left + 2 * Math.abs(shiftX) + 1
						* widthWihoutShiftX / 2 + 1 * widthWihoutShiftX / 4,
						top + 4 * shiftY, left + width, top + shiftY);

				wavePath.addBezier(left + widthWihoutShiftX, top + height - shiftY, left
						+ 3 * widthWihoutShiftX / 4, top + height + 2 * shiftY,
						left + 3 * widthWihoutShiftX / 4, top + height - 4
								* shiftY, left + widthWihoutShiftX / 2, top
								+ height - shiftY);

				wavePath.addBezier(left + widthWihoutShiftX / 2, top + height
						- shiftY, left + 1 * widthWihoutShiftX / 4, top + height
						+ 2 * shiftY, left + 1 * widthWihoutShiftX / 4, top
						+ height - 4 * shiftY, left, top + height - shiftY);

				wavePath.closeFigure();
				textBounds = new RectF(left + 2 * Math.abs(shiftX), top
						+ shiftY * 2, widthWihoutShiftX, height - shiftY * 4);
			}
		} else {
			if (shiftX >= 0) {
				// Mirrored orientation: the top edge runs right to left from left+width and the
				// bottom edge runs left to right from left, so the skew direction flips.
				wavePath.addBezier(left + width, top + shiftY, left + 2
						* Math.abs(shiftX) + 3 * widthWihoutShiftX / 4, top - 2
						* shiftY, left + 2 * Math.abs(shiftX) + 3
						* widthWihoutShiftX / 4, top + 4 * shiftY, left + 2
						* Math.abs(shiftX) + widthWihoutShiftX / 2, top
						+ shiftY);

				wavePath.addBezier(left + 2 * Math.abs(shiftX) + 1 * widthWihoutShiftX / 2,
						top + shiftY, left + 2 * Math.abs(shiftX)
								+ widthWihoutShiftX / 4, top - 2 * shiftY, left
								+ 2 * Math.abs(shiftX) + widthWihoutShiftX / 4,
						top + 4 * shiftY, left + 2 * Math.abs(shiftX), top
								+ shiftY);

				wavePath.addBezier(left, top + height - shiftY, left + widthWihoutShiftX
						/ 4, top + height + 2 * shiftY, left + widthWihoutShiftX
						/ 4, top + height - 4 * shiftY, left + widthWihoutShiftX
						/ 2, top + height - shiftY);

				wavePath.addBezier(left + widthWihoutShiftX / 2, top + height - shiftY,
						left + 3 * widthWihoutShiftX / 4, top + height + 2
								* shiftY, left + 3 * widthWihoutShiftX / 4, top
								+ height - 4 * shiftY, left + widthWihoutShiftX,
						top + height - shiftY);

				wavePath.closeFigure();
				textBounds = new RectF(left + 2 * Math.abs(shiftX), top
						+ shiftY * 2, widthWihoutShiftX, height - shiftY * 4);

			} else {
				// Mirrored with negative skew: the top edge runs right to left and ends at left,
				// and the bottom edge runs left to right and ends at left+width.
				wavePath.addBezier(left + widthWihoutShiftX, top + shiftY, left + 3
						* widthWihoutShiftX / 4, top - 2 * shiftY, left + 3
						* widthWihoutShiftX / 4, top + 4 * shiftY, left
						+ widthWihoutShiftX / 2, top + shiftY);

				wavePath.addBezier(left + widthWihoutShiftX / 2, top + shiftY, left + 1
						* widthWihoutShiftX / 4, top - 2 * shiftY, left + 1
						* widthWihoutShiftX / 4, top + 4 * shiftY, left, top
						+ shiftY);

				wavePath.addBezier(left + 2 * Math.abs(shiftX), top + height - shiftY,
						left + 2 * Math.abs(shiftX) + widthWihoutShiftX / 4, top
								+ height + 2 * shiftY, left + 2
								* Math.abs(shiftX) + widthWihoutShiftX / 4, top
								+ height - 4 * shiftY, left + 2
								* Math.abs(shiftX) + widthWihoutShiftX / 2, top
								+ height - shiftY);

				wavePath.addBezier(left + 2 * Math.abs(shiftX) + widthWihoutShiftX / 2,
						top + height - shiftY, left + 2 * Math.abs(shiftX) + 3
								* widthWihoutShiftX / 4, top + height + 2
								* shiftY, left + 2 * Math.abs(shiftX) + 3
								* widthWihoutShiftX / 4, top + height - 4
								* shiftY, left + width, top + height - shiftY);

				wavePath.closeFigure();
				textBounds = new RectF(left, top + shiftY * 2,
						widthWihoutShiftX, height - shiftY * 4);
			}
		}
		return wavePath;
	}

	@Override
	RectF resolveTextBounds(RectF rect) {
		// The rect argument is not used, so callers get whatever bounds the last buildWavePath
		// call stored.
		return textBounds;
	}

	static PointF2[] getAdjustPoints(RectF r, Geometry geometry) {

		PointF2[] points = new PointF2[4];
		float width = r.getWidth();
		float height = r.getHeight();
		float left = r.getLeft();
		float top = r.getTop();
		float right = r.getLeft() + width;
		float bottom = r.getTop() + height;
		float middleX = left + width / 2;
		float middleY = top + height / 2;
		// Defaults to the same 6.52% of the height used by buildWavePath, with no skew. A
		// non-empty adjust list replaces both values.
		float shiftY = 0.0652f * height;
		float shiftX = 0;
		if (geometry != null
				&& geometry.getShapeAdjustValues().getCount() > 0) {
			shiftY = (float) geometry.getShapeAdjustValues()
					.get(0).getValue()
					* width;
			shiftX = (float) geometry.getShapeAdjustValues()
					.get(1).getValue()
					* height;
		}

		// The top and bottom points mirror each other through the centre. Example: r at (0,0)
		// sized 400x200 with the defaults gives point 0 at (200, 13.04) and point 2 at (200,
		// 186.96).
		points[0] = new PointF2(middleX + shiftX, top + shiftY);
		// The side points sit at mid-height and move inward from the left and right edges by
		// shiftX when it is positive.
		points[1] = new PointF2(left + shiftX, middleY);
		points[2] = new PointF2(middleX - shiftX, bottom - shiftY);
		points[3] = new PointF2(right - shiftX, middleY);

		return points;
	}

}
