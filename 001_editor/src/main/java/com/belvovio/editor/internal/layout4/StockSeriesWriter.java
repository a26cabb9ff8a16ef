/*
 * Draws a stock chart from open, high, low and close series. renderBody first has assignSeries
 * sort the series into those four roles and fill the value arrays and gapWidth, which every later
 * step reads. It then renders the series when both high and low exist, draws one open-to-close bar
 * per category, draws each role's line with its labels laid out, and adds trendlines. A role with
 * no series is skipped by each step that needs it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import java.util.ArrayList;

final class StockSeriesWriter extends ChartSeriesRenderer2
{
	/**
	 * Names that mark a series' role, in two languages; a series with any other name falls back to
	 * its position.
	 */
	private String[] openNames = new String[] { "Open", "始値" };
	private String[] highNames = new String[] { "High", "高値" };
	private String[] lowNames = new String[] { "Low", "安値" };
	private String[] closeNames = new String[] { "Close", "終値" };
	private ChartSeries openSeries;
	private ChartSeries highSeries;
	private ChartSeries lowSeries;
	private ChartSeries closeSeries;
	private ChartSeriesAxis chartData;
	private long[] openValues;
	private long[] highValues;
	private long[] lowValues;
	private long[] closeValues;
	/**
	 * Bar width set in assignSeries; each bar is centred on its x coordinate.
	 */
	private float gapWidth;

	public StockSeriesWriter(ChartModel2 data)
	{
		super(data);
		this.chartData = (ChartSeriesAxis)data;
	}

	@Override
	protected final void renderBody(GraphicsContext2 helper, DrawingContext context) throws Exception
	{
		this.getHelper().render(helper, context);
		this.assignSeries(helper);
		if (this.highSeries != null && this.lowSeries != null)
		{
			// A reversed chart renders its first series before the full series pass.
			if (this.chartData.isReversed())
			{
				this.renderFirstSeries(helper, context);
			}
			this.renderAllSeries(helper, context);
		}
		// Assumes the open and close arrays hold at least getCategoryCount values.
		for (int i = 0; i < this.chartData.getCategoryCount(); i++)
		{
			this.writePoint(i, context);
		}
		this.writeLine(context, this.openValues, this.openSeries);
		this.writeLine(context, this.closeValues, this.closeSeries);
		this.writeLine(context, this.highValues, this.highSeries);
		this.writeLine(context, this.lowValues, this.lowSeries);
		TrendlineBuilder.build(this.chartData, helper, context);
	}

	@Override
	protected final ShapeScaler createPoint(int series, ChartDataPoint pi, LegendLayout layout, DrawingContext context) throws Exception
	{
		return NodeTypeChecker.create(series, pi, layout.getMaxWidth(), layout.getCurrentEntryScale(), context);
	}

	private void writePoint(int index, DrawingContext context) throws Exception
	{
		if (this.openSeries != null && this.closeSeries != null)
		{
			StockSeriesWriter.writeBar(this.openValues[index], this.closeValues[index], this.gapWidth, this.chartData.getLabelFormat(), context);
		}
	}

	static void writeBar(long open, long close, float gapWidth, PageMarginSettings labelFormat, DrawingContext context) throws Exception
	{
		float defaultHeight = PointFactory.coordinate(close) - PointFactory.coordinate(open);
		// the low 32 bits of the value hold the x coordinate as float bits
		float left = Float.intBitsToFloat((int)open) - (gapWidth / 2);
		float top = PointFactory.coordinate(open);
		RectF body = new RectF(left, top, gapWidth, defaultHeight);
		// A negative height selects the decrease style and primary border; zero or positive
		// selects the increase style and secondary border.
		ShapeStyleRenderer fill = defaultHeight < 0
				? context.getMetrics().getDecreaseStyle()
				: context.getMetrics().getIncreaseStyle();
		// Without a label format the border stays an empty ShapeAppearanceImpl.
		ShapeAppearanceImpl edge = new ShapeAppearanceImpl();
		if (labelFormat != null)
		{
			edge = defaultHeight < 0
					? labelFormat.getPrimaryBorder()
					: labelFormat.getSecondaryBorder();
		}
		ShapeNode base = ShapeNode.fromRect(body);
		ChartRenderHelper.renderSeriesShape(base, edge, null, fill, 0);
		context.getSlot(19).add(base);
	}

	private void writeLine(DrawingContext context, long[] data, ChartSeries series) throws Exception
	{
		if (series != null)
		{
			// Line segments come first, then label nodes built from the same values so their
			// labels can be spread apart.
			ChartRenderHelper.renderSeriesSegments(data, 0, context, series, false, true, true);
			ArrayList<ChartOperation> nodes = ChartOperation.create(this.getContext(), series, data);
			layoutLabels(nodes);
		}
	}

	private void assignSeries(GraphicsContext2 helper) throws Exception
	{
		// With four or more series, position is enumeration order; with fewer, each series' own
		// index is used.
		boolean indexed = this.chartData.getSeries().getCount() >= 4;
		int cursor = 0;
		for (ChartSeries p : this.chartData.getSeries())
		{
			this.classifySeries(helper, p, indexed ? cursor : p.getIndex());
			cursor++;
		}
		// Zoom comes from the label format, or 0 when there is none.
		this.gapWidth = helper.measureGlyph(1, this.chartData.getLabelFormat() != null ? this.chartData.getLabelFormat().getZoom() : 0, 0);
	}

	private void classifySeries(GraphicsContext2 helper, ChartSeries series, int position) throws Exception
	{
		boolean isOpen = ArrayUtil.contains(this.openNames, series.getName());
		boolean isHigh = ArrayUtil.contains(this.highNames, series.getName());
		boolean isLow = ArrayUtil.contains(this.lowNames, series.getName());
		boolean isClose = ArrayUtil.contains(this.closeNames, series.getName());
		// without a known name the series is assigned by its position
		boolean noKnownName = !isOpen && !isHigh && !isLow && !isClose;
		// A name match wins. A series with no known name takes position 0 as open, 1 as high and 2
		// as low only while that role is empty, and anything else becomes close. So Volume at
		// position 1 with no high yet becomes high, and at position 3 becomes close. A later
		// series for a role replaces the earlier one.
		if (!isOpen && !(position == 0 && this.openSeries == null && noKnownName))
		{
			if (!isHigh && !(position == 1 && this.highSeries == null && noKnownName))
			{
				if (!isLow && !(position == 2 && this.lowSeries == null && noKnownName))
				{
					this.closeSeries = series;
					this.closeValues = helper.getSeriesValues(this.closeSeries);
				}
				else
				{
					this.lowSeries = series;
					this.lowValues = helper.getSeriesValues(this.lowSeries);
				}
			}
			else
			{
				this.highSeries = series;
				this.highValues = helper.getSeriesValues(this.highSeries);
			}
		}
		else
		{
			this.openSeries = series;
			this.openValues = helper.getSeriesValues(this.openSeries);
		}
	}

	@Override
	protected final ChartSeries getMinSeries()
	{
		return this.highSeries;
	}

	@Override
	protected final ChartSeries getMaxSeries()
	{
		return this.lowSeries;
	}
}
