package com.belvovio.editor.internal.shapes;

/**
 * Represents the icon set type.
 */
public final class IconSetType
{
	/**
	 * Holds only int constants and is never created. Values run without gaps from 0 to 23, and
	 * nothing checks them when they are set. NONE is 20 rather than 0, so an unset int field means
	 * ARROWS_3, not no icons.
	 */
	private IconSetType(){}
	
	/**
	 * 3 Arrows (Colored)
	 */
	public final static int ARROWS_3 = 0;

	/**
	 * 3 Arrows (Gray)
	 */
	public final static int ARROWS_GRAY_3 = 1;

	/**
	 * 3 Flags
	 */
	public final static int FLAGS_3 = 2;

	/**
	 * 3 Signs
	 */
	public final static int SIGNS_3 = 3;

	/**
	 * 3 Symbols
	 */
	public final static int SYMBOLS_3 = 4;

	/**
	 * 3 Symbols (Uncircled) 
	 */
	public final static int SYMBOLS_32 = 5;

	/**
	 * 3 Traffic Lights 1
	 */
	public final static int TRAFFIC_LIGHTS_31 = 6;

	/**
	 * 3 TrafficLights 2
	 */
	public final static int TRAFFIC_LIGHTS_32 = 7;

	/**
	 * 4 Arrows (Colored)
	 */
	public final static int ARROWS_4 = 8;

	/**
	 * 4 Arrows (Gray)
	 */
	public final static int ARROWS_GRAY_4 = 9;

	/**
	 * 4 Ratings
	 */
	public final static int RATING_4 = 10;

	/**
	 * 4 Red To Black
	 */
	public final static int RED_TO_BLACK_4 = 11;

	/**
	 * 4 Traffic Lights
	 */
	public final static int TRAFFIC_LIGHTS_4 = 12;

	/**
	 * 5 Arrows (Colored)
	 */
	public final static int ARROWS_5 = 13;

	/**
	 * 5 Arrows (Gray) 
	 */
	public final static int ARROWS_GRAY_5 = 14;

	/**
	 * 5 Quarters 
	 */
	public final static int QUARTERS_5 = 15;

	/** 
	 5 Ratings
	 */
	public final static int RATING_5 = 16;

	/**
	 * 3 Stars
	 */
	public final static int STARS_3 = 17;

	/**
	 * 5 Boxes 
	 */
	public final static int BOXES_5 = 18;

	/**
	 * 3 Triangle
	 */
	public final static int TRIANGLES_3 = 19;

	/**
	 * None
	 */
	public final static int NONE = 20;

	/**
	 * Custom icon set
	 */
	public final static int CUSTOM_SET = 21;

	/**
	 * 3 Smiles
	 */
	public final static int SMILIES_3 = 22;

	/**
	 * 3 Colored Smiles
	 */
	public final static int COLOR_SMILIES_3 = 23;	
}
