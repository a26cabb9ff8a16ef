/*
 * Defines the two planar configuration codes, Contiguous as 1 and Separate as 2, and registers
 * each with its name as an integer constant in the shared Enum registry; no code is 0.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffPlanarConfigs extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	single image plane
	*/
	public static final int Contiguous = 1;

	/**
	separate planes of data
	*/
	public static final int Separate = 2;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffPlanarConfigs.class, Integer.class) {{
				addConstant("Contiguous", Contiguous);
				addConstant("Separate", Separate);
			}});
	}

	private TiffPlanarConfigs()
	{
	}
}
