package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents fill gradient preset type of a shape.
/// </summary>
public final class GradientPresetType
{
	/**
	 * Presets are plain int codes numbered from 0 in declaration order, so inserting a name shifts
	 * every later value.
	 */
	public static final int BRASS = 0 /*BRASS*/;
	public static final int CALM_WATER = 1 /*CALM_WATER*/;
	public static final int CHROME = 2 /*CHROME*/;
	public static final int CHROME_II = 3 /*CHROME_II*/;
	public static final int DAYBREAK = 4 /*DAYBREAK*/;
	public static final int DESERT = 5 /*DESERT*/;
	public static final int EARLY_SUNSET = 6 /*EARLY_SUNSET*/;
	public static final int FIRE = 7 /*FIRE*/;
	public static final int FOG = 8 /*FOG*/;
	public static final int GOLD = 9 /*GOLD*/;
	public static final int GOLD_II = 10 /*GOLD_II*/;
	public static final int HORIZON = 11 /*HORIZON*/;
	public static final int LATE_SUNSET = 12 /*LATE_SUNSET*/;
	public static final int MAHOGANY = 13 /*MAHOGANY*/;
	public static final int MOSS = 14 /*MOSS*/;
	public static final int NIGHTFALL = 15 /*NIGHTFALL*/;
	public static final int OCEAN = 16 /*OCEAN*/;
	public static final int PARCHMENT = 17 /*PARCHMENT*/;
	public static final int PEACOCK = 18 /*PEACOCK*/;
	public static final int RAINBOW = 19 /*RAINBOW*/;
	public static final int RAINBOW_II = 20 /*RAINBOW_II*/;
	public static final int SAPPHIRE = 21 /*SAPPHIRE*/;
	public static final int SILVER = 22 /*SILVER*/;
	public static final int WHEAT = 23 /*WHEAT*/;
	/**
	 * UNKNOWN is the last code, 24, and is outside the named presets.
	 */
	public static final int UNKNOWN = 24 /*UNKNOWN*/;

	/**
	 * The class holds constants only, and the private constructor prevents instances.
	 */
	private GradientPresetType()
	{
	}
}
