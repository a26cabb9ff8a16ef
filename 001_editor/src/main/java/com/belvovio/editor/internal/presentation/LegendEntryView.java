/*
 * Builds a legend entry for a trendline label: text from its display name, a line style from the
 * label, then two child elements.
 */
package com.belvovio.editor.internal.presentation;

class LegendEntryView extends LegendEntryLayout
{
	LegendEntryView(LegendEntryProperties entryProp, TrendlineLabel trendlLabel)
	{
		super(entryProp);
		this.setTextFrame(new LegendTextLayout(trendlLabel.getDisplayName()));
		this.setLineStyle(new ShapeLineStyle(trendlLabel));
		this.addChild((LayoutElement) this.getDescendantsSorted());
		this.addChild((LayoutElement) isEffectivelyVisible());
	}
}
