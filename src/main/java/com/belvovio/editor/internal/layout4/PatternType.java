package com.belvovio.editor.internal.layout4;

/**
 Enumerates preset pattern styles (same as in DrawingML).

 **/
public final class PatternType
{
	/**
	* Indicates no pattern.
	* Equals to -1.
	**/
	public static final int NONE = -1;
	/**
	* 10% density.
	* Equals to 1.
	**/
	public static final int PERCENT_10 = 1;
	/**
	* 20% density.
	* Equals to 2.
	**/
	public static final int PERCENT_20 = 2;
	/**
	* 25% density.
	* Equals to 3.
	**/
	public static final int PERCENT_25 = 3;
	/**
	* 30% density.
	* Equals to 4.
	**/
	public static final int PERCENT_30 = 4;
	/**
	* 40% density.
	* Equals to 5.
	**/
	public static final int PERCENT_40 = 5;
	/**
	* 50% density.
	* Equals to 6.
	**/
	public static final int PERCENT_50 = 6;
	/**
	* 5% density.
	* Equals to 7.
	**/
	public static final int PERCENT_5 = 7;
	/**
	* 60% density.
	* Equals to 8.
	**/
	public static final int PERCENT_60 = 8;
	/**
	* 70% density.
	* Equals to 9.
	**/
	public static final int PERCENT_70 = 9;
	/**
	* 75% density.
	* Equals to 10.
	**/
	public static final int PERCENT_75 = 10;
	/**
	* 80% density.
	* Equals to 11.
	**/
	public static final int PERCENT_80 = 11;
	/**
	* 90% density.
	* Equals to 12.
	**/
	public static final int PERCENT_90 = 12;
	
