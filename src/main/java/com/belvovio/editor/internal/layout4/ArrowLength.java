/*
 * Integer constants for arrowhead length, with helpers that map them to and from names; DEFAULT
 * shares the value 0 with SHORT.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Defines possible lengths of a line arrowhead.
 */
public final class ArrowLength
{
	/**
	 * Short
	 */
	public static final int SHORT = 0;

	/**
	 * Medium
	 */
	public static final int MEDIUM = 1;

	/**
	 * Long
	 */
	public static final int LONG = 2;

	/**
	 * Default arrowhead length; same value as SHORT.
	 */
	public static final int DEFAULT = 0;

	/**
	 * Counts the four named constants, not distinct values, of which there are three.
	 */
	public static final int length = 4;

	private ArrowLength()
	{
	}

	/**
	 * Value 0 maps to both names joined with " | "; unknown values return a message rather than
	 * throwing.
	 */
	public static String getName(int num)
	{
		switch (num)
		{
		case 0:
			return "SHORT | DEFAULT";
		case 1:
			return "MEDIUM";
		case 2:
			return "LONG";
		default:
			return "Unknown ArrowLength value.";
		}
	}

	public static String toString(int num)
	{
		switch (num)
		{
		case 0:
			return "Short | Default";
		case 1:
			return "Medium";
		case 2:
			return "Long";
		default:
			return "Unknown ArrowLength value.";
		}
	}

	/**
	 * Both "SHORT" and "DEFAULT" yield 0; any other name, including null, throws.
	 */
	public static int fromName(String name)
	{
		if ("SHORT".equals(name))
			return 0;
		if ("MEDIUM".equals(name))
			return 1;
		if ("LONG".equals(name))
			return 2;
		if ("DEFAULT".equals(name))
			return 0;

		throw new IllegalArgumentException("Unknown ArrowLength name.");
	}

	/**
	 * The result has four entries, with 0 listed twice.
	 */
	public static int[] getValues()
	{
		return new int[] {SHORT, MEDIUM, LONG, DEFAULT};
	}
}
