/*
 * Draws a chart body by walking the chart's series and skipping any whose Y values are empty or
 * whose Y value type is not 2. For each remaining series it renders the helper, splits the series
 * values into segments by the series indices, draws every segment and records a ChartOperation.
 * Trend lines are built once, after the loop. The constructor's chart is also cast to
 * ChartAxisAccessor, so it must implement that type or a ClassCastException is thrown.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ChartSeriesRenderer extends ChartSeriesRenderer2
{
	private ChartAxisAccessor chart2;

	public ChartSeriesRenderer(ChartModel2 chart)
	{
		super(chart);
		this.chart2 = (ChartAxisAccessor)chart;
	}

	@Override
	protected final void renderBody(GraphicsContext2 graphics, DrawingContext context) throws Exception
	{
		for (ChartSeries series : chart2.getSeries())
		{
			if (series.getYValues().isEmpty()) continue;
			if (series.getYValues().getValueType() != 2) continue;

			getHelper().render(graphics, context);
			long[] values = graphics.getSeriesValues(series);
			ArrayList segments = ChartRenderHelper.splitLongArrayBySegments(values, graphics.getSeriesIndices(series));
			ChartRenderHelper.renderAllSegments(segments, context, series, false, chart2.isCategoryAxis(), chart2.isEnabled());

			addToSeries(ChartOperation.create(getContext(), series, values));
		}

		TrendlineBuilder.build(chart2, graphics, context);
	}

	@Override
	protected final ShapeScaler createLegendEntry(int shapeIndex, ChartDataPoint dataPoint, LegendLayout layout, DrawingContext context) throws Exception
	{
		// The fill's first flag is fixed to true; the category-axis flag comes from the chart, and
		// the size from the layout's maximum width and current entry scale.
		return ShapeProperties4.applyFill(true, chart2.isCategoryAxis(), shapeIndex, dataPoint, layout.getMaxWidth(), layout.getCurrentEntryScale(), context);
	}
}
