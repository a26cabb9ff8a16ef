/*
 * Defines the two fill-order codes, 1 and 2, and registers them as integer constants; no constant
 * has the value 0.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffFillOrders extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	most significant -> least
	*/
	public static final int Msb2Lsb = 1;

	/**
	least significant -> most
	*/
	public static final int Lsb2Msb = 2;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffFillOrders.class, Integer.class) {{
				addConstant("Msb2Lsb", Msb2Lsb);
				addConstant("Lsb2Msb", Lsb2Msb);
			}});
	}

	/**
	 * The private constructor keeps the class from being instantiated, leaving only its static
	 * constants.
	 */
	private TiffFillOrders()
	{
	}
}
