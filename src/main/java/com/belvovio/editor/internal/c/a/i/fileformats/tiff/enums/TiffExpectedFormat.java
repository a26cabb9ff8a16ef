/*
 * Numbers the output format choices consecutively from 0 (Default) to 20 as int constants, grouped
 * by compression and then by color layout. It registers the same 21 pairs with the Enum registry
 * as a simple Integer-backed enum. The registrar and the fields must stay in step name for name
 * and value for value.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffExpectedFormat extends Enum {

    private TiffExpectedFormat() {
    }

    /**
     * These values are positions in a contiguous run, not compression codes. For example,
     * TiffCcittFax3 is 6 here while CcittFax3 in TiffCompressions is 3, so the two sets of numbers
     * cannot be swapped for each other.
     */
    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffExpectedFormat.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("TiffLzwBw", 1L);
            addConstant("TiffLzwRgb", 2L);
            addConstant("TiffLzwRgba", 3L);
            addConstant("TiffLzwCmyk", 4L);
            addConstant("TiffLzwCmyka", 5L);
            addConstant("TiffCcittFax3", 6L);
            addConstant("TiffCcittFax4", 7L);
            addConstant("TiffDeflateBw", 8L);
            addConstant("TiffDeflateRgb", 9L);
            addConstant("TiffDeflateRgba", 10L);
            addConstant("TiffDeflateCmyk", 11L);
            addConstant("TiffDeflateCmyka", 12L);
            addConstant("TiffCcitRle", 13L);
            addConstant("TiffJpegRgb", 14L);
            addConstant("TiffJpegYCbCr", 15L);
            // The five uncompressed formats, 16 to 20, repeat the LZW and Deflate color layouts
            // Bw, Rgb, Rgba, Cmyk and Cmyka in the same order.
            addConstant("TiffNoCompressionBw", 16L);
            addConstant("TiffNoCompressionRgb", 17L);
            addConstant("TiffNoCompressionRgba", 18L);
            addConstant("TiffNoCompressionCmyk", 19L);
            addConstant("TiffNoCompressionCmyka", 20L);
        }
    }

    public static final int Default = 0;

    public static final int TiffLzwBw = 1;

    public static final int TiffLzwRgb = 2;

    public static final int TiffLzwRgba = 3;

    public static final int TiffLzwCmyk = 4;

    public static final int TiffLzwCmyka = 5;

    public static final int TiffCcittFax3 = 6;

    public static final int TiffCcittFax4 = 7;

    public static final int TiffDeflateBw = 8;

    public static final int TiffDeflateRgb = 9;

    public static final int TiffDeflateRgba = 10;

    public static final int TiffDeflateCmyk = 11;

    public static final int TiffDeflateCmyka = 12;

    public static final int TiffCcitRle = 13;

    public static final int TiffJpegRgb = 14;

    public static final int TiffJpegYCbCr = 15;

    public static final int TiffNoCompressionBw = 16;

    public static final int TiffNoCompressionRgb = 17;

    public static final int TiffNoCompressionRgba = 18;

    public static final int TiffNoCompressionCmyk = 19;

    public static final int TiffNoCompressionCmyka = 20;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
