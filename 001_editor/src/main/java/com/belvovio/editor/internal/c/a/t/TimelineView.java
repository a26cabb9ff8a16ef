/*
 * Holds the display settings of a timeline diagram view: date format, overlap and pan-zoom flags,
 * timescale, today and date flags, a text line count and a raw byte array, along with a list of
 * TimelineEntry items. Each accessor reads or writes its field directly, without checks.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Controls a timeline structure diagram in a document.
 * 
 */
public class TimelineView extends View
{
	private int dateFormat;
	private boolean displayOverlapped;
	/**
	 * Written by setData and read by getData2. The same array reference is stored and returned, so
	 * changes made through either side are visible to the other.
	 */
	private byte[] data2;
	private boolean showDates;
	private boolean showPanZoom;
	private boolean showTimescale;
	private boolean showToday;
	private int textLinesCount;
	private final List<TimelineEntry> entries = new List<TimelineEntry>();

	public TimelineView()
	{
	}

	/**
	 * Passes the object id on to the View constructor.
	 */
	TimelineView(int objectId)
	{
		super(objectId);
	}

	public final int getDateFormat()
	{
		return dateFormat;
	}

	public final void setDateFormat(int value)
	{
		dateFormat = value;
	}

	public final boolean getDisplayOverlapped()
	{
		return displayOverlapped;
	}

	public final void setDisplayOverlapped(boolean value)
	{
		displayOverlapped = value;
	}

	final byte[] getData2()
	{
		return data2;
	}
	final void setData(byte[] value)
	{
		data2 = value;
	}

	public final boolean getShowDates()
	{
		return showDates;
	}

	/**
	 * Unlike the other flag setters, this one is package-private.
	 */
	final void setShowDates(boolean value)
	{
		showDates = value;
	}

	public final boolean getShowPanZoom()
	{
		return showPanZoom;
	}

	public final void setShowPanZoom(boolean value)
	{
		showPanZoom = value;
	}

	public final boolean getShowTimescale()
	{
		return showTimescale;
	}
	public final void setShowTimescale(boolean value)
	{
		showTimescale = value;
	}

	public final boolean getShowToday()
	{
		return showToday;
	}

	public final void setShowToday(boolean value)
	{
		showToday = value;
	}

	/**
	 * Returns the list itself, not a copy, so callers add and remove entries in place.
	 */
	final List<TimelineEntry> getEntries()
	{
		return entries;
	}

	public final int getTextLinesCount()
	{
		return textLinesCount;
	}

	public final void setTextLinesCount(int value)
	{
		textLinesCount = value;
	}

	/**
	 * One timeline item with its text, an enabled flag and an integer level, each behind a plain
	 * accessor.
	 */
	static class TimelineEntry
	{
		private String text;
		private boolean enabled;
		private int level;
		public final String getText()
		{
			return text;
		}

		public final void setText(String value)
		{
			text = value;
		}

		public final boolean isEnabled()
		{
			return enabled;
		}

		public final void setEnabled(boolean value)
		{
			enabled = value;
		}

		public final int getLevel()
		{
			return level;
		}

		public final void setLevel(int value)
		{
			level = value;
		}

	}
}
