package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumerates values reflecting dithering methods to be
 * used during image processing or for conversion to
 * another pixel format.
 */
public final class DitheringMethod extends Enum
{
	/**
	 * Do not use dithering; simply replace every pixel with the closest color in the new palette.
	 */
	public static final int ThresholdDithering = 0;

	/**
	 * Use the Floyd-Steinberg dithering algorithm.
	 */
	public static final int FloydSteinbergDithering = 1;
	/**
	 * Registers both methods once, at class load.
	 */
	static
	{
		Enum.register(new DitheringMethodValues());
	}

	private DitheringMethod()
	{
	}

	private static class DitheringMethodValues extends SimpleEnum
	{
		public DitheringMethodValues()
		{
			// Each int value must match its field exactly, because registration pairs the name
			// with that value.
			super(DitheringMethod.class, Integer.class);
			addConstant("ThresholdDithering", DitheringMethod.ThresholdDithering);
			addConstant("FloydSteinbergDithering", DitheringMethod.FloydSteinbergDithering);
		}
	}
}
