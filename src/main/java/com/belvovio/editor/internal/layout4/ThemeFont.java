package com.belvovio.editor.internal.layout4;

/*
 * Specifies major or minor font of a theme.
 */
public final class ThemeFont
{
	/*
	 * References no font.
	 */
	public static final int NONE = 0;
	/*
	 * References the major font of the theme.
	 */
	public static final int MAJOR = 1;
	/*
	 * References the minor font of the theme.
	 */
	public static final int MINOR = 2;

	private ThemeFont()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case NONE: return "NONE";
			case MAJOR: return "MAJOR";
			case MINOR: return "MINOR";
			default: return "Unknown ThemeFont value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case NONE: return "None";
			case MAJOR: return "Major";
			case MINOR: return "Minor";
			default: return "Unknown ThemeFont value.";
		}
	}

	/**
	 * Matching is exact and case-sensitive against the getName strings. Null or anything else
	 * throws IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("NONE".equals(name))
			return NONE;
		if ("MAJOR".equals(name))
			return MAJOR;
		if ("MINOR".equals(name))
			return MINOR;
		
		throw new IllegalArgumentException("Unknown ThemeFont name.");
	}
	/*
	 * Returns array of enum constants values.
	 */
	public static int[] getValues()
	{
		return new int[] { NONE, MAJOR, MINOR };
	}

	/**
	 * Counts NONE as well as the two fonts.
	 */
	public static final int length = 3;
}
