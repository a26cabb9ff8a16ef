/*
 * Integer constants for the vertical reference that a drawing object is positioned against, with
 * helpers for constant-style and display names, parsing a name, listing the values and reading the
 * DrawingML keyword. The values 0 to 7 are distinct. TABLE_DEFAULT and TEXT_FRAME_DEFAULT are
 * synonyms of MARGIN and PARAGRAPH, so each of those two values has two accepted names.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Vertical reference positions for placing a drawing object.
 */
final public class RelativeVerticalPosition
{
	public static final int MARGIN = 0;
	public static final int PAGE = 1;
	public static final int PARAGRAPH = 2;
	public static final int LINE = 3;
	public static final int TOP_MARGIN = 4;
	public static final int BOTTOM_MARGIN = 5;
	public static final int INSIDE_MARGIN = 6;
	public static final int OUTSIDE_MARGIN = 7;
	/**
	 * The two synonyms have different targets: TABLE_DEFAULT is 0 and TEXT_FRAME_DEFAULT is 2, and
	 * each name helper lists both names for those values.
	 */
	public static final int TABLE_DEFAULT = MARGIN;
	public static final int TEXT_FRAME_DEFAULT = PARAGRAPH;

	/**
	 * Equals the ten entries of getValues, which holds both synonyms after the eight distinct
	 * values.
	 */
	public static final int length = 10;

	private RelativeVerticalPosition()
	{
	}

	public static String getName(int value)
	{
		// Values outside 0 to 7 return a message string rather than throwing.
		switch (value)
		{
			case MARGIN:
				return "MARGIN | TABLE_DEFAULT";
			case PAGE:
				return "PAGE";
			case PARAGRAPH:
				return "PARAGRAPH | TEXT_FRAME_DEFAULT";
			case LINE:
				return "LINE";
			case TOP_MARGIN:
				return "TOP_MARGIN";
			case BOTTOM_MARGIN:
				return "BOTTOM_MARGIN";
			case INSIDE_MARGIN:
				return "INSIDE_MARGIN";
			case OUTSIDE_MARGIN:
				return "OUTSIDE_MARGIN";
			default:
				return "Unknown RelativeVerticalPosition value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case MARGIN:
				return "Margin | TableDefault";
			case PAGE:
				return "Page";
			case PARAGRAPH:
				return "Paragraph | TextFrameDefault";
			case LINE:
				return "Line";
			case TOP_MARGIN:
				return "TopMargin";
			case BOTTOM_MARGIN:
				return "BottomMargin";
			case INSIDE_MARGIN:
				return "InsideMargin";
			case OUTSIDE_MARGIN:
				return "OutsideMargin";
			default:
				return "Unknown RelativeVerticalPosition value.";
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
		if ("PARAGRAPH".equals(name))
		{
			return PARAGRAPH;
		}
		if ("LINE".equals(name))
		{
			return LINE;
		}
		if ("TOP_MARGIN".equals(name))
		{
			return TOP_MARGIN;
		}
		if ("BOTTOM_MARGIN".equals(name))
		{
			return BOTTOM_MARGIN;
		}
		if ("INSIDE_MARGIN".equals(name))
		{
			return INSIDE_MARGIN;
		}
		if ("OUTSIDE_MARGIN".equals(name))
		{
			return OUTSIDE_MARGIN;
		}
		// Synonyms
		if ("TABLE_DEFAULT".equals(name))
		{
			return TABLE_DEFAULT;
		}
		if ("TEXT_FRAME_DEFAULT".equals(name))
		{
			return TEXT_FRAME_DEFAULT;
		}
		// Reached for null or for any name not listed above, since matching is exact and
		// case-sensitive.
		throw new IllegalArgumentException("Unknown RelativeVerticalPosition name.");
	}

	public static int[] getValues()
	{
		return new int[]{
				MARGIN,
				PAGE,
				PARAGRAPH,
				LINE,
				TOP_MARGIN,
				BOTTOM_MARGIN,
				INSIDE_MARGIN,
				OUTSIDE_MARGIN,
				TABLE_DEFAULT,
				TEXT_FRAME_DEFAULT};
	}

	/**
	 * Parses the DrawingML positionV relativeFrom keyword; the keyword's position in the list is the value, and an
	 * unknown keyword gives TEXT_FRAME_DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		// Unlike the other fromXmlName helpers in this package, an unknown keyword maps to
		// TEXT_FRAME_DEFAULT, that is PARAGRAPH (2). For example, "topMargin" gives 4 and "bogus"
		// gives 2.
		int index = java.util.Arrays.asList(new String[] { "margin", "page", "paragraph", "line", "topMargin", "bottomMargin", "insideMargin", "outsideMargin" }).indexOf(value);
		return index < 0 ? TEXT_FRAME_DEFAULT : index;
	}
}
