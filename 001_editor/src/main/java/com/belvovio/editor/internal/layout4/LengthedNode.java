/*
 * A leaf chart node whose length is read from a chart property, or is zero when the chart type is
 * one of two wide kinds.
 */
package com.belvovio.editor.internal.layout4;

class LengthedNode extends ChartModel2
{
	@Override
	int getChartType()
	{
		return 7;
	}

	@Override
	final boolean isLeaf()
	{
		return true;
	}

	final int getLength()
	{
		// Because getChartType can be overridden, a subclass reporting type 8 or 12 gets zero
		// instead of property 22.
		int length = this.isWideKind() ? 0 : (Integer)getChartProperties().getProperty(22);
		return length;
	}

	private boolean isWideKind()
	{
		int type = getChartType();
		boolean widekind = type == 8 || type == 12;
		return widekind;
	}
}
