/*
 * Maps a pair of pixel formats to a converter object and prepares it for one conversion. A static
 * block fills a dictionary with lists of entries, keyed by the source and destination pixel-format
 * codes; each entry pairs a converter class with a test on the two formats. The add methods that
 * write to the dictionary are private and are called only from that block. create first tries two
 * special paths, an indexed fallback converter or a plain row copier, based on the data option,
 * the palettes and the bit depths. Otherwise it calls findConverter, which builds the first entry
 * in the list whose test passes, and then initializes the chosen converter with every argument of
 * create.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.LongDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Provides access to converters between different pixel formats.
 */
public final class PixelConverterFactory {
    /**
     * Lists of candidate entries, keyed by the source pixel-format code in the upper 32 bits and
     * the destination code in the lower 32 bits, as built by entriesFor and findConverter. Within
     * one list, lookup order is registration order, so when two entries' tests both pass, the one
     * registered earlier is always returned.
     */
    private static final LongDictionary<ObjectList<Entry>> registry = new LongDictionary<ObjectList<Entry>>();

    static {
        // Channel bits
        addByChannelBits(GrayscaleToRgb24Converter.class, 0, new int[]{ 12 }, PixelDataFormat.getRgb24BppPng());
        // The int argument is the source pixel-format code, and the array gives the source channel
        // widths in order. ChannelBitsEntry requires the source to have exactly these widths, with
        // bits per pixel equal to their sum, and the destination to equal the given format in code
        // and bits per pixel. Here three 12-bit channels mean a 36-bit source.
        addByChannelBits(YCbCrToRgb24Converter.class, 3, new int[]{ 12, 12, 12 }, PixelDataFormat.getRgb24BppPng());
        // Same channel layout and destination as the line above, but for source code 2, so it goes
        // into a different list; the destination test alone would not separate the two.
        addByChannelBits(DefaultConverter.class, 2, new int[]{ 12, 12, 12 }, PixelDataFormat.getRgb24BppPng());
        // Widths {8} mean a single-channel 8-bit source. A source whose channel array has another
        // length fails the test even when its total is 8.
        addByChannelBits(GrayToCmykConverter.class, 0, new int[]{ 8 },
                PixelDataFormat.getCmyk());
        addByChannelBits(GrayscaleAlphaConverter.class, 0, new int[]{ 8 },
                PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(AlphaFormatConverter.class, 0, new int[]{ 8 },
                PixelDataFormat.getGrayscaleFloat32Bpp());
        addByChannelBits(YCbCrConverter.class, 0, new int[]{ 8 },
                PixelDataFormat.getYCbCr());
        // Registering one class for two destination formats takes two entries, each tested against
        // its own format's code and bits per pixel.
        addByChannelBits(GrayscaleToRgb24Converter.class, 0, new int[]{ 8 },
                PixelDataFormat.getRgb24Bpp());
        addByChannelBits(GrayscaleToRgb24Converter.class, 0, new int[]{ 8 },
                PixelDataFormat.getRgb24BppPng());
        addByChannelBits(GrayToRgba.class, 0, new int[]{ 8 },
                PixelDataFormat.getRgb32Bpp());
        addByChannelBits(GrayToRgbConverter2.class, 0, new int[]{ 8 }, PixelDataFormat.getRgba32Bpp());
        // Widths {8, 8} sum to 16, so this entry needs a two-channel 16-bit source; a single
        // 16-bit channel fails because the array lengths differ.
        addByChannelBits(YCbCrSplitConverter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getYCbCr());
        addByChannelBits(GrayAlphaToRgbConverter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getRgb24Bpp());
        addByChannelBits(Gray16AlphaConverter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getRgb32Bpp());
        addByChannelBits(GrayToRgb16Converter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(GrayAlphaToRgba32Converter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getRgba32Bpp());
        addByChannelBits(GrayToRgbConverter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getRgb24BppPng());
        addByChannelBits(GrayAlphaConverter.class, 0, new int[]{ 8, 8 },
                PixelDataFormat.getGrayscale());
        // {32} matches only a source with exactly one channel, of width 32, and 32 bits per pixel.
        addByChannelBits(GrayToFloatConverter.class, 0, new int[]{ 32 }, PixelDataFormat.getGrayscale());
        addByChannelBits(Gray32Converter.class, 0, new int[]{ 32 }, PixelDataFormat.getRgb24Bpp());
        // Paired with the line above: one entry per destination format, because every entry's
        // destination test compares both code and bits per pixel with the format it stores.
        addByChannelBits(Gray32Converter.class, 0, new int[]{ 32 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(Gray32AlphaConverter.class, 0, new int[]{ 32 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(Gray32AlphaConverter.class, 0, new int[]{ 32 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(FloatGrayConverter.class, 0, new int[]{ 32 }, PixelDataFormat.getCmyk());
        addByChannelBits(YuvConverter.class, 0, new int[]{ 32 }, PixelDataFormat.getYCbCr());
        // pixelformat
        addByFormat(YCbCrToRgb24Converter.class, 3, PixelDataFormat.getRgb24BppPng());
        // From here the entries are FormatEntry objects, which test only the destination's code
        // and bits per pixel. Any source with code 3 that reaches one of them in its list is
        // accepted, whatever its channel layout.
        addByFormat(LookupCmykRgbConverter.class, 3, PixelDataFormat.getRgba32Bpp());
        addByFormat(Rgb24PaletteConverter.class, 3, PixelDataFormat.getRgb24Bpp());
        addByFormat(Rgb24ToRgb16Converter.class, 3, PixelDataFormat.getRgb16Bpp555());
        addByFormat(LookupCmykConverter.class, 3, PixelDataFormat.getRgb32Bpp());
        addByFormat(YcckToCmykConverter2.class, 3, PixelDataFormat.getCmyk());
        addByFormat(GrayscaleMultiConverter.class, 3,
                PixelDataFormat.getGrayscale());
        addByFormat(GrayscaleAlphaToRgbaConverter.class, 3,
                PixelDataFormat.getGrayscaleAlpha());
        // bitsperpixel
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                2, 8);
        // BitsPerPixelEntry tests only the destination depth. The third argument is the
        // destination code that forms the key, and the fourth is the required depth. This call and
        // the five around it cover destination codes 2, 1, 4, 0, 3 and 5 for source code 3, each
        // at 8 bits per pixel.
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                1, 8);
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                4, 8);
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                0, 8);
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                3, 8);
        addByBitsPerPixel(YCbCrToIndexedConverter.class, 3,
                5, 8);
        // Channel bits
        addByChannelBits(Bgr24Converter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24Bpp());
        // Four 8-bit channels sum to 32, so the entries in this group need a 32-bit, four-channel
        // source with code 4.
        addByChannelBits(Rgb16Converter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Bgra32Converter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(Rgba32Converter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(Rgb24Converter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(CmykToGrayConverter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(GrayscaleConverter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscale());
        addByChannelBits(TableLookupConverter.class, 4,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getYCbCr());
        // The only registration with source code 5 in this block. Its test compares the
        // destination code with 4, which the key already guarantees, so every lookup from code 5
        // to code 4 returns this class.
        addByPixelFormat(YcckToRgbConverter.class, 5, 4);
        // Channel bits
        addByChannelBits(Rgb24ToRgb555.class, 2, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Rgb16ToRgb24Converter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgb24BppPng());
        // {5, 5, 5, 1} and {5, 6, 5} both sum to 16, so both pass the total test for a 16-bit
        // source. hasChannelBits tells them apart by array length and per-channel widths, which is
        // why each destination gets one registration per layout.
        addByChannelBits(Rgb16ToRgb24Converter.class, 1, new int[]{ 5, 6, 5 },
                PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbChannelSwapper.class, 2, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgb24Bpp());
        addByChannelBits(Rgb24ToRgb32Converter.class, 2,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(RgbToRgba.class, 2,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(CmykToRgb.class, 2, new int[]{ 8, 8, 8 },
                PixelDataFormat.getCmyk());
        addByChannelBits(RgbToGray8.class, 2, new int[]{ 8, 8, 8 },
                PixelDataFormat.getGrayscale());
        addByChannelBits(LumaWithOpaqueAlpha.class, 2,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(RgbToGray32.class, 2, new int[]{ 8, 8, 8 },
                PixelDataFormat.getGrayscaleFloat32Bpp());
        addByChannelBits(RgbToYCbCrLookup.class, 2,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getYCbCr());
        // The {8, 8, 8, 8} layout with source code 2 is registered separately from the {8, 8, 8}
        // group above. Which group applies depends on the source's channel count, because a 24-bit
        // source fails the 32-bit total test.
        addByChannelBits(PackedPaletteConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(Rgb555Converter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(BgrToRgbConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(RgbaSwapConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(Bgra32ToBgr24Converter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbToCmykConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getCmyk());
        addByChannelBits(RgbToGrayConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscale());
        addByChannelBits(RgbToGrayAlphaConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(RgbToGray32Converter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscaleFloat32Bpp());
        addByChannelBits(RgbToYCbCrConverter.class, 2,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getYCbCr());
        // One entry per destination indexed format and per 16-bit layout, four depths times two
        // layouts, because ChannelBitsEntry compares the destination's bits per pixel exactly.
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(
                Rgb16ToIndexedConverter.class, 1, new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(
                Rgb16ToIndexedConverter.class, 1, new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(Rgb16ToIndexedConverter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(Rgb16ToBgr24Converter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(Rgb16ToBgr24Converter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(Rgb16ToBgra32Converter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(Rgb16ToBgra32Converter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(Rgb555ToCmykConverter.class, 1,
                new int[]{ 5, 5, 5, 1 }, PixelDataFormat.getCmyk());
        addByChannelBits(Rgb555ToCmykConverter.class, 1,
                new int[]{ 5, 6, 5 }, PixelDataFormat.getCmyk());
        // Four entries for the {8, 8, 8} layout, one for each indexed destination depth; a
        // destination depth not listed here finds no entry from this class.
        addByChannelBits(PaletteIndexPacker.class, 1,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(PaletteIndexPacker.class, 1,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(PaletteIndexPacker.class, 1,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(PaletteIndexPacker.class, 1,
                new int[]{ 8, 8, 8 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(BgrToRgb555.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(RgbToRgbaOpaque.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgb32Bpp());
        addByChannelBits(RgbLookupConverter.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getYCbCr());
        addByChannelBits(Rgb24ToCmykConverter.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getCmyk());
        addByChannelBits(LuminanceToGray8.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getGrayscale());
        addByChannelBits(RgbLumaTo32.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getGrayscaleFloat32Bpp());
        addByChannelBits(BgrToRgbSwap.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgb24BppPng());
        addByChannelBits(BgrToRgbaOpaque.class, 1, new int[]{ 8, 8, 8 },
                PixelDataFormat.getRgba32Bpp());
        // The same four indexed destinations again, this time for a 32-bit source of four 8-bit
        // channels.
        addByChannelBits(IndexedPixelPacker.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(IndexedPixelPacker.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(IndexedPixelPacker.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(IndexedPixelPacker.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(Rgb24ToRgb555Converter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Rgba32ToRgb24Converter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(CmykLookupConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getYCbCr());
        addByChannelBits(Rgb24ToCmykConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getCmyk());
        addByChannelBits(Bgra32ToGrayConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscale());
        addByChannelBits(RgbaLumaConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getGrayscaleFloat32Bpp());
        addByChannelBits(BgrToRgbConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbaSwapConverter.class, 1,
                new int[]{ 8, 8, 8, 8 }, PixelDataFormat.getRgba32Bpp());
        // In these four calls the single source channel width equals the destination depth: 8 with
        // 8, 4 with 4, 2 with 2 and 1 with 1.
        addByChannelBits(IndexedUnpacker.class, 1, new int[]{ 8 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(IndexedUnpacker.class, 1, new int[]{ 4 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(IndexedUnpacker.class, 1, new int[]{ 2 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(IndexedUnpacker.class, 1, new int[]{ 1 }, PixelDataFormat.getRgbIndexed1Bpp());
        // The source width here is wider than the destination depth: 8 to 4, 2 and 1, then 4 to 2
        // and 1, then 2 to 1. These are the six wider-to-narrower pairs among the widths 8, 4, 2
        // and 1.
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 8 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 8 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 8 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 4 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 4 }, PixelDataFormat.getRgbIndexed1Bpp());
        addByChannelBits(BitPackingConverter.class, 1, new int[]{ 2 }, PixelDataFormat.getRgbIndexed1Bpp());
        // The reverse direction: 1 to 2, 4 and 8, then 2 to 4 and 8, then 4 to 8. These are the
        // six narrower-to-wider pairs, with the same class serving all of them.
        addByChannelBits(BitPacker.class, 1, new int[]{ 1 }, PixelDataFormat.getRgbIndexed2Bpp());
        addByChannelBits(BitPacker.class, 1, new int[]{ 1 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(BitPacker.class, 1, new int[]{ 1 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(BitPacker.class, 1, new int[]{ 2 }, PixelDataFormat.getRgbIndexed4Bpp());
        addByChannelBits(BitPacker.class, 1, new int[]{ 2 }, PixelDataFormat.getRgbIndexed8Bpp());
        addByChannelBits(BitPacker.class, 1, new int[]{ 4 }, PixelDataFormat.getRgbIndexed8Bpp());
        // Each of the widths 1, 2, 4 and 8 is registered separately for every destination in this
        // run, because the channel array must equal the source widths exactly. A single-channel
        // width not listed finds no entry from these calls.
        addByChannelBits(GrayPaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(GrayPaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(GrayPaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(GrayPaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getGrayscaleAlpha());
        addByChannelBits(Rgb555PaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Rgb555PaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Rgb555PaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(Rgb555PaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getRgb16Bpp555());
        addByChannelBits(BgrPaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(BgrPaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(BgrPaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(BgrPaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getRgb24Bpp());
        addByChannelBits(RgbPaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbPaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbPaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(RgbPaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getRgb24BppPng());
        addByChannelBits(BgraPaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(BgraPaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(BgraPaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(BgraPaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getRgb32Bpp());
        addByChannelBits(RgbaPaletteLut.class, 1, new int[]{ 1 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(RgbaPaletteLut.class, 1, new int[]{ 2 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(RgbaPaletteLut.class, 1, new int[]{ 4 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(RgbaPaletteLut.class, 1, new int[]{ 8 }, PixelDataFormat.getRgba32Bpp());
        addByChannelBits(
                DefaultConverter.class, 2, new int[]{ 8, 8, 8 }, PixelDataFormat.getRgb24Bpp());
        // Registered last, so it is tried only after every earlier entry with the same key. It
        // applies to a 16-bit source of code 1 with widths {5, 5, 5, 1}.
        addByChannelBits(Rgb16ToRgba32Converter.class, 1, new int[]{ 5, 5, 5, 1 },
                PixelDataFormat.getRgba32Bpp());
    }

    /**
     * Private and empty, so the class is used only through its static create method.
     */
    private PixelConverterFactory() {
    }

    /**
     * Creates a {@link ColorConverterBase} instance performing conversion between source and destination
     * pixel formats.
     *
     * @param sourceWidth           The width of the image to convert in pixels.
     * @param sourceHeight          The height of the image to convert in pixels.
     * @param sourceStride          The stride of the source bitmap.
     * @param sourcePalette         The color palette of the source bitmap (if available).
     * @param sourcePixelFormat     The source pixel format.
     * @param clippingRectangle     The source clipping rectangle (if any).
     * @param destinationPalette    The color palette of the destination bitmap (if available).
     * @param destinationPixelFormat The destination pixel format.
     * @param destinationStride     The stride of the destination bitmap.
     * @param dataOption            The data transform option.
     * @param conversionOptions     The conversion options.
     * @param conversionState       The conversion state cache associated with current conversion session.
     * @param fallbackColorIndex    The fallback color index.
     * @param parameters            Other parameters.
     * @return The converter instance.
     */
    public static ColorConverterBase create(int sourceWidth, int sourceHeight, int sourceStride, ColorPalette3 sourcePalette, PixelDataFormat sourcePixelFormat, Rectangle2 clippingRectangle, ColorPalette3 destinationPalette, PixelDataFormat destinationPixelFormat, int destinationStride, int dataOption, IndexedColorConverter conversionOptions, IColorConverter conversionState, int fallbackColorIndex, Object parameters)
    {
        // Both bit depths are read once here and reused by the copy checks and by the
        // fallback-index bound below.
        int sourceBitsPerPixel = sourcePixelFormat.getBitsPerPixel();
        int destinationBitsPerPixel = destinationPixelFormat.getBitsPerPixel();
        // get the suitable converter:
        /* if there is fallback required then we use IndexedFallbackConverter */
        ColorConverterBase converter = null;
        // Data option 2 together with a conversion state takes precedence over every other path,
        // even identical formats. With option 2 and a null state, control falls through, and
        // canCopyDirectly returns false for option 2, so no direct copy is chosen and the
        // converter comes from the registry.
        if (dataOption == 2 && conversionState != null) {
            converter = new IndexedFallbackConverter();
        }
        else if (sourcePixelFormat.getPixelFormat() == destinationPixelFormat.getPixelFormat()
                && canCopyDirectly(sourcePalette, destinationPalette, dataOption, sourceBitsPerPixel, destinationBitsPerPixel)) {
            // if the source and destination formats are same and the palettes are same then a simple copy is OK
            converter = new DirectRowCopier();
        }
        else {
            // supported indexed
            if (sourcePixelFormat.getPixelFormat() == 1) {
                // Reached for a source of code 1 when the codes differ or when the copy test above
                // failed.
                if ((destinationPixelFormat.getPixelFormat() == 1)
                        && canCopyDirectly(sourcePalette, destinationPalette, dataOption, sourceBitsPerPixel, destinationBitsPerPixel)) {
                    converter = new DirectRowCopier();
                }
                else if (dataOption != 2 && destinationBitsPerPixel <= 8
                        && fallbackColorIndex >= com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.pow(2.0, destinationBitsPerPixel))) {
                    // The fallback index must be below 2 raised to the destination bits per pixel.
                    // For 4 bits that bound is 16, so an index of 16 throws and 15 passes. The
                    // check runs only for source code 1, data options other than 2, and
                    // destinations of 8 bits or fewer.
                    throw new ArgumentOutOfRangeException("fallbackIndex", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ",
                            destinationPixelFormat, " format."}));
                }
            }
        }
        // The registry lookup runs only when no special path produced a converter. A source of
        // code 1 that passed the fallback-index check also ends up here.
        if (converter == null) {
            converter = findConverter(sourcePixelFormat, destinationPixelFormat);
        }
        // A missing registry entry surfaces as NotImplementedException naming both formats, so
        // create never returns null.
        if (converter == null) {
            throw new NotImplementedException(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.format("Cannot perform conversion from {0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
        }
        // initialize converter
        converter.initialize(sourceWidth, sourceHeight, sourceStride, sourcePalette, sourcePixelFormat,
                clippingRectangle.Clone(), destinationPalette, destinationPixelFormat, destinationStride, dataOption,
                conversionOptions, conversionState, fallbackColorIndex, parameters);
        // The initialize call above calls Clone on clippingRectangle, so callers must pass a
        // non-null rectangle. The returned object is newly created in this call, either with new
        // or through an entry's reflection, so its initialized state is not shared with any other
        // result of create.
        return converter;
    }

    /**
     * Decides whether rows can be copied unchanged. With data option 1, the palettes are validated
     * and compared. Any other option needs only equal bit depths, and option 2 always yields
     * false. Example: option 0 with 24 and 24 bits gives true; option 0 with 8 and 24 bits gives
     * false; neither case touches a palette.
     */
    private static boolean canCopyDirectly(ColorPalette3 sourcePalette, ColorPalette3 destinationPalette, int dataOption,
            int sourceBitsPerPixel, int destinationBitsPerPixel) {
        boolean expr = false;
        // Option 1 requires a palette on each side whose depth is 8 bits or fewer, and throws
        // ArgumentNullException before any comparison when one is missing. A side deeper than 8
        // bits may pass null.
        if (dataOption == 1) {
            if (sourceBitsPerPixel <= 8) {
                if (sourcePalette == null) {
                    throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
                }
            }
            if (destinationBitsPerPixel <= 8) {
                if (destinationPalette == null) {
                    throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
                }
            }
            // Above 8 bits, or with unequal depths, palettesMatch never reads a palette, so a null
            // allowed by the checks above is never dereferenced.
            expr = palettesMatch(sourcePalette, destinationPalette, sourceBitsPerPixel, destinationBitsPerPixel);
        } else {
            expr = (sourceBitsPerPixel == destinationBitsPerPixel) && !(dataOption == 2);
        }
        return expr;
    }

    /**
     * Starts from the depth comparison; unequal depths, or any depth above 8, return that result
     * unchanged. For 8 bits or fewer, the same palette object on both sides matches at once.
     * Otherwise each source entry must resolve to its own index through a nearest-color lookup on
     * the destination palette.
     */
    private static boolean palettesMatch(ColorPalette3 sourcePalette, ColorPalette3 destinationPalette, int sourceBpp, int destinationBpp) {
        boolean matched = sourceBpp == destinationBpp;
        if (matched && sourceBpp <= 8) {
            matched = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.referenceEquals(sourcePalette, destinationPalette);
            if (!matched) {
                matched = true;
                int[] srcPal = sourcePalette.getArgb32Entries();
                int[] dstPal = destinationPalette.getArgb32Entries();
                // Because the depths are equal by this point, both lengths come out the same; for
                // example, 2 bits gives 4. The clamps on the next lines then leave the palette
                // sizes to decide.
                int srcLen = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.pow(2.0, sourceBpp));
                int dstLen = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.pow(2.0, destinationBpp));
                int actualSrcLen = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(srcPal.length, srcLen);
                int actualDstLen = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(dstPal.length, dstLen);
                // After clamping, a destination palette shorter than the source palette cannot
                // hold every source index, so the match fails. Example at 2 bits: a source with 3
                // entries and a destination with 4 compares 3 entries, while a source with 4 and a
                // destination with 3 returns false.
                if (actualDstLen < actualSrcLen) {
                    return false;
                }
                // every source entry must map to the same index in the destination palette
                int actualCompareLength = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(actualSrcLen, actualDstLen);
                // The nearest-color lookup is built over the destination palette once and reused
                // for every entry. A source color that sits at a different index in the
                // destination fails the match even though the color is present.
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette clrMap = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette(destinationPalette);
                // Only the first actualCompareLength entries are compared; destination entries
                // beyond the source count are ignored.
                for (int index = 0; index < actualCompareLength; index++) {
                    int cIndex = clrMap.getNearestColorIndex(srcPal[index]);
                    if (cIndex != index) {
                        return false;
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Returns the list for the pair, creating and storing an empty one on first use, so repeated
     * registrations for one pair accumulate in call order. Only the add methods call it, so the
     * registry grows only while the static block runs.
     */
    private static ObjectList<Entry> entriesFor(int sourcePixelFormat, int destinationPixelFormat) {
        // Example: source code 2 and destination code 1 give key 0x0000000200000001, which is
        // 8589934593.
        long key = (long) sourcePixelFormat << 32 | destinationPixelFormat;
        ObjectList<Entry> entries;
        if (registry.containsKey(key)) {
            entries = registry.get(key);
        } else {
            entries = new ObjectList<Entry>();
            registry.put(key, entries);
        }
        return entries;
    }
    /**
     * Adds an entry that tests only the destination code. Since the key already contains that
     * code, the entry passes every lookup that reaches it and hides any entry registered after it
     * in the same list.
     */
    private static <T extends ColorConverterBase> void addByPixelFormat(Class<T> type, int sourcePixelFormat, int destinationPixelFormat) {
        ObjectList<Entry> entries = entriesFor(sourcePixelFormat, destinationPixelFormat);
        entries.addItem(new PixelFormatEntry<T>(type, destinationPixelFormat));
    }
    /**
     * The destination code becomes part of the key, while the separate depth argument becomes the
     * entry's test. One call therefore matches one combination of code and depth for any source
     * with the given code.
     */
    private static <T extends ColorConverterBase> void addByBitsPerPixel(Class<T> type, int sourcePixelFormat, int destinationPixelFormat, int destinationBitsPerPixel) {
        ObjectList<Entry> entries = entriesFor(sourcePixelFormat, destinationPixelFormat);
        entries.addItem(new BitsPerPixelEntry<T>(type, destinationBitsPerPixel));
    }
    /**
     * Keyed by the given format's code; the entry keeps the format itself and compares its code
     * and bits per pixel at lookup time.
     */
    private static <T extends ColorConverterBase> void addByFormat(Class<T> type, int sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
        ObjectList<Entry> entries = entriesFor(sourcePixelFormat, destinationPixelFormat.getPixelFormat());
        entries.addItem(new FormatEntry<T>(type, destinationPixelFormat));
    }
    /**
     * The channel array is stored as given and compared at lookup with the source's channel
     * widths. destinationPixelFormat supplies both the destination code for the key and the
     * destination test.
     */
    private static <T extends ColorConverterBase> void addByChannelBits(Class<T> type, int sourcePixelFormat, int[] destinationChannels, PixelDataFormat destinationPixelFormat) {
        ObjectList<Entry> entries = entriesFor(sourcePixelFormat, destinationPixelFormat.getPixelFormat());
        entries.addItem(new ChannelBitsEntry<T>(type, destinationPixelFormat, destinationChannels));
    }
    /**
     * Rebuilds the same key as entriesFor from the two formats' codes, then scans the list in
     * registration order and builds only the first entry whose test passes. Returns null when no
     * list exists for the key or no entry matches; create turns that null into an exception.
     */
    private static ColorConverterBase findConverter(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
        ColorConverterBase converter = null;
        long key = (long) sourcePixelFormat.getPixelFormat() << 32 | destinationPixelFormat.getPixelFormat();
        if (registry.containsKey(key)) {
            Iterator iterator = registry.get(key).iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (entry.matches(sourcePixelFormat, destinationPixelFormat)) {
                    // Each match builds a new instance through reflection, so no converter is
                    // reused between lookups.
                    converter = entry.createConverter();
                    break;
                }
            }
        }
        return converter;
    }
    /**
     * Pairs a test on the two formats with a way to build a converter. Both methods are called
     * only from findConverter, and createConverter runs only after matches has returned true.
     */
    private static abstract class Entry {
        public abstract boolean matches(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat);
        public abstract ColorConverterBase createConverter();
    }
    /**
     * Entry that accepts any source; its destination test repeats the destination code already in
     * the key.
     */
    private static class PixelFormatEntry<T extends ColorConverterBase> extends Entry {
        private final Class<T> type;
        private final int pixelFormat;
        public PixelFormatEntry(Class<T> type, int pixelFormat) {
            super();
            this.type = type;
            this.pixelFormat = pixelFormat;
        }
        @Override
        public boolean matches(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
            return destinationPixelFormat.getPixelFormat() == pixelFormat;
        }
        @Override
        public ColorConverterBase createConverter() {
            // newInstance needs an accessible no-argument constructor. Any failure, including an
            // exception thrown by that constructor, is rethrown as ArgumentFormatException
            // carrying only the original message. The other entry classes handle this the same
            // way.
            try {
                return type.newInstance();
            } catch (Exception e) {
                throw new ArgumentFormatException(e.getMessage());
            }
        }
    }
    /**
     * Tests only the destination depth; apart from the code in the key, the source is not
     * examined.
     */
    private static class BitsPerPixelEntry<T extends ColorConverterBase> extends Entry {
        private final Class<T> type;
        private final int bitsPerPixel;
        public BitsPerPixelEntry(Class<T> type, int bitsPerPixel) {
            super();
            this.type = type;
            this.bitsPerPixel = bitsPerPixel;
        }
        @Override
        public boolean matches(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
            // Example: the YCbCrToIndexedConverter entries store 8, so a destination with the
            // keyed code but 4 bits per pixel fails and the scan moves on.
            return destinationPixelFormat.getBitsPerPixel() == bitsPerPixel;
        }
        @Override
        public ColorConverterBase createConverter() {
            try {
                return type.newInstance();
            } catch (Exception e) {
                throw new ArgumentFormatException(e.getMessage());
            }
        }
    }
    private static class FormatEntry<T extends ColorConverterBase> extends Entry {
        private final Class<T> type;
        private final PixelDataFormat format;
        public FormatEntry(Class<T> type, PixelDataFormat format) {
            super();
            this.type = type;
            this.format = format;
        }
        @Override
        public boolean matches(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
            // Destination formats are told apart only by code and bits per pixel, so two formats
            // that agree on both are treated alike here. The source is not examined.
            return destinationPixelFormat.getPixelFormat() == format.getPixelFormat()
                    && destinationPixelFormat.getBitsPerPixel() == format.getBitsPerPixel();
        }
        @Override
        public ColorConverterBase createConverter() {
            try {
                return type.newInstance();
            } catch (Exception e) {
                throw new ArgumentFormatException(e.getMessage());
            }
        }
    }
    private static class ChannelBitsEntry<T extends ColorConverterBase> extends Entry {
        private final Class<T> type;
        private final PixelDataFormat format;
        private final int[] channelBits;
        /**
         * Sum of the channel widths, computed once in the constructor; for example, {5, 6, 5}
         * gives 16 and {8, 8, 8, 8} gives 32.
         */
        private final int totalBits;
        public ChannelBitsEntry(Class<T> type, PixelDataFormat format, int[] channelBits) {
            super();
            this.type = type;
            this.format = format;
            // The array is kept by reference, so changing it after registration would change what
            // this entry matches.
            this.channelBits = channelBits;
            int summ = 0;
            for (int bits : channelBits) {
                summ += bits;
            }
            totalBits = summ;
        }
        @Override
        public boolean matches(PixelDataFormat sourcePixelFormat, PixelDataFormat destinationPixelFormat) {
            // The destination must equal the stored format in code and depth, and the source's
            // bits per pixel must equal the channel sum, before the per-channel check runs.
            // Example: a 16-bit source with widths {5, 6, 5} passes an entry for {5, 6, 5} but
            // fails one for {5, 5, 5, 1} in hasChannelBits, even though both totals are 16.
            return destinationPixelFormat.getPixelFormat() == format.getPixelFormat()
                    && destinationPixelFormat.getBitsPerPixel() == format.getBitsPerPixel()
                    && this.totalBits == sourcePixelFormat.getBitsPerPixel()
                    && hasChannelBits(sourcePixelFormat.getChannelBits());
        }
        @Override
        public ColorConverterBase createConverter() {
            try {
                return type.newInstance();
            } catch (Exception e) {
                throw new ArgumentFormatException(e.getMessage());
            }
        }
        /**
         * Compares element by element and in order: the arrays need the same length and the same
         * width at each position. So {5, 6, 5} does not match {5, 5, 6}, and {8, 8} does not match
         * {8, 8, 8}.
         */
        private boolean hasChannelBits(int[] channelBits) {
            // Returning early on a length mismatch also keeps the loop from indexing past the end
            // of the shorter array.
            if (channelBits.length != this.channelBits.length) {
                return false;
            }
            for (int index = 0; index < this.channelBits.length; index++) {
                if (channelBits[index] != this.channelBits[index]) {
                    return false;
                }
            }
            return true;
        }
    }
}
