/*
 * Axis scale variant whose tick layout is handed entirely to the inherited withExtraTick helper.
 */
package com.belvovio.editor.internal.layout4;

final class AxisScaleAdjuster extends AxisScale2
{
	AxisScaleAdjuster(ChartAxis axis)
	{
		super(axis);
	}

	@Override
	protected final ComparableValue[] layoutTicks(ComparableValue[] comparableValues) throws Exception
	{
		return this.withExtraTick(comparableValues);
	}
}
