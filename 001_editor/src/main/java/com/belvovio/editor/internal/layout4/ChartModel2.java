package com.belvovio.editor.internal.layout4;

import java.util.Arrays;

/**
 * One chart group of a plot area: a chart type with its series. The settings sit in a
 * ChartProperties bag keyed by id (0 to 2 the axis ids, 12 the grouping, 13 the series list,
 * ...); each subclass gives its chart type and finds its axes in the owning collection.
 * Chart types: 0/1 area (2D/3D), 2/3 line, 4 stock, 5 radar, 6 scatter, 7 pie, 8 pie 3D,
 * 9 doughnut, 10/11 bar, 12 pie of pie, 13/14 surface, 15 bubble, 16 extended chart.
 */
abstract class ChartModel2 implements Cloneable
{
	private ChartGroupCollection parent;
	private ChartProperties properties;
	private ChartSeriesCollection series;
	private ChartSeriesRenderer2 renderer;
	private boolean enabled = true;

	abstract int getChartType();

	/**
	 * Groups with no axes (pie types) are leaves.
	 */
	boolean isLeaf()
	{
		return false;
	}

	final ChartGroupCollection getChartSpace()
	{
		return parent;
	}

	final void setParent(ChartGroupCollection value)
	{
		parent = value;
	}

	/**
	 * The document of the chart this group belongs to, or null while the group has no owner.
	 */
	final DocumentBase getDocument()
	{
		if (parent == null || parent.getChartContext() == null)
			return null;
		return parent.getChartContext().getDocument();
	}

	final void addWarning(int id, String message)
	{
		if (parent != null)
			parent.addWarning(id, message);
	}

	/**
	 * Created on first access, with the defaults of the owning document's kind.
	 */
	final ChartProperties getChartProperties()
	{
		if (properties == null)
			properties = new ChartProperties(getDocument());
		return properties;
	}

	/**
	 * A view over the series list held in property 13.
	 */
	final ChartSeriesCollection getSeries()
	{
		if (series == null)
			series = new ChartSeriesCollection(this);
		return series;
	}

	/**
	 * The list position of the series drawn at the given place: series are drawn by their order
	 * value, equal orders keep list order.
	 */
	final int getSeriesIndex(int position)
	{
		ChartSeriesCollection list = getSeries();
		Integer[] positions = new Integer[list.getCount()];
		for (int i = 0; i < positions.length; i++)
			positions[i] = i;
		Arrays.sort(positions, (a, b) -> Integer.compare(list.get(a).getOrder(), list.get(b).getOrder()));
		return positions[position];
	}

	final boolean isEmpty()
	{
		return getSeries().getCount() == 0;
	}

	/**
	 * The largest point count among the series.
	 */
	final int getCategoryCount()
	{
		int count = 0;
		for (ChartSeries item : getSeries())
			count = Math.max(count, item.getPointCount());
		return count;
	}

	/**
	 * Property 12 holds the grouping: 0 clustered, 1 percent stacked, 2 stacked, 3 standard.
	 */
	final boolean isStacked()
	{
		int grouping = getChartProperties().getIntProperty12();
		return grouping == 1 || grouping == 2;
	}

	/**
	 * Percent stacked (grouping 1): the value axis shows percentages and runs to 100%.
	 */
	final boolean isFormatLinked()
	{
		return getChartProperties().getIntProperty12() == 1;
	}

	final boolean isBarChart()
	{
		return getChartType() == 10 || getChartType() == 11;
	}

	final boolean isStockChart()
	{
		return getChartType() == 4;
	}

	/**
	 * Bubble groups pad their axes so that the bubbles at the ends fit (AxisScale2.padBounds).
	 */
	final boolean needsPadding()
	{
		return getChartType() == 15;
	}

	final boolean is3D()
	{
		switch (getChartType())
		{
			case 1:
			case 3:
			case 8:
			case 11:
			case 14:
				return true;
			default:
				return false;
		}
	}

