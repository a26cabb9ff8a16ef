/*
 * Holds the state for one chart legend entry: its entry properties, plus the font and text color
 * resolved from their text format at construction. It also holds a name, index, marker, symbol and
 * a color that callers set later. The stored color is copied both when it is set and when it is
 * read.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class LegendEntryContext
{
	private EditorFont textFormat;
	/**
	 * Receives the resolved text color: the chart call's result is copied into this existing
	 * instance rather than replacing it.
	 */
	private Color2 textFormatBuffer = new Color2();
	private LegendEntryProperties entryProperties;
	private String name;
	private int index;
	private TrendlineLabel marker;
	private ChartSeriesAdapter symbol;
	private Color2 formatCopy = new Color2();

	LegendEntryContext(LegendEntryProperties entryProps)
	{
		// The properties must belong to a Chart, or this cast throws.
		Chart chart = (Chart)entryProps.getChart();

		this.entryProperties = entryProps;
		this.textFormat = chart.getFont(this.entryProperties.getTextFormat());
		chart.resolveTextColor(this.entryProperties.getTextFormat(), this.textFormatBuffer.copy()).copyTo(this.textFormatBuffer);
	}

	LegendEntryContext(Chart chart)
	{
		// With no properties given, a default LegendEntryProperties is built for the chart, and
		// the font and color are resolved the same way.
		this.entryProperties = new LegendEntryProperties(chart);
		this.textFormat = chart.getFont(this.entryProperties.getTextFormat());
		chart.resolveTextColor(this.entryProperties.getTextFormat(), this.textFormatBuffer.copy()).copyTo(this.textFormatBuffer);
	}

	public final String getName()
	{
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = value;
	}

	public final int getIndex()
	{
		return this.index;
	}
	public final void setIndex(int value)
	{
		this.index = value;
	}

	public final TrendlineLabel getMarker()
	{
		return this.marker;
	}
	public final void setMarker(TrendlineLabel value)
	{
		this.marker = value;
	}

	public final ChartSeriesAdapter getSymbol()
	{
		return this.symbol;
	}
	public final void setSymbol(ChartSeriesAdapter value)
	{
		this.symbol = value;
	}

	public final LegendEntryProperties getEntryProperties()
	{
		return this.entryProperties;
	}

	public final Color2 getFormatCopy()
	{
		return this.formatCopy.copy();
	}
	public final void setFormatCopy(Color2 value)
	{
		// A null value throws NullPointerException from the copy call.
		this.formatCopy = value.copy();
	}
}
