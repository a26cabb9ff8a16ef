/*
 * Defines long codes for subfile kinds and registers them as a simple enumeration rather than a
 * flagged one.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffNewSubFileTypes extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final long FileTypeDefault = 0x00L;

	public static final long FileTypeReducedImage = 0x01L;

	public static final long FileTypePage = 0x02L;

	public static final long FileTypeMask = 0x04L;

	/**
	 * FileTypeLast, 5, has the same bits as FileTypeReducedImage | FileTypeMask (1 | 4), so a test
	 * of single bits reports both for it.
	 */
	public static final long FileTypeLast = 0x05L;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffNewSubFileTypes.class, Long.class) {{
				addConstant("FileTypeDefault", FileTypeDefault);
				addConstant("FileTypeReducedImage", FileTypeReducedImage);
				addConstant("FileTypePage", FileTypePage);
				addConstant("FileTypeMask", FileTypeMask);
				addConstant("FileTypeLast", FileTypeLast);
			}});
	}

	private TiffNewSubFileTypes()
	{
	}
}