	/**
	* Cross (CrossPattern).
	* Equals to 13.
	**/
	public static final int CROSS = 13;
	/**
	* Dark downward a diagonal (DarkDnDiagPattern).
	* Equals to 14.
	**/
	public static final int DARK_DOWNWARD_DIAGONAL = 14;
	/**
	* Dark horizontal (DarkHorzPattern).
	* Equals to 15.
	**/
	public static final int DARK_HORIZONTAL = 15;
	/**
	* Dark upward a diagonal (DarkUpDiagPattern).
	* Equals to 16.
	**/
	public static final int DARK_UPWARD_DIAGONAL = 16;
	/**
	* Dark vertical (DarkVertPattern).
	* Equals to 17.
	**/
	public static final int DARK_VERTICAL = 17;
	/**
	* Dashed downward a diagonal (DashDnDiagPattern).
	* Equals to 18.
	**/
	public static final int DASHED_DOWNWARD_DIAGONAL = 18;
	/**
	* Dashed horizontal (DashHorzPattern).
	* Equals to 19.
	**/
	public static final int DASHED_HORIZONTAL = 19;
	/**
	* Dashed upward a diagonal (DashUpDiagPattern).
	* Equals to 20.
	**/
	public static final int DASHED_UPWARD_DIAGONAL = 20;
	/**
	* Dashed vertical (DashVertPattern).
	* Equals to 21.
	**/
	public static final int DASHED_VERTICAL = 21;
	/**
	* Diagonal brick (DiagBrickPattern).
	* Equals to 22.
	**/
	public static final int DIAGONAL_BRICK = 22;
	/**
	* Diagonal cross (DiagCrossPattern).
	* Equals to 23.
	**/
	public static final int DIAGONAL_CROSS = 23;
	/**
	* Divot (DivotPattern).
	* Equals to 24.
	**/
	public static final int DIVOT = 24;
	/**
	* Dotted diamond (DotDmndPattern).
	* Equals to 25.
	**/
	public static final int DOTTED_DIAMOND = 25;
	/**
	* Dotted grid (DotGridPattern).
	* Equals to 26.
	**/
	public static final int DOTTED_GRID = 26;
	/**
	* Downward a diagonal (DnDiagPattern).
	* Equals to 27.
	**/
	public static final int DOWNWARD_DIAGONAL = 27;
	/**
	* Horizontal (HorzPattern).
	* Equals to 28.
	**/
	public static final int HORIZONTAL = 28;
	/**
	* Horizontal brick (HorzBrickPattern).
	* Equals to 29.
	**/
	public static final int HORIZONTAL_BRICK = 29;
	/**
	* Large checkers (square tile) (LgCheckPattern).
	* Equals to 30.
	**/
	public static final int LARGE_CHECKER_BOARD = 30;
	/**
	* Large confetti (ConfettiPattern).
	* Equals to 31.
	**/
	public static final int LARGE_CONFETTI = 31;
	/**
	* Large grid (square tile) (LgGridPattern).
	* Equals to 32.
	**/
	public static final int LARGE_GRID = 32;
	/**
	* Light downward a diagonal (LtDnDiagPattern).
	* Equals to 33.
	**/
	public static final int LIGHT_DOWNWARD_DIAGONAL = 33;
	/**
	* Light horizontal (LtHorzPattern).
	* Equals to 34.
	**/
	public static final int LIGHT_HORIZONTAL = 34;
	/**
	* Light upward a diagonal (LtUpDiagPattern).
	* Equals to 36.
	**/
	public static final int LIGHT_UPWARD_DIAGONAL = 36;
	/**
	* Light vertical (LtVertPattern).
	* Equals to 37.
	**/
	public static final int LIGHT_VERTICAL = 37;
	/**
	* Narrow horizontal (NarrHorzPattern).
	* Equals to 38.
	**/
	public static final int NARROW_HORIZONTAL = 38;
	/**
	* Narrow vertical (NarrVertPattern).
	* Equals to 39.
	**/
	public static final int NARROW_VERTICAL = 39;
	/**
	* Outlined diamond (OpenDmndPattern).
	* Equals to 40.
	**/
	public static final int OUTLINED_DIAMOND = 40;
	/**
	* Plaid (PlaidPattern).
	* Equals to 41.
	**/
	public static final int PLAID = 41;
	/**
	* Shingle (ShinglePattern).
	* Equals to 42.
	**/
	public static final int SHINGLE = 42;
	/**
	* Small checkers (diagonal tile) (SmCheckPattern).
	* Equals to 43.
	**/
	public static final int SMALL_CHECKER_BOARD = 43;
	/**
	* Small confetti (HollowConfettiPattern).
	* Equals to 44.
	**/
	public static final int SMALL_CONFETTI = 44;
	/**
	* Small grid (SmGridPattern).
	* Equals to 45.
	**/
	public static final int SMALL_GRID = 45;
	/**
	* Solid diamond (SolidDmndPattern).
	* Equals to 46.
	**/
	public static final int SOLID_DIAMOND = 46;
	/**
	* Sphere (SpherePattern).
	* Equals to 47.
	**/
	public static final int SPHERE = 47;
	/**
	* Trellis (TrellisPattern).
	* Equals to 48.
	**/
	public static final int TRELLIS = 48;
	/**
	* Upward a diagonal (UpDiagPattern).
	* Equals to 49.
	**/
	public static final int UPWARD_DIAGONAL = 49;
	/**
	* Vertical (VertPattern).
	* Equals to 50.
	**/
	public static final int VERTICAL = 50;
	/**
	* Wave (WavePattern).
	* Equals to 51.
	**/
	public static final int WAVE = 51;
	/**
	* Weaving (WeavePattern).
	* Equals to 52.
	**/
	public static final int WEAVE = 52;
	/**
	* Wide downward a diagonal (WdDnDiagPattern).
	* Equals to 53.
	**/
	public static final int WIDE_DOWNWARD_DIAGONAL = 53;
	/**
	* Wide upward a diagonal (WdUpDiagPattern).
	* Equals to 54.
	**/
	public static final int WIDE_UPWARD_DIAGONAL = 54;
	/**
	* ZigZag (ZigZagPattern).
	* Equals to 55.
	**/
	public static final int ZIG_ZAG = 55;
	
	/**
	* The length of enum.
	**/
	public static final int length = 55;
	
	/**
	 * Holds only int constants and static helpers, so no instance is ever created.
	 */
	private PatternType()
	{
	}
	
