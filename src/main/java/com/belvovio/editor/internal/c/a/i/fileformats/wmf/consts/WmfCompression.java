/*
 * Holds nine int codes and registers each by name with the base Enum class when the class
 * initializes. The values run from 0 to 5 and then from 11 to 13, so 6 through 10 have no
 * registered name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfCompression extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int BI_RGB = 0;
	public static final int BI_RLE8 = 1;
	public static final int BI_RLE4 = 2;
	public static final int BI_BITFIELDS = 3;
	public static final int BI_JPEG = 4;
	public static final int BI_PNG = 5;
	/**
	 * The jump from 5 to 11 means any lookup that assumes a dense range of values finds nothing
	 * for 6 through 10.
	 */
	public static final int BI_CMYK = 11;
	public static final int BI_CMYKRLE8 = 12;
	public static final int BI_CMYKRLE4 = 13;
	
	private WmfCompression() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfCompressionConstants());
	}
	
	private static final class WmfCompressionConstants extends SimpleEnum
	{
		WmfCompressionConstants()
		{
			super(WmfCompression.class, Integer.class);
			addConstant("BI_RGB", BI_RGB);
			addConstant("BI_RLE8", BI_RLE8);
			addConstant("BI_RLE4", BI_RLE4);
			addConstant("BI_BITFIELDS", BI_BITFIELDS);
			addConstant("BI_JPEG", BI_JPEG);
			addConstant("BI_PNG", BI_PNG);
			addConstant("BI_CMYK", BI_CMYK);
			addConstant("BI_CMYKRLE8", BI_CMYKRLE8);
			addConstant("BI_CMYKRLE4", BI_CMYKRLE4);
		}
	}
}
