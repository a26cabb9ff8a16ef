/*
 * Draws a chart data point's fill as a marker-style renderer. drawContent sets the target path's
 * bounds from the inherited depth bounds, then passes the point's solid fill color, its fill
 * format and the color source to ShapeLineRenderer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class ChartPointLineFormatter extends AbstractMarkerSeriesRenderer {
	private ChartDataPointLevel dataPoint;
	private ChartLayout colorSource;

	public ChartPointLineFormatter(ChartDataPointLevel dataPoint, ChartLayout colorSource) {
		this.dataPoint = dataPoint;
		this.colorSource = colorSource;
	}

	@Override
	public int clearFlags() {
		return 0;
	}

	@Override
	protected LineFormat getDescendantsSorted() {
		return (LineFormat) this.dataPoint.getFormat().getLine();
	}

	@Override
	protected boolean isEffectivelyVisible() {
		return false;
	}

	@Override
	protected void drawContent(GraphicsPath2 renderer) {
		renderer.setBounds(getEffectiveDepth().getBounds());
		// Auto format is turned off only for the render call and is set to true again once it
		// returns.
		this.dataPoint.setAutoFormat(false);
		FillFormat fill = this.dataPoint.getFillFormat();
		ShapeLineRenderer.render(((ColorFormat) fill.getSolidFillColor()).getColorValue().toColor(), this.colorSource,
				renderer, fill, 1.0F, null);
		this.dataPoint.setAutoFormat(true);
	}
}
