package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies filter type.
 */
public final class FilterType
{
	/**
	 * Color Filter
	 */
	public static final int COLOR_FILTER = 0;
	/**
	 * Custom filter
	 */
	public static final int CUSTOM_FILTERS = 1;
	/**
	 * Dynamic filter.
	 */
	public static final int DYNAMIC_FILTER = 2;
	/**
	 * Multiple or Date filter.
	 */
	public static final int MULTIPLE_FILTERS = 3;
	/**
	 * Icon filter.
	 */
	public static final int ICON_FILTER = 4;
	/**
	 * Top10 filter
	 */
	public static final int TOP_10 = 5;
	/**
	 * Filter is not applied.
	 */
	public static final int NONE = 6;
	/**
	 * Holds int constants only. NONE is the default type of a new FilterColumn, which then accepts
	 * every value and cell.
	 */
	private FilterType()
	{
	}
}
