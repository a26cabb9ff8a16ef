package com.belvovio.editor.internal.c.a.c;

/**
 Holds the name of an icon set.
*/
public final class IconSetType
{
	/**
	 Icon set type: 3 Arrows(Colored).
	*/
	public static final int ARROWS_3 = 0;

	/**
	 Icon set type: 3 Arrows(Gray).
	*/
	public static final int ARROWS_GRAY_3 = 1;

	/**
	 Icon set type: 3 Flags.
	*/
	public static final int FLAGS_3 = 2;

	/**
	 Icon set type: 3 Signs.
	*/
	public static final int SIGNS_3 = 3;

	/**
	 Icon set type: 3 Symbols(Uncircled).
	*/
	public static final int SYMBOLS_3 = 4;

	/**
	 Icon set type: 3 Symbols(Circled).
	*/
	public static final int SYMBOLS_32 = 5;

	/**
	 Icon set type: 3 Traffic Lights(Unshaded).
	*/
	public static final int TRAFFIC_LIGHTS_31 = 6;

	/**
	 Icon set type: 3 Traffic Lights(Shaded).
	*/
	public static final int TRAFFIC_LIGHTS_32 = 7;

	/**
	 Icon set type: 4 Arrows(Colored).
	*/
	public static final int ARROWS_4 = 8;

	/**
	 Icon set type: 4 Arrows(Gray).
	*/
	public static final int ARROWS_GRAY_4 = 9;

	/**
	 Icon set type: 4 Rating.
	*/
	public static final int RATING_4 = 10;

	/**
	 Icon set type: 4 Red To Black.
	*/
	public static final int RED_TO_BLACK_4 = 11;

	/**
	 Icon set type: 4 Traffic Lights.
	*/
	public static final int TRAFFIC_LIGHTS_4 = 12;

	/**
	 Icon set type: 5 Arrows(Colored).
	*/
	public static final int ARROWS_5 = 13;

	/**
	 Icon set type: 5 Arrows(Gray).
	*/
	public static final int ARROWS_GRAY_5 = 14;

	/**
	 Icon set type: 5 Quarters.
	*/
	public static final int QUARTERS_5 = 15;

	/**
	 Icon set type: 5 Rating.
	*/
	public static final int RATING_5 = 16;

	/**
	 Icon set type: 3 Stars.
	*/
	public static final int STARS_3 = 17;

	/**
	 Icon set type: 5 Boxes

	*/
	public static final int BOXES_5 = 18;

	/**
	 Icon set type: 3 Triangles.
	*/
	public static final int TRIANGLES_3 = 19;

	/**
	 Icon set type: None.
	*/
	public static final int NONE = 20;

	/**
	 Icon set type: Custom.

	*/
	public static final int CUSTOM_SET = 21;

	/**
	 Icon set type: 3 Smilies.
	*/
	public static final int SMILIES_3 = 22;

	/**
	 Icon set type: 3 Color Smilies.
	*/
	public static final int COLOR_SMILIES_3 = 23;

	/**
	 * Only int constants live here, so instances are never made. NONE (20) and CUSTOM_SET (21) sit
	 * between the built-in sets, and SMILIES_3 and COLOR_SMILIES_3 follow at 22 and 23, so values
	 * are not ordered by icon count. IconFilter starts with NONE.
	 */
	private IconSetType()
	{
	}
}
