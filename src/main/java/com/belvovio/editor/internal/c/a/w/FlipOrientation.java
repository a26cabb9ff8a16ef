package com.belvovio.editor.internal.c.a.w;

import java.util.HashSet;
import java.util.Set;

/**
 * Values combine as bit flags: BOTH (3) equals HORIZONTAL (1) | VERTICAL (2).
 */
public final class FlipOrientation
{
	/**
	 Do not flip the shape.
	 */
	public static final int NONE = 0;
	/**
	 Flip the shape horizontally.
	 */
	public static final int HORIZONTAL = 1;
	/**
	 Flip the shape vertically.
	 */
	public static final int VERTICAL = 2;
	/**
	 Flip the shape in both horizontal and vertical directions.
	 */
	public static final int BOTH = 3;

	/**
	 Gets the name of the constant.

	 @return The name of the constant.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "NONE";
			case 1:
				return "HORIZONTAL";
			case 2:
				return "VERTICAL";
			case 3:
				return "BOTH";
			default:
				return "Unknown FlipOrientation value.";
		}
	}

	/**
	 Gets set of names for flag combinations.
	 */
	public static Set<String> getNames(int value)
	{
		// NONE (0) always matches because 0 & value == 0, so the set always contains "NONE". A
		// value of 3 yields NONE, HORIZONTAL, VERTICAL and BOTH.
		Set values = new HashSet();
		for (int flag : getValues())
		{
			if ((flag & value) == flag)
			{
				values.add(getName(flag));
			}
		}
		return values;
	}

	/**
	 Converts the value of this instance to its equivalent string representation.

	 @return The string representation of the value of this instance.
	 */
	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "None";
			case 1:
				return "Horizontal";
			case 2:
				return "Vertical";
			case 3:
				return "Both";
			default:
				// Only values outside 0..3 get here. For example, 5 gives "Horizontal", and 4
				// gives an empty string because no known flag is fully set.
				return toStringSet(value);
		}
	}

	public static String toStringSet(int value)
	{
		String result = "";
		String separatorBuilder = "";
		for (int flag : getValues())
		{
			// NONE is skipped because it would match every value.
			if ((flag != NONE) && ((flag & value) == flag))
			{
				result += separatorBuilder + toString(flag);
				separatorBuilder = ", ";
			}
		}
		return result;
	}

	/**
	 Converts string name to its equivalent enumeration value.

	 @return Enumeration value.

	 @param name Enumeration name.
	 */
	public static int fromName(String name)
	{
		if ("NONE".equals(name))
		{
			return NONE;
		}
		if ("HORIZONTAL".equals(name))
		{
			return HORIZONTAL;
		}
		if ("VERTICAL".equals(name))
		{
			return VERTICAL;
		}
		if ("BOTH".equals(name))
		{
			return BOTH;
		}
		throw new IllegalArgumentException("Unknown FlipOrientation name.");
	}

	/**
	 Converts set of names to their equivalent enumeration flags value.

	 @return Enumeration flags value.

	 @param names Enumeration names.
	 */
	public static int fromNames(Set<String> names)
	{
		int result = NONE;
		for (String name : names)
		{
			// An empty set gives NONE. Any unknown name throws before a result is returned.
			result |= fromName(name);
		}
		return result;
	}

	/**
	 Gets the values of the constants.

	 @return The values of the constants.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			NONE,
			HORIZONTAL,
			VERTICAL,
			BOTH,
		};
	}

	private FlipOrientation()
	{
	}
	public static final int length = 4;
}
