package com.belvovio.editor.internal.presentation;

/**
 * Marker of one chart series; changes to the symbol notify that series.
 */
public class Marker implements IMarker, ParentProvider
{
	private ParentProvider parent;
	private ChartSeries series;
	private StyleHolder markerExtras = new StyleHolder();
	int size;
	/**
	 * -1 means the symbol is not set.
	 */
	int symbol = -1;
	Format format;

	/**
	 * Gets or sets the data point marker type. A value of minus one means not set.
	 */
	@Override
	public final int getSymbol()
	{
		return symbol;
	}

	@Override
	public final void setSymbol(int value)
	{
		// The series is invalidated only when the symbol actually changes; setting the same value
		// again does nothing.
		if (symbol != value)
		{
			symbol = value;
			series.invalidate();
		}
	}

	/**
	 * Format structure of the point Marker.
	 */
	@Override
	public final IFormat getFormat()
	{
		if (format == null)
		{
			// Created on first access with this marker as its parent, then reused.
			format = new Format(this);
		}

		return format;
	}

	/**
	 * Gets or sets the data point marker size.
	 */
	@Override
	public final int getSize()
	{
		return size;
	}

	@Override
	public final void setSize(int value)
	{
		size = value;
	}

	Marker(ParentProvider parent, ChartSeries series)
	{
		this.parent = parent;
		this.series = series;
	}

	final StyleHolder getMarkerExtras()
	{
		return markerExtras;
	}

	/**
	 * Gets the immediate parent of the object.
	 */
	@Override
	public final ParentProvider getParent_Immediate()
	{
		return parent;
	}
}
