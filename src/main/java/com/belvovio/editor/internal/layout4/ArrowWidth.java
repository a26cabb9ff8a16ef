/*
 * Integer constants for arrowhead width, with helpers that map them to and from names; DEFAULT
 * shares the value 0 with NARROW.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Defines possible widths of a line arrowhead.
 */
public final class ArrowWidth
{
	/**
	 * Narrow
	 */
	public static final int NARROW = 0;

	/**
	 * Medium
	 */
	public static final int MEDIUM = 1;

	/**
	 * Wide
	 */
	public static final int WIDE = 2;

	/**
	 * Default arrowhead width; same value as NARROW.
	 */
	public static final int DEFAULT = 0;

	/**
	 * Counts the four named constants, though only three values are distinct.
	 */
	public static final int length = 4;

	private ArrowWidth()
	{
	}

	/**
	 * Value 0 reports both aliases joined with " | "; out-of-range values get a message string
	 * instead of an exception.
	 */
	public static String getName(int num)
	{
		switch (num)
		{
		case 0:
			return "NARROW | DEFAULT";
		case 1:
			return "MEDIUM";
		case 2:
			return "WIDE";
		default:
			return "Unknown ArrowWidth value.";
		}
	}

	public static String toString(int num)
	{
		switch (num)
		{
		case 0:
			return "Narrow | Default";
		case 1:
			return "Medium";
		case 2:
			return "Wide";
		default:
			return "Unknown ArrowWidth value.";
		}
	}

	/**
	 * "NARROW" and "DEFAULT" both give 0; any other name, null included, throws.
	 */
	public static int fromName(String name)
	{
		if ("NARROW".equals(name))
			return 0;
		if ("MEDIUM".equals(name))
			return 1;
		if ("WIDE".equals(name))
			return 2;
		if ("DEFAULT".equals(name))
			return 0;

		throw new IllegalArgumentException("Unknown ArrowWidth name.");
	}

	/**
	 * Four entries, with 0 appearing twice because DEFAULT repeats NARROW.
	 */
	public static int[] getValues()
	{
		return new int[] {NARROW, MEDIUM, WIDE, DEFAULT};
	}
}
