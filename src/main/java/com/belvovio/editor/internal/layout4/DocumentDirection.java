/*
 * Maps the three direction codes 0, 1 and 2 to constant-style names and display names and back;
 * unknown codes yield a fixed message string rather than an exception, while unknown names throw.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Specifies the document direction.
 */
public final class DocumentDirection
{
	/**
	 * Left to right direction.
	 */
	public static final int LEFT_TO_RIGHT = 0;
	/**
	 * Right to left direction.
	 */
	public static final int RIGHT_TO_LEFT = 1;
	/**
	 * Automatic direction.
	 */
	public static final int AUTO = 2;

	/**
	 * Count of defined values, matching the size of the array getValues returns.
	 */
	public static final int length = 3;

	private DocumentDirection()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "LEFT_TO_RIGHT";
			case 1:
				return "RIGHT_TO_LEFT";
			case 2:
				return "AUTO";
			default:
				return "Unknown DocumentDirection value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "LeftToRight";
			case 1:
				return "RightToLeft";
			case 2:
				return "Auto";
			default:
				return "Unknown DocumentDirection value.";
		}
	}

	/**
	 * Matching is exact and case-sensitive, so "Auto" or null falls through every check and throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("LEFT_TO_RIGHT".equals(name))
		{
			return DocumentDirection.LEFT_TO_RIGHT;
		}
		if ("RIGHT_TO_LEFT".equals(name))
		{
			return DocumentDirection.RIGHT_TO_LEFT;
		}
		if ("AUTO".equals(name))
		{
			return DocumentDirection.AUTO;
		}
		throw new IllegalArgumentException("Unknown DocumentDirection name.");
	}

	/**
	 * Builds a new array on each call, so a caller changing it does not affect later calls.
	 */
	public static int[] getValues()
	{
		return new int[] {DocumentDirection.LEFT_TO_RIGHT, DocumentDirection.RIGHT_TO_LEFT, DocumentDirection.AUTO};
	}
}
