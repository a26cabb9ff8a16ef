/*
 * Integer codes for interpolation modes, from Invalid at -1 through HighQualityBicubic at 7,
 * registered by name with Enum when the class initializes; the fields and the Constants entries
 * must stay in step.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class InterpolationMode extends Enum
{
	static
	{
		Enum.register(new Constants());
	}

	private InterpolationMode()
	{
	}
	
	public static final int Invalid = -1;
	public static final int Default = 0;
	public static final int Low = 1;
	public static final int High = 2;
	public static final int Bilinear = 3;
	public static final int Bicubic = 4;
	public static final int NearestNeighbor = 5;
	public static final int HighQualityBilinear = 6;
	public static final int HighQualityBicubic = 7;

	private static final class Constants extends Enum.SimpleEnum
	{
		Constants()
		{
			super(InterpolationMode.class, Integer.class);
			// The negative code is registered like any other, so the table also covers -1.
			addConstant("Invalid", -1L);
			addConstant("Default", 0L);
			addConstant("Low", 1L);
			addConstant("High", 2L);
			addConstant("Bilinear", 3L);
			addConstant("Bicubic", 4L);
			addConstant("NearestNeighbor", 5L);
			addConstant("HighQualityBilinear", 6L);
			addConstant("HighQualityBicubic", 7L);
		}
	}
}
