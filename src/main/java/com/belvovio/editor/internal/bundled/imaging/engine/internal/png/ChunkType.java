/*
 * Gives each PNG chunk type its 32-bit code. The static block registers each name with its value
 * for the Enum helper, and the int fields carry the same values for the serializers. The
 * serializers write a field big-endian as the first four bytes of a chunk body.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ChunkType extends Enum
{

	// Registering Enum fields
	static
	{
		Enum.register(new Enum.SimpleEnum(ChunkType.class, Integer.class)
		{
			{
				addConstant("IHDR", 0x49484452l);
				addConstant("PLTE", 0x504C5445l);
				addConstant("IDAT", 0x49444154l);
				addConstant("IEND", 0x49454e44l);
				addConstant("hIST", 0x68495354l);
				addConstant("bKGD", 0x624b4744l);
				addConstant("tRNS", 0x74524e53l);
				addConstant("gAMA", 0x67414d41l);
				addConstant("cHRM", 0x6348524dl);
				addConstant("sBIT", 0x73424954l);
				addConstant("tEXt", 0x74455874l);
				addConstant("zTXt", 0x7a545874l);
				addConstant("tIME", 0x74494d45l);
				addConstant("pHYs", 0x70485973l);
				addConstant("Unknown", 0l);
			}
		});
	}

	/**
	 * Each field must equal the value registered above under the matching name; changing only one
	 * side makes the two lookups disagree.
	 */
	public static final int Header = 0x49484452;
	public static final int Palette = 0x504C5445;
	public static final int ImageData = 0x49444154;
	public static final int ImageEnd = 0x49454e44;
	public static final int Histogram = 0x68495354;
	public static final int Background = 0x624b4744;
	public static final int Transparency = 0x74524e53;
	public static final int Gamma = 0x67414d41;
	public static final int Chromaticity = 0x6348524d;
	public static final int SignificantBits = 0x73424954;
	public static final int Text = 0x74455874;
	public static final int CompressedText = 0x7a545874;
	public static final int Time = 0x74494d45;
	public static final int PhysicalDimensions = 0x70485973;
	public static final int Unknown = 0;

	/**
	 * Private, so the class only serves as a holder of constants.
	 */
	private ChunkType()
	{
	}
}
