/*
 * Chooses and builds the PixelConverter that turns pixel rows of one PixelFormat2 into another.
 * The public create method runs its tests in a fixed order and builds the first converter whose
 * test matches. It checks first for an external ColorConverter, then for a plain byte copy, then
 * the source color type, the destination color type and the bit depths. A pair that matches
 * nothing throws NotImplementedException. isDirectCopy decides the byte-copy case from options and
 * the two depths, and when options is 1 it asks isPaletteIdentity to compare the palettes entry by
 * entry. The class has no fields, so each call stands alone.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.colors.ColorConverter;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Creates instances of classes, derived from the {@link PixelConverter}
 * class.
 */
public class PixelConverterFactory {
    /**
     * Creates an instance of a derived class of the
     * {@link PixelConverter} class.
     *
     * @param sourceLineSize Size, in bytes, of a source image line.
     * @param firstBitIndex  The first bit index.
     * @param lineCount      Number of lines to convert.
     * @param srcPalette     The source color palette.
     * @param sourceFormat   The source pixel format.
     * @param rect           The converted area rectangle (in pixel coordinates).
     * @param dstPalette     The destination color palette.
     * @param destFormat     The destination pixel format.
     * @param destLineSize   Size, in bytes, of a destination image line.
     * @param options        The conversion options.
     * @param colorMap       The color map to use.
     * @param colorConverter The color converter instance.
     * @param fallbackIndex  The fallback color index.
     * @return An instance of a derived class of the {@link PixelConverter} class.
     */
    public static PixelConverter create(int sourceLineSize, int firstBitIndex, int lineCount, ColorMap2 srcPalette,
                                        PixelFormat2 sourceFormat, IntRectangle rect, ColorMap2 dstPalette,
                                        PixelFormat2 destFormat, int destLineSize, int options,
                                        ColorMap3 colorMap, ColorConverter colorConverter, int fallbackIndex) {
        // Java's definite-assignment rule makes every branch below either assign this variable or
        // throw, so a new branch that does neither will not compile.
        PixelConverter colorConverter2;
        // Both depths are read once here and reused by both isDirectCopy calls, by the fallback
        // range check and by the depth dispatch for color type 1 sources.
        int srcBitsPerPixel = sourceFormat.getBitsPerPixel();
        int dstBitsPerPixel = destFormat.getBitsPerPixel();

        // Dispatch on the source color type, then on the destination color type and bit depth.
        if (options == 2 && colorConverter != null) {
            // This test comes first, so when options is 2 and a converter is supplied, neither
            // color type nor depth is examined and this method cannot throw
            // NotImplementedException. The palettes, colorMap and fallbackIndex are not passed on.
            // With options 2 and a null converter, control falls through to the normal dispatch,
            // where isDirectCopy returns false for options 2.
            colorConverter2 = new ColorConverterPixelConverter(
                sourceLineSize, firstBitIndex, lineCount,
                sourceFormat, rect.copy(),
                destFormat, destLineSize,
                colorConverter);
        } else if (sourceFormat.getColorType() == destFormat.getColorType()
            && isDirectCopy(srcPalette, dstPalette, options, srcBitsPerPixel, dstBitsPerPixel)) {
            // Only the source format is passed, and that converter uses it as the destination
            // format too, so pixel bytes are moved unchanged and no palette or color map is handed
            // on.
            colorConverter2 = new SamePaletteCopyConverter(
                sourceLineSize, firstBitIndex, lineCount,
                rect.copy(), destLineSize,
                sourceFormat);
        } else if (sourceFormat.getColorType() == 0) {
            if (destFormat.getColorType() == 4) {
                colorConverter2 = new GrayToCmykConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 0 && destFormat.getBitsPerPixel() == 16) {
                colorConverter2 = new GrayToGray16Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat,
                    destLineSize);
            } else if (destFormat.getColorType() == 3 && sourceFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new GrayToIndexedConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 24 && destFormat.getColorType() == 1 && sourceFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new GrayToRgb24Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 32 && destFormat.getColorType() == 1 && sourceFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new GrayToRgb32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 2 && destFormat.getBitsPerPixel() == 32 && sourceFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new GrayToRgba32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (sourceFormat.getBitsPerPixel() == 16) {
                // A color type 3 destination is matched here at any destination depth, before the
                // depth-specific tests below.
                if (destFormat.getColorType() == 3) {
                    colorConverter2 = new Rgb16ToIndexedConverter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getBitsPerPixel() == 24 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb24ToRgb32Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getBitsPerPixel() == 32 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb16ToRgb32Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getBitsPerPixel() == 16 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb16To15Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getColorType() == 2 && destFormat.getBitsPerPixel() == 32) {
                    colorConverter2 = new Rgb16ToYCbCr32Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getColorType() == 2 && destFormat.getBitsPerPixel() == 24) {
                    colorConverter2 = new Rgb16ToYCbCr24Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (destFormat.getBitsPerPixel() == 8) {
                    colorConverter2 = new Rgb16ToEightBitConverter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else {
                    throw new NotImplementedException(
                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                            new Object[]{sourceFormat, destFormat}));
                }
            } else {
                // Reached when the source depth is not 16 and no 8-bit-source branch above
                // matched. Example: an 8-bit source with a 16-bit color type 1 destination.
                throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                        new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() == 3) {
            // For this source type, 24-bit and 32-bit outputs are split by destination color type,
            // with types 2 and 1 picking different converter classes.
            if (destFormat.getBitsPerPixel() == 24 && destFormat.getColorType() == 2) {
                colorConverter2 = new YCbCrToRgb24Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 32 && destFormat.getColorType() == 2) {
                colorConverter2 = new YCbCrToArgbConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 24 && destFormat.getColorType() == 1) {
                colorConverter2 = new YCbCrToRgb24LowPrecisionConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 16 && destFormat.getColorType() == 1) {
                colorConverter2 = new YCbCrToRgb555Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 32 && destFormat.getColorType() == 1) {
                colorConverter2 = new YCbCrToRgba32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 4) {
                colorConverter2 = new YccToCmykConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 0 && destFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new YCbCrToGrayConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 0 && destFormat.getBitsPerPixel() == 16) {
                colorConverter2 = new YCbCrToGray16Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new YCbCrToIndexedConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat,
                    destLineSize, dstPalette, fallbackIndex);
            } else {
                throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                        new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() == 4) {
            if (destFormat.getColorType() == 1 && destFormat.getBitsPerPixel() == 24) {
                colorConverter2 = new CmykToRgb24Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 1 && destFormat.getBitsPerPixel() == 16) {
                colorConverter2 = new CmykToRgb16Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 1 && destFormat.getBitsPerPixel() == 32) {
                colorConverter2 = new CmykToRgb32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 2 && destFormat.getBitsPerPixel() == 32) {
                colorConverter2 = new CmykToYCbCr32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 2 && destFormat.getBitsPerPixel() == 24) {
                colorConverter2 = new CmykToYCbCr24Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 0 && destFormat.getBitsPerPixel() == 16) {
                colorConverter2 = new CmykToGray16Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 0 && destFormat.getBitsPerPixel() == 8) {
                colorConverter2 = new CmykToGrayConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 3) {
                colorConverter2 = new CmykToIndexedConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else {
                throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                        new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() == 0) {
            if ((destFormat.getColorType() == 1 || destFormat.getColorType() == 2) &&
                destFormat.getBitsPerPixel() == 24) {
                colorConverter2 = new GrayToRgb24Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if ((destFormat.getColorType() == 1 || destFormat.getColorType() == 2) &&
                destFormat.getBitsPerPixel() == 32) {
                colorConverter2 = new GrayToRgb32Converter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else if (destFormat.getColorType() == 3) {
                colorConverter2 = new GrayToIndexedConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else {
                throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                        new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() == 5) {
            // The only target for this source type is color type 4, at any depth; every other
            // destination throws.
            if (destFormat.getColorType() == 4) {
                colorConverter2 = new InvertedYcckToRgbConverter(
                    sourceLineSize, firstBitIndex, lineCount,
                    sourceFormat, rect.copy(), destFormat, destLineSize);
            } else {
                throw new NotImplementedException(
                    StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                        new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() == 2) {
            switch (sourceFormat.getBitsPerPixel()) {
                case 24:
                    switch (destFormat.getColorType()) {
                        case 0:
                            switch (destFormat.getBitsPerPixel()) {
                                case 8:
                                    colorConverter2 = new YCbCr24ToGrayConverter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 16:
                                    colorConverter2 = new YCbCr24ToGray16Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                default:
                                    throw new NotImplementedException(
                                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                            new Object[]{sourceFormat, destFormat}));
                            }
                            break;
                        case 1:
                            switch (destFormat.getBitsPerPixel()) {
                                case 16:
                                    // Example: a 24-bit color type 2 source with a 16-bit color
                                    // type 1 destination selects YCbCr24ToRgb16Converter.
                                    colorConverter2 = new YCbCr24ToRgb16Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 24:
                                    colorConverter2 = new YCbCr24ToRgb24Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 32:
                                    colorConverter2 = new YCbCr24ToRgb32Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                default:
                                    throw new NotImplementedException(
                                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                            new Object[]{sourceFormat, destFormat}));
                            }
                            break;
                        case 2:
                            if (destFormat.getBitsPerPixel() == 32) {
                                colorConverter2 = new YCbCr24ToYCbCr32Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat, destLineSize);
                                break;
                            }
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                        // Color type 3 and color type 4 destinations are accepted at any depth
                        // here, and neither converter receives a palette or a fallback index.
                        case 3:
                            colorConverter2 = new YCbCr24ToIndexedConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 4:
                            colorConverter2 = new YCbCr24ToCmykConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        default:
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                    }
                    break;
                case 32:
                    switch (destFormat.getColorType()) {
                        case 0:
                            switch (destFormat.getBitsPerPixel()) {
                                case 8:
                                    colorConverter2 = new YCbCr32ToGrayConverter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 16:
                                    colorConverter2 = new YCbCr32ToGray16Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                default:
                                    throw new NotImplementedException(
                                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                            new Object[]{sourceFormat, destFormat}));
                            }
                            break;
                        case 1:
                            switch (destFormat.getBitsPerPixel()) {
                                case 8:
                                    // Among the 32-bit source cases, only this 8-bit color type 1
                                    // destination receives dstPalette and fallbackIndex.
                                    colorConverter2 = new YCbCr32ToIndexedPaletteConverter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat,
                                        destLineSize, dstPalette, fallbackIndex);
                                    break;
                                case 16:
                                    colorConverter2 = new YCbCr32ToRgb16Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 24:
                                    colorConverter2 = new Rgba32ToYCbCr24Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                case 32:
                                    colorConverter2 = new Rgba32ToYCbCr32Converter(
                                        sourceLineSize, firstBitIndex, lineCount,
                                        sourceFormat, rect.copy(), destFormat, destLineSize);
                                    break;
                                default:
                                    throw new NotImplementedException(
                                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                            new Object[]{sourceFormat, destFormat}));
                            }
                            break;
                        case 2:
                            if (destFormat.getBitsPerPixel() == 24) {
                                colorConverter2 = new YCbCr32ToYCbCr24Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat, destLineSize);
                                break;
                            }
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                        case 3:
                            colorConverter2 = new YCbCr32ToIndexedConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 4:
                            colorConverter2 = new YCbCr32ToCmykConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        default:
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                    }
                    break;
                default:
                    throw new NotImplementedException(
                        StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                            new Object[]{sourceFormat, destFormat}));
            }
        } else if (sourceFormat.getColorType() != 1) {
            throw new NotImplementedException(
                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                    new Object[]{sourceFormat, destFormat}));
        } else if (isDirectCopy(srcPalette, dstPalette, options, srcBitsPerPixel, dstBitsPerPixel)
            && destFormat.getColorType() == 1) {
            colorConverter2 = new SamePaletteCopyConverter(
                sourceLineSize, firstBitIndex, lineCount,
                rect.copy(), destLineSize, sourceFormat);
        } else {
            // MathUtils.pow(2, dstBitsPerPixel) is the number of indices the destination depth can
            // address. With a 4-bit destination, fallbackIndex 15 passes and 16 throws; with an
            // 8-bit destination, the limit is 256. The check is skipped for destinations deeper
            // than 8 bits and when options is 2. Because it runs before any converter is built, it
            // also covers branches below that do not take fallbackIndex.
            if (options != 2 && dstBitsPerPixel <= 8 && fallbackIndex >= (int) MathUtils.pow(2.0d, (double) dstBitsPerPixel)) {
                throw new ArgumentOutOfRangeException("fallbackIndex",
                    StringHelper.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ",
                        destFormat, " format."}));
            }
            // None of the three 16-bit source tests look at the destination color type. Depths of
            // 8 or fewer get the palette and fallback index, 24 bits picks Rgb16ToRgb24Converter,
            // and every other destination depth, including 16 and 32, goes to
            // Rgb16ToRgb555Converter.
            if (srcBitsPerPixel == 16) {
                if (dstBitsPerPixel <= 8) {
                    colorConverter2 = new Rgb16ToIndexedPaletteConverter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat,
                        destLineSize, dstPalette, fallbackIndex);
                } else if (dstBitsPerPixel == 24) {
                    colorConverter2 = new Rgb16ToRgb24Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else {
                    colorConverter2 = new Rgb16ToRgb555Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                }
            } else if (srcBitsPerPixel == 24) {
                // The first three tests also require destination color type 1. A destination of
                // any other type is dispatched by color type in the switch below, at any depth.
                if (dstBitsPerPixel <= 8 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb24ToIndexedConverter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat,
                        destLineSize, dstPalette, fallbackIndex);
                } else if (dstBitsPerPixel == 16 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb24ToRgb16Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (dstBitsPerPixel == 32 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgb24ToRgb32ConverterAlt(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else {
                    // A color type 1 destination reaches this switch only at a depth not tested
                    // above, such as 24 bits when no direct copy was chosen, and then falls to
                    // default and throws. A color type 0 destination is accepted at any depth.
                    switch (destFormat.getColorType()) {
                        case 0:
                            colorConverter2 = new Rgb24ToGrayConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 2:
                            if (destFormat.getBitsPerPixel() == 24) {
                                colorConverter2 = new Rgb24ToYCbCr24Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat,
                                    destLineSize);
                                break;
                            }
                            if (destFormat.getBitsPerPixel() == 32) {
                                colorConverter2 = new Rgb24ToYCbCr32Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat,
                                    destLineSize);
                                break;
                            }
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                        case 3:
                            colorConverter2 = new Rgb24ToIndexedConverter2(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 4:
                            colorConverter2 = new Rgb24ToCmykConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        default:
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                    }
                }
            } else if (srcBitsPerPixel == 32) {
                // 32-bit sources repeat the 24-bit pattern: color type 1 destinations are tested
                // by depth first, and everything else goes through the color-type switch below.
                if (dstBitsPerPixel <= 8 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgba32ToIndexedPaletteConverter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat,
                        destLineSize, dstPalette, fallbackIndex);
                } else if (dstBitsPerPixel == 16 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgba32ToRgb16Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else if (dstBitsPerPixel == 24 && destFormat.getColorType() == 1) {
                    colorConverter2 = new Rgba32ToRgb24Converter(
                        sourceLineSize, firstBitIndex, lineCount,
                        sourceFormat, rect.copy(), destFormat, destLineSize);
                } else {
                    switch (destFormat.getColorType()) {
                        case 0:
                            colorConverter2 = new Rgba32ToGrayConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 2:
                            if (destFormat.getBitsPerPixel() == 24) {
                                colorConverter2 = new Rgba32ToYCbCr24Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat,
                                    destLineSize);
                                break;
                            }
                            if (destFormat.getBitsPerPixel() == 32) {
                                colorConverter2 = new Rgba32ToYCbCr32Converter(
                                    sourceLineSize, firstBitIndex, lineCount,
                                    sourceFormat, rect.copy(), destFormat,
                                    destLineSize);
                                break;
                            }
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                        case 3:
                            colorConverter2 = new Rgba32ToIndexedConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        case 4:
                            colorConverter2 = new Rgba32ToCmykConverter(
                                sourceLineSize, firstBitIndex, lineCount,
                                sourceFormat, rect.copy(), destFormat, destLineSize);
                            break;
                        default:
                            throw new NotImplementedException(
                                StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                    new Object[]{sourceFormat, destFormat}));
                    }
                }
            } else if (srcBitsPerPixel == dstBitsPerPixel) {
                // Only this converter and the next two receive both palettes, options and
                // colorMap. SameBitsConverter is the only one of the three not given destFormat.
                colorConverter2 = new SameBitsConverter(
                    sourceLineSize, firstBitIndex, lineCount, srcPalette,
                    sourceFormat, rect.copy(), destLineSize, dstPalette,
                    options, colorMap, fallbackIndex);
            } else if (srcBitsPerPixel > dstBitsPerPixel) {
                colorConverter2 = new ReduceBitsConverter(
                    sourceLineSize, firstBitIndex, lineCount, srcPalette,
                    sourceFormat, rect.copy(), destLineSize, dstPalette,
                    destFormat, options, colorMap, fallbackIndex);
            } else if (srcBitsPerPixel <= 8 && dstBitsPerPixel <= 8) {
                colorConverter2 = new IndexedToIndexedConverter(
                    sourceLineSize, firstBitIndex, lineCount, srcPalette,
                    sourceFormat, rect.copy(), destLineSize, dstPalette,
                    destFormat, options, colorMap, fallbackIndex);
            } else if (dstBitsPerPixel == 16) {
                // Converters from here down receive only srcPalette, and the destination color
                // type picks the class; at 16 bits only color types 0 and 1 are supported.
                switch (destFormat.getColorType()) {
                    case 0:
                        colorConverter2 = new ToGray16Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    case 1:
                        colorConverter2 = new ToRgb16Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    default:
                        throw new NotImplementedException(
                            StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                new Object[]{sourceFormat, destFormat}));
                }
            } else if (dstBitsPerPixel == 24) {
                // At 24 bits only color types 1 and 2 are supported; color type 0 throws here even
                // though it is accepted at 16 bits.
                switch (destFormat.getColorType()) {
                    case 1:
                        colorConverter2 = new ToRgb24Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    case 2:
                        colorConverter2 = new ToYCbCr24Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    default:
                        throw new NotImplementedException(
                            StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                new Object[]{sourceFormat, destFormat}));
                }
            } else {
                switch (destFormat.getColorType()) {
                    case 1:
                        colorConverter2 = new ToRgb32Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    case 2:
                        colorConverter2 = new ToYCbCr32Converter(
                            sourceLineSize, firstBitIndex, lineCount,
                            sourceFormat, rect.copy(), destFormat, destLineSize,
                            srcPalette);
                        break;
                    default:
                        throw new NotImplementedException(
                            StringHelper.format("Cannot perform conversion from{0} to {1} format.",
                                new Object[]{sourceFormat, destFormat}));
                }
            }
        }
        // Every path that reaches this point has assigned exactly one converter; unmatched format
        // pairs have already thrown.
        return colorConverter2;
    }

    /**
     * Decides whether pixels can be copied byte for byte. For any options value other than 1, the
     * answer is true exactly when both depths match and options is not 2. When options is 1,
     * palettes are required at 8 bits or less and the decision passes to isPaletteIdentity.
     * Examples: options 0 with 24 to 24 gives true; options 2 with 8 to 8 gives false; options 1
     * with an 8-bit source and a null source palette throws ArgumentNullException.
     */
    private static boolean isDirectCopy(ColorMap2 sourcePalette, ColorMap2 destPalette, int options, int bitsPerPixel,
                                        int bitsPerPixel2) {
        // When options is not 1, neither palette is examined, so null palettes are accepted at any
        // depth.
        if (options != 1) {
            return bitsPerPixel == bitsPerPixel2 && options != 2;
        } else if (bitsPerPixel <= 8 && sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
        } else if (bitsPerPixel2 > 8 || destPalette != null) {
            return isPaletteIdentity(sourcePalette, destPalette, bitsPerPixel, bitsPerPixel2);
        } else {
            throw new ArgumentNullException("destinationColorPalette",
                "The destination palette must exist for bits count <= 8.");
        }
    }

    /**
     * Reports whether each source index can be reused unchanged in the destination palette.
     * Differing depths give false, and equal depths above 8 give true without any palette. The
     * same palette object gives true. Otherwise each source entry, up to the count the depth can
     * address, must map back to its own index through destPalette.findNearestIndex.
     */
    private static boolean isPaletteIdentity(ColorMap2 sourcePalette, ColorMap2 destPalette, int bitsPerPixel,
                                             int bitsPerPixel2) {
        // When the depths differ, this returns false; when they are equal but above 8, it returns
        // true.
        if (bitsPerPixel != bitsPerPixel2 || bitsPerPixel > 8) {
            return bitsPerPixel == bitsPerPixel2;
        } else if (ReferenceHelper.referenceEquals(sourcePalette, destPalette)) {
            return true;
        } else {
            // Both palettes are non-null here. Both depths are equal and at most 8, so
            // isDirectCopy has already thrown for a missing source or destination palette.
            boolean isIdentity = true;
            int[] sourceColors = sourcePalette.getEntries();
            int[] destColors = destPalette.getEntries();
            // 2 to the power of the depth caps how many entries are compared, so only the leading
            // entries of a longer palette matter. Example: at 4 bits, a 256-entry source palette
            // and a 20-entry destination palette give sourceColorCount 16 and destColorCount 16.
            int sourceCount = (int) MathUtils.pow(2.0d, (double) bitsPerPixel);
            int destCount = (int) MathUtils.pow(2.0d, (double) bitsPerPixel2);
            int sourceColorCount = MathUtils.min(sourceColors.length, sourceCount);
            int destColorCount = MathUtils.min(destColors.length, destCount);
            // A destination with fewer usable entries than the source cannot hold every source
            // index. Example: 8 destination entries against 16 source entries returns false at
            // once.
            if (destColorCount < sourceColorCount) {
                return false;
            }
            // Because destColorCount is at least sourceColorCount at this point, count equals
            // sourceColorCount.
            int count = MathUtils.min(sourceColorCount, destColorCount);
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                } else if (destPalette.findNearestIndex(sourceColors[i]) != i) {
                    isIdentity = false;
                    break;
                } else {
                    i++;
                }
            }
            // Returns true when no mismatch was found, including when count is 0 because the
            // source palette has no entries.
            return isIdentity;
        }
    }
}
