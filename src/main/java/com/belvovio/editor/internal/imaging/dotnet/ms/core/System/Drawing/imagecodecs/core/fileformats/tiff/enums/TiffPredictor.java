/*
 * Defines the two predictor codes, None as 1 and Horizontal as 2, and registers them by name as
 * integer constants.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffPredictor extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Without prediction
	*/
	public static final int None = 1;

	/**
	Horizontal differencing
	*/
	public static final int Horizontal = 2;

	/**
	 * Reading TiffPredictor.None elsewhere inlines 1 and does not run this block.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffPredictor.class, Integer.class) {{
				addConstant("None", None);
				addConstant("Horizontal", Horizontal);
			}});
	}

	private TiffPredictor()
	{
	}
}
