package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Compression2 extends EnumBase
{
    private static final class CompressionRegistrar extends ConstantEnumBuilder
    {
        CompressionRegistrar()
        {
            super(Compression2.class, Integer.class);

            // NONE is 1, not 0, and no constant has the value 0.
            addConstant("None", Compression2.NONE);
            addConstant("CcittRle", Compression2.CCITT_RLE);
            addConstant("CcittFax3", Compression2.CCITT_FAX3);
            addConstant("CcittFax4", Compression2.CCITT_FAX4);
            addConstant("Lzw", Compression2.LZW);
            // OJPEG (6) and JPEG (7) are separate schemes and must not be treated as one.
            addConstant("Ojpeg", Compression2.OJPEG);
            addConstant("Jpeg", Compression2.JPEG);
            addConstant("Next", Compression2.NEXT);
            // Codes from here on, except ADOBE_DEFLATE, exceed 0x7FFF and turn negative when read
            // as a Java short. For example, (short) 0x8005 is -32763, so mask with 0xFFFF before
            // matching.
            addConstant("CcittRleW", Compression2.CCITT_RLEW);
            addConstant("Packbits", Compression2.PACKBITS);
            addConstant("Thunderscan", Compression2.THUNDERSCAN);
            addConstant("It8Ctpad", Compression2.IT8_CTPAD);
            addConstant("It8Lw", Compression2.IT8_LW);
            addConstant("It8Mp", Compression2.IT8_MP);
            addConstant("It8Bl", Compression2.IT8_BL);
            addConstant("PixarFilm", Compression2.PIXAR_FILM);
            addConstant("PixarLog", Compression2.PIXAR_LOG);
            // DEFLATE (32946) and ADOBE_DEFLATE (8) both name Deflate compression under different
            // codes, so a reader matching Deflate has to accept both.
            addConstant("Deflate", Compression2.DEFLATE);
            // Registration order follows the name groups, not the values, so 8 is registered after
            // 32946.
            addConstant("AdobeDeflate", Compression2.ADOBE_DEFLATE);
            addConstant("Dcs", Compression2.DCS);
            addConstant("Jbig", Compression2.JBIG);
            addConstant("Sgilog", Compression2.SGILOG);
            addConstant("Sgilog24", Compression2.SGILOG24);
            addConstant("Jp2000", Compression2.JP2000);
        }
    }

    /**
     * dump mode
     */
    public static final int NONE = 0x0001;

    /**
     * CCITT modified Huffman RLE
     */
    public static final int CCITT_RLE = 0x0002;

    /**
     * CCITT Group 3 fax encoding
     */
    public static final int CCITT_FAX3 = 0x0003;

    /**
     * CCITT Group 4 fax encoding
     */
    public static final int CCITT_FAX4 = 0x0004;

    /**
     * Lempel-Ziv  &amp; Welch
     */
    public static final int LZW = 0x0005;

    /**
     * Old-style JPEG
     */
    public static final int OJPEG = 0x0006;

    /**
     * JPEG DCT compression
     */
    public static final int JPEG = 0x0007;

    /**
     * NeXT 2-bit RLE
     */
    public static final int NEXT = 0x7FFE;

    /**
     * CCITT RLE w/ word alignment
     */
    public static final int CCITT_RLEW = 0x8003;

    /**
     * Macintosh RLE
     */
    public static final int PACKBITS = 0x8005;

    /**
     * ThunderScan RLE
     */
    public static final int THUNDERSCAN = 0x8029;

    /**
     * IT8 CT w/padding
     */
    public static final int IT8_CTPAD = 0x807F;

    /**
     * IT8 Linework RLE
     */
    public static final int IT8_LW = 0x8080;

    /**
     * IT8 Monochrome picture
     */
    public static final int IT8_MP = 0x8081;

    /**
     * IT8 Binary line art
     */
    public static final int IT8_BL = 0x8082;

    /**
     * Pixar companded 10bit LZW
     */
    public static final int PIXAR_FILM = 0x8094;

    /**
     * Pixar companded 11bit ZIP
     */
    public static final int PIXAR_LOG = 0x8095;

    /**
     * Deflate compression, code 32946
     */
    public static final int DEFLATE = 0x80B2;

    /**
     * Deflate compression, as recognized by Adobe
     */
    public static final int ADOBE_DEFLATE = 8;

    /**
     * DCS encoding
     */
    public static final int DCS = 0x80B3;

    /**
     * ISO JBIG
     */
    public static final int JBIG = 0x8765;

    /**
     * SGI Log Luminance RLE
     */
    public static final int SGILOG = 0x8774;

    /**
     * SGI Log 24-bit packed
     */
    public static final int SGILOG24 = 0x8775;

    /**
     * Leadtools JPEG2000
     */
    public static final int JP2000 = 0x8798;

    /**
     * Initializes static members of the <see cref="Compression2"/> class.
     */
    static
    {
        // Register enum
        register(new CompressionRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="Compression2"/> class from being created.
     */
    private Compression2()
    {
    }
}
