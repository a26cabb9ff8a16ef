/*
 * Chart model of type 4 whose settings are read from numbered chart-property slots. Both axes come
 * from the chart space: the primary is found by axis and sub index, the secondary by axis index
 * alone.
 */
package com.belvovio.editor.internal.layout4;

final class ChartSeriesAxis extends ChartModel2 implements AxisPair
{
	
	@Override
	final int getChartType()
	{
		return 4;
	}

	private int getSubIndex()
	{
		// Unboxing throws if slot 0 is null or not an Integer.
		return (Integer)this.getChartProperties().getProperty(0);
	}

	private int getAxisIndex()
	{
		return (Integer)this.getChartProperties().getProperty(1);
	}

	@Override
	public final ChartAxis getPrimaryAxis()
	{
		return this.getChartSpace().findAxis(this.getAxisIndex(), this.getSubIndex());
	}

	@Override
	public final ChartAxis getSecondaryAxis()
	{
		return this.getChartSpace().getAxis(this.getAxisIndex());
	}

	final boolean isReversed()
	{
		return (Boolean)this.getChartProperties().getProperty(5);
	}

	final PageMarginSettings getLabelFormat()
	{
		return (PageMarginSettings)this.getChartProperties().getProperty(26);
	}
}
