/*
 * Builds a seven-point block-arrow outline within the width and height of r, offset by the
 * inherited startX and startY. Adjustment values are divided by 21600 to get fractions of the box,
 * which set the shaft width (outerArrowWidth) and shaft length (innerArrowHeight). shapeType then
 * picks an arrow with its tip at the top centre (1 and 4) or the bottom centre (2 and 3). Two
 * degenerate cases return simpler paths early when the shaft width falls to zero or below.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.embedded.cells.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapePathBuilder2 extends BaseGeometry {
	ShapePathBuilder2(final Canvas graphics, final float x, final float y, final ShapeOptions options) {
		super(graphics, x, y, options);
	}

	/**
	 * Only r's width and height are used; the position comes from startX and startY. Example with
	 * no adjustments and w = h = 100: the shaft is 100 - 2*24.685 ≈ 50.63 wide and 100 - 24.616 ≈
	 * 75.38 long, leaving a head about 24.62 deep.
	 */
	@Override
	GeometryPath createRegion(final RectF r) {
		float outerArrowWidth = 1;
		float innerArrowHeight = 1;
		PointF2[] points = new PointF2[7];

		GeometryPath brush = new GeometryPath();

		switch (shapeContext.adjustments.items.size()) {
			// With a single adjustment of type 327, the value sets the head depth and the shaft
			// width keeps its default fraction. Any other type sets the gap on each side of the
			// shaft, and the head depth keeps its default.
			case 1:
				if (shapeContext.adjustments.items.get(0).getType() == 327) {
					innerArrowHeight = r.getHeight() - (AdjustValueConverter.convert(shapeContext.adjustments.items.get(0).getValue()) / 21600F) * r.getHeight();
					outerArrowWidth = r.getWidth() - (2 * (0.24685185F * r.getWidth()));
				} else {
					// The gap is subtracted twice, once for each side: a value of 5400 on width
					// 100 gives 100 - 2*25 = 50.
					outerArrowWidth = r.getWidth() - (2 * (AdjustValueConverter.convert(shapeContext.adjustments.items.get(0).getValue()) / 21600F) * r.getWidth());
					innerArrowHeight = r.getHeight() - 0.24615741f * r.getHeight();
				}
				break;
			// With two adjustments, index 0 sets the head depth and index 1 the side gap. Example:
			// index 0 = 5400 with h = 200 gives a shaft length of 200 - 50 = 150.
			case 2:
				outerArrowWidth = r.getWidth() - (2 * (AdjustValueConverter.convert(shapeContext.adjustments.items.get(1).getValue()) / 21600F) * r.getWidth());
				innerArrowHeight = r.getHeight() - (AdjustValueConverter.convert(shapeContext.adjustments.items.get(0).getValue()) / 21600F) * r.getHeight();
				break;
			default:
				innerArrowHeight = r.getHeight() - 0.24615741F * r.getHeight();
				outerArrowWidth = r.getWidth() - (2 * (0.24685185F * r.getWidth()));
				break;
		}

		// A shaft width of zero or less with a zero-depth head returns an open path of three
		// segments: from the top centre to both top corners, and straight down to the bottom
		// centre.
		if (outerArrowWidth <= 0 && innerArrowHeight == r.getHeight()) {
			points[0] = new PointF2(startX + 0, startY + 0);
			points[1] = new PointF2(startX + r.getWidth() / 2, startY + 0);
			points[2] = new PointF2(startX + r.getWidth(), startY + 0);
			points[3] = new PointF2(startX + r.getWidth() / 2, startY + r.getHeight());
			brush.addLine(points[0], points[1]);
			brush.addLine(points[1], points[2]);
			brush.addLine(points[1], points[3]);
			return brush;
		} else if (outerArrowWidth <= 0 && innerArrowHeight <= 0) {
			points[0] = new PointF2(startX + r.getWidth() / 2, startY + 0);
			points[1] = new PointF2(startX + r.getWidth(), startY + r.getHeight());
			points[2] = new PointF2(startX + 0, startY + r.getHeight());
			brush.addLine(points[0], points[1]);
			brush.addLine(points[1], points[2]);
			brush.addLine(points[2], points[0]);
			return brush;
		}

		switch (shapeContext.shapeType) {
			// The tip is at the top centre. The full-width head's base lies at y = h -
			// innerArrowHeight, and the centred shaft, outerArrowWidth wide, runs from there to
			// the bottom edge. Case 4 builds the same points.
			case 1:
				points[0] = new PointF2(startX + 0, startY + (r.getHeight() - innerArrowHeight));
				points[1] = new PointF2(startX + r.getWidth() / 2, startY + 0);
				points[2] = new PointF2(startX + r.getWidth(), startY + (r.getHeight() - innerArrowHeight));
				points[3] = new PointF2(((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth + startX, startY + (r.getHeight() - innerArrowHeight));
				points[4] = new PointF2(((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth + startX, startY + r.getHeight());
				points[5] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + r.getHeight());
				points[6] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + (r.getHeight() - innerArrowHeight));
				break;
			// Mirror of case 1: the shaft runs from the top edge down to y = innerArrowHeight,
			// where the full-width head narrows to a tip at the bottom centre. Case 3 builds the
			// same points.
			case 2:
				points[0] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + 0);
				points[1] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + 0);
				points[2] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + innerArrowHeight);
				points[3] = new PointF2(startX + r.getWidth(), startY + innerArrowHeight);
				points[4] = new PointF2(startX + r.getWidth() / 2, startY + r.getHeight());
				points[5] = new PointF2(startX + 0, startY + innerArrowHeight);
				points[6] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + innerArrowHeight);
				break;
			case 3:
				points[0] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + 0);
				points[1] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + 0f);
				points[2] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + innerArrowHeight);
				points[3] = new PointF2(startX + r.getWidth(), startY + innerArrowHeight);
				points[4] = new PointF2(startX + r.getWidth() / 2, startY + r.getHeight());
				points[5] = new PointF2(startX + 0, startY + innerArrowHeight);
				points[6] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2), startY + innerArrowHeight);
				break;
			case 4:
				points[0] = new PointF2(startX + 0, startY + (r.getHeight() - innerArrowHeight));
				points[1] = new PointF2(startX + r.getWidth() / 2, startY);
				points[2] = new PointF2(startX + r.getWidth(), startY + (r.getHeight() - innerArrowHeight));
				points[3] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + (r.getHeight() - innerArrowHeight));
				points[4] = new PointF2(startX + ((r.getWidth() - outerArrowWidth) / 2) + outerArrowWidth, startY + r.getHeight());
				points[5] = new PointF2(startX + (r.getWidth() - outerArrowWidth) / 2, startY + r.getHeight());
				points[6] = new PointF2(startX + (r.getWidth() - outerArrowWidth) / 2, startY + (r.getHeight() - innerArrowHeight));
				break;
			default:
				break;
		}

		// The seven segments visit the points in order and return to points[0], so each arrow
		// built by the switch is a closed outline.
		brush.addLine(points[0], points[1]);
		brush.addLine(points[1], points[2]);
		brush.addLine(points[2], points[3]);
		brush.addLine(points[3], points[4]);
		brush.addLine(points[4], points[5]);
		brush.addLine(points[5], points[6]);
		brush.addLine(points[6], points[0]);
		brush.closePath();

		brush.closePath();
		return brush;
	}
}
