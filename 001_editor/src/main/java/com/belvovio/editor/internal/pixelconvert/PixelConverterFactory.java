/*
 * Picks and builds the PixelConverter that turns pixels of one PixelFormat2 into another, using a
 * fixed order of tests on conversion mode, color type and bits per pixel. createConverter first
 * uses a supplied external color converter in mode 2. Next it tries a plain copy when both formats
 * share a color type and canCopyDirectly allows it. Otherwise it branches on the source color
 * type, then on the destination's color type and depth, and takes the first test that matches.
 * canCopyDirectly and hasSamePalette decide whether pixel values can pass through unchanged, and
 * in mode 1 they demand palettes at depths of 8 bits or fewer. Any pairing without a branch throws
 * NotImplementedException, and no state is kept between calls.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class PixelConverterFactory {
    
    /**
     * width, height, stride and dest go to every chosen constructor along with sourceRect.copy().
     * The palettes, conversionMode, chunkReader and fallbackIndex reach only the constructors that
     * take them. Branch order is the rule: once a test matches, later tests are never looked at,
     * so a new branch placed below a broader test never runs for the cases that test covers.
     * Throws ArgumentNullException from canCopyDirectly, ArgumentOutOfRangeException when
     * fallbackIndex is too large for a destination of 8 bits or fewer, and NotImplementedException
     * for unsupported pairs.
     */
    public static PixelConverter createConverter(int width, int height, int stride, FilterSource sourcePalette,
                                          PixelFormat2 sourcePixelFormat, Rectangle2 sourceRect,
                                          FilterSource destinationPalette, PixelFormat2 destinationPixelFormat,
                                          int dest, int conversionMode, ChunkReader chunkReader,
                                          com.belvovio.editor.internal.c.a.e.internal.codec2.PixelConverter colorConverter, int fallbackIndex)
    {
        // Both depths are read once and reused by canCopyDirectly and by the color type 1 branch,
        // which tests these locals instead of calling getBitsPerPixel again.
        int bitsPerPixel = sourcePixelFormat.getBitsPerPixel();
        int destinationBitsPerPixel = destinationPixelFormat.getBitsPerPixel();
        // Has no initial value: every branch below either assigns it or throws, so Java's
        // definite-assignment rule accepts the return at the end, and a new branch that does
        // neither will not compile.
        PixelConverter converter;
        // Mode 2 takes this path only with a non-null colorConverter. With a null one, control
        // falls through to the normal dispatch, and because canCopyDirectly answers false for mode
        // 2, no direct copy is made then. Palettes, chunkReader and fallbackIndex are not used on
        // this path.
        if (conversionMode == 2 && colorConverter != null)
        {
            // conversion mode 2 delegates to the supplied color converter
            converter = new PaletteConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, colorConverter);
        }
        else if (sourcePixelFormat.getColorType() == destinationPixelFormat.getColorType() && canCopyDirectly(sourcePalette, destinationPalette, conversionMode, bitsPerPixel, destinationBitsPerPixel))
        {
            // Reached when the color types match and canCopyDirectly agrees, which implies equal
            // depths, so the copy converter gets only the source format. For example, mode 0 with
            // two color type 2 formats at 24 bits lands here, but the same pair in mode 2 without
            // a colorConverter does not. Because the && short-circuits, canCopyDirectly and its
            // palette checks run only when the color types are equal.
            converter = new PackedCopyConverter(width, height, stride, sourceRect.copy(), dest, sourcePixelFormat);
        }
        else if (sourcePixelFormat.getColorType() == 0)
        {
            // For color type 0 sources, this test and the next look only at the destination, so
            // they apply to a source of any depth. A 16-bit source going to color type 4, for
            // example, is built on the next line, not in the 16-bit block further down.
            if (destinationPixelFormat.getColorType() == 4)
            {
                converter = new RgbToCmykConverter4(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 0
                     && destinationPixelFormat.getBitsPerPixel() == 16)
            {
                // Matches any color type 0 destination at 16 bits, whatever the source depth. For
                // example, an 8-bit source to a 16-bit color type 0 destination in mode 0 comes
                // here, because the unequal depths ruled out the direct copy above.
                converter = new Gray8ToGrayAlpha16Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 3 && sourcePixelFormat.getBitsPerPixel() == 8)
            {
                // This test and the next three also require an 8-bit source, and each chooses by
                // the destination's color type and depth.
                converter = new Gray8ToYuv24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 24 && (destinationPixelFormat.getColorType() == 1) && sourcePixelFormat.getBitsPerPixel() == 8)
            {
                converter = new Gray8ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 32 && destinationPixelFormat.getColorType() == 1 && sourcePixelFormat.getBitsPerPixel() == 8)
            {
                converter = new Rgb32ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 2 && destinationPixelFormat.getBitsPerPixel() == 32 && sourcePixelFormat.getBitsPerPixel() == 8)
            {
                converter = new Gray8ToRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (sourcePixelFormat.getBitsPerPixel() == 16)
            {
                // Only 16-bit color type 0 sources reach this block, after every test above
                // failed. Here a color type 3 destination is accepted at any depth.
                if (destinationPixelFormat.getColorType() == 3)
                {
                    converter = new Gray16ToYuv24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getBitsPerPixel() == 24 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Gray16ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getBitsPerPixel() == 32 && destinationPixelFormat.getColorType() == 1)
                {
                    converter = new Gray16ToArgb32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getBitsPerPixel() == 16 && destinationPixelFormat.getColorType() == 1)
                {
                    converter = new Gray8ToRgb16Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getColorType() == 2 && destinationPixelFormat.getBitsPerPixel() == 32)
                {
                    converter = new Gray16ToRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getColorType() == 2 && destinationPixelFormat.getBitsPerPixel() == 24)
                {
                    converter = new Rgb48ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationPixelFormat.getBitsPerPixel() == 8)
                {
                    // Catches any remaining 8-bit destination whatever its color type, for example
                    // color type 0 or 1 at 8 bits. Other depths end in the exception below.
                    converter = new Rgb16ToGray8Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else
                {
                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                }
            }
            else
            {
                // Any color type 0 source that is not 16 bits and matched none of the earlier
                // tests ends here, for example an 8-bit source to a 16-bit color type 1
                // destination.
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 3)
        {
            // For color type 3 sources, every test below looks only at the destination, so the
            // source depth never changes the choice.
            if (destinationPixelFormat.getBitsPerPixel() == 24 && destinationPixelFormat.getColorType() == 2)
            {
                converter = new YccToRgbFixed16(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 32 && destinationPixelFormat.getColorType() == 2)
            {
                converter = new YccToRgbaFixed16(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 24 && destinationPixelFormat.getColorType() == 1)
            {
                converter = new YccToBgrFixed13(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 16 && destinationPixelFormat.getColorType() == 1)
            {
                converter = new YccToRgb555Fixed16(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 32 && destinationPixelFormat.getColorType() == 1)
            {
                converter = new YccToBgraFixed16(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 4)
            {
                // Any color type 4 destination is accepted here, at any depth.
                converter = new YccToCmykFloat(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 0 && destinationPixelFormat.getBitsPerPixel() == 8)
            {
                converter = new RedChannelConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 0 && destinationPixelFormat.getBitsPerPixel() == 16)
            {
                converter = new GrayscaleOpaqueAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getBitsPerPixel() == 8)
            {
                // Any other 8-bit destination, whose color type is neither 0 nor 4, is built with
                // destinationPalette and fallbackIndex passed on as given.
                converter = new YcbcrIndexedConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, destinationPalette, fallbackIndex);
            }
            else
            {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 4)
        {
            // Color type 4 sources are also chosen by the destination alone. A color type 3
            // destination is accepted at any depth, types 1, 2 and 0 need one of the listed
            // depths, and anything else throws.
            if (destinationPixelFormat.getColorType() == 1 && destinationPixelFormat.getBitsPerPixel() == 24)
            {
                converter = new CmykRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 1 && destinationPixelFormat.getBitsPerPixel() == 16)
            {
                converter = new CmykToRgb555(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 1 && destinationPixelFormat.getBitsPerPixel() == 32)
            {
                converter = new CmykStridedRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 2 && destinationPixelFormat.getBitsPerPixel() == 32)
            {
                converter = new CmykReversedRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 2 && destinationPixelFormat.getBitsPerPixel() == 24)
            {
                converter = new CmykReversedRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 0 && destinationPixelFormat.getBitsPerPixel() == 16)
            {
                converter = new CmykToGrayAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 0 && destinationPixelFormat.getBitsPerPixel() == 8)
            {
                converter = new CmykToGrayscale(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 3)
            {
                converter = new CmykToYCbCrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else
            {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 0)
        {
            if ((destinationPixelFormat.getColorType() == 1 || destinationPixelFormat.getColorType() == 2)
                && destinationPixelFormat.getBitsPerPixel() == 24)
            {
                converter = new Gray8ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if ((destinationPixelFormat.getColorType() == 1 || destinationPixelFormat.getColorType() == 2)
                     && destinationPixelFormat.getBitsPerPixel() == 32)
            {
                converter = new Rgb32ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else if (destinationPixelFormat.getColorType() == 3)
            {
                converter = new Gray8ToYuv24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else
            {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 5)
        {
            // Color type 5 sources have a single target, color type 4 at any depth; every other
            // destination throws.
            if (destinationPixelFormat.getColorType() == 4)
            {
                converter = new InvertedYccToCmyk(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
            }
            else
            {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 2)
        {
            // Color type 2 sources switch on source depth, then destination color type, then
            // destination depth, and only 24- and 32-bit sources have cases. A destination equal
            // to the source format is listed nowhere, because in every mode but 2 that pair takes
            // the direct copy above. For example, 24-bit color type 2 to itself in mode 2 with a
            // null colorConverter reaches case 2 below and throws, since only 32 bits is listed
            // there.
            switch (sourcePixelFormat.getBitsPerPixel())
            {
                case 24:
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 1:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 16:
                                    converter = new Rgb888ToRgb555Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 24:
                                    converter = new Rgb24ToBgr24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 32:
                                    converter = new BgrSwapAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 0:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 8:
                                    // For this source, color type 0 destinations are limited to 8
                                    // and 16 bits.
                                    converter = new RgbToGrayConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 16:
                                    converter = new RgbToGrayAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 3:
                            // Color type 3 destinations take this converter at any depth, and the
                            // color type 4 case below does the same.
                            converter = new RgbToYCbCrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 2:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 32:
                                    converter = new Bgr24ToBgra32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 4:
                            converter = new RgbToCmykConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                    break;
                case 32:
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 1:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 8:
                                    // This is the only path from a 32-bit color type 2 source that
                                    // passes destinationPalette and fallbackIndex, used for an
                                    // 8-bit color type 1 destination.
                                    converter = new PackedIndexConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, destinationPalette, fallbackIndex);
                                    break;
                                case 16:
                                    converter = new Rgb555Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 24:
                                    converter = new BgrToRgbConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 32:
                                    converter = new BgrToRgbaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 0:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 8:
                                    converter = new GrayscaleConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                case 16:
                                    converter = new GrayscaleAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 3:
                            converter = new RgbYcbcrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 2:
                            switch (destinationPixelFormat.getBitsPerPixel())
                            {
                                case 24:
                                    converter = new BgrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 4:
                            converter = new RgbToCmykConverter3(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                    break;
                default:
                    // Color type 2 sources at depths other than 24 and 32 have no converter.
                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
            }
        }
        else if (sourcePixelFormat.getColorType() == 1)
        {
            // canCopyDirectly is evaluated before the color type test, so in mode 1 its palette
            // null checks run here even when the destination color type is not 1.
            if (canCopyDirectly(sourcePalette, destinationPalette, conversionMode, bitsPerPixel, destinationBitsPerPixel)
                && (destinationPixelFormat.getColorType() == 1))
            {
                converter = new PackedCopyConverter(width, height, stride, sourceRect.copy(), dest, sourcePixelFormat);
            }
            else if (conversionMode != 2 && destinationBitsPerPixel <= 8 && (fallbackIndex >= (int) MathHelper.pow(2.0, destinationBitsPerPixel)))
            {
                // Before any per-depth converter is built, fallbackIndex must be below 2 raised to
                // the destination depth when that depth is 8 bits or fewer. With 4 bits the limit
                // is 2^4 = 16, so 15 passes and 16 throws; with 8 bits the limit is 256. The check
                // applies whatever the destination color type and is skipped in mode 2.
                throw new ArgumentOutOfRangeException("fallbackIndex", StringHelper.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", destinationPixelFormat, " format."}));
            }
            else if (bitsPerPixel == 16)
            {
                // For 16-bit sources, destinations of 8 bits or fewer take the palette-aware
                // converter, 24 bits takes its own, and every other depth, such as 32, falls to
                // the last converter with no color type test.
                if (destinationBitsPerPixel <= 8)
                {
                    converter = new Rgb555ToIndexedConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, destinationPalette, fallbackIndex);
                }
                else if (destinationBitsPerPixel == 24)
                {
                    converter = new Rgb555ToBgrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else
                {
                    converter = new Rgb555ToBgraConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
            }
            else if (bitsPerPixel == 24)
            {
                // For 24-bit sources, the three tests here require a color type 1 destination at 8
                // bits or fewer, 16 or 32. A color type 1 destination at 24 bits matches none of
                // them, reaches the switch and throws in its default. It gets here only when the
                // direct copy was refused, for example in mode 2 with a null colorConverter.
                if (destinationBitsPerPixel <= 8 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new PackedIndexConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, destinationPalette, fallbackIndex);
                }
                else if (destinationBitsPerPixel == 16 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Rgb24ToRgb555Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationBitsPerPixel == 32 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Rgb24ToRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else
                {
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 0:
                            // Color type 0 destinations are accepted at any depth, as are color
                            // types 3 and 4 below. Color type 2 needs 24 or 32 bits.
                            converter = new Rgb24ToGrayConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 2:
                            if (destinationPixelFormat.getBitsPerPixel() == 24)
                            {
                                converter = new Rgb24ToBgr24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            }
                            else if (destinationPixelFormat.getBitsPerPixel() == 32)
                            {
                                converter = new BgrSwapAlphaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            }
                            else
                            {
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 3:
                            converter = new RgbToYuvConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 4:
                            converter = new RgbToCmykConverter2(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                }
            }
            else if (bitsPerPixel == 32)
            {
                // 32-bit sources follow the same pattern as 24-bit ones. Color type 1 destinations
                // at 8 bits or fewer, 16 or 24 take the first three converters, and the rest are
                // chosen by color type. A 32-bit color type 1 destination is not listed and throws
                // when the direct copy was refused.
                if (destinationBitsPerPixel <= 8 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Rgb32ToPackedBitsConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, destinationPalette, fallbackIndex);
                }
                else if (destinationBitsPerPixel == 16 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Rgba32ToRgb555Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else if (destinationBitsPerPixel == 24 && (destinationPixelFormat.getColorType() == 1))
                {
                    converter = new Rgba32ToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                }
                else
                {
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 0:
                            converter = new Cmyk32ToGrayConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 2:
                            if (destinationPixelFormat.getBitsPerPixel() == 24)
                            {
                                converter = new BgrToRgbConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            }
                            else if (destinationPixelFormat.getBitsPerPixel() == 32)
                            {
                                converter = new BgrToRgbaConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            }
                            else
                            {
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                            }
                            break;
                        case 3:
                            converter = new BgrYcbcrConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        case 4:
                            converter = new Cmyk32NormalizeConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                }
            }
            else if (bitsPerPixel == destinationBitsPerPixel)
            {
                // Depths are equal and not 16, 24 or 32, for example 8 to 8 or 4 to 4. This is
                // reached in mode 1 when the palettes did not match, when the destination color
                // type is not 1, or in mode 2 without a colorConverter. Both palettes, the mode,
                // chunkReader and fallbackIndex go to this converter.
                converter = new IndexedRemapConverter(width, height, stride, sourcePalette, sourcePixelFormat, sourceRect.copy(), dest, destinationPalette, conversionMode, chunkReader, fallbackIndex);
            }
            else if (bitsPerPixel > destinationBitsPerPixel)
            {
                // The source has more bits than the destination and is not 16, 24 or 32 bits, for
                // example 8 bits down to 4 or 1.
                converter = new PackedPaletteBitExtractor(width, height, stride, sourcePalette, sourcePixelFormat, sourceRect.copy(), dest, destinationPalette, destinationPixelFormat, conversionMode, chunkReader, fallbackIndex);
            }
            else
            {
                // the source has fewer bits per pixel than the destination
                if (bitsPerPixel <= 8 && destinationBitsPerPixel <= 8)
                {
                    // Both depths are at most 8 and the source is smaller, for example 1 or 4 bits
                    // up to 8. This converter gets the same arguments as the narrowing one above.
                    converter = new PackedPaletteConverter(width, height, stride, sourcePalette, sourcePixelFormat, sourceRect.copy(), dest, destinationPalette, destinationPixelFormat, conversionMode, chunkReader, fallbackIndex);
                }
                else if (destinationBitsPerPixel == 16)
                {
                    // Wider destinations are filled from sourcePalette alone, and these
                    // constructors get neither destinationPalette nor fallbackIndex. At 16 bits
                    // only color types 1 and 0 are supported.
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 1:
                            converter = new IndexedToRgb565Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        case 0:
                            converter = new IndexedToGrayscaleConverter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                }
                else if (destinationBitsPerPixel == 24)
                {
                    // At 24 bits only color types 1 and 2 are supported.
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 1:
                            converter = new IndexedToBgr24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        case 2:
                            converter = new IndexedToRgb24Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                }
                else
                {
                    // Every remaining wider destination depth, 32 bits for example, is chosen by
                    // color type 1 or 2 alone.
                    switch (destinationPixelFormat.getColorType())
                    {
                        case 1:
                            converter = new IndexedToBgra32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        case 2:
                            converter = new IndexedToRgba32Converter(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest, sourcePalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
                    }
                }
            }
        }
        else
        {
            // Source color types without a branch above, for example 6, cannot be converted unless
            // the direct copy took them.
            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourcePixelFormat, destinationPixelFormat}));
        }

        // Nothing beyond construction happens to the converter here; it is returned as built.
        return converter;
    }

    /**
     * Decides whether pixel values can move unchanged. In mode 1 it first requires a palette on
     * each side whose depth is 8 bits or fewer, then defers to hasSamePalette. In any other mode
     * only equal depths matter, and mode 2 always answers false. For example, mode 0 with 8 and 8
     * bits gives true without looking at either palette, while mode 1 with the same depths and a
     * null source palette throws.
     */
    private static boolean canCopyDirectly(FilterSource sourcePalette, FilterSource destinationPalette, int conversionMode, int bitsPerPixel, int destinationBitsPerPixel)
    {
        boolean canCopyDirectly;
        if (conversionMode == 1)
        {
            // The null checks must come first because hasSamePalette dereferences both palettes
            // when the depths are equal and at most 8.
            if (bitsPerPixel <= 8 && sourcePalette == null)
            {
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }

            if (destinationBitsPerPixel <= 8 && destinationPalette == null)
            {
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }

            canCopyDirectly = PixelConverterFactory.hasSamePalette(sourcePalette, destinationPalette, bitsPerPixel, destinationBitsPerPixel);
        }
        else
        {
            canCopyDirectly = bitsPerPixel == destinationBitsPerPixel && conversionMode != 2;
        }
        return canCopyDirectly;
    }

    /**
     * Tells whether source index values can be kept as they are for the destination. Unequal
     * depths give false, and equal depths above 8 bits give true without touching the palettes. At
     * 8 bits or fewer, palettes that ObjectExtensions.areEqual reports equal give true. Otherwise
     * the destination must have at least as many usable entries as the source and map each source
     * entry back to its own index.
     */
    private static boolean hasSamePalette(FilterSource sourcePalette, FilterSource destinationPalette, int bitsPerPixel, int destinationBitsPerPixel)
    {
        boolean isEqual = bitsPerPixel == destinationBitsPerPixel;
        if (isEqual && bitsPerPixel <= 8)
        {
            // This method is called only from canCopyDirectly in mode 1, after a null palette was
            // rejected at these depths, so both palettes are non-null below.
            isEqual = ObjectExtensions.areEqual(sourcePalette, destinationPalette);
            if (!isEqual)
            {
                // Starts again from true and is cleared only by the size test below; a mismatched
                // entry returns false at once.
                isEqual = true;
                int[] sourcePaletteData = sourcePalette.getFilterTypes();
                int[] destinationPaletteData = destinationPalette.getFilterTypes();
                // Both limits are 2 raised to the same depth, since the depths are equal here, and
                // each is capped by its array length. With 4 bits and a 10-entry source array,
                // sourceCount is min(10, 16) = 10; a 16-entry destination array gives
                // destinationCount 16, so the loop checks entries 0 to 9.
                int sourcePaletteCount = (int) MathHelper.pow(2.0, bitsPerPixel);
                int destinationPaletteCount = (int) MathHelper.pow(2.0, destinationBitsPerPixel);
                int sourceCount = MathHelper.min(sourcePaletteData.length, sourcePaletteCount);
                int destinationCount = MathHelper.min(destinationPaletteData.length, destinationPaletteCount);
                if (destinationCount >= sourceCount)
                {
                    // Because destinationCount is at least sourceCount in this branch, n is always
                    // sourceCount.
                    int n = MathHelper.min(sourceCount, destinationCount);
                    for (int i = 0; i < n; i++)
                    {
                        // For each source entry, the index that getFilter returns from the
                        // destination palette must equal the entry's position; the first mismatch
                        // ends the check with false.
                        if (destinationPalette.getFilter(sourcePaletteData[i]) != i)
                        {
                            return false;
                        }
                    }
                }
                else
                {
                    // A destination with fewer usable entries than the source cannot match.
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }
}
