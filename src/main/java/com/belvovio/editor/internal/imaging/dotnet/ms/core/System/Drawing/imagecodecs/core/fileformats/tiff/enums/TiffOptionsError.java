package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
 * Result codes from option checks. NoError is 0, so any nonzero value is a failure. For
 * ColorMapLengthInvalid, the accepted colormap sizes are 256, 65536 and 16777216 bytes, for 1-, 2-
 * and 3-byte lookups.
 */
public final class TiffOptionsError extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	No error
	*/
	public static final int NoError = 0;

	/**
	Expected a colormap for palette color
	*/
	public static final int NoColorMap = 1;

	/**
	Palette colormap is not 256^n bytes in size, where n is either 1, 2 or 3 (that is, a 1-,
	2- or 3-byte look-up is expected)
	*/
	public static final int ColorMapLengthInvalid = 2;

	/**
	Compression is not supported for multi-spp images
	*/
	public static final int CompressionSppMismatch = 3;

	/**
	Only uncompressed and packed bit formatted data is supported
	*/
	public static final int PhotometricCompressionMismatch = 4;

	/**
	This data is not expected to have this many samples per pixel
	*/
	public static final int PhotometricSppMismatch = 5;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffOptionsError.class, Integer.class) {{
				addConstant("NoError", NoError);
				addConstant("NoColorMap", NoColorMap);
				addConstant("ColorMapLengthInvalid", ColorMapLengthInvalid);
				addConstant("CompressionSppMismatch", CompressionSppMismatch);
				addConstant("PhotometricCompressionMismatch", PhotometricCompressionMismatch);
				addConstant("PhotometricSppMismatch", PhotometricSppMismatch);
			}});
	}

	private TiffOptionsError()
	{
	}
}
