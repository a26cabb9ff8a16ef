/*
 * A shape node that draws one straight line between two interpolation states, placed relative to
 * the node's absolute position. A size change resizes the node and both states, and a position
 * change marks every child dirty. activate builds the color, line style and path, then draws
 * through the chart's renderer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class GraphicsPanel extends ShapeNode {

	private ChartSeriesAdapter renderContext;

	GraphicsPanel(ChartSeriesAdapter renderContext) {
		this.renderContext = renderContext;
	}

	private InterpolationState startPoint = new InterpolationState();
	private InterpolationState endPoint = new InterpolationState();

	@Override
	protected void onStateChanged(SizeF size) {
		setWidth(size.getWidth());
		setHeight(size.getHeight());
		this.startPoint.resize(size);
		this.endPoint.resize(size);
	}

	@Override
	protected void onPositionChanged(SizeF size) {
		ShapeNode[] nodes = getChildren();

		for (ShapeNode node : nodes) {
			node.markDirty();
		}
	}

	@Override
	protected void activate() {
		// The line color starts from palette entry 0. It is adjusted with factor 0.75 and given
		// alpha 255, and each result is written back into color with copyTo.
		Color2 color = renderContext.getChart().getPalette().getEntry((byte) 0).copy();

		SenderPhoneWorkField.adjustBrightness(color.copy(), 0.75).copyTo(color);

		Color2 sceneColor = Color2.fromArgb(255, color.copy());
		sceneColor.copyTo(color);

		final LineStyle2 ls = new LineStyle2(color.copy(), .1f);
		ls.setCapStyle((byte) 2);

		GraphicsPath2 path = new GraphicsPath2();
		try {
			// Endpoints are offsets from the node's absolute coordinates, so moving the node moves
			// the line.
			path.addLine(new PointF2(getAbsoluteX() + this.startPoint.getX(), getAbsoluteY() + this.startPoint.getY()), new PointF2(getAbsoluteX() + this.endPoint.getX(), getAbsoluteY() + this.endPoint.getY()));

			// The renderer receives a deep clone, so disposing the original path in the finally
			// block does not affect what was passed to drawPath.
			GraphicsPath2 pathClone = (GraphicsPath2) path.deepClone();
			ShapeFill f = new ShapeFill(Color2.DEFAULT.copy());
			renderContext.getChart().getRenderer().drawPath(pathClone, ls, f);
		} finally {
			if (path != null) {
				path.dispose();
			}
		}
	}

	/**
	 * Returns the start-point state; callers set it through this accessor before activate draws.
	 */
	public final InterpolationState clearFlags() {
		return startPoint;
	}

	public final InterpolationState getEndPoint() {
		return endPoint;
	}
}
