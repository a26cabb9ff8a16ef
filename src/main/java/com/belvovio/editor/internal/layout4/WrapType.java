/*
 * Maps the six wrap-type codes 0 to 5 to upper-case constant names and to display strings, and
 * parses constant names back to codes; the private constructor leaves only constants and static
 * helpers.
 */
package com.belvovio.editor.internal.layout4;

/** 
 * Defines how a shape wraps around text.
*/
public final class WrapType
{
	private WrapType()
	{
	}

	/**
	 * NONE is 3, not 0, so the codes are not in declaration order; getValues lists them as
	 * declared, starting with NONE.
	 */
	public static final int NONE = 3;

	public static final int INLINE = 0;

	public static final int TOP_BOTTOM = 1;

	public static final int SQUARE = 2;

	public static final int TIGHT = 4;

	public static final int THROUGH = 5;

	public static final int length = 6;

	public static String getName(int value)
	{
		switch (value)
		{
			case INLINE:
				return "INLINE";
			case TOP_BOTTOM:
				return "TOP_BOTTOM";
			case SQUARE:
				return "SQUARE";
			case NONE:
				return "NONE";
			case TIGHT:
				return "TIGHT";
			case THROUGH:
				return "THROUGH";
			// Codes outside 0 to 5 return a message string instead of throwing.
			default:
				return "Unknown WrapType value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case INLINE:
				return "Inline";
			case TOP_BOTTOM:
				return "TopBottom";
			case SQUARE:
				return "Square";
			case NONE:
				return "None";
			case TIGHT:
				return "Tight";
			case THROUGH:
				return "Through";
			default:
				return "Unknown WrapType value.";
		}
	}

	/**
	 * Matching is exact and case-sensitive; an unknown or null name throws rather than giving a
	 * default.
	 */
	public static int fromName(String str)
	{
		if ("NONE".equals(str))
		{
			return NONE;
		}
		if ("INLINE".equals(str))
		{
			return INLINE;
		}
		if ("TOP_BOTTOM".equals(str))
		{
			return TOP_BOTTOM;
		}
		if ("SQUARE".equals(str))
		{
			return SQUARE;
		}
		if ("TIGHT".equals(str))
		{
			return TIGHT;
		}
		if ("THROUGH".equals(str))
		{
			return THROUGH;
		}
		throw new IllegalArgumentException("Unknown WrapType name.");
	}

	public static int[] getValues()
	{
		return new int[] { NONE, INLINE, TOP_BOTTOM, SQUARE, TIGHT, THROUGH };
	}
}
