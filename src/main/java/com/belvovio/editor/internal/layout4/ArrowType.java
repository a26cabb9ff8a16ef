/*
 * Integer constants for arrowhead shape, from NONE (0) to OPEN (5), with name conversion helpers;
 * DEFAULT is an alias of NONE.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Defines possible types of a line arrowhead.
 */
public final class ArrowType
{
	/**
	 * Arrowhead is absent
	 */
	public static final int NONE = 0;

	/**
	 * Simple arrow
	 */
	public static final int ARROW = 1;

	/**
	 * Stealth arrow
	 */
	public static final int STEALTH = 2;

	/**
	 * Diamond shape
	 */
	public static final int DIAMOND = 3;

	/**
	 * Oval shape
	 */
	public static final int OVAL = 4;

	/**
	 * Open arrow
	 */
	public static final int OPEN = 5;

	/**
	 * Default arrowhead type; same value as NONE.
	 */
	public static final int DEFAULT = 0;

	/**
	 * Seven named constants over six distinct values, since DEFAULT repeats NONE.
	 */
	public static final int length = 7;

	private ArrowType()
	{
	}

	/**
	 * Value 0 reports both aliases; out-of-range values yield a message string, not an exception.
	 */
	public static String getName(int num)
	{
		switch (num)
		{
		case 0:
			return "NONE | DEFAULT";
		case 1:
			return "ARROW";
		case 2:
			return "STEALTH";
		case 3:
			return "DIAMOND";
		case 4:
			return "OVAL";
		case 5:
			return "OPEN";
		default:
			return "Unknown ArrowType value.";
		}
	}

	/**
	 * Returns the mixed-case display form, e.g. 2 gives "Stealth"; unknown values give the same
	 * message as getName.
	 */
	public static String toString(int num)
	{
		switch (num)
		{
		case 0:
			return "None | Default";
		case 1:
			return "Arrow";
		case 2:
			return "Stealth";
		case 3:
			return "Diamond";
		case 4:
			return "Oval";
		case 5:
			return "Open";
		default:
			return "Unknown ArrowType value.";
		}
	}

	/**
	 * Matching uses equals, so it is exact and case-sensitive: "none" throws, while "NONE" and
	 * "DEFAULT" both give 0.
	 */
	public static int fromName(String name)
	{
		if ("NONE".equals(name))
			return 0;
		if ("ARROW".equals(name))
			return 1;
		if ("STEALTH".equals(name))
			return 2;
		if ("DIAMOND".equals(name))
			return 3;
		if ("OVAL".equals(name))
			return 4;
		if ("OPEN".equals(name))
			return 5;
		if ("DEFAULT".equals(name))
			return 0;

		throw new IllegalArgumentException("Unknown ArrowType name.");
	}

	/**
	 * Builds a new array on each call, with 0 appearing twice.
	 */
	public static int[] getValues()
	{
		return new int[] {NONE, ARROW, STEALTH, DIAMOND, OVAL, OPEN, DEFAULT};
	}
}
