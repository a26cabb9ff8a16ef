package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the map label layout types
 */

public final class MapChartLabelLayout {
	/**
	 * Display only best fitted labels.
	 */
	public static final int BEST_FIT_ONLY = 0;
	/**
	 * Display all of them.
	 */
	public static final int SHOW_ALL = 1;
	/**
	 * Do not display at all.
	 */
	public static final int NONE = 2;

	/**
	 * Holds constants only; the private constructor blocks instances.
	 */
	private MapChartLabelLayout() {
	}
}
