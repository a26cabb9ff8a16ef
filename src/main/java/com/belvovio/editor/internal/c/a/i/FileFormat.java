package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumerates supported image formats
 * 
 */
@TypeAnnotation
public final class FileFormat extends Enum
{
	/**
	 * Undefined format
	 */
	public static final long Undefined = 0;

	/**
	 * Custom format
	 */
	public static final long Custom = 1;

	/**
	 * BMP picture format
	 */
	public static final long Bmp = 2;

	/**
	 * GIF picture format
	 */
	public static final long Gif = 4;

	/**
	 * JPEG picture format
	 */
	public static final long Jpeg = 8;

	/**
	 * PNG picture format
	 */
	public static final long Png = 16;

	/**
	 * TIFF picture format
	 */
	public static final long Tiff = 32;

	/**
	 * PSD picture format
	 */
	public static final long Psd = 64;

	/**
	 * PDF file format
	 */
	public static final long Pdf = 128;

	/**
	 * ICO picture format
	 */
	public static final long Ico = 256;

	/**
	 * JPEG 2000 picture format
	 */
	public static final long Jpeg2000 = 512;

	/**
	 * DJVU picture format
	 */
	public static final long Djvu = 1024;

	/**
	 * WebP picture format
	 */
	public static final long Webp = 2048;

	/**
	 * EMF picture format
	 */
	public static final long Emf = 4096;

	/**
	 * DICOM format
	 */
	public static final long Dicom = 8192;

	/**
	 * SVG picture format
	 */
	public static final long Svg = 16384;

	/**
	 * WMF picture format
	 */
	public static final long Wmf = 32768;

	/**
	 * DNG picture format
	 */
	public static final long Dng = 65536;

	/**
	 * ODG file format.
	 */
	public static final long Odg = 131072;

	/**
	 * EPS file format.
	 */
	public static final long Eps = 262144;

	/**
	 * CDR file format.
	 */
	public static final long Cdr = 524288;

	/**
	 * CMX file format.
	 */
	public static final long Cmx = 1048576;

	/**
	 * OTG file format.
	 */
	public static final long Otg = 2097152;

	/**
	 * HTML 5 Canvas file format.
	 */
	public static final long Html5Canvas = 4194304;

	/**
	 * APNG picture format.
	 */
	public static final long Apng = 8388608;

	/**
	 * TGA picture format.
	 */
	public static final long Tga = 16777216;

	/**
	 * DXF file format.
	 */
	public static final long Dxf = 33554432;

	/**
	 * EMZ picture format.
	 */
	public static final long Emz = 67108864;

	/**
	 * WMZ picture format.
	 */
	public static final long Wmz = 134217728;

	/**
	 * SVGZ picture format.
	 */
	public static final long Svgz = 268435456;

	/**
	 * FODG picture format.
	 */
	public static final long FOdg = 536870912;

	/**
	 * BigTiff picture format.
	 */
	public static final long BigTiff = 2147483648L;
	static
	{
		Enum.register(new FileFormatValues());
	}

	private FileFormat()
	{
	}

	/**
	 * A FlaggedEnum: every value after Undefined is its own power of two, so formats can be ORed
	 * into a mask. For example, Png | Jpeg = 16 | 8 = 24.
	 */
	private static final class FileFormatValues extends FlaggedEnum
	{
		FileFormatValues()
		{
			// Long is needed because BigTiff is 2^31 = 2147483648, one above Integer.MAX_VALUE.
			// For the same reason its literal carries the L suffix.
			super(FileFormat.class, Long.class);
			// Undefined is 0, so it sets no bit. Testing mask & Undefined always gives 0; compare
			// with == instead.
			addConstant("Undefined", FileFormat.Undefined);
			// Custom is 1, the lowest bit, so it combines with the image formats like any other
			// flag.
			addConstant("Custom", FileFormat.Custom);
			addConstant("Bmp", FileFormat.Bmp);
			addConstant("Gif", FileFormat.Gif);
			addConstant("Jpeg", FileFormat.Jpeg);
			addConstant("Png", FileFormat.Png);
			addConstant("Tiff", FileFormat.Tiff);
			addConstant("Psd", FileFormat.Psd);
			addConstant("Pdf", FileFormat.Pdf);
			addConstant("Ico", FileFormat.Ico);
			addConstant("Jpeg2000", FileFormat.Jpeg2000);
			addConstant("Djvu", FileFormat.Djvu);
			addConstant("Webp", FileFormat.Webp);
			addConstant("Emf", FileFormat.Emf);
			addConstant("Dicom", FileFormat.Dicom);
			addConstant("Svg", FileFormat.Svg);
			addConstant("Wmf", FileFormat.Wmf);
			addConstant("Dng", FileFormat.Dng);
			addConstant("Odg", FileFormat.Odg);
			addConstant("Eps", FileFormat.Eps);
			addConstant("Cdr", FileFormat.Cdr);
			addConstant("Cmx", FileFormat.Cmx);
			addConstant("Otg", FileFormat.Otg);
			addConstant("Html5Canvas", FileFormat.Html5Canvas);
			addConstant("Apng", FileFormat.Apng);
			addConstant("Tga", FileFormat.Tga);
			addConstant("Dxf", FileFormat.Dxf);
			addConstant("Emz", FileFormat.Emz);
			addConstant("Wmz", FileFormat.Wmz);
			addConstant("Svgz", FileFormat.Svgz);
			addConstant("FOdg", FileFormat.FOdg);
			// FOdg is 2^29 and BigTiff is 2^31; no constant here uses 2^30.
			addConstant("BigTiff", FileFormat.BigTiff);
		}
	}
}
