/*
 * Draws error bar line segments for one chart data point. It takes the X or Y error bar format
 * from the point's series and a color resolved once from the chart's style.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class ErrorBarsHelper
{
	private IErrorBarsFormat errorBarsFormat;
	private ChartDataPointView chart;
	private Color2 transformCache = new Color2();
	private PointF2 origin = new PointF2();

	ErrorBarsHelper(boolean isVertical, ChartDataPointView Source)
	{
		this.errorBarsFormat = (isVertical ? Source.getSeries().getChartSeries().getErrorBarsYFormat() : Source.getSeries().getChartSeries().getErrorBarsXFormat());

		this.chart = Source;

		ChartLayout layout = Source.getSeries().getLayout();
		// A chart style above 39 selects style entry 1 and any other style selects entry 0; for
		// example, style 40 gives 41 > 40, so entry 1 is used.
		layout.getChart().getStyleEntry((byte)((layout.getChart().getStyle() + 1 > 40 ? 1 :0))).applyTo(transformCache);
	}

	public final IErrorBarsFormat getErrorBarsFormat()
	{
		return this.errorBarsFormat;
	}

	public final void drawLine(PointF2 start, PointF2 end)
	{
		this.drawLineBetween(start.getX(), start.getY(), end.getX(), end.getY());
	}

	public final void drawLineBetween(float x1, float y1, float x2, float y2)
	{
		ChartLayout layout = this.chart.getSeries().getLayout();

		LineStyle2 line = SenderPhoneWorkField.createLinePen(this.transformCache.toArgb(), (LineFormat)this.getErrorBarsFormat().getFormat().getLine(), layout, 1);
		line.setCapStyle((byte)2);

		GraphicsPath2 path = new GraphicsPath2();
		try
		{
			path.addLine(new PointF2(x1, y1), new PointF2(x2, y2));
			// The renderer receives a deep clone of the path, and the local path is disposed in
			// finally even if drawing throws.
			layout.getRenderParams().drawPath((GraphicsPath2) path.deepClone(), line, new ShapeFill(Color2.ArgbConstants.toArgb()));
		}
		finally
		{
			if (path != null) path.dispose();
		}
	}

}
