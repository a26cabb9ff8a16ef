package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * One series of a chart group: its identity (index, order, the extended chart's ids), its data
 * (name, x values or categories, y values, bubble sizes), its point formatting (the series-level
 * point defaults, the data points, labels, trendlines and error bars) and its extensions.
 */
class ChartSeries extends ExtensionHolder implements Cloneable
{
	private ChartModel2 chartModel;
	private int index;
	private int order;
	private String name;
	private TextContent2 seriesText;
	private StyleValueHolder xValues = new StyleValueHolder(new TextContent2());
	private StyleValueHolder yValues = new StyleValueHolder(new TextContent2());
	private StyleValueHolder bubbleSizes = new StyleValueHolder(new TextContent2());
	private ChartDataPoint dataPointDefaults;
	private ChartDataPointCollection dataPoints = new ChartDataPointCollection();
	private ChartDataLabelCollection dataLabels;
	private boolean showDataLabels;
	private ArrayList<Trendline> trendlines = new ArrayList<Trendline>();
	private ChartErrorBars errorBars;
	private ChartErrorBars secondErrorBars;
	private boolean smooth;
	private int shape;
	private int layoutId;
	private boolean hidden;
	private ChartSeries owner;
	private String uniqueId;
	private int formatIndex = -1;
	private int dataId = -1;
	private int axisId = -1;
	private SeriesSummarizer summarizer;
	private PropertyBag4 layoutProperties = new PropertyBag4();

	ChartSeries(ChartModel2 chart)
	{
		this.chartModel = chart;
		this.dataPointDefaults = new ChartDataPoint(chart);
	}

	final ChartModel2 getChartModel()
	{
		return chartModel;
	}

	final void setChartModel(ChartModel2 value)
	{
		chartModel = value;
	}

	final int getIndex()
	{
		return index;
	}

	final void setIndex(int value)
	{
		index = value;
	}

	final int getOrder()
	{
		return order;
	}

	final void setOrder(int value)
	{
		order = value;
	}

	/**
	 * A name set explicitly wins; otherwise the first value of the series text, or null.
	 */
	final String getName()
	{
		if (name != null)
			return name;
		if (seriesText == null || seriesText.getListData() == null || !seriesText.getListData().hasPoints())
			return null;
		ComparableValue first = seriesText.getListData().getPoint(0);
		return first == null ? null : first.getStringValue();
	}

	final void setName(String value)
	{
		name = value;
	}

	final TextContent2 getSeriesText()
	{
		return seriesText;
	}

	final void setSeriesText(TextContent2 value)
	{
		seriesText = value;
	}

	/**
	 * The categories (cat) or x values (xVal).
	 */
	final StyleValueHolder getXValues()
	{
		return xValues;
	}

	/**
	 * The values (val) or y values (yVal).
	 */
	final StyleValueHolder getYValues()
	{
		return yValues;
	}

	final StyleValueHolder getBubbleSizes()
	{
		return bubbleSizes;
	}

	/**
	 * The declared point count of the values, else of the categories.
	 */
	final int getPointCount()
	{
		if (yValues.getRawValue() != null)
			return yValues.getRawValue().getLength();
		if (xValues.getRawValue() != null)
			return xValues.getRawValue().getLength();
		return 0;
	}

	/**
	 * The formatting every point of the series takes unless a data point overrides it.
	 */
	final ChartDataPoint getDataPointDefaults()
	{
		return dataPointDefaults;
	}

	/**
	 * The series-level marker (point defaults key 4), or null.
	 */
	final ChartMarker getMarker()
	{
		return (ChartMarker)dataPointDefaults.getProperties().getProperty(4);
	}

	final boolean hasMarker()
	{
		return dataPointDefaults.getProperties().hasProperty(4);
	}

	/**
	 * Key 3 of the point defaults holds the bubble 3D flag.
	 */
	final void setBubble3D(boolean value)
	{
		dataPointDefaults.getProperties().setProperty(3, value);
	}

	/**
	 * True when the series has bubble sizes.
	 */
	final boolean hasSecondary()
	{
		return !bubbleSizes.isEmpty();
	}

	final boolean isStacked()
	{
		return chartModel != null && chartModel.isStacked();
	}

	/**
	 * The x values as points, without the empty ones.
	 */
	final ComparableValue[] getXPoints()
	{
		DataSeries data = xValues.getWrapper();
		return data == null ? new ComparableValue[0] : data.getItems();
	}

	final boolean hasFirstPoint()
	{
		return dataPoints.hasPoint(0);
	}

	/**
	 * False when the chart's legend hides this series' entry.
	 */
	final boolean isVisibleInLegend()
	{
		if (chartModel == null || chartModel.getChartSpace() == null)
			return true;
		ChartModel space = chartModel.getChartSpace().getChartContext();
		if (space == null || space.getLegend() == null)
			return true;
		return !space.getLegend().getLegendEntries().getEntryForSeries(this).isHidden();
	}

	final ChartDataPointCollection getDataPoints()
	{
		return dataPoints;
	}

	final boolean getInvertIfNegative()
	{
		return dataPointDefaults.getInvertIfNegative();
	}

	/**
	 * Made on first use: the label settings exist before the labels are switched on.
	 */
	final ChartDataLabelCollection getDataLabels()
	{
		if (dataLabels == null)
			dataLabels = new ChartDataLabelCollection(chartModel);
		return dataLabels;
	}

	/**
	 * Labels read with the series are shown.
	 */
	final void setDataLabels(ChartDataLabelCollection value)
	{
		dataLabels = value;
		showDataLabels = value != null;
	}

	final boolean hasDataLabels()
	{
		return showDataLabels;
	}

	final void hasDataLabels(boolean value)
	{
		showDataLabels = value;
	}

	final ArrayList<Trendline> getTrendlines()
	{
		return trendlines;
	}

	final void addTrendline(Trendline trendline)
	{
		trendline.setSeries(this);
		trendlines.add(trendline);
	}

	final ChartErrorBars getErrorBars()
	{
		return errorBars;
	}

	final ChartErrorBars getSecondErrorBars()
	{
		return secondErrorBars;
	}

	final ChartErrorBars getXErrorBars()
	{
		return getErrorBars(0);
	}

	final ChartErrorBars getYErrorBars()
	{
		return getErrorBars(1);
	}

	/**
	 * The error bars of that direction, bound to this series' values, or null.
	 */
	private ChartErrorBars getErrorBars(int direction)
	{
		ChartErrorBars bars = errorBars != null && errorBars.getDirection() == direction ? errorBars
			: secondErrorBars != null && secondErrorBars.getDirection() == direction ? secondErrorBars : null;
		if (bars != null)
			bars.bind(this);
		return bars;
	}

	/**
	 * A series takes at most two error bars (x and y); the second one read goes second.
	 */
	final void setErrorBars(ChartErrorBars value)
	{
		if (errorBars == null)
			errorBars = value;
		else
			secondErrorBars = value;
	}

	final boolean getSmooth()
	{
		return smooth;
	}

	final void setSmooth(boolean value)
	{
		smooth = value;
	}

	final int getShape()
	{
		return shape;
	}

	final void setShape(int value)
	{
		shape = value;
	}

	final int getLayoutId()
	{
		return layoutId;
	}

	final void setLayoutId(int value)
	{
		layoutId = value;
	}

	final boolean getHidden()
	{
		return hidden;
	}

	final void setHidden(boolean value)
	{
		hidden = value;
	}

	/**
	 * The series this one belongs to (ownerIdx of an extended chart), or null.
	 */
	final ChartSeries getOwner()
	{
		return owner;
	}

	final void setOwner(ChartSeries value)
	{
		owner = value;
	}

	final String getUniqueId()
	{
		return uniqueId;
	}

	final void setUniqueId(String value)
	{
		uniqueId = value;
	}

	final int getFormatIndex()
	{
		return formatIndex;
	}

	final void setFormatIndex(int value)
	{
		formatIndex = value;
	}

	final int getDataId()
	{
		return dataId;
	}

	final void setDataId(int value)
	{
		dataId = value;
	}

	final int getAxisId()
	{
		return axisId;
	}

	final void setAxisId(int value)
	{
		axisId = value;
	}

	/**
	 * The layout settings of an extended chart series (layoutPr).
	 */
	final PropertyBag4 getLayoutProperties()
	{
		return layoutProperties;
	}

	/**
	 * Statistics over the series data (ranges, distinct labels, box values), made on first use.
	 */
	final SeriesSummarizer getSummarizer()
	{
		if (summarizer == null)
			summarizer = new SeriesSummarizer();
		return summarizer;
	}

	/**
	 * Called once the series element is read: each data point's properties are layered over the
	 * series' point defaults, so a point takes from the series what it does not set itself.
	 */
	final void completeLoading()
	{
		for (ChartDataPoint point : dataPoints.getItems())
			point.getProperties().setParent(dataPointDefaults.getProperties());
	}

	final ChartDataPoint getDataPoint(int pointIndex)
	{
		return dataPoints.hasPoint(pointIndex) ? dataPoints.get(pointIndex) : dataPointDefaults;
	}

	/**
	 * Deep copy; the owner link is left to the caller, who relinks it inside the copied list.
	 */
	final ChartSeries copy()
	{
		ChartSeries copy;
		try
		{
			copy = (ChartSeries)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		copy.xValues = xValues.copy();
		copy.yValues = yValues.copy();
		copy.bubbleSizes = bubbleSizes.copy();
		copy.dataPointDefaults = dataPointDefaults.copy();
		copy.dataPoints = dataPoints.copy();
		// The copied points take their defaults from the copied series.
		copy.completeLoading();
		if (dataLabels != null)
			copy.dataLabels = dataLabels.copy();
		if (errorBars != null)
			copy.errorBars = errorBars.copy();
		if (secondErrorBars != null)
			copy.secondErrorBars = secondErrorBars.copy();
		if (seriesText != null)
			copy.seriesText = seriesText.copy();
		copy.trendlines = new ArrayList<Trendline>();
		for (Trendline trendline : trendlines)
			copy.addTrendline(trendline.duplicate());
		copy.layoutProperties = layoutProperties.deepClone();
		copy.summarizer = null;
		copy.setExtensions(copyExtensions());
		return copy;
	}
}
