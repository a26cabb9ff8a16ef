/*
 * Integer constants for the three actions REPLACE, SKIP and STOP, with helpers to name them, parse
 * a constant name and list all values.
 */
package com.belvovio.editor.internal.layout4;

final public class ReplaceAction
{
	public static final int REPLACE = 0;
	public static final int SKIP = 1;
	public static final int STOP = 2;

	/**
	 * Equals the number of entries that getValues returns.
	 */
	public static final int length = 3;

	private ReplaceAction()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case REPLACE:
				return "REPLACE";
			case SKIP:
				return "SKIP";
			case STOP:
				return "STOP";
			default:
				return "Unknown ReplaceAction value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case REPLACE:
				return "Replace";
			case SKIP:
				return "Skip";
			case STOP:
				return "Stop";
			default:
				return "Unknown ReplaceAction value.";
		}
	}

	public static int fromName(String name)
	{
		if ("REPLACE".equals(name))
		{
			return REPLACE;
		}
		if ("SKIP".equals(name))
		{
			return SKIP;
		}
		if ("STOP".equals(name))
		{
			return STOP;
		}
		// Names must match exactly; null or any other string throws.
		throw new IllegalArgumentException("Unknown ReplaceAction name.");
	}

	public static int[] getValues()
	{
		return new int[]{REPLACE, SKIP, STOP};
	}
}
