/*
 * Builds the filled outline of a seven-point shape made of a triangular tip and a rectangular
 * band, sized by the shape's adjustment list and placed at startX and startY. createRegion first
 * works out the band's width and height from zero, one or two adjustments. It then handles two
 * collapsed cases that use fewer points, and otherwise picks the tip's side from shape.direction.
 * Only the width and height of the bounds are read, not its x and y, so the path is positioned
 * through startX and startY alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CalloutGeometry2 extends ShapeTransformer {
	CalloutGeometry2(DrawingCanvas canvas, float x, float y, ShapeOptions style) {
		super(canvas, x, y, style);
	}

	/**
	 * Returns a new path on each call. The band width is measured from the edge opposite the tip,
	 * and the band height is centred vertically, so the gap above and below the band is (height -
	 * calloutHeight) / 2.
	 */
	@Override
	GeometryPath createRegion(RectF bounds) {
		float calloutWidth = 1.0F;
		float calloutHeight = 1.0F;
		PointF2[] points = new PointF2[7];
		GeometryPath region = new GeometryPath();
		// adjust values are given in 1/21600 of the shape size
		switch (this.shape.geometry.adjustments.size()) {
			case 1:
				// A single adjustment sets the width when its id is 327 and the vertical inset
				// otherwise; the other dimension keeps its default. Example: bounds 100 by 50 and
				// a value that converts to 5400 give a width of 100 - 5400 / 21600 * 100 = 75.
				if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getId() == 327) {
					calloutWidth = bounds.getWidth() - AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F * bounds.getWidth();
					calloutHeight = bounds.getHeight() - 2.0F * (bounds.getHeight() * 0.2336574F);
				} else {
					calloutHeight = bounds.getHeight() - 2.0F * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F * bounds.getHeight());
					calloutWidth = bounds.getWidth() * 0.74703705F;
				}
				break;
			case 2:
				calloutWidth = bounds.getWidth() - AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F * bounds.getWidth();
				calloutHeight = bounds.getHeight() - 2.0F * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F * bounds.getHeight());
				break;
			default:
				calloutHeight = bounds.getHeight() - 2.0F * (bounds.getHeight() * 0.2336574F);
				calloutWidth = bounds.getWidth() * 0.74703705F;
		}

		// When the band has no height and spans the whole width, the path gets only three separate
		// segments meeting at the right-hand midpoint, and the figure is left open. A width value
		// that converts to 0, together with a vertical inset of at least half the height, leads
		// here.
		if (calloutHeight <= 0.0F && calloutWidth == bounds.getWidth()) {
			points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[1] = new PointF2(bounds.getWidth() + this.startX, this.startY);
			points[2] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[3] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() + this.startY);
			region.addLine(points[0], points[2]);
			region.addLine(points[1], points[2]);
			region.addLine(points[2], points[3]);
			return region;
		}

		// When both dimensions collapse, the outline is a triangle from the two left corners to
		// the right-hand midpoint, closed by its third segment rather than by closeFigure.
		if (calloutHeight <= 0.0F && calloutWidth <= 0.0F) {
			points[0] = new PointF2(this.startX, this.startY);
			points[1] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
			points[2] = new PointF2(this.startX, bounds.getHeight() + this.startY);
			region.addLine(points[0], points[1]);
			region.addLine(points[1], points[2]);
			region.addLine(points[2], points[0]);
			return region;
		}

		// Directions 1 and 2 put the tip at the left midpoint and the band against the right edge.
		// Directions 3 and 4 put the band against the left edge and the tip at the right midpoint.
		// The points run in outline order, so each consecutive pair forms an edge.
		switch (this.shape.direction) {
			case 1:
				points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
				points[1] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, this.startY);
				points[2] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[3] = new PointF2(bounds.getWidth() + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[4] = new PointF2(bounds.getWidth() + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + calloutHeight + this.startY);
				points[5] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[6] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, bounds.getHeight() + this.startY);
				break;
			case 2:
				points[0] = new PointF2(this.startX, bounds.getHeight() / 2.0F + this.startY);
				points[1] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, this.startY);
				points[2] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[3] = new PointF2(bounds.getWidth() + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[4] = new PointF2(bounds.getWidth() + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + calloutHeight + this.startY);
				points[5] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[6] = new PointF2(bounds.getWidth() - calloutWidth + this.startX, bounds.getHeight() + this.startY);
				break;
			case 3:
				points[0] = new PointF2(this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[1] = new PointF2(calloutWidth + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[2] = new PointF2(calloutWidth + this.startX, this.startY);
				points[3] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
				points[4] = new PointF2(calloutWidth + this.startX, bounds.getHeight() + this.startY);
				points[5] = new PointF2(calloutWidth + this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[6] = new PointF2(this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				break;
			case 4:
				points[0] = new PointF2(this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[1] = new PointF2(calloutWidth + this.startX, (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[2] = new PointF2(calloutWidth + this.startX, this.startY);
				points[3] = new PointF2(bounds.getWidth() + this.startX, bounds.getHeight() / 2.0F + this.startY);
				points[4] = new PointF2(calloutWidth + this.startX, bounds.getHeight() + this.startY);
				points[5] = new PointF2(calloutWidth + this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
				points[6] = new PointF2(this.startX, bounds.getHeight() - (bounds.getHeight() - calloutHeight) / 2.0F + this.startY);
		}

		// Seven segments join the points in order, and the last one returns to points[0] before
		// the figure is closed.
		region.addLine(points[0], points[1]);
		region.addLine(points[1], points[2]);
		region.addLine(points[2], points[3]);
		region.addLine(points[3], points[4]);
		region.addLine(points[4], points[5]);
		region.addLine(points[5], points[6]);
		region.addLine(points[6], points[0]);
		region.closeFigure();
		return region;
	}
}
