/*
 * Defines Group 3 encoding options as long bit flags and registers them as a flagged enumeration,
 * so one option value may hold several flags joined with OR.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class Group3Options extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Group 3 Encoding flags
	*/
	/**
	1D Huffmann encoding
	*/
	public static final long Encoding1D = 0x00L;

	/**
	2D allows CCITT_RLE
	*/
	public static final long Encoding2D = 0x01L;

	/**
	2D, allows uncompressed
	*/
	public static final long Uncompressed = 0x02L;

	/**
	8-bit data was filled on byte boundaries.
	*/
	public static final long FillBits = 0x04L;

	static
	{
		// Encoding1D is 0 and sets no bit, so it stands for the Encoding2D bit being clear; for
		// example Encoding2D | FillBits gives 5.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(Group3Options.class, Long.class) {{
				addConstant("Encoding1D", Encoding1D);
				addConstant("Encoding2D", Encoding2D);
				addConstant("Uncompressed", Uncompressed);
				addConstant("FillBits", FillBits);
			}});
	}

	private Group3Options()
	{
	}
}
