package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
 * Compression tag values as stored in the file, not a dense range: 1 to 8, plus codes from 32766
 * up, which exceed a signed short and need an int. There is no 0; None is 1, so a zero value
 * matches no constant.
 */
public final class TiffCompressions extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	dump mode
	*/
	public static final int None = 1;

	/**
	CCITT modified Huffman RLE
	*/
	public static final int CcittRle = 2;

	/**
	CCITT Group 3 fax encoding
	*/
	public static final int CcittFax3 = 3;

	/**
	CCITT Group 4 fax encoding
	*/
	public static final int CcittFax4 = 4;

	/**
	Lempel-Ziv & Welch
	*/
	public static final int Lzw = 5;

	/**
	6.0 JPEG
	*/
	public static final int Ojpeg = 6;

	/**
	JPEG DCT compression
	*/
	public static final int Jpeg = 7;

	/**
	NeXT 2-bit RLE
	*/
	public static final int Next = 32766;

	/**
	#1 w/ word alignment
	*/
	public static final int CcittRleW = 32771;

	/**
	Macintosh RLE
	*/
	public static final int Packbits = 32773;

	/**
	ThunderScan RLE
	*/
	public static final int Thunderscan = 32809;

	/**
	IT8 CT w/padding
	*/
	public static final int It8Ctpad = 32895;

	/**
	IT8 Linework RLE
	*/
	public static final int It8Lw = 32896;

	/**
	IT8 Monochrome picture
	*/
	public static final int It8Mp = 32897;

	/**
	IT8 Binary lineart
	*/
	public static final int It8Bl = 32898;

	/**
	Pixar companded 11 bits ZIP
	*/
	public static final int PixarFilm = 32908;

	/**
	Pixar companded 10 bits LZW
	*/
	public static final int PixarLog = 32909;

	/**
	Deflate compression
	*/
	public static final int Deflate = 32946;

	/**
	Adobe Deflate compression
	*/
	public static final int AdobeDeflate = 8;

	/**
	Kodak DCS encoding
	*/
	public static final int Dcs = 32947;

	/**
	ISO JBIG
	*/
	public static final int Jbig = 34661;

	/**
	SGI Log Luminance RLE
	*/
	public static final int Sgilog = 34676;

	/**
	SGI Log 24-bit packed
	*/
	public static final int Sgilog24 = 34677;

	/**
	Leadtools JPEG2000
	*/
	public static final int Jp2000 = 34712;

	static
	{
		// This list follows field order, not numeric order: AdobeDeflate (8) comes after Deflate
		// (32946). Each field needs one addConstant call under its own name.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffCompressions.class, Integer.class) {{
				addConstant("None", None);
				addConstant("CcittRle", CcittRle);
				addConstant("CcittFax3", CcittFax3);
				addConstant("CcittFax4", CcittFax4);
				addConstant("Lzw", Lzw);
				addConstant("Ojpeg", Ojpeg);
				addConstant("Jpeg", Jpeg);
				addConstant("Next", Next);
				addConstant("CcittRleW", CcittRleW);
				addConstant("Packbits", Packbits);
				addConstant("Thunderscan", Thunderscan);
				addConstant("It8Ctpad", It8Ctpad);
				addConstant("It8Lw", It8Lw);
				addConstant("It8Mp", It8Mp);
				addConstant("It8Bl", It8Bl);
				addConstant("PixarFilm", PixarFilm);
				addConstant("PixarLog", PixarLog);
				addConstant("Deflate", Deflate);
				addConstant("AdobeDeflate", AdobeDeflate);
				addConstant("Dcs", Dcs);
				addConstant("Jbig", Jbig);
				addConstant("Sgilog", Sgilog);
				addConstant("Sgilog24", Sgilog24);
				addConstant("Jp2000", Jp2000);
			}});
	}

	/**
	 * Never instantiated; callers use the int codes directly.
	 */
	private TiffCompressions()
	{
	}
}
