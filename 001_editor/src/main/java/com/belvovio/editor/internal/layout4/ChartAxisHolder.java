package com.belvovio.editor.internal.layout4;

/**
 * Holds data source and axis that will be drawn inside the chart.
 * 
 */
final class ChartAxisHolder extends ChartModel2 implements AxisPair
{

	/**
	 * Primary axis used when none is found in the source.
	 */
	private ChartAxis primaryAxis;

	/**
	 * Secondary axis used when none is found in the source.
	 */
	private ChartAxis secondaryAxis;

	// Get type of the node.
	@Override
	final int getChartType()
	{
		return 16;
	}

	/**
	 * Gets the chart index stored as the first attribute value.
	 */
	private int getChartIndex()
	{
		// Throws if the first attribute is null or not an Integer.
		return (Integer)getChartProperties().getProperty(0);
	}

	/**
	 * Gets the axis index stored as the second attribute value.
	 */
	private int getAxisIndex()
	{
		return (Integer)getChartProperties().getProperty(1);
	}

	@Override
	public final ChartAxis getPrimaryAxis()
	{

		ChartAxis source;

		/// Try reading source.

		if ((source = 
				getChartSpace().findAxis(getAxisIndex(), getChartIndex())) != null)
			return source;

		/// Provide empty source.

		if (primaryAxis == null)
			primaryAxis = new ChartAxis(0, this);

		// The fallback is created once and reused, so repeated calls without a source axis return
		// the same instance.
		return primaryAxis;
	}

	@Override
	public final ChartAxis getSecondaryAxis()
	{

		ChartAxis source;

		/// Try reading source.

		if ((source = getChartSpace().getAxis(getAxisIndex())) != null)
			return source;

		/// Provide empty source.

		if (secondaryAxis == null)
			secondaryAxis = new ChartAxis(2, this);

		// Like the primary fallback, this is created lazily once and then shared.
		return secondaryAxis;
	}
}
