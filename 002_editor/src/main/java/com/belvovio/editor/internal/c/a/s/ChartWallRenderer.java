/*
 * Draws the outline of a chart wall or floor through the model's axis renderer. Edge coordinates
 * come from the base class's bounds and depth. The depth range given to each drawPath call is
 * worked out once, before any drawing. Surface charts get two short diagonal stubs and both
 * vertical edges. Other chart types draw stubs and a top edge depending on axis visibility and
 * gridline settings.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.drawing.ColorValue;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LayoutBounds;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PointPolygon;

class ChartWallRenderer extends WallRendererBase {

	public ChartWallRenderer(ChartModel model, IChartWall wall) {
		super(model, wall);
	}

	@Override
	void draw() {
		// With no wall there is nothing to outline, so nothing is drawn.
		if (wall == null)
			return;

		ColorValue color = ColorValue.DEFAULT.copy();
		// The floor is found by reference identity. It takes the chart's first fill color at 75%
		// brightness with alpha forced to 255; any other wall keeps the default color.
		if (wall == model.getChart().getFloor()) {
			model.getChart().getFillColor((byte) 0).copyTo(color);
			ChartPaintUtils.scaleBrightness(color.copy(), 0.75).copyTo(color);
			ColorValue.withAlpha(255, color.copy()).copyTo(color);
		}

		LineFormat line = (LineFormat) wall.getFormat().getLine();
		new PointPolygon().addRectangle(new LayoutBounds(getLeft(), getTop(),
				getRight() - getLeft(), getBottom() - getTop()));
		LinePen pen = ChartPaintUtils.createPen(color.copy(), line, model, 0.5F);
		// An invisible pen ends drawing before any depth math or renderer calls.
		if (!pen.isVisible())
			return;

		// The near depth is the negated wall depth. The far offset stays 0 unless the axes are not
		// at right angles.
		float zAxisOrigin = -getDepth();
		float zAxisOffset = 0.0F;
		LayoutBounds boundsForDrawing = model.getLayout().getBounds();
		if (!model.getChart().getRotation3D().getRightAngleAxes()) {
			// Both percents are read as unsigned 16-bit values. Example: plot depth 100 and depth
			// percent 200 give averageDepth 200; a gap depth of 150 in the first series' group
			// then gives offset -(200 + 300) = -500.
			float averageDepth = model.getPlotSize().getDepth() * ((model.getChart().getRotation3D().getDepthPercents() & '\uFFFF') / 100.0F);
			zAxisOffset = -(averageDepth + 
					averageDepth * ((model.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup()
					.getGapDepth() & '\uFFFF') / 100.0F));
			model.getLayout().setBounds(boundsForDrawing);
		}

		AxisRenderer axisRenderer = model.getAxisRenderer();
		// A 0.5 length turns each addLine below into a short stub rather than a full edge.
		float lineWidth = 0.5F;
		if (ChartTypeUtils.isSurface(model.getChart().getType())) {
			PointPolygon plane = new PointPolygon();
			plane.addLine(getLeft(), getTop(), getLeft() + lineWidth,
					getTop() + lineWidth);
			axisRenderer.drawPath(boundsForDrawing.copy(), null,
					pen, plane, zAxisOrigin, zAxisOffset);
			plane = new PointPolygon();
			plane.addLine(getRight(), getBottom(), getRight() + lineWidth,
					getBottom() + lineWidth);
			axisRenderer.drawPath(boundsForDrawing.copy(), null,
					pen, plane, zAxisOrigin, zAxisOffset);
			// In the right-angle case zAxisOffset is still 0, so only the left edge spans the full
			// wall depth.
			if (model.getChart().getRotation3D().getRightAngleAxes()) {
				plane = new PointPolygon();
				plane.addLine(getLeft(), getTop(), getLeft(), getBottom());
				axisRenderer.drawPath(boundsForDrawing.copy(), null,
						pen, plane, 0.0F, getDepth());
				plane = new PointPolygon();
				plane.addLine(getRight(), getTop(), getRight(), getBottom());
				axisRenderer.drawPath(boundsForDrawing.copy(), null,
						pen, plane, 0.0F, zAxisOffset);
			} else {
				plane = new PointPolygon();
				plane.addLine(getLeft(), getTop(), getLeft(), getBottom());
				axisRenderer.drawPath(boundsForDrawing.copy(), null,
						pen, plane, 0.0F, 0.0F);
				plane = new PointPolygon();
				plane.addLine(getRight(), getTop(), getRight(), getBottom());
				axisRenderer.drawPath(boundsForDrawing.copy(), null,
						pen, plane, 0.0F, zAxisOffset);
			}
		} else {
			// These names do not follow x/y: minorY is top, minorX is bottom, majorY is left and
			// majorX is right.
			float minorY = getTop();
			float minorX = getBottom();
			float majorY = getLeft();
			float majorX = getRight();
			PointPolygon plane;
			// The top-left stub is drawn only for a visible horizontal axis that has no major
			// gridlines.
			if (model.getHorizontalAxisView() != null && model.getHorizontalAxisView().getAxis().isVisible()
					&& !model.getHorizontalAxisView().getAxis().getShowMajorGridLines()) {
				plane = new PointPolygon();

				// The finally block disposes the polygon even when drawPath throws.
				try {
					plane.addLine(majorY, minorY,
							majorY, minorY + lineWidth);
					axisRenderer.drawPath(boundsForDrawing.copy(),
							null, pen, plane, zAxisOrigin,
							zAxisOffset);
				} finally {
					if (plane != null) {
						plane.dispose();
					}

				}
			}

			plane = new PointPolygon();

			try {
				plane.addLine(majorX, minorX + lineWidth,
						majorX + lineWidth, minorX);
				axisRenderer.drawPath(boundsForDrawing.copy(),
						null, pen, plane, zAxisOrigin,
						zAxisOffset);
			} finally {
				if (plane != null) {
					plane.dispose();
				}

			}

			if (model.getChart().getRotation3D()
					.getRightAngleAxes()) {
				// One top-edge polygon serves up to two draws, each with its own depth range.
				plane = new PointPolygon();
				plane.addLine(majorY, minorY, majorX, minorY);
				if (model.getHorizontalAxisView() == null || !model.getHorizontalAxisView().getAxis()
						.getShowMajorGridLines()) {
					axisRenderer.drawPath(boundsForDrawing.copy(),
							null, pen, plane, 0.0F,
							zAxisOffset);
				}

				// The second draw of the top edge runs only when the vertical axis is absent or
				// hidden.
				if (model.getVerticalAxisView() == null
						|| !model.getVerticalAxisView().getAxis().isVisible()) {
					axisRenderer.drawPath(boundsForDrawing.copy(),
							null, pen, plane, 0.0F,
							getDepth());
				}
			} else {
				plane = new PointPolygon();
				plane.addLine(majorY, minorY, majorX, minorY);
				if (model.getHorizontalAxisView() == null || !model.getHorizontalAxisView().getAxis()
						.getShowMajorGridLines()) {
					axisRenderer.drawPath(boundsForDrawing.copy(),
							null, pen, plane, 0.0F,
							zAxisOffset);
				}

				if (model.getVerticalAxisView() == null
						|| !model.getVerticalAxisView().getAxis().isVisible()) {
					axisRenderer.drawPath(boundsForDrawing.copy(),
							null, pen, plane, 0.0F,
							0.0F);
				}
			}
		}

	}
}
