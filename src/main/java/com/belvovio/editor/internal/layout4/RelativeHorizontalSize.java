/*
 * Integer constants for the horizontal reference that a drawing object's relative width is
 * measured against, with the same name, parse, listing and DrawingML keyword helpers as the
 * position constants. DEFAULT is a synonym of PAGE.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Horizontal references that a drawing object's relative width is measured against.
 */
final public class RelativeHorizontalSize
{
	public static final int MARGIN = 0;
	public static final int PAGE = 1;
	public static final int LEFT_MARGIN = 2;
	public static final int RIGHT_MARGIN = 3;
	public static final int INNER_MARGIN = 4;
	public static final int OUTER_MARGIN = 5;
	/**
	 * Equals PAGE (1), so getName and toString show the two names together and fromName maps
	 * "DEFAULT" to 1.
	 */
	public static final int DEFAULT = PAGE;

	/**
	 * Matches the seven entries that getValues returns, counting the DEFAULT synonym alongside the
	 * six distinct values.
	 */
	public static final int length = 7;

	private RelativeHorizontalSize()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case MARGIN:
				return "MARGIN";
			case PAGE:
				return "PAGE | DEFAULT";
			case LEFT_MARGIN:
				return "LEFT_MARGIN";
			case RIGHT_MARGIN:
				return "RIGHT_MARGIN";
			case INNER_MARGIN:
				return "INNER_MARGIN";
			case OUTER_MARGIN:
				return "OUTER_MARGIN";
			default:
				return "Unknown RelativeHorizontalSize value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case MARGIN:
				return "Margin";
			case PAGE:
				return "Page | Default";
			case LEFT_MARGIN:
				return "LeftMargin";
			case RIGHT_MARGIN:
				return "RightMargin";
			case INNER_MARGIN:
				return "InnerMargin";
			case OUTER_MARGIN:
				return "OuterMargin";
			default:
				return "Unknown RelativeHorizontalSize value.";
		}
	}

	/**
	 * Only exact upper-case constant names are accepted; anything else, null included, throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("MARGIN".equals(name))
		{
			return MARGIN;
		}
		if ("PAGE".equals(name))
		{
			return PAGE;
		}
		if ("LEFT_MARGIN".equals(name))
		{
			return LEFT_MARGIN;
		}
		if ("RIGHT_MARGIN".equals(name))
		{
			return RIGHT_MARGIN;
		}
		if ("INNER_MARGIN".equals(name))
		{
			return INNER_MARGIN;
		}
		if ("OUTER_MARGIN".equals(name))
		{
			return OUTER_MARGIN;
		}
		// Synonyms
		if ("DEFAULT".equals(name))
		{
			return DEFAULT;
		}
		throw new IllegalArgumentException("Unknown RelativeHorizontalSize name.");
	}

	public static int[] getValues()
	{
		return new int[]{
				MARGIN,
				PAGE,
				LEFT_MARGIN,
				RIGHT_MARGIN,
				INNER_MARGIN,
				OUTER_MARGIN,
				DEFAULT};
	}

	/**
	 * Parses the DrawingML sizeRelH relativeFrom keyword; the keyword's position in the list is the value, and an
	 * unknown keyword gives DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		// The keywords insideMargin and outsideMargin sit at indices 4 and 5, so they map to
		// INNER_MARGIN and OUTER_MARGIN. For example, "rightMargin" gives 3 and an unknown keyword
		// gives PAGE.
		int index = java.util.Arrays.asList(new String[] { "margin", "page", "leftMargin", "rightMargin", "insideMargin", "outsideMargin" }).indexOf(value);
		return index < 0 ? DEFAULT : index;
	}
}
