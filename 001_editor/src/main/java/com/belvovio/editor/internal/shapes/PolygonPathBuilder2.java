/*
 * Builds a ten-point horizontal outline inside the given bounds, offset by startX and startY. The
 * outline has a tip at the middle of the left and right edges and a straight shaft between the two
 * heads. notchX and shaftHeight come from the shape's adjustments, scaled from units of 1/21600 of
 * the width and height, or from fixed fractions when there are none. When the shaft height
 * collapses, two special cases return simpler open or triangular paths instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.spreadsheet.cells.platform.lang.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PolygonPathBuilder2 extends BaseGeometry {
	PolygonPathBuilder2(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
		super(canvas, x, y, options);
	}

	@Override
	GeometryPath createRegion(RectF bounds) {
		// notchX is where the right head begins, measured from the left edge; the left head
		// mirrors it at width - notchX.
		float notchX = 1.0F;
		// shaftHeight is the shaft's vertical thickness, centred on height / 2.
		float shaftHeight = 1.0F;
		PointF2[] points = new PointF2[10];
		GeometryPath path = new GeometryPath();
		float unusedWidth;
		float unusedHeight;
		// adjustment values are expressed in 1/21600 of the shape size
		switch (this.shape.adjustments.values.size()) {
			case 1:
				// With a single adjustment, property id 327 makes it the notch value; any other id
				// makes it the shaft inset, and the other dimension takes its default. For
				// example, a notch value of 5400 with a width of 100 gives notchX = 100 - 25 = 75.
				if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getPropertyId() == 327) {
					notchX = bounds.getWidth() - (float) AdjustValueConverter.toFloat(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue()) / 21600.0F * bounds.getWidth();
					shaftHeight = bounds.getHeight() - 2.0F * (bounds.getHeight() * 0.2336574F);
				} else {
					notchX = bounds.getWidth() * 0.74703705F;
					shaftHeight = bounds.getHeight() - 2.0F * ((float) AdjustValueConverter.toFloat(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue()) / 21600.0F * bounds.getHeight());
				}
				break;
			case 2:
				// With two adjustments, the first sets the notch and the second sets the shaft
				// inset applied at both top and bottom. For example, an inset of 5400 with a
				// height of 100 gives shaftHeight = 100 - 2 * 25 = 50.
				notchX = bounds.getWidth() - (float) AdjustValueConverter.toFloat(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue()) / 21600.0F * bounds.getWidth();
				shaftHeight = bounds.getHeight() - 2.0F * ((float) AdjustValueConverter.toFloat(((ShapeAdjustment) this.shape.adjustments.values.get(1)).getValue()) / 21600.0F * bounds.getHeight());
				break;
			default:
				// Defaults: with a width and height of 100, notchX is about 74.7 and shaftHeight
				// is about 53.3, so the left head ends near x 25.3 and the shaft top is near y
				// 23.4.
				shaftHeight = bounds.getHeight() - 2.0F * (bounds.getHeight() * 0.2336574F);
				notchX = bounds.getWidth() * 0.74703705F;
		}

		// With no shaft and the notch at the full width, the result is three open lines: from the
		// left tip to the right-edge middle, and from the right edge's top and bottom corners to
		// that middle point.
		if (shaftHeight <= 0.0F && notchX == bounds.getWidth()) {
			points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[1] = new PointF2(bounds.getWidth() + this.startX, this.startY);
			points[2] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[3] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() + this.startY);
			path.addLine(points[0], points[2]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			return path;
		} else if (shaftHeight <= 0.0F && notchX <= 0.0F) {
			points[0] = new PointF2(this.startX, this.startY);
			points[1] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[2] = new PointF2(this.startX, bounds.getHeight() + this.startY);
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[0]);
			return path;
		} else {
			// Variants 1 to 4 compute the same ten points.
			switch (this.shape.variant) {
				case 1:
					points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[1] = new PointF2(bounds.getWidth() - notchX + this.startX, this.startY);
					// The shaft top sits at (height - shaftHeight) / 2 and its bottom sits
					// shaftHeight below that; a height of 100 with shaftHeight 50 gives 25 and 75.
					points[2] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[3] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[4] = new PointF2(notchX + this.startX, this.startY);
					points[5] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[6] = new PointF2(notchX + this.startX, bounds.getHeight() + this.startY);
					points[7] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[8] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[9] = new PointF2(bounds.getWidth() - notchX + this.startX, bounds.getHeight() + this.startY);
					break;
				case 2:
					points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[1] = new PointF2(bounds.getWidth() - notchX + this.startX, this.startY);
					points[2] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[3] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[4] = new PointF2(notchX + this.startX, this.startY);
					points[5] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[6] = new PointF2(notchX + this.startX, bounds.getHeight() + this.startY);
					points[7] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[8] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[9] = new PointF2(bounds.getWidth() - notchX + this.startX, bounds.getHeight() + this.startY);
					break;
				case 3:
					points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[1] = new PointF2(bounds.getWidth() - notchX + this.startX, this.startY);
					points[2] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[3] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[4] = new PointF2(notchX + this.startX, this.startY);
					points[5] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[6] = new PointF2(notchX + this.startX, bounds.getHeight() + this.startY);
					points[7] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[8] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[9] = new PointF2(bounds.getWidth() - notchX + this.startX, bounds.getHeight() + this.startY);
					break;
				case 4:
					points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[1] = new PointF2(bounds.getWidth() - notchX + this.startX, this.startY);
					points[2] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[3] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + this.startY);
					points[4] = new PointF2(notchX + this.startX, this.startY);
					points[5] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
					points[6] = new PointF2(notchX + this.startX, bounds.getHeight() + this.startY);
					points[7] = new PointF2(notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[8] = new PointF2(bounds.getWidth() - notchX + this.startX, (bounds.getHeight() - shaftHeight) / 2.0F + shaftHeight + this.startY);
					points[9] = new PointF2(bounds.getWidth() - notchX + this.startX, bounds.getHeight() + this.startY);
			}

			// Edges run from the left tip across the top of both heads to the right tip, back
			// along the bottom, and are closed at the left tip.
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[4]);
			path.addLine(points[4], points[5]);
			path.addLine(points[5], points[6]);
			path.addLine(points[6], points[7]);
			path.addLine(points[7], points[8]);
			path.addLine(points[8], points[9]);
			path.addLine(points[9], points[0]);
			path.closeFigure();
			return path;
		}
	}
}
