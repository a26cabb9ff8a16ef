package com.belvovio.editor.internal.c.a.c;

/**
 * Values for SlicerCache crossFilterType; a new cache defaults to 1.
 */
public final class SlicerCacheCrossFilterType
{
	public static final int NONE = 0;
	// Show items with data at top
	public static final int SHOW_ITEMS_WITH_DATA_AT_TOP = 1;
	// Visually indicate items with no data
	public static final int SHOW_ITEMS_WITH_NO_DATA = 2;

	private SlicerCacheCrossFilterType()
	{
	}
}
