/*
 * Builds a static table of pixel-format converters and picks one for a requested conversion. The
 * static block fills a dictionary keyed by the source and destination color types, and each key
 * holds an ordered list of entries. convert first tries a custom-converter adapter or a plain row
 * copy. Otherwise it asks findConverter, which returns a converter from the first entry in the
 * matching list that accepts the exact source and destination formats. The chosen converter is
 * then initialized with all the request arguments and returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.colors.IndexMapConverter;
import com.belvovio.editor.internal.c.a.s.internal.colors.ColorMapper;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Registry of color converters
 */
public class PixelConverterRegistry {
    /**
     * Shared by every lookup and written only by the static block through getOrCreateEntries; the
     * key holds the source color type in the upper 32 bits and the destination color type in the
     * lower bits, and each list is searched in registration order.
     */
    private static final Dictionary<Long, List<ConverterEntry>> converterTable = new Dictionary<Long, List<ConverterEntry>>();

    static {
        // Index entries also compare the source bits per pixel, so this 12-bpp entry and the 8-bpp
        // GrayToRgb entry registered below for the same destination can sit in one list without
        // clashing: a 12-bpp gray source matches here, an 8-bpp one matches the later entry.
        addIndexedFormatEntry(GrayToRgb.class, 0, 12, PixelFormat2.getRgb24Bpp());

        // Registered before the general YCbCrToRgb format entry on the same key, so a 36-bpp
        // source is caught here first, and any other source bpp falls through to the format entry,
        // which ignores the source bpp.
        addIndexedFormatEntry(YCbCrToRgb.class, 3, 36, PixelFormat2.getRgb24Bpp());

        addIndexedFormatEntry(PlanarCopyConverter.class, 2, 36, PixelFormat2.getRgb24Bpp());

        // Type entries check only the destination color type, which the key already fixes, so this
        // one accepts any destination bits count for source type 0 and destination type 4.
        addTypeEntry(CmykToRgbConverter4.class, 0, 4);

        // Format entries match the destination color type and bpp but ignore the source bpp, so
        // this serves every gray source depth.
        addFormatEntry(GrayToGrayAlphaConverter.class, 0, PixelFormat2.getGrayscaleAlpha16Bpp());

        addIndexedFormatEntry(GrayToChromaNeutralConverter.class, 0, 8, PixelFormat2.getYCbCr());
        addIndexedFormatEntry(GrayToRgb.class, 0, 8, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(GrayToRgb.class, 0, 8, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(GrayToRgbaReplicateConverter.class, 0, 8, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(GrayToRgba.class, 0, 8, PixelFormat2.getRgba32Bpp());

        addIndexedFormatEntry(Gray8ToYCbCr.class, 0, 16, PixelFormat2.getYCbCr());
        addIndexedFormatEntry(GrayToRgbConverter.class, 0, 16, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(GrayAlphaToRgbaConverter.class, 0, 16, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(RgbToRgb555Converter.class, 0, 16, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(GrayToBgraConverter.class, 0, 16, PixelFormat2.getRgba32Bpp());
        addIndexedFormatEntry(GrayAlphaToRgbConverter.class, 0, 16, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(Bits16ToBits8Converter.class, 0, 16, PixelFormat2.getGrayscale());

        // Format entries for source color type 3 are added before the bits-count entries below, so
        // they are tried first within their lists.
        addFormatEntry(YCbCrToRgb.class, 3, PixelFormat2.getRgb24Bpp());
        addFormatEntry(YCbCrToIndexedConverter.class, 3, PixelFormat2.getRgba32Bpp());
        addFormatEntry(LookupRgbConverter.class, 3, PixelFormat2.getRgb24BppPlain());
        addFormatEntry(RgbToRgb555Converter2.class, 3, PixelFormat2.getRgb16Bpp555());
        addFormatEntry(YccToRgbaConverter.class, 3, PixelFormat2.getRgb32Bpp());
        addFormatEntry(YcbcrToCmykConverter.class, 3, PixelFormat2.getCmyk32Bpp());
        addFormatEntry(Rgb24ChannelExtractor.class, 3, PixelFormat2.getGrayscale());
        addFormatEntry(Rgb24ToGrayAlpha.class, 3, PixelFormat2.getGrayscaleAlpha16Bpp());

        // One bits-count entry per destination color type 0 to 5, each accepting only an 8-bpp
        // destination; because they come last in their lists, they only catch 8-bpp targets that
        // no earlier entry for source type 3 matched.
        addBitsCountEntry(PaletteBitPacker.class, 3, 2, 8);
        addBitsCountEntry(PaletteBitPacker.class, 3, 1, 8);
        addBitsCountEntry(PaletteBitPacker.class, 3, 4, 8);
        addBitsCountEntry(PaletteBitPacker.class, 3, 0, 8);
        addBitsCountEntry(PaletteBitPacker.class, 3, 3, 8);
        addBitsCountEntry(PaletteBitPacker.class, 3, 5, 8);
        // For source color type 4 the choice depends only on the destination color type and bpp,
        // for example destination type 1 at 24 bpp picks CmykToRgbConverter and type 1 at 16 bpp
        // picks RgbToRgb555PackedConverter.
        addBitsCountEntry(CmykToRgbConverter.class, 4, 1, 24);
        addBitsCountEntry(RgbToRgb555PackedConverter.class, 4, 1, 16);
        addBitsCountEntry(CmykToRgbaConverter2.class, 4, 1, 32);
        addBitsCountEntry(CmykToRgbaConverter3.class, 4, 2, 32);
        addBitsCountEntry(CmykToRgb24Converter.class, 4, 2, 24);
        addBitsCountEntry(CmykToGrayAlphaConverter.class, 4, 0, 16);
        addBitsCountEntry(CmykToGrayConverter.class, 4, 0, 8);

        // These are the only entries registered on keys (4, 3) and (5, 4), so each accepts every
        // destination bpp for its destination color type.
        addTypeEntry(CmykToRgbConverter3.class, 4, 3);
        addTypeEntry(YCbCrToRgba.class, 5, 4);

        addIndexedFormatEntry(Rgb24ToRgb555Converter.class, 2, 24, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Rgb16Unpacker2.class, 1, 16, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(RgbToBgrConverter.class, 2, 24, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(Bgr24ToBgra32Converter.class, 2, 24, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(RgbToRgba.class, 2, 24, PixelFormat2.getRgba32Bpp());
        addIndexedFormatEntry(CmykToRgbaConverter.class, 2, 24, PixelFormat2.getCmyk32Bpp());
        addIndexedFormatEntry(RgbToGrayConverter.class, 2, 24, PixelFormat2.getGrayscale());
        addIndexedFormatEntry(RgbToGray.class, 2, 24, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(RgbToYCbCr.class, 2, 24, PixelFormat2.getYCbCr());
        addIndexedFormatEntry(RgbToIndexedPackConverter.class, 2, 32, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(Rgb24ToRgb555.class, 2, 32, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Bgra32ToRgb24.class, 2, 32, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(BgraToRgbaConverter.class, 2, 32, PixelFormat2.getRgb32Bpp());

        addIndexedFormatEntry(Bgra32ToBgr24Converter.class, 2, 32, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(Bgr32ToCmykConverter.class, 2, 32, PixelFormat2.getCmyk32Bpp());
        addIndexedFormatEntry(Rgb32ToGrayConverter.class, 2, 32, PixelFormat2.getGrayscale());
        addIndexedFormatEntry(Rgba32ToGrayAlphaConverter.class, 2, 32, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(YccToRgbConverter.class, 2, 32, PixelFormat2.getYCbCr());

        // The same converter class is registered once per indexed destination format, because each
        // entry matches a single destination format.
        addIndexedFormatEntry(Rgb555IndexedPackConverter.class, 1, 16, PixelFormat2.getRgbIndexed1());
        addIndexedFormatEntry(Rgb555IndexedPackConverter.class, 1, 16, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(Rgb555IndexedPackConverter.class, 1, 16, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(Rgb555IndexedPackConverter.class, 1, 16, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(Rgb555ToRgb24Converter.class, 1, 16, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(Rgb16Unpacker.class, 1, 16, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(Rgb555ToCmyk.class, 1, 16, PixelFormat2.getCmyk32Bpp());

        // A 24-bpp source of color type 1 that targets an indexed format of 1, 2, 4 or 8 bpp gets
        // PaletteIndexPacker; the source bpp in these entries keeps them apart from the 16-bpp and
        // 32-bpp groups.
        addIndexedFormatEntry(PaletteIndexPacker.class, 1, 24, PixelFormat2.getRgbIndexed1());
        addIndexedFormatEntry(PaletteIndexPacker.class, 1, 24, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(PaletteIndexPacker.class, 1, 24, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(PaletteIndexPacker.class, 1, 24, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(Rgb888ToRgb555Converter.class, 1, 24, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Rgb24ToRgba32Converter.class, 1, 24, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(TripleLookupConverter.class, 1, 24, PixelFormat2.getYCbCr());
        addIndexedFormatEntry(SignatureWriter.class, 1, 24, PixelFormat2.getCmyk32Bpp());
        addIndexedFormatEntry(RgbToGrayscaleConverter.class, 1, 24, PixelFormat2.getGrayscale());
        addIndexedFormatEntry(BgrToRgb.class, 1, 24, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(BgrToRgbaConverter.class, 1, 24, PixelFormat2.getRgba32Bpp());

        addIndexedFormatEntry(PackedPaletteConverter.class, 1, 32, PixelFormat2.getRgbIndexed1());
        addIndexedFormatEntry(PackedPaletteConverter.class, 1, 32, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(PackedPaletteConverter.class, 1, 32, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(PackedPaletteConverter.class, 1, 32, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(Rgba8888ToRgb555Converter.class, 1, 32, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Bgra32ToRgb24Converter.class, 1, 32, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(ChannelTableConverter.class, 1, 32, PixelFormat2.getYCbCr());

        addIndexedFormatEntry(SignatureWriter.class, 1, 32, PixelFormat2.getCmyk32Bpp());
        addIndexedFormatEntry(RgbToGrayConverter2.class, 1, 32, PixelFormat2.getGrayscale());
        addIndexedFormatEntry(Bgra32ToRgb24.class, 1, 32, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(BgraToRgbaConverter.class, 1, 32, PixelFormat2.getRgba32Bpp());

        // Same-depth indexed conversions, where the source bpp equals the destination indexed
        // depth, such as 8 to Indexed8.
        addIndexedFormatEntry(PaletteIndexedConverter.class, 1, 8, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(PaletteIndexedConverter.class, 1, 4, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(PaletteIndexedConverter.class, 1, 2, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(PaletteIndexedConverter.class, 1, 1, PixelFormat2.getRgbIndexed1());

        // Packing to a smaller index depth: only pairs whose source bpp exceeds the destination
        // depth are registered here, such as 8 to 4 or 4 to 1.
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 8, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 8, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 8, PixelFormat2.getRgbIndexed1());
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 4, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 4, PixelFormat2.getRgbIndexed1());
        addIndexedFormatEntry(IndexedBitPacker.class, 1, 2, PixelFormat2.getRgbIndexed1());

        // The opposite direction, widening indices from a smaller depth to a larger one, such as 1
        // to 8 or 2 to 4.
        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 1, PixelFormat2.getRgbIndexed2());
        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 1, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 1, PixelFormat2.getRgbIndexed8());

        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 2, PixelFormat2.getRgbIndexed4());
        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 2, PixelFormat2.getRgbIndexed8());
        addIndexedFormatEntry(IndexedPackingConverter.class, 1, 4, PixelFormat2.getRgbIndexed8());

        // Each builder is registered for source depths 1, 2, 4 and 8 so that any indexed source
        // can be expanded to that destination format.
        addIndexedFormatEntry(GrayscalePaletteBuilder.class, 1, 1, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(GrayscalePaletteBuilder.class, 1, 2, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(GrayscalePaletteBuilder.class, 1, 4, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(GrayscalePaletteBuilder.class, 1, 8, PixelFormat2.getGrayscaleAlpha16Bpp());
        addIndexedFormatEntry(Rgb555PaletteBuilder.class, 1, 1, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Rgb555PaletteBuilder.class, 1, 2, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Rgb555PaletteBuilder.class, 1, 4, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(Rgb555PaletteBuilder.class, 1, 8, PixelFormat2.getRgb16Bpp555());
        addIndexedFormatEntry(PaletteTableBuilder.class, 1, 1, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(PaletteTableBuilder.class, 1, 2, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(PaletteTableBuilder.class, 1, 4, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(PaletteTableBuilder.class, 1, 8, PixelFormat2.getRgb24BppPlain());
        addIndexedFormatEntry(RgbPalette.class, 1, 1, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(RgbPalette.class, 1, 2, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(RgbPalette.class, 1, 4, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(RgbPalette.class, 1, 8, PixelFormat2.getRgb24Bpp());
        addIndexedFormatEntry(LookupTableBuilder.class, 1, 1, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(LookupTableBuilder.class, 1, 2, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(LookupTableBuilder.class, 1, 4, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(LookupTableBuilder.class, 1, 8, PixelFormat2.getRgb32Bpp());
        addIndexedFormatEntry(ArgbPalette.class, 1, 1, PixelFormat2.getRgba32Bpp());
        addIndexedFormatEntry(ArgbPalette.class, 1, 2, PixelFormat2.getRgba32Bpp());
        addIndexedFormatEntry(ArgbPalette.class, 1, 4, PixelFormat2.getRgba32Bpp());
        addIndexedFormatEntry(ArgbPalette.class, 1, 8, PixelFormat2.getRgba32Bpp());

        addIndexedFormatEntry(PlanarCopyConverter.class, 2, 24, PixelFormat2.getRgb24BppPlain());
    }

    /**
     * Creates and initializes a converter between the given pixel formats.
     */
    public static ColorConverterBase convert(int width, int height, int bitsPerPixel,
                                             Palette srcPalette, PixelFormat2 srcPixelFormat,
                                             Rectangle2 srcRectangle, Palette dstPalette,
                                             PixelFormat2 dstPixelFormat, int colorPaletteType,
                                             int fastConversionNeeded, IndexMapConverter conversionOptimization,
                                             ColorMapper customColorConverter, int fallbackIndex,
                                             Object xmpData) {
        // Bits per pixel of both formats drive the palette checks below and the fallback-index
        // range check.
        int srcBpp = srcPixelFormat.getBitsPerPixel();
        int dstBpp = dstPixelFormat.getBitsPerPixel();
        ColorConverterBase converter = null;
        // A custom color mapper is used only when mode 2 is requested and a mapper was actually
        // supplied; with mode 2 and a null mapper the code falls through to the normal selection.
        if (fastConversionNeeded == 2 && customColorConverter != null) {
            converter = new CustomColorConverterAdapter();
        } else if (srcPixelFormat.getColorType() == dstPixelFormat.getColorType() &&
                canConvertWithPalette(srcPalette, dstPalette, fastConversionNeeded, srcBpp, dstBpp)) {
            // The palette check runs only when the color types are equal, so its
            // ArgumentNullException for missing palettes can only arise for same-type conversions.
            converter = new RowCopyConverter();
        } else if (srcPixelFormat.getColorType() == 1) {
            // The source is of color type 1 here; the check below rejects a fallback index that
            // cannot address the destination's palette range.
            if (dstPixelFormat.getColorType() == 1 &&
                    canConvertWithPalette(srcPalette, dstPalette, fastConversionNeeded, srcBpp, dstBpp)) {
                // Reached when the source and destination color types are both 1 and the palettes
                // allow a direct row copy.
                converter = new RowCopyConverter();
            } else if (fastConversionNeeded != 2 && dstBpp <= 8 && fallbackIndex >=
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(
                            Double.valueOf(MathHelper.pow(2.0, dstBpp)), 14)) {
                // The fallback index must fit into the destination palette
                throw new ArgumentOutOfRangeException("fallbackIndex",
                        StringHelper.concat(new Object[]{
                                "Cannot use fallback index since the index value is out of range for the ",
                                dstPixelFormat, " format."}));
            }
        }
        // Table lookup is only needed when no special-case converter was chosen above.
        if (converter == null) {
            converter = findConverter(srcPixelFormat, dstPixelFormat);
        }
        // Reached when the color-type key has no list or no entry in it matched the exact formats.
        if (converter == null) {
            throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                            new Object[]{srcPixelFormat, dstPixelFormat}));
        }
        // The rectangle is copied so the converter owns its own instance; srcRectangle must not be
        // null, because copy() is called on it.
        converter.initialize(width, height, bitsPerPixel, srcPalette, srcPixelFormat,
                srcRectangle.copy(), dstPalette, dstPixelFormat, colorPaletteType, fastConversionNeeded,
                conversionOptimization, customColorConverter, fallbackIndex, xmpData);
        return converter;
    }

    /**
     * Checks whether pixels can be copied without color conversion.
     */
    private static boolean canConvertWithPalette(Palette srcPalette,
                                                 Palette dstPalette, int fastConversionNeeded,
                                                 int srcBpp, int dstBpp) {
        // Mode 1 requires a palette comparison, and a palette is mandatory on any side of 8 bpp or
        // less, since such pixels are indices.
        if (fastConversionNeeded == 1) {
            if (srcBpp <= 8 && srcPalette == null) {
                throw new ArgumentNullException("sourcePalette",
                        "The source palette must exist for bits count <= 8.");
            }
            if (dstBpp <= 8 && dstPalette == null) {
                throw new ArgumentNullException("destinationColorPalette",
                        "The destination palette must exist for bits count <= 8.");
            }
            // Both palettes are known to exist here for every side of 8 bpp or less, which
            // hasMatchingPalettes relies on when it reads their entries.
            return hasMatchingPalettes(srcPalette, dstPalette, srcBpp, dstBpp);
        }
        // Outside mode 1, only equal bit depths are needed for a row copy, and mode 2 never allows
        // one.
        return srcBpp == dstBpp && fastConversionNeeded != 2;
    }

    /**
     * Checks whether each source palette entry keeps its index in the destination palette.
     */
    private static boolean hasMatchingPalettes(Palette srcPalette,
                                               Palette dstPalette, int srcBpp, int dstBpp) {
        // Different bit depths can never be copied row by row; deeper than 8 bpp with equal depths
        // counts as matching without looking at palettes.
        boolean matching = srcBpp == dstBpp;
        if (matching && srcBpp <= 8) {
            // The identical palette instance trivially maps every index to itself, which skips the
            // per-entry scan.
            matching = ObjectHelper.areSame(srcPalette, dstPalette);
            if (!matching) {
                // Assumes a match until a source entry is found that maps elsewhere.
                matching = true;
                int[] srcPaletteEntries = srcPalette.getEntries();
                int[] dstPaletteEntries = dstPalette.getEntries();
                // Only the first 2^bpp entries can be addressed by a pixel, for example 16 entries
                // at 4 bpp, so longer palettes are truncated to that count.
                int srcPaletteSize = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(
                        Double.valueOf(MathHelper.pow(2.0, srcBpp)), 14);
                int dstPaletteSize = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(
                        Double.valueOf(MathHelper.pow(2.0, dstBpp)), 14);
                int srcMappingSize = MathHelper.min(srcPaletteEntries.length, srcPaletteSize);
                int dstMappingSize = MathHelper.min(dstPaletteEntries.length, dstPaletteSize);
                // The destination must hold at least as many usable entries as the source; for
                // example, at 2 bpp a 4-entry source and a 3-entry destination give 4 against 3
                // and fail at once.
                if (dstMappingSize >= srcMappingSize) {
                    int mappingSize = MathHelper.min(srcMappingSize, dstMappingSize);
                    // The color map is built from the destination palette so each source color can
                    // be looked up for its destination index.
                    CachedColorMap colorMap = new CachedColorMap(dstPalette);

                    for (int i = 0; i < mappingSize; i++) {
                        // A row copy keeps raw index values, so each source color must map back to
                        // the same index; one mismatch rules out the copy.
                        if (colorMap.lookup(srcPaletteEntries[i]) != i) {
                            matching = false;
                            break;
                        }
                    }
                } else {
                    matching = false;
                }
            }
        }
        return matching;
    }

    /**
     * Returns the list for a color-type pair, creating and storing an empty list on first use so
     * that later registrations on the same key append to it.
     */
    private static List<ConverterEntry> getOrCreateEntries(
            int srcColorType, int dstColorType) {
        // The key combines the source and destination color types
        Long key = ((long) srcColorType << 32 | dstColorType);
        List<ConverterEntry> entries;
        if (converterTable.containsKey(key)) {
            entries = converterTable.get_Item(key);
        } else {
            entries = new List<ConverterEntry>();
            converterTable.set_Item(key, entries);
        }
        return entries;
    }

    /**
     * The destination color type serves both as the key and as the value the entry later compares.
     */
    private static <T extends ColorConverterBase> void addTypeEntry(Class<T> converterType,
                                                                    int srcColorType, int dstColorType) {
        getOrCreateEntries(srcColorType, dstColorType).addItem(
                new TypeEntry<T>(converterType, dstColorType));
    }

    /**
     * The key fixes both color types, and the entry adds only the destination bits-per-pixel test.
     */
    private static <T extends ColorConverterBase> void addBitsCountEntry(Class<T> converterType,
                                                                         int srcColorType, int dstColorType, int bpp) {
        getOrCreateEntries(srcColorType, dstColorType).addItem(
                new BitsCountEntry<T>(converterType, bpp));
    }

    /**
     * The key's destination color type is taken from the given format, so the entry lands in the
     * list that lookups for that format will search.
     */
    private static <T extends ColorConverterBase> void addFormatEntry(Class<T> converterType,
                                                                      int srcColorType, PixelFormat2 dstPixelFormat) {
        getOrCreateEntries(srcColorType, dstPixelFormat.getColorType()).addItem(
                new FormatEntry<T>(converterType, dstPixelFormat));
    }

    /**
     * The index argument becomes the source bits per pixel that the entry must see.
     */
    private static <T extends ColorConverterBase> void addIndexedFormatEntry(
            Class<T> converterType, int srcColorType, int index,
            PixelFormat2 dstPixelFormat) {
        getOrCreateEntries(srcColorType, dstPixelFormat.getColorType()).addItem(
                new IndexedFormatEntry<T>(converterType, dstPixelFormat, index));
    }

    /**
     * Returns null when the key is absent or when no entry accepts the pair; convert turns that
     * null into NotImplementedException.
     */
    private static ColorConverterBase findConverter(
            PixelFormat2 srcPixelFormat, PixelFormat2 dstPixelFormat) {
        // Built the same way as in getOrCreateEntries, so lookups reach the lists that
        // registration filled.
        Long key = ((long) srcPixelFormat.getColorType() << 32 | dstPixelFormat.getColorType());
        ColorConverterBase converter = null;
        if (converterTable.containsKey(key)) {
            List<ConverterEntry> entries = converterTable.get_Item(key);
            Iterator<ConverterEntry> iterator = entries.iterator();
            // The finally block disposes the iterator when it supports disposal, whether the loop
            // breaks on a match, runs out of entries or createConverter throws.
            try {
                while (iterator.hasNext()) {
                    ConverterEntry entry = iterator.next();
                    // Registration order decides priority: the first entry that matches wins, even
                    // if a later one would also fit.
                    if (entry.matches(srcPixelFormat, dstPixelFormat)) {
                        converter = entry.createConverter();
                        break;
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(
                        iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return converter;
    }

    /**
     * Abstract converter table entry
     */
    private abstract static class ConverterEntry {
        /**
         * Decides whether this entry accepts the given pair; entries are only asked after the
         * color-type key has already matched.
         */
        public abstract boolean matches(PixelFormat2 srcPixelFormat,
                                        PixelFormat2 dstPixelFormat);

        /**
         * Creates a new converter
         */
        public abstract ColorConverterBase createConverter();
    }

    /**
     * Entry matching the destination color type
     */
    private static class TypeEntry<T extends ColorConverterBase> extends ConverterEntry {
        /**
         * The converter class this entry instantiates on a match.
         */
        private Class<T> converterType;
        private final int type;

        public TypeEntry(Class<T> converterType, int type) {
            super();
            this.converterType = converterType;
            this.type = type;
        }

        /**
         * Holds for every format that reaches this entry through the table, because the key was
         * built from the same destination color type.
         */
        @Override
        public boolean matches(PixelFormat2 srcPixelFormat,
                               PixelFormat2 dstPixelFormat) {
            return dstPixelFormat.getColorType() == type;
        }

        @Override
        public ColorConverterBase createConverter() {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefault(converterType);
        }
    }

    /**
     * Entry matching the destination bits count
     */
    private static class BitsCountEntry<T extends ColorConverterBase> extends ConverterEntry {
        private Class<T> converterType;
        private final int bpp;

        public BitsCountEntry(Class<T> converterType, int bpp) {
            super();
            this.converterType = converterType;
            this.bpp = bpp;
        }

        /**
         * Ignores the source format and the destination color type beyond the key.
         */
        @Override
        public boolean matches(PixelFormat2 srcPixelFormat,
                               PixelFormat2 dstPixelFormat) {
            return dstPixelFormat.getBitsPerPixel() == bpp;
        }

        @Override
        public ColorConverterBase createConverter() {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefault(converterType);
        }
    }

    /**
     * Entry matching the destination pixel format
     */
    private static class FormatEntry<T extends ColorConverterBase> extends ConverterEntry {
        private Class<T> converterType;
        private final PixelFormat2 dstPixelFormat;

        public FormatEntry(Class<T> converterType, PixelFormat2 dstPixelFormat) {
            super();
            this.converterType = converterType;
            this.dstPixelFormat = dstPixelFormat;
        }

        /**
         * Requires both the destination color type and bpp to match, but accepts any source bpp.
         */
        @Override
        public boolean matches(PixelFormat2 srcPixelFormat,
                               PixelFormat2 dstPixelFormat) {
            return dstPixelFormat.getColorType() == this.dstPixelFormat
                    .getColorType()
                    && dstPixelFormat.getBitsPerPixel() == this.dstPixelFormat
                    .getBitsPerPixel();
        }

        @Override
        public ColorConverterBase createConverter() {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefault(converterType);
        }
    }

    /**
     * Entry matching the destination pixel format and the source bits count
     */
    private static class IndexedFormatEntry<T extends ColorConverterBase> extends ConverterEntry {
        private Class<T> converterType;
        private final PixelFormat2 dstPixelFormat;
        /**
         * Source bits per pixel this entry requires, for example 8 for the 8-bpp gray entries.
         */
        private final int indexValue;

        public IndexedFormatEntry(Class<T> converterType,
                                  PixelFormat2 dstPixelFormat, int indexValue) {
            super();
            this.converterType = converterType;
            this.dstPixelFormat = dstPixelFormat;
            this.indexValue = indexValue;
        }

        /**
         * The strictest entry kind: the destination color type, the destination bpp and the source
         * bpp must all match, which lets one list hold several entries that differ only in source
         * depth.
         */
        @Override
        public boolean matches(PixelFormat2 srcPixelFormat,
                               PixelFormat2 dstPixelFormat) {
            return dstPixelFormat.getColorType() == this.dstPixelFormat
                    .getColorType()
                    && dstPixelFormat.getBitsPerPixel() == this.dstPixelFormat
                    .getBitsPerPixel()
                    && indexValue == srcPixelFormat.getBitsPerPixel();
        }

        @Override
        public ColorConverterBase createConverter() {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefault(converterType);
        }
    }
}
