/*
 * Defines three resolution unit codes, 1 to 3, and registers each with its name as an integer
 * constant in the shared Enum registry.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffResolutionUnits extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	no meaningful units
	*/
	public static final int None = 1;

	/**
	english
	*/
	public static final int Inch = 2;

	/**
	metric
	*/
	public static final int Centimeter = 3;

	static
	{
		// None is 1, not 0, so a zero value matches none of these constants.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffResolutionUnits.class, Integer.class) {{
				addConstant("None", None);
				addConstant("Inch", Inch);
				addConstant("Centimeter", Centimeter);
			}});
	}

	private TiffResolutionUnits()
	{
	}
}
