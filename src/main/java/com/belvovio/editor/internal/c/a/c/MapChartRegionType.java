package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the map region types
 */

public final class MapChartRegionType {
	/**
	 * Automatically determine it by excel application.
	 */
	public static final int AUTOMATIC = 0;
	/**
	 * Bound the data points.
	 */
	public static final int DATA_ONLY = 1;
	/**
	 * Display the countries/regions specified in the list.
	 */
	public static final int COUNTRY_REGION_LIST = 2;
	/**
	 * Display the whole world map.
	 */
	public static final int WORLD = 3;

	/**
	 * Holds int constants only; the private constructor prevents any instance of this class.
	 */
	private MapChartRegionType() {
	}
}
