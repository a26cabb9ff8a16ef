/*
 * Lists compression scheme codes as int constants and registers the same 24 name-value pairs with
 * the Enum registry as a simple Integer-backed enum when the class initializes. The registrar and
 * the public fields are two copies of one table. Adding or changing a code means editing both and
 * keeping each name spelled the same.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffCompressions extends Enum {

    private TiffCompressions() {
    }

    /**
     * The list is not sorted by value: AdobeDeflate (8) is added after Deflate (32946).
     */
    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffCompressions.class, Integer.class);
            addConstant("None", 1L);
            addConstant("CcittRle", 2L);
            addConstant("CcittFax3", 3L);
            addConstant("CcittFax4", 4L);
            addConstant("Lzw", 5L);
            addConstant("Ojpeg", 6L);
            addConstant("Jpeg", 7L);
            addConstant("Next", 32766L);
            // Storing codes as int keeps values above 32767 positive; for example, 32773 read as a
            // signed 16-bit short would come out as 32773 - 65536 = -32763.
            addConstant("CcittRleW", 32771L);
            addConstant("Packbits", 32773L);
            addConstant("Thunderscan", 32809L);
            addConstant("It8Ctpad", 32895L);
            addConstant("It8Lw", 32896L);
            addConstant("It8Mp", 32897L);
            addConstant("It8Bl", 32898L);
            addConstant("PixarFilm", 32908L);
            addConstant("PixarLog", 32909L);
            addConstant("Deflate", 32946L);
            addConstant("AdobeDeflate", 8L);
            addConstant("Dcs", 32947L);
            addConstant("Jbig", 34661L);
            addConstant("Sgilog", 34676L);
            addConstant("Sgilog24", 34677L);
            addConstant("Jp2000", 34712L);
        }
    }

    public static final int Next = 32766;

    public static final int Thunderscan = 32809;

    public static final int PixarLog = 32909;

    /**
     * no compression
     */
    public static final int None = 1;

    /**
     * CCITT rle compression
     */
    public static final int CcittRle = 2;

    /**
     * CCITT Fax 3 compression (or G3)
     */
    public static final int CcittFax3 = 3;

    /**
     * CCITT Fax 4 compression (or G4)
     */
    public static final int CcittFax4 = 4;

    /**
     * Lempel-Ziv  &amp; Welch compression
     */
    public static final int Lzw = 5;

    /**
     * 6.0 JPEG compression
     */
    public static final int Ojpeg = 6;

    /**
     * JPEG compression
     */
    public static final int Jpeg = 7;

    public static final int CcittRleW = 32771;

    /**
     * Packbits compression
     */
    public static final int Packbits = 32773;

    public static final int It8Ctpad = 32895;

    public static final int It8Lw = 32896;

    public static final int It8Mp = 32897;

    public static final int It8Bl = 32898;

    public static final int PixarFilm = 32908;

    /**
     * Deflate compression
     */
    public static final int Deflate = 32946;

    /**
     * Deflate compression (New Adobe style Id)
     */
    public static final int AdobeDeflate = 8;

    public static final int Dcs = 32947;

    /**
     * ISO JBIG Image Filter
     */
    public static final int Jbig = 34661;

    /**
     * SGILog Image Filter
     */
    public static final int Sgilog = 34676;

    /**
     * SGILog24 Image Filter
     */
    public static final int Sgilog24 = 34677;

    /**
     * Jpeg2000 Image Filter
     */
    public static final int Jp2000 = 34712;

    static {
        // This runs once, on class initialization. Reading one of the constant fields is inlined
        // by the compiler and does not initialize the class, so field reads alone do not trigger
        // this registration.
        Enum.register(new SimpleRegistrar());
    }
}
