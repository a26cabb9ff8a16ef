/*
 * Int constants for path join styles with string helpers: getName returns the constant's name,
 * toString a capitalised display form, fromName maps names back and throws on anything else, and
 * getValues lists all three.
 */
package com.belvovio.editor.internal.layout4;

public final class JoinStyle
{
	private JoinStyle() {}
	
	/** Connects path segments with a bevel. */
	public static final int BEVEL = 0;
	/** Connects path segments with a miter. */
	public static final int MITER = 1;
	/** Connects path segments with a rounded join. */
	public static final int ROUND = 2;
	
	/**
	 * Count of defined values, matching the array getValues returns.
	 */
	public static final int length = 3;
	
	public static String getName(int enumValue)
	{
		switch (enumValue)
		{
			case BEVEL:
				return "BEVEL";
			case MITER:
				return "MITER";
			case ROUND:
				return "ROUND";
			default:
				// Unknown values yield this message string instead of an exception, unlike
				// fromName.
				return "Unknown JoinStyle value.";
		}
	}
	
	public static String toString(int enumValue)
	{
		switch (enumValue)
		{
			case BEVEL:
				return "Bevel";
			case MITER:
				return "Miter";
			case ROUND:
				return "Round";
			default:
				return "Unknown JoinStyle value.";
		}
	}
	
	public static int fromName(String name)
	{
		if ("BEVEL".equals(name))
			return 0;
		else if ("MITER".equals(name))
			return 1;
		else if ("ROUND".equals(name))
			return 2;
		else
			throw new IllegalArgumentException("Unknown JoinStyle name.");
	}
	
	public static int[] getValues()
	{
		return new int[] {
			BEVEL,
			MITER,
			ROUND,
		};
	}
}
