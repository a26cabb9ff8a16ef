/*
 * Integer constants for the horizontal reference that a drawing object is positioned against, with
 * helpers that turn a value into a constant-style name or a display name, parse a constant name
 * back, list the values and read the DrawingML keyword. The values 0 to 7 are distinct, and
 * DEFAULT is a synonym of COLUMN rather than a separate value.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Horizontal reference positions for placing a drawing object.
 */
final public class RelativeHorizontalPosition
{
	public static final int MARGIN = 0;
	public static final int PAGE = 1;
	public static final int COLUMN = 2;
	public static final int CHARACTER = 3;
	public static final int LEFT_MARGIN = 4;
	public static final int RIGHT_MARGIN = 5;
	public static final int INSIDE_MARGIN = 6;
	public static final int OUTSIDE_MARGIN = 7;
	/**
	 * This is a synonym, not a new value: it equals COLUMN (2), which is why both name helpers
	 * report COLUMN and DEFAULT together.
	 */
	public static final int DEFAULT = COLUMN;

	/**
	 * Counts the nine entries that getValues returns, the DEFAULT synonym included, not the eight
	 * distinct values.
	 */
	public static final int length = 9;

	private RelativeHorizontalPosition()
	{
	}

	public static String getName(int value)
	{
		// Any int outside 0 to 7 falls to the default branch and yields a message string instead
		// of throwing.
		switch (value)
		{
			case MARGIN:
				return "MARGIN";
			case PAGE:
				return "PAGE";
			case COLUMN:
				return "COLUMN | DEFAULT";
			case CHARACTER:
				return "CHARACTER";
			case LEFT_MARGIN:
				return "LEFT_MARGIN";
			case RIGHT_MARGIN:
				return "RIGHT_MARGIN";
			case INSIDE_MARGIN:
				return "INSIDE_MARGIN";
			case OUTSIDE_MARGIN:
				return "OUTSIDE_MARGIN";
			default:
				return "Unknown RelativeHorizontalPosition value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case MARGIN:
				return "Margin";
			case PAGE:
				return "Page";
			case COLUMN:
				return "Column | Default";
			case CHARACTER:
				return "Character";
			case LEFT_MARGIN:
				return "LeftMargin";
			case RIGHT_MARGIN:
				return "RightMargin";
			case INSIDE_MARGIN:
				return "InsideMargin";
			case OUTSIDE_MARGIN:
				return "OutsideMargin";
			default:
				return "Unknown RelativeHorizontalPosition value.";
		}
	}

	/**
	 * Names are compared exactly and with case; a null or unrecognized name reaches the throw at
	 * the end.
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
		if ("COLUMN".equals(name))
		{
			return COLUMN;
		}
		if ("CHARACTER".equals(name))
		{
			return CHARACTER;
		}
		if ("LEFT_MARGIN".equals(name))
		{
			return LEFT_MARGIN;
		}
		if ("RIGHT_MARGIN".equals(name))
		{
			return RIGHT_MARGIN;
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
		if ("DEFAULT".equals(name))
		{
			return DEFAULT;
		}
		throw new IllegalArgumentException("Unknown RelativeHorizontalPosition name.");
	}

	public static int[] getValues()
	{
		return new int[]{
				MARGIN,
				PAGE,
				COLUMN,
				CHARACTER,
				LEFT_MARGIN,
				RIGHT_MARGIN,
				INSIDE_MARGIN,
				OUTSIDE_MARGIN,
				DEFAULT};
	}

	/**
	 * Parses the DrawingML positionH relativeFrom keyword; the keyword's position in the list is the value, and an
	 * unknown keyword gives DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		// The list order must match the constants because the index is returned directly:
		// "leftMargin" sits at index 4, which is LEFT_MARGIN, while a null or unlisted keyword
		// gives -1 and so COLUMN.
		int index = java.util.Arrays.asList(new String[] { "margin", "page", "column", "character", "leftMargin", "rightMargin", "insideMargin", "outsideMargin" }).indexOf(value);
		return index < 0 ? DEFAULT : index;
	}
}
