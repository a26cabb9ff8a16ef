package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
 * Output format selectors numbered 0 to 13 with no gaps. These are not compression codes:
 * TiffCcittFax3 is 4 here but TiffCompressions.CcittFax3 is 3. Likewise TiffJpegRGB is 9 against
 * Jpeg at 7, so never pass one set of codes where the other is expected.
 */
public final class TiffExpectedFormat extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Don't convert image (useful for bilevel images or CMYK)
	*/
	public static final int Default = 0;

	/**
	Tiff LZW-compressed monochrome (1-bit)
	*/
	public static final int TiffLzwBW = 1;

	/**
	Tiff LZW-compressed 24bit RGB
	*/
	public static final int TiffLzwRGB = 2;

	/**
	Tiff LZW-compressed 24bit RGBA (4 samples per pixel)
	*/
	public static final int TiffLzwRGBA = 3;

	/**
	Tiff CCITT Fax 3 compressed monochrome (1-bit)
	*/
	public static final int TiffCcittFax3 = 4;

	/**
	Tiff CCITT Fax 4/6 compressed monochrome (1-bit)
	*/
	public static final int TiffCcittFax4 = 5;

	/**
	Tiff deflate compressed old-style 8-bit grayscale ("BW8")
	*/
	public static final int TiffDeflateBW = 6;

	/**
	Tiff deflate compressed 24 bit RGB ("RGB8")
	*/
	public static final int TiffDeflateRGB = 7;

	/**
	Tiff RLE ("CCITTRLE" or "CCITT_2" compression)
	*/
	public static final int TiffCcitRle = 8;

	/**
	Tiff Jpeg compressed 24bit RGB
	*/
	public static final int TiffJpegRGB = 9;

	/**
	Tiff Jpeg compressed 24bit ycbcr
	*/
	public static final int TiffJpegYCBCR = 10;

	/**
	Not compressed Monochrome
	*/
	public static final int TiffNoCompressionBW = 11;

	/**
	Not compressed RGB (3 samples per pixel)
	*/
	public static final int TiffNoCompressionRGB = 12;

	/**
	Not compressed with alpha channel RGBA (4 samples per pixel)
	*/
	public static final int TiffNoCompressionRGBA = 13;

	static
	{
		// Each field needs exactly one addConstant call under its own field name; keep this list
		// in step when adding a format.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffExpectedFormat.class, Integer.class) {{
				addConstant("Default", Default);
				addConstant("TiffLzwBW", TiffLzwBW);
				addConstant("TiffLzwRGB", TiffLzwRGB);
				addConstant("TiffLzwRGBA", TiffLzwRGBA);
				addConstant("TiffCcittFax3", TiffCcittFax3);
				addConstant("TiffCcittFax4", TiffCcittFax4);
				addConstant("TiffDeflateBW", TiffDeflateBW);
				addConstant("TiffDeflateRGB", TiffDeflateRGB);
				addConstant("TiffCcitRle", TiffCcitRle);
				addConstant("TiffJpegRGB", TiffJpegRGB);
				addConstant("TiffJpegYCBCR", TiffJpegYCBCR);
				addConstant("TiffNoCompressionBW", TiffNoCompressionBW);
				addConstant("TiffNoCompressionRGB", TiffNoCompressionRGB);
				addConstant("TiffNoCompressionRGBA", TiffNoCompressionRGBA);
			}});
	}

	/**
	 * Never instantiated; callers use the int selectors directly.
	 */
	private TiffExpectedFormat()
	{
	}
}