	private boolean isPieChart()
	{
		switch (getChartType())
		{
			case 7:
			case 8:
			case 9:
			case 12:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Radar groups are drawn on a polar plane.
	 */
	final boolean isPolar()
	{
		return getChartType() == 5;
	}

	final boolean hasAxes()
	{
		return this instanceof AxisPair;
	}

	/**
	 * Stores the next axis id of the group (its axId elements in order) under keys 0, 1, 2.
	 */
	final void addAxisId(int axisId)
	{
		ChartProperties props = getChartProperties();
		for (int key = 0; key <= 2; key++)
		{
			if (!props.hasProperty(key))
			{
				props.setProperty(key, axisId);
				return;
			}
		}
	}

	final ChartAxis getAxisX()
	{
		return this instanceof AxisPair ? ((AxisPair)this).getPrimaryAxis() : null;
	}

	final ChartAxis getAxisY()
	{
		return this instanceof AxisPair ? ((AxisPair)this).getSecondaryAxis() : null;
	}

	/**
	 * The series (depth) axis of 3D and surface groups.
	 */
	final ChartAxis getAxisZ()
	{
		return this instanceof HasAxis ? ((HasAxis)this).getAxis() : null;
	}

	final boolean isAxisBound()
	{
		return this instanceof ChartAxisBinding;
	}

	/**
	 * Property 15 holds the bar direction: 0 bar (horizontal), 1 column.
	 */
	final boolean isHorizontal()
	{
		return isBarChart() && (Integer)getChartProperties().getProperty(15) == 0;
	}

	/**
	 * Property 18 holds the bubble 3D flag of a bubble group.
	 */
	final void setBubble3D(boolean value)
	{
		getChartProperties().setProperty(18, value);
	}

	/**
	 * Pie groups in 2D have no axes and are laid out on a plain plane.
	 */
	final boolean isPlaneChart()
	{
		return isPieChart() && !is3D();
	}

	/**
	 * 3D groups with axes are drawn in perspective.
	 */
	final boolean isPerspective()
	{
		return is3D() && !isPieChart();
	}

	/**
	 * False once the group is switched off (a group whose series moved into another chart).
	 */
	final boolean isGroupEnabled()
	{
		return enabled;
	}

	final void setEnabled(boolean value)
	{
		enabled = value;
	}

	/**
	 * Deep copy: the property bag with its series, each series relinked to the copy.
	 */
	final ChartModel2 copy()
	{
		ChartModel2 copy;
		try
		{
			copy = (ChartModel2)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		if (properties != null)
			copy.properties = properties.deepCopy();
		copy.series = null;
		copy.renderer = null;
		for (ChartSeries item : copy.getSeries())
			item.setChartModel(copy);
		return copy;
	}

	/**
	 * The series renderer of the chart type, made on first use. Radar and extended charts have
	 * no series renderer here: they draw nothing through this group.
	 */
	private ChartSeriesRenderer2 getRenderer()
	{
		if (renderer != null)
			return renderer;
		switch (getChartType())
		{
			case 0:
			case 1:
				renderer = new ChartSeriesRenderer3(this);
				break;
			case 2:
			case 3:
				renderer = new SeriesLineRenderer(this);
				break;
			case 4:
				renderer = new StockSeriesWriter(this);
				break;
			case 6:
				renderer = new ChartSeriesRenderer(this);
				break;
			case 7:
			case 8:
			case 9:
				renderer = new PieChartRenderer(this);
				break;
			case 10:
			case 11:
				renderer = new BarLayout(this);
				break;
			case 12:
				renderer = new PieSeriesLayout(this);
				break;
			case 13:
			case 14:
				renderer = new SurfaceSeriesRenderer(this);
				break;
			case 15:
				renderer = new BubbleChartRenderer(this);
				break;
			default:
				break;
		}
		return renderer;
	}

	final void render(GraphicsContext2 graphics, DrawingContext drawing) throws Exception
	{
		if (getRenderer() != null)
			getRenderer().render(graphics, drawing);
	}

	final void completeRender() throws Exception
	{
		if (getRenderer() != null)
			getRenderer().finishOperations();
	}

	/**
	 * Adds this group's legend entries.
	 */
	final void measure(LegendLayout layout, DrawingContext drawing) throws Exception
	{
		if (getRenderer() != null)
			getRenderer().renderElement(layout, drawing);
	}

	/**
	 * Adds the legend entries of this group's trendlines.
	 */
	final void place(LegendLayout layout, DrawingContext drawing) throws Exception
	{
		if (getRenderer() != null)
			getRenderer().renderLabel(layout, drawing);
	}

	/**
	 * Drops the renderer, so the next rendering starts afresh.
	 */
	final void reset()
	{
		renderer = null;
	}
}
