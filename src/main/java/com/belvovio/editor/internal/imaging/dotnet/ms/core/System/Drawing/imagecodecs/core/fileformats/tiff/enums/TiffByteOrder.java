/*
 * Defines the two byte-order codes and registers them as integer constants.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffByteOrder extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Big Endian
	*/
	public static final int BigEndian = 0x4D4D;

	/**
	Little Endian
	*/
	public static final int LittleEndian = 0x4949;

	static
	{
		// Each value repeats one byte, so swapping the two bytes of 0x4D4D yields 0x4D4D again and
		// the value reads alike in either byte order.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffByteOrder.class, Integer.class) {{
				addConstant("BigEndian", BigEndian);
				addConstant("LittleEndian", LittleEndian);
			}});
	}

	private TiffByteOrder()
	{
	}
}
