package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * These are selectors 0 to 15 numbered by this library, not TIFF Compression tag codes. For
 * example, LZW_BW is 1 here while Compression2.LZW is 5.
 */
public final class TiffCodec2 extends EnumBase
{
    private static final class TiffCodecRegistrar extends ConstantEnumBuilder
    {
        TiffCodecRegistrar()
        {
            super(TiffCodec2.class, Integer.class);

            // DEFAULT is 0, so an int field left unset selects it.
            addConstant("Default", TiffCodec2.DEFAULT);

            // The LZW variants differ only by color layout, and CMYK has an LZW form only.
            addConstant("TiffLzwBw", TiffCodec2.LZW_BW);
            addConstant("TiffLzwRgb", TiffCodec2.LZW_RGB);
            addConstant("TiffLzwRgba", TiffCodec2.LZW_RGBA);
            addConstant("TiffLzwCmyk", TiffCodec2.LZW_CMYK);

            // The fax codecs carry no color suffix because they encode bilevel data.
            addConstant("TiffCcittFax3", TiffCodec2.CCITT_FAX3);
            addConstant("TiffCcittFax4", TiffCodec2.CCITT_FAX4);

            // Deflate (ZIP) codec
            addConstant("TiffDeflateBw", TiffCodec2.DEFLATE_BW);
            addConstant("TiffDeflateRgb", TiffCodec2.DEFLATE_RGB);
            addConstant("TiffDeflateRgba", TiffCodec2.DEFLATE_RGBA);

            // RLE
            addConstant("TiffCcitRle", TiffCodec2.CCIT_RLE);

            // JPEG
            addConstant("TiffJpegRgb", TiffCodec2.JPEG_RGB);
            // JPEG comes in RGB and YCbCr forms, and neither has an alpha variant.
            addConstant("TiffJpegYCbCr", TiffCodec2.JPEG_YCBCR);

            // No compression
            addConstant("TiffNoCompressionBw", TiffCodec2.NO_COMPRESSION_BW);
            addConstant("TiffNoCompressionRgb", TiffCodec2.NO_COMPRESSION_RGB);
            addConstant("TiffNoCompressionRgba", TiffCodec2.NO_COMPRESSION_RGBA);
        }
    }

    /**
     * Default codec
     */
    public static final int DEFAULT = 0;

    // LZW codec
    /**
     * LZW, Monochrome
     */
    public static final int LZW_BW = 1;

    /**
     * LZW, RGB color
     */
    public static final int LZW_RGB = 2;

    /**
     * LZW, RGBA color
     */
    public static final int LZW_RGBA = 3;

    /**
     * LZW, CMYK color
     */
    public static final int LZW_CMYK = 4;

    // CCITT-Fax codec
    /**
     * CCITT fax standard group 3
     */
    public static final int CCITT_FAX3 = 5;

    /**
     * CCITT fax standard group 4
     */
    public static final int CCITT_FAX4 = 6;

    // Deflate (ZIP) codec
    /**
     * Deflate, Monochrome
     */
    public static final int DEFLATE_BW = 7;

    /**
     * Deflate, RGB color
     */
    public static final int DEFLATE_RGB = 8;

    /**
     * Deflate, RGBA color
     */
    public static final int DEFLATE_RGBA = 9;

    // RLE
    /**
     * RLE codec
     */
    public static final int CCIT_RLE = 10;

    // JPEG
    /**
     * JPEG RGB codec
     */
    public static final int JPEG_RGB = 11;

    /**
     * JPEG Y Cb Cr codec
     */
    public static final int JPEG_YCBCR = 12;

    // No compression
    /**
     * No compression codec with monochrome
     */
    public static final int NO_COMPRESSION_BW = 13;

    /**
     * No compression codec with RGB color codec
     */
    public static final int NO_COMPRESSION_RGB = 14;

    /**
     * No compression codec with RGBA color codec
     */
    public static final int NO_COMPRESSION_RGBA = 15;

    /**
     * Initializes static members of the <see cref="TiffCodec2"/> class.
     */
    static
    {
        // Register enum
        register(new TiffCodecRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="TiffCodec2"/> class from being created.
     */
    private TiffCodec2()
    {
    }
}
