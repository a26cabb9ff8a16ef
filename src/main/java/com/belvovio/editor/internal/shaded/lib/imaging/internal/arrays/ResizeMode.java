package com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Define how a method should handle an incoming array for size matching.
 * 
 */
public final class ResizeMode extends Enum
{
	/**
	 * Registers the constant names under ResizeMode.class with Enum when the class is first
	 * loaded.
	 */
	static
	{
		Enum.register(new ResizeModeValues());
	}

	private ResizeMode()
	{
	}

	/**
	 * The incoming array size must exactly match the specified size.
	 */
	public static final int EXACT_SIZE = 0;

	/**
	 * The incoming array size must be either greater or equals to the specified limit.
	 */
	public static final int EXACT_OR_GREATER_SIZE = 1;

	/**
	 * Pairs each display name with the int value that AbstractArrayCache.create switches on.
	 */
	private static final class ResizeModeValues extends SimpleEnum
	{
		ResizeModeValues()
		{
			super(ResizeMode.class, Integer.class);
			addConstant("ExactSize", EXACT_SIZE);
			addConstant("ExactOrGreaterSize", EXACT_OR_GREATER_SIZE);
		}
	}
}
