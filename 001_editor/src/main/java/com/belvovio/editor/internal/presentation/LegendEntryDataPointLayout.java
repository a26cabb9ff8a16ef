/*
 * Builds a legend entry for one chart data point: the given text becomes the text frame, and a
 * formatter for that point's line, tied to the chart layout, is added as a child.
 */
package com.belvovio.editor.internal.presentation;

class LegendEntryDataPointLayout extends LegendEntryLayout
{
	LegendEntryDataPointLayout(LegendEntryProperties properties, ChartDataPointLevel point, String text, ChartLayout chartLayout)
	{
		super(properties);
		setTextFrame(new LegendTextLayout(text));
		this.addChild(new ChartPointLineFormatter(point, chartLayout));
		this.addChild((ShapeNode) this.getDescendantsSorted());
		this.addChild((ShapeNode) this.isEffectivelyVisible());
	}
}