	/**
	* Gets the name of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The name of given enum value.</returns>
	**/
	public static String getName(int value)
	{
		// Maps each value to the identifier of its constant, which is the exact form fromName
		// accepts, so getName followed by fromName returns the same value for every defined
		// constant.
		switch (value)
		{
			// NONE is -1 and is the only negative value; 0 is not a defined pattern and reaches
			// the default branch.
			case NONE:
				return "NONE";
			case PERCENT_10:
				return "PERCENT_10";
			case PERCENT_20:
				return "PERCENT_20";
			case PERCENT_25:
				return "PERCENT_25";
			case PERCENT_30:
				return "PERCENT_30";
			case PERCENT_40:
				return "PERCENT_40";
			case PERCENT_50:
				return "PERCENT_50";
			// PERCENT_5 is 7, placed after PERCENT_50, so numeric order does not follow density
			// order and comparing two values does not compare their densities.
			case PERCENT_5:
				return "PERCENT_5";
			case PERCENT_60:
				return "PERCENT_60";
			case PERCENT_70:
				return "PERCENT_70";
			case PERCENT_75:
				return "PERCENT_75";
			case PERCENT_80:
				return "PERCENT_80";
			case PERCENT_90:
				return "PERCENT_90";
			case CROSS:
				return "CROSS";
			case DARK_DOWNWARD_DIAGONAL:
				return "DARK_DOWNWARD_DIAGONAL";
			case DARK_HORIZONTAL:
				return "DARK_HORIZONTAL";
			case DARK_UPWARD_DIAGONAL:
				return "DARK_UPWARD_DIAGONAL";
			case DARK_VERTICAL:
				return "DARK_VERTICAL";
			case DASHED_DOWNWARD_DIAGONAL:
				return "DASHED_DOWNWARD_DIAGONAL";
			case DASHED_HORIZONTAL:
				return "DASHED_HORIZONTAL";
			case DASHED_UPWARD_DIAGONAL:
				return "DASHED_UPWARD_DIAGONAL";
			case DASHED_VERTICAL:
				return "DASHED_VERTICAL";
			case DIAGONAL_BRICK:
				return "DIAGONAL_BRICK";
			case DIAGONAL_CROSS:
				return "DIAGONAL_CROSS";
			case DIVOT:
				return "DIVOT";
			case DOTTED_DIAMOND:
				return "DOTTED_DIAMOND";
			case DOTTED_GRID:
				return "DOTTED_GRID";
			case DOWNWARD_DIAGONAL:
				return "DOWNWARD_DIAGONAL";
			case HORIZONTAL:
				return "HORIZONTAL";
			case HORIZONTAL_BRICK:
				return "HORIZONTAL_BRICK";
			case LARGE_CHECKER_BOARD:
				return "LARGE_CHECKER_BOARD";
			case LARGE_CONFETTI:
				return "LARGE_CONFETTI";
			case LARGE_GRID:
				return "LARGE_GRID";
			case LIGHT_DOWNWARD_DIAGONAL:
				return "LIGHT_DOWNWARD_DIAGONAL";
			// No constant has the value 35: LIGHT_HORIZONTAL is 34 and LIGHT_UPWARD_DIAGONAL is
			// 36, so 35 also falls through to the default branch.
			case LIGHT_HORIZONTAL:
				return "LIGHT_HORIZONTAL";
			case LIGHT_UPWARD_DIAGONAL:
				return "LIGHT_UPWARD_DIAGONAL";
			case LIGHT_VERTICAL:
				return "LIGHT_VERTICAL";
			case NARROW_HORIZONTAL:
				return "NARROW_HORIZONTAL";
			case NARROW_VERTICAL:
				return "NARROW_VERTICAL";
			case OUTLINED_DIAMOND:
				return "OUTLINED_DIAMOND";
			case PLAID:
				return "PLAID";
			case SHINGLE:
				return "SHINGLE";
			case SMALL_CHECKER_BOARD:
				return "SMALL_CHECKER_BOARD";
			case SMALL_CONFETTI:
				return "SMALL_CONFETTI";
			case SMALL_GRID:
				return "SMALL_GRID";
			case SOLID_DIAMOND:
				return "SOLID_DIAMOND";
			case SPHERE:
				return "SPHERE";
			case TRELLIS:
				return "TRELLIS";
			case UPWARD_DIAGONAL:
				return "UPWARD_DIAGONAL";
			case VERTICAL:
				return "VERTICAL";
			case WAVE:
				return "WAVE";
			case WEAVE:
				return "WEAVE";
			case WIDE_DOWNWARD_DIAGONAL:
				return "WIDE_DOWNWARD_DIAGONAL";
			case WIDE_UPWARD_DIAGONAL:
				return "WIDE_UPWARD_DIAGONAL";
			case ZIG_ZAG:
				return "ZIG_ZAG";
			// Unknown values return this message text instead of throwing; passing that text to
			// fromName throws IllegalArgumentException.
			default:
				return "Unknown PatternType value.";
		}
	}
	
