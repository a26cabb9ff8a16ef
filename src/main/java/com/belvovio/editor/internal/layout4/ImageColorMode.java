/*
 * Int constants serve as an enum of image color modes, from none through grayscale to black and
 * white. getName and toString turn a value into upper-case or camel-case text. fromName parses
 * only the upper-case form, and getValues returns all three values.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Specifies the color mode of images.
*/
public final class ImageColorMode
{
	/** 
	 No color mode change.
	*/
	public static final int NONE = 0;

	/** 
	 Grayscale color mode.
	*/
	public static final int GRAYSCALE = 1;

	/** 
	 Black and white color mode.
	*/
	public static final int BLACK_AND_WHITE = 2;

/**
 * Counts the constants; the values run 0 to 2 with no gaps.
 */
public static final int length = 3;

private ImageColorMode()
{
}

public static String getName(int enumValue)
{
	switch (enumValue)
	{
		case (int)NONE:
			return "NONE";
		case (int)GRAYSCALE:
			return "GRAYSCALE";
		case (int)BLACK_AND_WHITE:
			return "BLACK_AND_WHITE";
		// Out-of-range input returns text instead of throwing.
		default:
			return "Unknown ImageColorMode value.";
	}
}

public static String toString(int enumValue)
{
	switch (enumValue)
	{
		case (int)NONE:
			return "None";
		case (int)GRAYSCALE:
			return "Grayscale";
		case (int)BLACK_AND_WHITE:
			return "BlackAndWhite";
		default:
			return "Unknown ImageColorMode value.";
	}
}

/**
 * A name fails unless it matches exactly, so "Grayscale" throws while "GRAYSCALE" returns 1.
 */
public static int fromName(String name)
{
	if ("NONE".equals(name))
		return (int)NONE;
	if ("GRAYSCALE".equals(name))
		return (int)GRAYSCALE;
	if ("BLACK_AND_WHITE".equals(name))
		return (int)BLACK_AND_WHITE;
	throw new IllegalArgumentException("Unknown ImageColorMode name.");
}

public static int[] getValues()
{
	// Built fresh each call in ascending order, matching the constants' values.
	return new int[]
		{
			NONE,
			GRAYSCALE,
			BLACK_AND_WHITE
		};
}

}
