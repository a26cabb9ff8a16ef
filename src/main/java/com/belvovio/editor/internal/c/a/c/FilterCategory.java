package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies filter categorical type
 */
public final class FilterCategory
{
	/**
	 * Filter is not applied.
	 */
	public static final int NONE = 0;
	/**
	 * Label filter.
	 */
	public static final int LABEL = 1;
	/**
	 * Numeric filter.
	 */
	public static final int NUMBER_VALUE = 2;
	/**
	 * Date filter.
	 */
	public static final int DATE = 3;
	/**
	 * Top10 filter
	 */
	public static final int TOP_10 = 4;
	/**
	 * Holds int constants 0 to 4 only; no instance can be created.
	 */
	private FilterCategory()
	{
	}
}