	/**
	* Gets the string representation of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The string representation of given enum value.</returns>
	**/
	public static String toString(int value)
	{
		// Returns display names such as "Percent10" or "ZigZag", which differ from the getName
		// identifiers; fromName does not accept these forms.
		switch (value)
		{
			case NONE:
				return "None";
			case PERCENT_10:
				return "Percent10";
			case PERCENT_20:
				return "Percent20";
			case PERCENT_25:
				return "Percent25";
			case PERCENT_30:
				return "Percent30";
			case PERCENT_40:
				return "Percent40";
			case PERCENT_50:
				return "Percent50";
			case PERCENT_5:
				return "Percent5";
			case PERCENT_60:
				return "Percent60";
			case PERCENT_70:
				return "Percent70";
			case PERCENT_75:
				return "Percent75";
			case PERCENT_80:
				return "Percent80";
			case PERCENT_90:
				return "Percent90";
			case CROSS:
				return "Cross";
			case DARK_DOWNWARD_DIAGONAL:
				return "DarkDownwardDiagonal";
			case DARK_HORIZONTAL:
				return "DarkHorizontal";
			case DARK_UPWARD_DIAGONAL:
				return "DarkUpwardDiagonal";
			case DARK_VERTICAL:
				return "DarkVertical";
			case DASHED_DOWNWARD_DIAGONAL:
				return "DashedDownwardDiagonal";
			case DASHED_HORIZONTAL:
				return "DashedHorizontal";
			case DASHED_UPWARD_DIAGONAL:
				return "DashedUpwardDiagonal";
			case DASHED_VERTICAL:
				return "DashedVertical";
			case DIAGONAL_BRICK:
				return "DiagonalBrick";
			case DIAGONAL_CROSS:
				return "DiagonalCross";
			case DIVOT:
				return "Divot";
			case DOTTED_DIAMOND:
				return "DottedDiamond";
			case DOTTED_GRID:
				return "DottedGrid";
			case DOWNWARD_DIAGONAL:
				return "DownwardDiagonal";
			case HORIZONTAL:
				return "Horizontal";
			case HORIZONTAL_BRICK:
				return "HorizontalBrick";
			case LARGE_CHECKER_BOARD:
				return "LargeCheckerBoard";
			case LARGE_CONFETTI:
				return "LargeConfetti";
			case LARGE_GRID:
				return "LargeGrid";
			case LIGHT_DOWNWARD_DIAGONAL:
				return "LightDownwardDiagonal";
			case LIGHT_HORIZONTAL:
				return "LightHorizontal";
			case LIGHT_UPWARD_DIAGONAL:
				return "LightUpwardDiagonal";
			case LIGHT_VERTICAL:
				return "LightVertical";
			case NARROW_HORIZONTAL:
				return "NarrowHorizontal";
			case NARROW_VERTICAL:
				return "NarrowVertical";
			case OUTLINED_DIAMOND:
				return "OutlinedDiamond";
			case PLAID:
				return "Plaid";
			case SHINGLE:
				return "Shingle";
			case SMALL_CHECKER_BOARD:
				return "SmallCheckerBoard";
			case SMALL_CONFETTI:
				return "SmallConfetti";
			case SMALL_GRID:
				return "SmallGrid";
			case SOLID_DIAMOND:
				return "SolidDiamond";
			case SPHERE:
				return "Sphere";
			case TRELLIS:
				return "Trellis";
			case UPWARD_DIAGONAL:
				return "UpwardDiagonal";
			case VERTICAL:
				return "Vertical";
			case WAVE:
				return "Wave";
			case WEAVE:
				return "Weave";
			case WIDE_DOWNWARD_DIAGONAL:
				return "WideDownwardDiagonal";
			case WIDE_UPWARD_DIAGONAL:
				return "WideUpwardDiagonal";
			case ZIG_ZAG:
				return "ZigZag";
			// As in getName, an unknown value yields this message text, not an exception.
			default:
				return "Unknown PatternType value.";
		}
	}
	
