/*
 * Defines revision colors as int constants 0 to 20 rather than a Java enum. Helpers turn a value
 * into its constant name or its display text, turn a constant name back into a value, and list
 * every value. getName and fromName use the same upper-case names, so a valid value survives a
 * round trip through them. toString yields a different spelling that fromName does not accept.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Specifies revision color.
 */
public final class RevisionColor
{
	/**
	 * System's automatic color.
	 */
	public static final int AUTO = 0;
	/**
	 * Black, color.
	 */
	public static final int BLACK = 1;
	/**
	 * Dark blue, color.
	 */
	public static final int BLUE = 2;
	/**
	 * Bright green, color.
	 */
	public static final int BRIGHT_GREEN = 3;
	/**
	 * Pastel blue, color.
	 */
	public static final int CLASSIC_BLUE = 4;
	/**
	 * Pastel red, color.
	 */
	public static final int CLASSIC_RED = 5;
	/**
	 * Dark blue, color.
	 */
	public static final int DARK_BLUE = 6;
	/**
	 * Dark red, color.
	 */
	public static final int DARK_RED = 7;
	/**
	 * Dark yellow, color.
	 */
	public static final int DARK_YELLOW = 8;
	/**
	 * Grey, color - at 25%.
	 */
	public static final int GRAY_25 = 9;
	/**
	 * Grey, color - at 50%.
	 */
	public static final int GRAY_50 = 10;
	/**
	 * Green, color.
	 */
	public static final int GREEN = 11;
	/**
	 * Pink, color.
	 */
	public static final int PINK = 12;
	/**
	 * Red, color.
	 */
	public static final int RED = 13;
	/**
	 * Blue, green color.
	 */
	public static final int TEAL = 14;
	/**
	 * Light blue, color.
	 */
	public static final int TURQUOISE = 15;
	/**
	 * Violet, color.
	 */
	public static final int VIOLET = 16;
	/**
	 * White, color.
	 */
	public static final int WHITE = 17;
	/**
	 * Yellow, color.
	 */
	public static final int YELLOW = 18;
	/**
	 * Special value of no highlighting text.
	 */
	public static final int NO_HIGHLIGHT = 19;
	/**
	 * Special value of color depending on the author.
	 */
	public static final int BY_AUTHOR = 20;
	/**
	 * The length of the RevisionColor enum.
	 */
	public static final int length = 21;

	/**
	 * Private so that the class is used only through its constants and static methods.
	 */
	private RevisionColor()
	{
	}

	/**
	 * Out-of-range values such as 21 or -1 return a message string instead of throwing, and
	 * fromName does not accept that message.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "AUTO";
			case 1:
				return "BLACK";
			case 2:
				return "BLUE";
			case 3:
				return "BRIGHT_GREEN";
			case 4:
				return "CLASSIC_BLUE";
			case 5:
				return "CLASSIC_RED";
			case 6:
				return "DARK_BLUE";
			case 7:
				return "DARK_RED";
			case 8:
				return "DARK_YELLOW";
			case 9:
				return "GRAY_25";
			case 10:
				return "GRAY_50";
			case 11:
				return "GREEN";
			case 12:
				return "PINK";
			case 13:
				return "RED";
			case 14:
				return "TEAL";
			case 15:
				return "TURQUOISE";
			case 16:
				return "VIOLET";
			case 17:
				return "WHITE";
			case 18:
				return "YELLOW";
			case 19:
				return "NO_HIGHLIGHT";
			case 20:
				return "BY_AUTHOR";
			default:
				return "Unknown RevisionColor value.";
		}
	}

	/**
	 * Returns the name in mixed case with underscores dropped: 9 gives Gray25 where getName gives
	 * GRAY_25. Unknown values return the same message as getName.
	 */
	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "Auto";
			case 1:
				return "Black";
			case 2:
				return "Blue";
			case 3:
				return "BrightGreen";
			case 4:
				return "ClassicBlue";
			case 5:
				return "ClassicRed";
			case 6:
				return "DarkBlue";
			case 7:
				return "DarkRed";
			case 8:
				return "DarkYellow";
			case 9:
				return "Gray25";
			case 10:
				return "Gray50";
			case 11:
				return "Green";
			case 12:
				return "Pink";
			case 13:
				return "Red";
			case 14:
				return "Teal";
			case 15:
				return "Turquoise";
			case 16:
				return "Violet";
			case 17:
				return "White";
			case 18:
				return "Yellow";
			case 19:
				return "NoHighlight";
			case 20:
				return "ByAuthor";
			default:
				return "Unknown RevisionColor value.";
		}
	}

	/**
	 * Matching uses String.equals, so it is case-sensitive: BRIGHT_GREEN yields 3, but BrightGreen
	 * or bright_green throw. A null name matches no constant and also throws, because a literal's
	 * equals(null) is false.
	 */
	public static int fromName(String name)
	{
		if ("AUTO".equals(name))
			return AUTO;
		if ("BLACK".equals(name))
			return BLACK;
		if ("BLUE".equals(name))
			return BLUE;
		if ("BRIGHT_GREEN".equals(name))
			return BRIGHT_GREEN;
		if ("CLASSIC_BLUE".equals(name))
			return CLASSIC_BLUE;
		if ("CLASSIC_RED".equals(name))
			return CLASSIC_RED;
		if ("DARK_BLUE".equals(name))
			return DARK_BLUE;
		if ("DARK_RED".equals(name))
			return DARK_RED;
		if ("DARK_YELLOW".equals(name))
			return DARK_YELLOW;
		if ("GRAY_25".equals(name))
			return GRAY_25;
		if ("GRAY_50".equals(name))
			return GRAY_50;
		if ("GREEN".equals(name))
			return GREEN;
		if ("PINK".equals(name))
			return PINK;
		if ("RED".equals(name))
			return RED;
		if ("TEAL".equals(name))
			return TEAL;
		if ("TURQUOISE".equals(name))
			return TURQUOISE;
		if ("VIOLET".equals(name))
			return VIOLET;
		if ("WHITE".equals(name))
			return WHITE;
		if ("YELLOW".equals(name))
			return YELLOW;
		if ("NO_HIGHLIGHT".equals(name))
			return NO_HIGHLIGHT;
		if ("BY_AUTHOR".equals(name))
			return BY_AUTHOR;

		throw new IllegalArgumentException("Unknown RevisionColor name.");
	}

	/**
	 * Builds a new array on each call, so a caller that changes it does not affect later calls.
	 * Entries are in numeric order, so index i holds value i and the array has as many entries as
	 * the length constant.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			AUTO, BLACK, BLUE, BRIGHT_GREEN, CLASSIC_BLUE, CLASSIC_RED, DARK_BLUE, DARK_RED, DARK_YELLOW, GRAY_25, GRAY_50, GREEN, PINK, RED, TEAL, TURQUOISE, VIOLET, WHITE, YELLOW, NO_HIGHLIGHT, BY_AUTHOR
		};
	}
}
