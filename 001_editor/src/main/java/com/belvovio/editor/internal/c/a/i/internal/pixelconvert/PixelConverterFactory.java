/*
 * Chooses and prepares a PixelRowConverter that turns rows of pixels from one PixelDataFormat into
 * another. A static initializer fills a shared map whose 64-bit key holds the source format code
 * in the high 32 bits and the destination code in the low 32. Each key maps to an ordered list of
 * entries, and each entry pairs a converter class with a match rule on the destination code, the
 * destination bits per pixel, or the source's per-channel bit widths. convert tries, in order, a
 * custom converter, a direct copy when formats and palettes allow it, and a fallback-index check
 * for code-1 sources. Otherwise findConverter returns the first matching entry for the key, and
 * the converter it builds is initialized with all of the call's arguments before being returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IIndexedColorConverter;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.collections.LongMap;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.numerics.NumericHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Pixel format conversion factory.
 */
public final class PixelConverterFactory {

    /**
     * Registered converter entries keyed by source and destination pixel formats.
     */
    private static final LongMap<List<ConverterEntry>> registry = new LongMap<>();

    static {
        // matches by channel bits and destination format
        registerByChannelBits(GrayToRgb.class, 0, new int[]{12}, PixelDataFormat.getRgb24BppPng());
        // Entries go onto their key's list in the order of these calls, and findConverter takes
        // the first one that matches, so this order decides which class wins when two entries
        // accept the same formats. This entry needs a 36-bit source split 12/12/12. Other code-3
        // sources aimed at the same destination fall through to the destination-only entry for the
        // same class registered further down under the same key.
        registerByChannelBits(YccToRgbConverter.class, 3, new int[]{12, 12, 12}, PixelDataFormat.getRgb24BppPng());
        // A code-2 source with three 12-bit channels; the same class is registered again near the
        // end for three 8-bit channels and a different destination format.
        registerByChannelBits(DirectPixelRowConverter.class, 2, new int[]{12, 12, 12}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(GrayToCmyk.class, 0, new int[]{8}, PixelDataFormat.getCmyk());

        registerByChannelBits(GrayAlphaConverter.class, 0, new int[]{8}, PixelDataFormat.getGrayscaleAlpha());

        registerByChannelBits(GrayFloat32Converter.class, 0, new int[]{8}, PixelDataFormat.getGrayscaleFloat32Bpp());

        registerByChannelBits(YCbCrConverter.class, 0, new int[]{8}, PixelDataFormat.getYCbCr());

        // These two calls for the same class and the same one-channel 8-bit source differ only in
        // the destination PixelDataFormat. Each lands under its own destination's code and matches
        // only a destination with that code and bits per pixel.
        registerByChannelBits(GrayToRgb.class, 0, new int[]{8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(GrayToRgb.class, 0, new int[]{8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(GrayToRgba.class, 0, new int[]{8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(GrayToRgbOpaque.class, 0, new int[]{8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(YCbCrPlanarConverter.class, 0, new int[]{8, 8}, PixelDataFormat.getYCbCr());

        registerByChannelBits(GrayAlphaToRgbConverter.class, 0, new int[]{8, 8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(GrayAlphaToOpaqueRgbaConverter.class, 0, new int[]{8, 8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(GrayAlphaToRgb16Converter.class, 0, new int[]{8, 8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(GrayAlphaToRgbaConverter.class, 0, new int[]{8, 8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(GrayAlphaToRgb.class, 0, new int[]{8, 8}, PixelDataFormat.getRgb24BppPng());

        // A two-channel 8/8 source (16 bits in total) with the Grayscale constant as destination;
        // the entry compares that constant's code and depth with the requested destination.
        registerByChannelBits(PlanarGrayAlphaConverter.class, 0, new int[]{8, 8}, PixelDataFormat.Grayscale);

        registerByChannelBits(Rgba32ToGrayConverter.class, 0, new int[]{32}, PixelDataFormat.Grayscale);

        registerByChannelBits(Rgba32ToRgbConverter.class, 0, new int[]{32}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(Rgba32ToRgbConverter.class, 0, new int[]{32}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(Rgba32ToRgbaConverter.class, 0, new int[]{32}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(Rgba32ToRgbaConverter.class, 0, new int[]{32}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(FloatToRgbaConverter.class, 0, new int[]{32}, PixelDataFormat.getCmyk());

        registerByChannelBits(Rgba32ToYcbcrConverter.class, 0, new int[]{32}, PixelDataFormat.getYCbCr());

        // matches by destination format only
        registerByFormat(YccToRgbConverter.class, 3, PixelDataFormat.getRgb24BppPng());

        // Entries made by registerByFormat ignore the source's bits entirely: under source code 3,
        // any source matches as long as the destination's code and bits per pixel equal those of
        // the given PixelDataFormat.
        registerByFormat(YccLookupToArgbFast.class, 3, PixelDataFormat.getRgba32Bpp());

        registerByFormat(YCbCrToBgr.class, 3, PixelDataFormat.getRgb24Bpp());

        registerByFormat(YCbCrToRgb565.class, 3, PixelDataFormat.getRgb16Bpp555());

        registerByFormat(YccLookupToArgb.class, 3, PixelDataFormat.getRgb32Bpp());

        registerByFormat(YcckToCmykConverter2.class, 3, PixelDataFormat.getCmyk());

        registerByFormat(ChannelExtractor.class, 3, PixelDataFormat.Grayscale);

        registerByFormat(GrayAlphaToGray.class, 3, PixelDataFormat.getGrayscaleAlpha());

        // matches by destination bits per pixel
        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 2, 8);

        // Together with the call just above, the six IndexedPaletteWriter calls cover source code
        // 3 with destination codes 0 through 5. Each BitsPerPixelEntry checks only that the
        // destination has 8 bits per pixel.
        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 1, 8);

        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 4, 8);

        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 0, 8);

        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 3, 8);

        registerByBitsPerPixel(IndexedPaletteWriter.class, 3, 5, 8);

        // Code-4 sources with four 8-bit channels (32 bits in total) get one converter class per
        // destination format.
        registerByChannelBits(BgrConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(Rgb565Converter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(BgrAlphaConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(RgbAlphaConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(RgbConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(InvertedCmykToGray.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getGrayscaleAlpha());

        registerByChannelBits(LumaGrayConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.Grayscale);

        registerByChannelBits(LookupRgbConverter.class, 4, new int[]{8, 8, 8, 8}, PixelDataFormat.getYCbCr());

        // matches by destination pixel format only
        registerByPixelFormat(YcckToCmykDirect.class, 5, 4);

        // A code-2 source matches this entry only if its bits per pixel is 24 and getChannelBits()
        // returns exactly {8, 8, 8}.
        registerByChannelBits(RgbToRgb555.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getRgb16Bpp555());

        // Two 16-bit layouts need two entries. 5/5/5/1 and 5/6/5 both sum to 16, but
        // channelBitsMatch compares widths one by one, so a 5/6/5 source fails the first entry and
        // is caught by the second.
        registerByChannelBits(Rgb16ToRgb24Png.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgb24BppPng());
        registerByChannelBits(Rgb16ToRgb24Png.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(PlanarRgb24Converter.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(PlanarRgb32Converter.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(PlanarRgba32Converter.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(RgbToCmyk.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getCmyk());

        registerByChannelBits(RgbToGray.class, 2, new int[]{8, 8, 8}, PixelDataFormat.Grayscale);

        registerByChannelBits(RgbToGrayAlpha.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getGrayscaleAlpha());

        registerByChannelBits(RgbToGrayFloat32.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getGrayscaleFloat32Bpp());

        registerByChannelBits(PlanarYCbCrConverter.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getYCbCr());

        // The same four-channel 8-bit layout under code 2 gets a separate class per destination
        // format in the calls that follow.
        registerByChannelBits(IndexedBitPacker.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(Rgb555Packer.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(BgrxToRgb.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(BgraToRgba.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(BgrxToBgr.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(Bgr24ToCmyk.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getCmyk());

        registerByChannelBits(BgrToGrayByte.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.Grayscale);

        registerByChannelBits(Bgra32ToGrayAlpha.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getGrayscaleAlpha());

        registerByChannelBits(BgrToGray32.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getGrayscaleFloat32Bpp());

        registerByChannelBits(Rgb24ToGray8.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.getYCbCr());

        // Each destination format needs its own key and entry, so the two 16-bit layouts times
        // four indexed destinations take eight calls to the same class.
        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgbIndexed2Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgbIndexed2Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgbIndexed4Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgbIndexed4Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(Rgb16ToIndexed.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(Rgb16ToRgb24.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(Rgb16ToRgb24.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(Rgb16ToRgb32.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(Rgb16ToRgb32.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(Rgb16Converter.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getCmyk());

        registerByChannelBits(Rgb16Converter.class, 1, new int[]{5, 6, 5}, PixelDataFormat.getCmyk());

        // One call per indexed destination for a code-1 source with three 8-bit channels; the
        // four-channel 8-bit source gets its own class further down.
        registerByChannelBits(PaletteDitherPacker.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(PaletteDitherPacker.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgbIndexed2Bpp());

        registerByChannelBits(PaletteDitherPacker.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgbIndexed4Bpp());

        registerByChannelBits(PaletteDitherPacker.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(Rgb555Packer2.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(RgbToRgba.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(TableYccToRgb.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getYCbCr());

        registerByChannelBits(Rgb32ToCmyk.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getCmyk());

        registerByChannelBits(PlanarGrayConverter.class, 1, new int[]{8, 8, 8}, PixelDataFormat.Grayscale);

        registerByChannelBits(PlanarGrayFloat32Converter.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getGrayscaleFloat32Bpp());

        registerByChannelBits(BgrToRgb.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(BgrToRgba.class, 1, new int[]{8, 8, 8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(PalettePacker.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(PalettePacker.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgbIndexed2Bpp());

        registerByChannelBits(PalettePacker.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgbIndexed4Bpp());

        registerByChannelBits(PalettePacker.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(Rgb32ToRgb555.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(Bgra32ToBgr24.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(Bgr24LookupConverter.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getYCbCr());

        registerByChannelBits(Rgb32ToCmyk.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getCmyk());

        registerByChannelBits(BgrToGray.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.Grayscale);

        // Registered under source codes 2 and 1 separately, because the key includes the source
        // code and an entry is found only through its own key.
        registerByChannelBits(GrayscaleConverter.class, 2, new int[]{8, 8, 8, 8}, PixelDataFormat.Grayscale16);

        registerByChannelBits(GrayscaleConverter.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.Grayscale16);

        registerByChannelBits(GrayToArgbConverter.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getGrayscaleFloat32Bpp());

        registerByChannelBits(BgrxToRgb.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(BgraToRgba.class, 1, new int[]{8, 8, 8, 8}, PixelDataFormat.getRgba32Bpp());

        // A one-channel source matches only when its bits per pixel equals that single width,
        // since TotalBits must equal the source bits per pixel; {4} accepts only a 4-bit source.
        registerByChannelBits(IndexedPassthroughConverter.class, 1, new int[]{8}, PixelDataFormat.getRgbIndexed8Bpp());
        registerByChannelBits(IndexedPassthroughConverter.class, 1, new int[]{4}, PixelDataFormat.getRgbIndexed4Bpp());
        registerByChannelBits(IndexedPassthroughConverter.class, 1, new int[]{2}, PixelDataFormat.getRgbIndexed2Bpp());
        registerByChannelBits(IndexedPassthroughConverter.class, 1, new int[]{1}, PixelDataFormat.getRgbIndexed1Bpp());

        // Each call pairs one single-channel source width with one indexed destination format; all
        // of them rest on the same exact width test, so any other width under these keys does not
        // match.
        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{8}, PixelDataFormat.getRgbIndexed4Bpp());
        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{8}, PixelDataFormat.getRgbIndexed2Bpp());
        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{8}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{4}, PixelDataFormat.getRgbIndexed2Bpp());
        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{4}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(IndexedNarrowingConverter.class, 1, new int[]{2}, PixelDataFormat.getRgbIndexed1Bpp());

        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{1}, PixelDataFormat.getRgbIndexed2Bpp());
        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{1}, PixelDataFormat.getRgbIndexed4Bpp());
        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{1}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{2}, PixelDataFormat.getRgbIndexed4Bpp());
        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{2}, PixelDataFormat.getRgbIndexed8Bpp());

        registerByChannelBits(IndexedWideningConverter.class, 1, new int[]{4}, PixelDataFormat.getRgbIndexed8Bpp());

        // One call per source width is needed because channelBitsMatch requires exact equality, so
        // a {1} entry never accepts a 2-bit source.
        registerByChannelBits(IndexedToGray.class, 1, new int[]{1}, PixelDataFormat.getGrayscaleAlpha());
        registerByChannelBits(IndexedToGray.class, 1, new int[]{2}, PixelDataFormat.getGrayscaleAlpha());
        registerByChannelBits(IndexedToGray.class, 1, new int[]{4}, PixelDataFormat.getGrayscaleAlpha());
        registerByChannelBits(IndexedToGray.class, 1, new int[]{8}, PixelDataFormat.getGrayscaleAlpha());

        registerByChannelBits(IndexedToRgb16.class, 1, new int[]{1}, PixelDataFormat.getRgb16Bpp555());
        registerByChannelBits(IndexedToRgb16.class, 1, new int[]{2}, PixelDataFormat.getRgb16Bpp555());
        registerByChannelBits(IndexedToRgb16.class, 1, new int[]{4}, PixelDataFormat.getRgb16Bpp555());
        registerByChannelBits(IndexedToRgb16.class, 1, new int[]{8}, PixelDataFormat.getRgb16Bpp555());

        registerByChannelBits(IndexedToRgb24.class, 1, new int[]{1}, PixelDataFormat.getRgb24Bpp());
        registerByChannelBits(IndexedToRgb24.class, 1, new int[]{2}, PixelDataFormat.getRgb24Bpp());
        registerByChannelBits(IndexedToRgb24.class, 1, new int[]{4}, PixelDataFormat.getRgb24Bpp());
        registerByChannelBits(IndexedToRgb24.class, 1, new int[]{8}, PixelDataFormat.getRgb24Bpp());

        registerByChannelBits(IndexedToRgb24Png.class, 1, new int[]{1}, PixelDataFormat.getRgb24BppPng());
        registerByChannelBits(IndexedToRgb24Png.class, 1, new int[]{2}, PixelDataFormat.getRgb24BppPng());
        registerByChannelBits(IndexedToRgb24Png.class, 1, new int[]{4}, PixelDataFormat.getRgb24BppPng());
        registerByChannelBits(IndexedToRgb24Png.class, 1, new int[]{8}, PixelDataFormat.getRgb24BppPng());

        registerByChannelBits(IndexedToRgb32.class, 1, new int[]{1}, PixelDataFormat.getRgb32Bpp());
        registerByChannelBits(IndexedToRgb32.class, 1, new int[]{2}, PixelDataFormat.getRgb32Bpp());
        registerByChannelBits(IndexedToRgb32.class, 1, new int[]{4}, PixelDataFormat.getRgb32Bpp());
        registerByChannelBits(IndexedToRgb32.class, 1, new int[]{8}, PixelDataFormat.getRgb32Bpp());

        registerByChannelBits(IndexedToRgba32.class, 1, new int[]{1}, PixelDataFormat.getRgba32Bpp());
        registerByChannelBits(IndexedToRgba32.class, 1, new int[]{2}, PixelDataFormat.getRgba32Bpp());
        registerByChannelBits(IndexedToRgba32.class, 1, new int[]{4}, PixelDataFormat.getRgba32Bpp());
        registerByChannelBits(IndexedToRgba32.class, 1, new int[]{8}, PixelDataFormat.getRgba32Bpp());

        registerByChannelBits(DirectPixelRowConverter.class, 2, new int[]{8, 8, 8}, PixelDataFormat.getRgb24Bpp());

        //to Rgba32Bpp
        registerByChannelBits(Rgb16ToRgba32.class, 1, new int[]{5, 5, 5, 1}, PixelDataFormat.getRgba32Bpp());
    }

    /**
     * Prevents a default instance of the {@link PixelConverterFactory} class from being created.
     */
    private PixelConverterFactory() {
    }

    /**
     * Creates pixel data converter.
     *
     * @param srcWidth             Source width.
     * @param srcHeight            Source height.
     * @param stride               Stride.
     * @param srcColorPalette      Source color palette.
     * @param srcPixelFormat       Source pixel format.
     * @param convertedArea        Area to be converted.
     * @param dstColorPalette      Destination color palette.
     * @param dstPixelFormat       Destination pixel format.
     * @param rowPixelAlignment    Row pixel alignment.
     * @param converterMode        Conversion mode; 2 uses the custom color converter when one is given,
     *                             1 requires palettes for up to 8 bits per pixel and compares them.
     * @param converterFromRgb     Indexed color converter.
     * @param converter            Custom color converter.
     * @param fallbackIndex        Fallback palette index; must fit the destination format when it is indexed.
     * @param progressManager      Progress manager.
     * @param estimatedUnitsPerRow Estimated units per row.
     * @return Pixel data converter instance.
     */
    public static PixelRowConverter convert(int srcWidth, int srcHeight, int stride, IColorPalette srcColorPalette, PixelDataFormat srcPixelFormat, Rectangle convertedArea, IColorPalette dstColorPalette, PixelDataFormat dstPixelFormat, int rowPixelAlignment, int converterMode, IIndexedColorConverter converterFromRgb, IColorConverter converter, int fallbackIndex, Object progressManager, int estimatedUnitsPerRow) {
        // Bits per pixel are read once here for the copy checks; the registry lookup later reads
        // the format objects again itself.
        int bpp0 = srcPixelFormat.getBitsPerPixel();
        int bpp1 = dstPixelFormat.getBitsPerPixel();

        PixelRowConverter pixelRowConverter = null;

        //1. custom converter
        if (converterMode == 2 && converter != null) {
            // Mode 2 with a non-null color converter bypasses both the copy check and the
            // registry, so no pair of formats can make this step fail. Mode 2 with a null
            // converter falls through to the next steps.
            pixelRowConverter = new CustomPixelRowConverter();
        }

        //2. same format
        else if (srcPixelFormat.getPixelFormat() == dstPixelFormat.getPixelFormat() && canCopyDirectly(srcColorPalette, dstColorPalette, converterMode, bpp0, bpp1)) {
            // Reached only when the format codes are equal and canCopyDirectly agrees. In mode 1,
            // canCopyDirectly may throw here if a palette is missing at 8 bits or fewer, so that
            // check runs before any registry lookup.
            pixelRowConverter = new PassthroughPixelRowConverter();
        }

        //3. indexed source
        else if (srcPixelFormat.getPixelFormat() == 1) {
            // This branch may set a passthrough or throw; if it does neither, the converter stays
            // null and the registry decides. The fallback check is skipped in mode 2 and for
            // destinations above 8 bits. Otherwise the index must be below 2 to the destination
            // depth, so a 4-bit destination gives a limit of 16 and a fallbackIndex of 16 throws
            // before any converter is created.
            if (dstPixelFormat.getPixelFormat() == 1
                    && canCopyDirectly(srcColorPalette, dstColorPalette, converterMode, bpp0, bpp1)) {
                //3.1. both formats indexed and the palettes match
                pixelRowConverter = new PassthroughPixelRowConverter();
            } else if (converterMode != 2 && dstPixelFormat.getBitsPerPixel() <= 8 && (fallbackIndex >= NumericHelper.toInt(MathUtils.pow(2.0, dstPixelFormat.getBitsPerPixel())))) {
                //3.2. the fallback index does not fit the destination palette
                throw new ArgumentOutOfRangeException("fallbackIndex",
                        StringHelper.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", dstPixelFormat, " format."}));
            }
        }


        // Null here means no custom or copy converter was chosen, which includes a code-1 source
        // whose fallback index passed the range check.
        if (pixelRowConverter == null) {
            //finding converter
            pixelRowConverter = findConverter(srcPixelFormat, dstPixelFormat);
        }

        //nothing found
        if (pixelRowConverter == null) {
            // Thrown when the (source code, destination code) key has no list, or when no entry in
            // it accepted both formats.
            throw new NotImplementedException(StringHelper.format(
                    "Cannot perform conversion from {0} to {1} format.", new Object[]{srcPixelFormat, dstPixelFormat}));
        }

        // Converters built by createConverter come from a no-argument constructor, so sizes,
        // palettes, area and mode reach the converter only through this call, and it must run
        // before the converter is handed out. The area is passed as the result of Clone() rather
        // than as the caller's reference.
        pixelRowConverter.initialize(
                srcWidth,
                srcHeight,
                stride,
                srcColorPalette,
                srcPixelFormat,
                convertedArea.Clone(),
                dstColorPalette,
                dstPixelFormat,
                rowPixelAlignment,
                converterMode,
                converterFromRgb,
                converter,
                fallbackIndex,
                progressManager,
                estimatedUnitsPerRow);

        // Every path creates a new converter, so separate calls never share converter state.
        return pixelRowConverter;
    }

    /**
     * Checks whether pixels can be copied without conversion.
     *
     * @param inputSourcePalette      Source color palette.
     * @param inputDestColorPalette   Destination color palette.
     * @param converterMode           Conversion mode.
     * @param sourceBitsPerPixel      Source bits per pixel.
     * @param destinationBitsPerPixel Destination bits per pixel.
     * @return {@code true} if the pixels can be copied as they are.
     */
    private static boolean canCopyDirectly(IColorPalette inputSourcePalette, IColorPalette inputDestColorPalette, int converterMode, int sourceBitsPerPixel, int destinationBitsPerPixel) {
        boolean canCopyDirectly;
        // Mode 1 decides by palettes. Every other mode decides by depth alone and never looks at
        // the palettes.
        if (converterMode == 1) {
            // Null palettes are rejected only at depths of 8 bits or fewer. A 24-bit side with a
            // null palette passes, and palettesMatch never touches it, because for depths above 8
            // it returns before reading any palette.
            if (inputSourcePalette == null && sourceBitsPerPixel <= 8)
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");

            if (inputDestColorPalette == null && destinationBitsPerPixel <= 8)
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");

            // the copy is possible only when the palettes match
            canCopyDirectly = palettesMatch(inputSourcePalette, inputDestColorPalette, sourceBitsPerPixel, destinationBitsPerPixel);
        } else
            canCopyDirectly = (sourceBitsPerPixel == destinationBitsPerPixel && converterMode != 2);
        // Outside mode 1 the result is true for equal depths unless the mode is 2. For example, 32
        // to 32 bits copies directly in any mode other than 1 or 2, while the same pair in mode 2
        // goes on to the registry.
        return canCopyDirectly;
    }

    /**
     * Check if palettes "match", i.e. that unmatched source and destination colors do not exist.
     *
     * @param srcColorPalette  Source color palette; can be {@code null} for bits count &gt; 8.
     * @param destColorPalette Destination color palette; can be {@code null} for bits count &gt; 8.
     * @param srcBpp           Source bits per pixel.
     * @param destBpp          Destination bits per pixel.
     * @return {@code true} if color values of destination palette match, otherwise - {@code false}.
     */
    private static boolean palettesMatch(IColorPalette srcColorPalette, IColorPalette destColorPalette, int srcBpp, int destBpp) {
        // Different depths never match: a 4-bit and an 8-bit palette with identical colors still
        // give false. For equal depths above 8 bits, the palettes are not examined and the result
        // is true.
        boolean result = srcBpp == destBpp;

        if (result && srcBpp <= 8) {
            // The same palette object matches itself without any entry comparison.
            result = ReferenceHelper.referenceEquals(srcColorPalette, destColorPalette);

            if (!result) {
                // compare the palette entries
                result = true;

                // Both palettes are non-null here, because canCopyDirectly, the only caller, has
                // already rejected null palettes at these depths.
                int[] srcArgb32Entries = srcColorPalette.getArgb32Entries();
                int[] destArgb32Entries = destColorPalette.getArgb32Entries();

                // Entries beyond 2 to the depth can't be addressed. At 4 bits a 20-entry palette
                // counts as 16, while a 10-entry palette stays at 10.
                int srcActualPaletteSize = NumericHelper.toInt(MathUtils.pow(2.0, srcBpp));
                int destActualPaletteSize = NumericHelper.toInt(MathUtils.pow(2.0, destBpp));

                // only entries addressable with the given bits are used
                int srcPaletteCount = MathUtils.min(srcArgb32Entries.length, srcActualPaletteSize);
                int destPaletteCount = MathUtils.min(destArgb32Entries.length, destActualPaletteSize);

                // A destination with fewer usable entries can't hold every source index; 16 source
                // entries against 8 destination entries fails at once.
                if (destPaletteCount < srcPaletteCount) {
                    // the destination palette has fewer colors than the source
                    result = false;
                } else {
                    // Here the destination count is at least the source count, so count equals the
                    // source count, and extra destination entries are never compared.
                    int count = min(srcPaletteCount, destPaletteCount);

                    // The wrapper serves the nearest-color lookups in the loop; it is built only
                    // when an entry-by-entry comparison is actually needed.
                    CachedColorPalette cachedDestPalette = new CachedColorPalette(destColorPalette);

                    // Every source color must map back to its own index: source entry i must find
                    // destination entry i as its nearest color. A palette holding the same colors
                    // in another order fails at the first entry that moved.
                    for (int i = 0; i < count; i++) {
                        int srcArgb = srcArgb32Entries[i];
                        int nearestIndex = cachedDestPalette.getNearestColorIndex(srcArgb);

                        // the nearest destination color is not at the same index -> they do not match
                        if (nearestIndex != i) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Local shorthand for MathUtils.min, used for the loop bound in palettesMatch.
     */
    private static int min(int a, int b) {
        return MathUtils.min(a, b);
    }

    /**
     * Gets the converter entries registered for the source and destination pixel formats.
     *
     * @param srcFmt Source pixel format.
     * @param dstFmt Destination pixel format.
     * @return List of converters.
     */
    private static List<ConverterEntry> getEntries(int srcFmt, int dstFmt) {
        List<ConverterEntry> converters = null;
        // The key packs the source code into the high 32 bits and the destination code into the
        // low 32, so source 1 and destination 4 give 0x0000000100000004. findConverter builds its
        // key the same way, and the two must stay in step.
        long key = ((long) srcFmt << 32) | dstFmt;

        // An empty list is created and stored on first use, so registration never sees null. Only
        // the register methods call this, so lookups never add keys.
        if (registry.containsKey(key)) {
            converters = registry.get(key);
        } else {
            converters = new List<ConverterEntry>();
            registry.put(key, converters);
        }

        // The returned list is the one held in the registry, so items the caller adds become
        // visible to findConverter.
        return converters;
    }

    /**
     * Registers the converter in the factory by pixel format.
     *
     * @param <T>        Pixel converter class inherited from {@link PixelRowConverter}.
     * @param converter  The converter type.
     * @param srcFmt     Source pixel format.
     * @param dstFmt     Destination pixel format.
     */
    private static <T extends PixelRowConverter> void registerByPixelFormat(Class<T> converter, int srcFmt, int dstFmt) {
        // The entry goes to the end of its key's list and is tried after all earlier registrations
        // for the same key.
        getEntries(srcFmt, dstFmt).addItem(new PixelFormatEntry<T>(converter, dstFmt));
    }

    /**
     * Registers the converter in the factory by BPP.
     *
     * @param <T>          Pixel converter class inherited from {@link PixelRowConverter}.
     * @param converter    The converter type.
     * @param srcFmt       Source pixel format.
     * @param dstFmt       Destination pixel format.
     * @param bitsPerPixel Destination bits per pixel.
     */
    private static <T extends PixelRowConverter> void registerByBitsPerPixel(Class<T> converter, int srcFmt, int dstFmt, int bitsPerPixel) {
        // The key takes its destination code from the dstFmt argument, while the entry itself
        // tests only the destination bits per pixel.
        getEntries(srcFmt, dstFmt).addItem(new BitsPerPixelEntry<T>(converter, bitsPerPixel));
    }

    /**
     * Registers the converter in the factory by format - {@link PixelDataFormat} instance.
     *
     * @param <T>       Pixel converter class inherited from {@link PixelRowConverter}.
     * @param converter The converter type.
     * @param srcFmt    Source pixel format.
     * @param pixelFormat    Pixel data format.
     */
    private static <T extends PixelRowConverter> void registerByFormat(Class<T> converter, int srcFmt, PixelDataFormat pixelFormat) {
        // The key's destination code comes from pixelFormat, the same object the entry later
        // compares against. So the code test in FormatEntry.matches holds for every lookup under
        // this key, and only the bits per pixel decide.
        getEntries(srcFmt, pixelFormat.getPixelFormat()).addItem(new FormatEntry<T>(converter, pixelFormat));
    }

    /**
     * Registers the converter in the factory by channel bits and the format {@link PixelDataFormat} instance.
     *
     * @param <T>          Pixel converter class inherited from {@link PixelRowConverter}.
     * @param converter    The converter type.
     * @param srcFmt       Source pixel format.
     * @param channelBits  The channel bits.
     * @param pixelFormat  Pixel data format.
     */
    private static <T extends PixelRowConverter> void registerByChannelBits(Class<T> converter, int srcFmt, int[] channelBits, PixelDataFormat pixelFormat) {
        // Same key scheme as the other register methods; the entry keeps the channelBits array and
        // sums it once at construction.
        getEntries(srcFmt, pixelFormat.getPixelFormat()).addItem(new ChannelBitsEntry<T>(converter, pixelFormat, channelBits));
    }

    /**
     * Finds the proper pixel row converter.
     *
     * @param srcFmt Source pixel data format.
     * @param dstFmt Destination pixel data format.
     * @return Pixel row converter instance or {@code null}.
     */
    private static PixelRowConverter findConverter(PixelDataFormat srcFmt, PixelDataFormat dstFmt) {
        PixelRowConverter conv = null;

        // Built exactly as in getEntries, so a lookup finds the list its registrations were added
        // to.
        long key = ((long) srcFmt.getPixelFormat() << 32) | dstFmt.getPixelFormat();

        // A key with no registrations yields null rather than an exception; convert turns that
        // into NotImplementedException.
        if (registry.containsKey(key)) {
            List<ConverterEntry> entries = registry.get(key);

            // Entries are tried in registration order and the first match wins, so a later entry
            // that accepts the same formats is never reached.
            for (ConverterEntry entry : entries) {
                if (entry.matches(srcFmt, dstFmt)) {
                    // A new instance per successful lookup; a failure to create it surfaces as
                    // FrameworkException from createConverter.
                    conv = entry.createConverter();
                    break;
                }
            }
        }

        return conv;
    }

    /**
     * internal base class
     */
    private static abstract class ConverterEntry {
        /**
         * Called only with formats whose codes already equal the key's, so subclasses test the
         * remaining properties.
         */
        public abstract boolean matches(PixelDataFormat srcFmt, PixelDataFormat dstFmt);

        /**
         * Builds a new converter that has not been initialized; convert calls initialize on it
         * before returning it.
         */
        public abstract PixelRowConverter createConverter();
    }

    /**
     * internal entry class using pixel format-based conversion selection
     *
     * @param <T> Converter class.
     */
    private static class PixelFormatEntry<T extends PixelRowConverter> extends ConverterEntry {
        private final Class<T> Converter;
        private final int DestPixelFormat;

        public PixelFormatEntry(Class<T> converter, int dstPixelFmt) {
            this.Converter = converter;
            this.DestPixelFormat = dstPixelFmt;
        }

        @Override
        public boolean matches(PixelDataFormat srcFmt, PixelDataFormat dstFmt) {
            // The registry key already contains this destination code, so this test holds for
            // every lookup that reaches the entry. It accepts any source and destination depth
            // under its key.
            return dstFmt.getPixelFormat() == DestPixelFormat;
        }

        @Override
        public PixelRowConverter createConverter() {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Any failure,
                // including an exception thrown by the constructor, is rethrown as
                // FrameworkException carrying only the message, without the original exception as
                // cause.
                return Converter.newInstance();
            } catch (Exception e) {
                throw new FrameworkException(e.getMessage());
            }
        }
    }

    /**
     * internal entry class using bits per pixel-based conversion selection
     *
     * @param <T> Converter class.
     */
    private static class BitsPerPixelEntry<T extends PixelRowConverter> extends ConverterEntry {
        private final Class<T> Converter;
        private final int DestBitsPerPixel;

        public BitsPerPixelEntry(Class<T> converter, int destBpp) {
            this.Converter = converter;
            this.DestBitsPerPixel = destBpp;
        }

        @Override
        public boolean matches(PixelDataFormat srcFmt, PixelDataFormat dstFmt) {
            // Only the destination depth is checked. With DestBitsPerPixel 8, any 8-bit
            // destination under the key matches, whatever the source.
            return dstFmt.getBitsPerPixel() == DestBitsPerPixel;
        }

        @Override
        public PixelRowConverter createConverter() {
            try {
                // Same reflective creation and error wrapping as in PixelFormatEntry.
                return Converter.newInstance();
            } catch (Exception e) {
                throw new FrameworkException(e.getMessage());
            }
        }
    }

    /**
     * internal entry class using exact format-based conversion selection
     *
     * @param <T> Converter class.
     */
    private static class FormatEntry<T extends PixelRowConverter> extends ConverterEntry {
        private final Class<T> Converter;
        private final PixelDataFormat DestPixelFormat;

        public FormatEntry(Class<T> converter, PixelDataFormat destPixelFmt) {
            this.Converter = converter;
            this.DestPixelFormat = destPixelFmt;
        }

        @Override
        public boolean matches(PixelDataFormat srcFmt, PixelDataFormat dstFmt) {
            // Compares the destination code and bits per pixel of the two PixelDataFormat objects,
            // not the objects themselves; the source plays no part beyond the key.
            return dstFmt.getPixelFormat() == DestPixelFormat.getPixelFormat() && dstFmt.getBitsPerPixel() == DestPixelFormat.getBitsPerPixel();
        }

        @Override
        public PixelRowConverter createConverter() {
            try {
                return Converter.newInstance();
            } catch (Exception e) {
                throw new FrameworkException(e.getMessage());
            }
        }
    }

    /**
     * internal entry class using bit widths-based conversion selection.
     *
     * @param <T> Converter class.
     */
    private static class ChannelBitsEntry<T extends PixelRowConverter> extends ConverterEntry {
        private final Class<T> Converter;
        private final PixelDataFormat DestPixelFormat;
        /**
         * The array is stored as passed; each registration call passes its own array literal.
         */
        private final int[] ChannelBits;
        /**
         * Sum of ChannelBits, for example 16 for {5, 6, 5}, computed once so matches can compare
         * it directly with the source bits per pixel.
         */
        private final int TotalBits;

        public ChannelBitsEntry(Class<T> converter, PixelDataFormat destPixelFormat, int[] channelBits) {
            this.Converter = converter;
            this.DestPixelFormat = destPixelFormat;
            this.ChannelBits = channelBits;

            int totalBits = 0;
            for (int b : channelBits) {
                totalBits += b;
            }

            this.TotalBits = totalBits;
        }

        @Override
        public boolean matches(PixelDataFormat srcFmt, PixelDataFormat dstFmt) {
            // All four conditions must hold: the destination code and depth equal the registered
            // format's, the source bits per pixel equals TotalBits, and the source widths equal
            // ChannelBits in order. Because of short-circuit evaluation, getChannelBits is read
            // only once the totals agree. A 16-bit {5, 6, 5} source fails a {5, 5, 5, 1} entry at
            // the length check and passes a {5, 6, 5} one.
            return dstFmt.getPixelFormat() == DestPixelFormat.getPixelFormat()
                    && dstFmt.getBitsPerPixel() == DestPixelFormat.getBitsPerPixel()
                    && TotalBits == srcFmt.getBitsPerPixel()
                    && channelBitsMatch(srcFmt.getChannelBits());
        }

        @Override
        public PixelRowConverter createConverter() {
            try {
                // Same reflective creation and error wrapping as the other entry classes.
                return Converter.newInstance();
            } catch (Exception e) {
                throw new FrameworkException(e.getMessage());
            }
        }

        private boolean channelBitsMatch(int[] srcFmtBits) {
            // The length test runs first, so {8, 8, 8, 8} and {32} never match each other even
            // though both total 32.
            if (srcFmtBits.length != ChannelBits.length) {
                return false;
            }

            // Order matters: {6, 5, 5} does not match {5, 6, 5} even though the widths and total
            // are the same.
            for (int i = 0; i < ChannelBits.length; i++) {
                if (srcFmtBits[i] != ChannelBits[i]) {
                    return false;
                }
            }

            return true;
        }
    }
}