	/**
	* Converts the string representation of the name to it's PatternType enum value.
	* <param name="str">A string containing the name to convert.</param>
	* <returns>PatternType value which correspond to given string.</returns>
	**/
	public static int fromName(String str)
	{
		// Matching is exact and case-sensitive, so "percent_10" or "Percent10" is rejected. A null
		// str matches no literal, because equals on the literal returns false, and ends at the
		// throw.
		if ("NONE".equals(str))
			return NONE;
		if ("PERCENT_10".equals(str))
			return PERCENT_10;
		if ("PERCENT_20".equals(str))
			return PERCENT_20;
		if ("PERCENT_25".equals(str))
			return PERCENT_25;
		if ("PERCENT_30".equals(str))
			return PERCENT_30;
		if ("PERCENT_40".equals(str))
			return PERCENT_40;
		if ("PERCENT_50".equals(str))
			return PERCENT_50;
		// Exact equality keeps PERCENT_5 apart from PERCENT_50, so the order of these checks does
		// not matter.
		if ("PERCENT_5".equals(str))
			return PERCENT_5;
		if ("PERCENT_60".equals(str))
			return PERCENT_60;
		if ("PERCENT_70".equals(str))
			return PERCENT_70;
		if ("PERCENT_75".equals(str))
			return PERCENT_75;
		if ("PERCENT_80".equals(str))
			return PERCENT_80;
		if ("PERCENT_90".equals(str))
			return PERCENT_90;
		if ("CROSS".equals(str))
			return CROSS;
		if ("DARK_DOWNWARD_DIAGONAL".equals(str))
			return DARK_DOWNWARD_DIAGONAL;
		if ("DARK_HORIZONTAL".equals(str))
			return DARK_HORIZONTAL;
		if ("DARK_UPWARD_DIAGONAL".equals(str))
			return DARK_UPWARD_DIAGONAL;
		if ("DARK_VERTICAL".equals(str))
			return DARK_VERTICAL;
		if ("DASHED_DOWNWARD_DIAGONAL".equals(str))
			return DASHED_DOWNWARD_DIAGONAL;
		if ("DASHED_HORIZONTAL".equals(str))
			return DASHED_HORIZONTAL;
		if ("DASHED_UPWARD_DIAGONAL".equals(str))
			return DASHED_UPWARD_DIAGONAL;
		if ("DASHED_VERTICAL".equals(str))
			return DASHED_VERTICAL;
		if ("DIAGONAL_BRICK".equals(str))
			return DIAGONAL_BRICK;
		if ("DIAGONAL_CROSS".equals(str))
			return DIAGONAL_CROSS;
		if ("DIVOT".equals(str))
			return DIVOT;
		if ("DOTTED_DIAMOND".equals(str))
			return DOTTED_DIAMOND;
		if ("DOTTED_GRID".equals(str))
			return DOTTED_GRID;
		if ("DOWNWARD_DIAGONAL".equals(str))
			return DOWNWARD_DIAGONAL;
		if ("HORIZONTAL".equals(str))
			return HORIZONTAL;
		if ("HORIZONTAL_BRICK".equals(str))
			return HORIZONTAL_BRICK;
		if ("LARGE_CHECKER_BOARD".equals(str))
			return LARGE_CHECKER_BOARD;
		if ("LARGE_CONFETTI".equals(str))
			return LARGE_CONFETTI;
		if ("LARGE_GRID".equals(str))
			return LARGE_GRID;
		if ("LIGHT_DOWNWARD_DIAGONAL".equals(str))
			return LIGHT_DOWNWARD_DIAGONAL;
		if ("LIGHT_HORIZONTAL".equals(str))
			return LIGHT_HORIZONTAL;
		if ("LIGHT_UPWARD_DIAGONAL".equals(str))
			return LIGHT_UPWARD_DIAGONAL;
		if ("LIGHT_VERTICAL".equals(str))
			return LIGHT_VERTICAL;
		if ("NARROW_HORIZONTAL".equals(str))
			return NARROW_HORIZONTAL;
		if ("NARROW_VERTICAL".equals(str))
			return NARROW_VERTICAL;
		if ("OUTLINED_DIAMOND".equals(str))
			return OUTLINED_DIAMOND;
		if ("PLAID".equals(str))
			return PLAID;
		if ("SHINGLE".equals(str))
			return SHINGLE;
		if ("SMALL_CHECKER_BOARD".equals(str))
			return SMALL_CHECKER_BOARD;
		if ("SMALL_CONFETTI".equals(str))
			return SMALL_CONFETTI;
		if ("SMALL_GRID".equals(str))
			return SMALL_GRID;
		if ("SOLID_DIAMOND".equals(str))
			return SOLID_DIAMOND;
		if ("SPHERE".equals(str))
			return SPHERE;
		if ("TRELLIS".equals(str))
			return TRELLIS;
		if ("UPWARD_DIAGONAL".equals(str))
			return UPWARD_DIAGONAL;
		if ("VERTICAL".equals(str))
			return VERTICAL;
		if ("WAVE".equals(str))
			return WAVE;
		if ("WEAVE".equals(str))
			return WEAVE;
		if ("WIDE_DOWNWARD_DIAGONAL".equals(str))
			return WIDE_DOWNWARD_DIAGONAL;
		if ("WIDE_UPWARD_DIAGONAL".equals(str))
			return WIDE_UPWARD_DIAGONAL;
		if ("ZIG_ZAG".equals(str))
			return ZIG_ZAG;
		// Thrown for null, empty or unmatched names; unlike getName, there is no fallback result.
		throw new IllegalArgumentException("Unknown PatternType name.");
	}
	
