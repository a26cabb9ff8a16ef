/*
 * Reports chart type 1 and resolves its axis from the chart space using the index held in chart
 * property 2, or -1 when that property is unset.
 */
package com.belvovio.editor.internal.layout4;

final class FontSourceProvider extends ChartAxisBinding implements HasAxis
{
	@Override
	final int getChartType()
	{
		return 1;
	}

	private int readAxisIndex()
	{
		Object value = this.getChartProperties().getProperty(2);
		if (value != null)
			return (int) value;
		return -1;
	}

	@Override
	final public ChartAxis getAxis()
	{
		return this.getChartSpace().getAxis(this.readAxisIndex());
	}
}
