package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the map projection types
 */

public final class MapChartProjectionType {
	/**
	 * Automatically detect the map projection type based on the map's region.
	 */
	public static final int AUTOMATIC = 0;
	/**
	 * Mercator projection
	 */
	public static final int MERCATOR = 1;
	/**
	 * Miller projection
	 */
	public static final int MILLER = 2;
	/**
	 * Albers projection
	 */
	public static final int ALBERS = 3;

	/**
	 * Holds int constants only; the private constructor blocks instances of this class.
	 */
	private MapChartProjectionType() {
	}
}
