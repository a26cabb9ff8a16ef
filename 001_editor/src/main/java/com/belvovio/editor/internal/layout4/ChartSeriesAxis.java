package com.belvovio.editor.internal.layout4;

/**
 * Property keys are fixed: 0 is the sub index, 1 the axis index, 5 reversed, and 26 the label
 * format. Unboxing a missing value throws.
 */
final class ChartSeriesAxis extends ChartModel2 implements AxisPair
{
	
	@Override
	final int getElementKind()
	{
		return 4;
	}

	private int getSubIndex()
	{
		return (Integer)this.getProperties().getValue(0);
	}

	private int getAxisIndex()
	{
		return (Integer)this.getProperties().getValue(1);
	}

	@Override
	public final ChartAxis getPrimaryAxis()
	{
		return this.getAxes().getAxis(this.getAxisIndex(), this.getSubIndex());
	}

	@Override
	public final ChartAxis getSecondaryAxis()
	{
		// The paired axis depends only on the axis index; the sub index is ignored.
		return this.getAxes().getPairedAxis(this.getAxisIndex());
	}

	final boolean isReversed()
	{
		return (Boolean)this.getProperties().getValue(5);
	}

	final PageMarginSettings getLabelFormat()
	{
		return (PageMarginSettings)this.getProperties().getValue(26);
	}
}