	/**
	* Returns array with all enum values of PatternType.
	**/
	public static int[] getValues()
	{
		// Builds a new array on each call, so a caller may change it without affecting others. It
		// holds 55 entries in ascending value order, -1 then 1 to 55 without 35, matching length.
		// Because the values are not contiguous, index i in this array is not value i.
		return new int[] {NONE,PERCENT_10,PERCENT_20,PERCENT_25,PERCENT_30,PERCENT_40,PERCENT_50,PERCENT_5,PERCENT_60,PERCENT_70,PERCENT_75,PERCENT_80,PERCENT_90,CROSS,DARK_DOWNWARD_DIAGONAL,DARK_HORIZONTAL,DARK_UPWARD_DIAGONAL,DARK_VERTICAL,DASHED_DOWNWARD_DIAGONAL,DASHED_HORIZONTAL,DASHED_UPWARD_DIAGONAL,DASHED_VERTICAL,DIAGONAL_BRICK,DIAGONAL_CROSS,DIVOT,DOTTED_DIAMOND,DOTTED_GRID,DOWNWARD_DIAGONAL,HORIZONTAL,HORIZONTAL_BRICK,LARGE_CHECKER_BOARD,LARGE_CONFETTI,LARGE_GRID,LIGHT_DOWNWARD_DIAGONAL,LIGHT_HORIZONTAL,LIGHT_UPWARD_DIAGONAL,LIGHT_VERTICAL,NARROW_HORIZONTAL,NARROW_VERTICAL,OUTLINED_DIAMOND,PLAID,SHINGLE,SMALL_CHECKER_BOARD,SMALL_CONFETTI,SMALL_GRID,SOLID_DIAMOND,SPHERE,TRELLIS,UPWARD_DIAGONAL,VERTICAL,WAVE,WEAVE,WIDE_DOWNWARD_DIAGONAL,WIDE_UPWARD_DIAGONAL,ZIG_ZAG};
	}
}
