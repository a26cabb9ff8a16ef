package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
 * Alpha kinds for extra samples. Associated alpha is already multiplied into the colour values.
 * Unassociated alpha is kept apart and must be applied when compositing.
 */
public final class TiffAlphaStorage extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Unspecified data according to tiff specification.
	*/
	public static final int Unspecified = 0;

	/**
	Associated alpha with color data.
	*/
	public static final int Associated = 1;

	/**
	Unassociated alpha with color data.
	*/
	public static final int Unassociated = 2;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffAlphaStorage.class, Integer.class) {{
				addConstant("Unspecified", Unspecified);
				addConstant("Associated", Associated);
				addConstant("Unassociated", Unassociated);
			}});
	}

	private TiffAlphaStorage()
	{
	}
}
