/*
 * Returns the axes for a chart whose two axis indices come from chart properties 0 and 1. The
 * primary axis is found from both indices (second, then first), the secondary from the second
 * index alone, and property 5 is read as the reversed flag.
 */
package com.belvovio.editor.internal.layout4;

class ChartAxisBinding extends ChartModel2 implements AxisPair
{
	@Override
	int getChartType()
	{
		return 0;
	}

	private int firstIndex()
	{
		return (Integer)getChartProperties().getProperty(0);
	}

	private int secondIndex()
	{
		return (Integer)getChartProperties().getProperty(1);
	}

	@Override
	public final ChartAxis getPrimaryAxis()
	{
		return getChartSpace().findAxis(secondIndex(), firstIndex());
	}

	@Override
	public final ChartAxis getSecondaryAxis()
	{
		return getChartSpace().getAxis(secondIndex());
	}

	final boolean isReversed()
	{
		return (Boolean)getChartProperties().getProperty(5);
	}
}
