package com.belvovio.editor.internal.layout4;

/**
 Specifies which side(s) of a shape text may wrap around.

 @see Shape

*/
public final class WrapSide
{
	private WrapSide()
	{
	}
	/** 
	 Text may wrap on both sides of the shape.

	*/
	public static final int BOTH = 0;
	/** 
	 Text may wrap on the left side of the shape only.

	*/
	public static final int LEFT = 1;

	/** 
	 Text may wrap on the right side of the shape only.

	*/
	public static final int RIGHT = 2;

	/** 
	 Text may wrap on only the side of the shape which is the largest.

	*/
	public static final int LARGEST = 3;

	/** 
	 Default behavior is to wrap text on both sides of the shape.

	*/
	public static final int DEFAULT = 0;

	/**
	 * Five entries because DEFAULT repeats BOTH's 0; only four distinct values exist.
	 */
	public static final int length = 5;

	/**
	 * BOTH and DEFAULT share 0, so one case returns both names.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case BOTH:
				return "BOTH | DEFAULT";
			case LEFT:
				return "LEFT";
			case RIGHT:
				return "RIGHT";
			case LARGEST:
				return "LARGEST";
			default:
				return "Unknown WrapSide value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case BOTH:
				return "Both | Default";
			case LEFT:
				return "Left";
			case RIGHT:
				return "Right";
			case LARGEST:
				return "Largest";
			default:
				return "Unknown WrapSide value.";
		}
	}

	/**
	 * Names must match exactly and case-sensitively; "BOTH" and "DEFAULT" both give 0, and
	 * anything else, null included, throws.
	 */
	public static int fromName(String str)
	{
		if ("BOTH".equals(str))
		{
			return BOTH;
		}
		if ("LEFT".equals(str))
		{
			return LEFT;
		}
		if ("RIGHT".equals(str))
		{
			return RIGHT;
		}
		if ("LARGEST".equals(str))
		{
			return LARGEST;
		}
		if ("DEFAULT".equals(str))
		{
			return DEFAULT;
		}
		throw new IllegalArgumentException("Unknown WrapSide name.");
	}

	public static int[] getValues()
	{
		// A new array on every call, with 0 listed twice.
		return new int[] { BOTH, LEFT, RIGHT, LARGEST, DEFAULT };
	}

	/**
	 * Parses the DrawingML wrapText keyword; the keyword's position in the list is the value, and an
	 * unknown keyword gives DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		int index = java.util.Arrays.asList(new String[] { "bothSides", "left", "right", "largest" }).indexOf(value);
		return index < 0 ? DEFAULT : index;
	}
}
