package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Values 0 to 2 are contiguous. UseCurrentPalette is 0, so an int field left unset reads as using
 * the current palette.
 */
public final class PaletteMiningMethod extends Enum
{
	//
	// Use current palette, i.e. do not use palette mining.
	//
	public static final int UseCurrentPalette = 0;

	//
	// Use color clustering in palette mining.
	//
	public static final int ColorClustering = 1;

	//
	// Use a histogram in palette mining.
	//
	public static final int Histogram = 2;

	private PaletteMiningMethod()
	{
	}

	private static final class PaletteMiningMethodConstants extends Enum.SimpleEnum
	{
		PaletteMiningMethodConstants()
		{
			super(PaletteMiningMethod.class, Integer.class);
			addConstant("UseCurrentPalette", 0L);
			addConstant("ColorClustering", 1L);
			addConstant("Histogram", 2L);
		}
	}

	static
	{
		Enum.register(new PaletteMiningMethodConstants());
	}
}
