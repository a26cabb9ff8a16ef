/*
 * Defines integer photometric interpretation codes, including a negative Undefined value, and
 * registers each name with its value.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffPhotometrics extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Unknown
	*/
	public static final int Undefined = -1;

	/**
	min value is white
	*/
	public static final int MinIsWhite = 0;

	/**
	min value is black
	*/
	public static final int MinIsBlack = 1;

	/**
	RGB color model
	*/
	public static final int Rgb = 2;

	/**
	color map indexed
	*/
	public static final int Palette = 3;

	/**
	holdout mask
	*/
	public static final int Mask = 4;

	/**
	color separations
	*/
	public static final int Separated = 5;

	/**
	CCIR 601
	*/
	public static final int Ycbcr = 6;

	/**
	1976 CIE L*a*b
	*/
	public static final int Cielab = 8;

	/**
	ICC L*a*b
	*/
	public static final int Icclab = 9;

	/**
	ITU L*a*b
	*/
	public static final int Itulab = 10;

	/**
	LogL upper
	*/
	public static final int Logl = 32844;

	/**
	LogLUV upper
	*/
	public static final int Logluv = 32845;

	static
	{
		// No constant here has the value 7, and Logl and Logluv, 32844 and 32845, exceed the
		// signed 16-bit limit of 32767, so casting Logl to short would give 32844 - 65536 =
		// -32692; holding them as int keeps the true values.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffPhotometrics.class, Integer.class) {{
				// Undefined, at -1, lies below every other code, which start at 0.
				addConstant("Undefined", Undefined);
				addConstant("MinIsWhite", MinIsWhite);
				addConstant("MinIsBlack", MinIsBlack);
				addConstant("Rgb", Rgb);
				addConstant("Palette", Palette);
				addConstant("Mask", Mask);
				addConstant("Separated", Separated);
				addConstant("Ycbcr", Ycbcr);
				addConstant("Cielab", Cielab);
				addConstant("Icclab", Icclab);
				addConstant("Itulab", Itulab);
				addConstant("Logl", Logl);
				addConstant("Logluv", Logluv);
			}});
	}

	private TiffPhotometrics()
	{
	}
}
