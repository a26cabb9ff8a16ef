/*
 * Integer constants for the vertical reference that a drawing object's relative height is measured
 * against, with name, parse, listing and DrawingML keyword helpers. DEFAULT is a synonym of PAGE.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Vertical references that a drawing object's relative height is measured against.
 */
final public class RelativeVerticalSize
{
	public static final int MARGIN = 0;
	public static final int PAGE = 1;
	public static final int TOP_MARGIN = 2;
	public static final int BOTTOM_MARGIN = 3;
	public static final int INNER_MARGIN = 4;
	public static final int OUTER_MARGIN = 5;
	/**
	 * Equals PAGE (1), so the name helpers print PAGE and DEFAULT together for that value.
	 */
	public static final int DEFAULT = PAGE;

	/**
	 * Matches the seven entries from getValues: six distinct values plus the DEFAULT synonym.
	 */
	public static final int length = 7;

	private RelativeVerticalSize()
	{
	}

	public static String getName(int value)
	{
		// Any value outside 0 to 5 gets a message string, not an exception.
		switch (value)
		{
			case MARGIN:
				return "MARGIN";
			case PAGE:
				return "PAGE | DEFAULT";
			case TOP_MARGIN:
				return "TOP_MARGIN";
			case BOTTOM_MARGIN:
				return "BOTTOM_MARGIN";
			case INNER_MARGIN:
				return "INNER_MARGIN";
			case OUTER_MARGIN:
				return "OUTER_MARGIN";
			default:
				return "Unknown RelativeVerticalSize value.";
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
			case TOP_MARGIN:
				return "TopMargin";
			case BOTTOM_MARGIN:
				return "BottomMargin";
			case INNER_MARGIN:
				return "InnerMargin";
			case OUTER_MARGIN:
				return "OuterMargin";
			default:
				return "Unknown RelativeVerticalSize value.";
		}
	}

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
		if ("TOP_MARGIN".equals(name))
		{
			return TOP_MARGIN;
		}
		if ("BOTTOM_MARGIN".equals(name))
		{
			return BOTTOM_MARGIN;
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
		// Thrown for null or for any name other than the six constants and DEFAULT, and the case
		// must match exactly.
		throw new IllegalArgumentException("Unknown RelativeVerticalSize name.");
	}

	public static int[] getValues()
	{
		return new int[]{
				MARGIN,
				PAGE,
				TOP_MARGIN,
				BOTTOM_MARGIN,
				INNER_MARGIN,
				OUTER_MARGIN,
				DEFAULT};
	}

	/**
	 * Parses the DrawingML sizeRelV relativeFrom keyword; the keyword's position in the list is the value, and an
	 * unknown keyword gives DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		// The index order mirrors the constants, so "topMargin" gives TOP_MARGIN (2) and
		// "insideMargin" at index 4 gives INNER_MARGIN, while unlisted keywords give PAGE.
		int index = java.util.Arrays.asList(new String[] { "margin", "page", "topMargin", "bottomMargin", "insideMargin", "outsideMargin" }).indexOf(value);
		return index < 0 ? DEFAULT : index;
	}
}
