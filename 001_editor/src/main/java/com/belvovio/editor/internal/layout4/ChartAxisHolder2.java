/*
 * Bar chart model whose axis is looked up in the chart space by an id kept in chart property 2, or
 * -1.
 */
package com.belvovio.editor.internal.layout4;

final class ChartAxisHolder2 extends BarChartModel implements HasAxis
{
	@Override
	final int getChartType()
	{
		return 11;
	}

	private int getAxisId()
	{
		Object axisId;
		if ((axisId = getChartProperties().getProperty(2)) != null)
			return (Integer)axisId;
		return -1;
	}

	@Override
	public final ChartAxis getAxis()
	{
		return getChartSpace().getAxis(getAxisId());
	}

}
