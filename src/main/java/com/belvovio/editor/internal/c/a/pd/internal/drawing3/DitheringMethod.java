/*
 * Defines the two dithering method codes as int constants and, when the class loads, registers
 * each under its name through a ConstantEnumBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DitheringMethod extends EnumBase
{
	public static final int ThresholdDithering = 0;
	public static final int FloydSteinbergDithering = 1;
	static
	{
		register(new DitheringMethodInfo());
	}

	/**
	 * The private constructor prevents instances; the class only carries the constants.
	 */
	private DitheringMethod()
	{
	}

	private static class DitheringMethodInfo extends ConstantEnumBuilder
	{
		public DitheringMethodInfo()
		{
			super(DitheringMethod.class, Integer.class);
			addConstant("ThresholdDithering", (long)DitheringMethod.ThresholdDithering);
			addConstant("FloydSteinbergDithering", (long)DitheringMethod.FloydSteinbergDithering);
		}
	}
}
