/*
 * Selects and constructs the converter object that turns a raw pixel buffer in one PixelFormat2
 * into a buffer in another, or throws when no converter exists for the pair. The single public
 * static method tests two shortcuts first: a compositor-driven conversion and a straight byte
 * copy. Only then does it branch on the source color type, and after that on the destination color
 * type and the bits per pixel of both formats. The copy test goes through isDirectCopyAllowed,
 * which, when its mode argument is 1, defers to arePalettesEquivalent to compare the two palettes
 * entry by entry. No state is kept between calls; every branch either returns a new converter or
 * throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Enables initialization of objects to convert between formats from a raw
 * pixel buffer to another raw pixel buffer.
 * Factory that creates appropriate pixel converter objects.
 */
public class PixelConverterFactory
{
    /**
     * Returns a converter built for the given buffer geometry and source rectangle, choosing its
     * class from the two formats. The order of the tests matters because the earliest matching
     * branch wins. For example, with no compositor, a 24-bit color type 2 source and a 32-bit
     * color type 1 destination pass over the first two tests and land on RgbToBgraConverter. Only
     * some converters receive sourcePalette, destinationPalette, noRemap, greyscale or blender;
     * the rest get just the geometry, formats and remapToIndex. Every unsupported pair ends in
     * NotImplementedException naming both formats.
     */
    public static Disposable2 createConverter(int width, int height, int stride, PaletteSource sourcePalette, PixelFormat2 sourceFormat, Rectangle2 source, PaletteSource destinationPalette, PixelFormat2 destinationFormat, int remapToIndex, int greyscale, PixelBlender blender, Compositor compositor, int noRemap)
    {
        // Both depths are read once here and used by the direct-copy test and by the color type 1
        // branch; the other branches call getBitsPerPixel again.
        int sourceBits = sourceFormat.getBitsPerPixel();
        int destinationBits = destinationFormat.getBitsPerPixel();
        
        // A greyscale value of 2 together with a non-null compositor takes priority over every
        // other rule, even when the two formats are identical. With greyscale 2 and a null
        // compositor the call continues below, where isDirectCopyAllowed always answers false for
        // that value.
        if (greyscale == 2 && compositor != null)
        {
            return new PaletteColorConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, compositor);
        }
        else if (sourceFormat.getColorType() == destinationFormat.getColorType() && isDirectCopyAllowed(sourcePalette, destinationPalette, greyscale, sourceBits, destinationBits))
        {
            return new ByteAlignedCopyConverter(width, height, stride, source.Clone(), remapToIndex, sourceFormat);
        }
        else if (sourceFormat.getColorType() == 0)
        {
            if (destinationFormat.getColorType() == 4)
            {
            	return new RgbToCmykConverter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 0 && destinationFormat.getBitsPerPixel() == 16)
            {
            	return new GrayToGrayAlphaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 3 && sourceFormat.getBitsPerPixel() == 8)
            {
            	return new GrayToYcbcrPackedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 24 && destinationFormat.getColorType() == 1 && sourceFormat.getBitsPerPixel() == 8)
            {
            	return new GrayToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 32 && destinationFormat.getColorType() == 1 && sourceFormat.getBitsPerPixel() == 8)
            {
            	return new GrayToRgbPaddedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 2 && destinationFormat.getBitsPerPixel() == 32 && sourceFormat.getBitsPerPixel() == 8)
            {
            	return new GrayToRgbaOpaqueConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (sourceFormat.getBitsPerPixel() == 16)
            {
                if (destinationFormat.getColorType() == 3)
                {
                	return new GrayToYcbcrConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getBitsPerPixel() == 24 && destinationFormat.getColorType() == 1)
                {
                	return new Gray16ToRgbReplicateConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getBitsPerPixel() == 32 && destinationFormat.getColorType() == 1)
                {
                	return new Gray16ToArgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getBitsPerPixel() == 16 && destinationFormat.getColorType() == 1)
                {
                	return new Gray8To5BitConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getColorType() == 2 && destinationFormat.getBitsPerPixel() == 32)
                {
                	return new Gray16ToRgbaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getColorType() == 2 && destinationFormat.getBitsPerPixel() == 24)
                {
                	return new Gray16ToRgbSkipConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getBitsPerPixel() == 8)
                {
                	return new Channel16To8Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else
                {
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                }
            }
            else
            {
                throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 3)
        {
            if (destinationFormat.getBitsPerPixel() == 24 && destinationFormat.getColorType() == 2)
            {
            	return new YcbcrToRgb16Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 32 && destinationFormat.getColorType() == 2)
            {
            	return new YcbcrPixelConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 24 && destinationFormat.getColorType() == 1)
            {
            	return new YcbcrToRgb13Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 16 && destinationFormat.getColorType() == 1)
            {
            	return new YcbcrToRgb555Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 32 && destinationFormat.getColorType() == 1)
            {
            	return new YcbcrToRgbaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 4)
            {
            	return new YcbcrToCmykConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 0 && destinationFormat.getBitsPerPixel() == 8)
            {
            	return new IndexedToGray8Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 0 && destinationFormat.getBitsPerPixel() == 16)
            {
            	return new IndexedToGray16Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getBitsPerPixel() == 8)
            {
                return new YcbcrToIndexedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, destinationPalette, noRemap);
            }
            else
            {
                throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 4)
        {
            if (destinationFormat.getColorType() == 1 && destinationFormat.getBitsPerPixel() == 24)
            {
            	return new CmykToRgbConverter4(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 1 && destinationFormat.getBitsPerPixel() == 16)
            {
            	return new CmykToRgb555Packer(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 1 && destinationFormat.getBitsPerPixel() == 32)
            {
            	return new CmykToRgbaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 2 && destinationFormat.getBitsPerPixel() == 32)
            {
            	return new CmykToBgraConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 2 && destinationFormat.getBitsPerPixel() == 24)
            {
            	return new CmykToBgrConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 0 && destinationFormat.getBitsPerPixel() == 16)
            {
            	return new CmykToGrayAlphaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 0 && destinationFormat.getBitsPerPixel() == 8)
            {
            	return new CmykToGrayscaleConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else if (destinationFormat.getColorType() == 3)
            {
            	return new CmykToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else
            {
                throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 0)
        {
            if (destinationFormat.getColorType() == 1 || destinationFormat.getColorType() == 2)
            {
                if (destinationFormat.getBitsPerPixel() == 24)
                {
                	return new GrayToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else if (destinationFormat.getBitsPerPixel() == 32)
                {
                	return new GrayToRgbPaddedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                }
                else
                {
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                }
            }
            else if (destinationFormat.getColorType() == 3)
            {
            	return new GrayToYcbcrPackedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else
            {
                throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 5)
        {
            if (destinationFormat.getColorType() == 4)
            {
            	return new YccToCmykConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
            }
            else
            {
                throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 2)
        {
            switch (sourceFormat.getBitsPerPixel())
            {
                case 24:
                    switch (destinationFormat.getColorType())
                    {
                        // When an inner switch finds no matching destination depth, its break
                        // leaves the switch on destination color type. Control then reaches the
                        // throw after it instead of falling into the next case.
                        case 0: switch (destinationFormat.getBitsPerPixel())
                        {
                            case 8:
                            	return new RgbToGrayConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 16:
                            	return new RgbToGrayAlphaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        break;
                        // This case either returns or throws, so control never falls through into
                        // case 1 below it.
                        case 2: if (destinationFormat.getBitsPerPixel() == 32)
                        {
                        	return new BgrToRgbaConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }
                        else
                        {
                            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                        }
                        case 1: switch (destinationFormat.getBitsPerPixel())
                        {
                            case 16:
                            	return new RgbToRgb555Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 24:
                            	return new RgbToBgrConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 32:
                            	return new RgbToBgraConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        break;
                        // For a 24-bit source, color types 3 and 4 are accepted at any destination
                        // depth.
                        case 3:
                        	return new RgbToYcbcrConverter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        case 4:
                        	return new RgbToCmykConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }

                    // Reached through the breaks above and by destination color types without a
                    // case, such as 5.
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                // The 32-bit source follows the 24-bit layout with its own converter classes. Its
                // 8-bit color type 1 destination is the only one in this switch that also receives
                // destinationPalette and noRemap.
                case 32:
                    switch (destinationFormat.getColorType())
                    {
                        case 3:
                        	return new RgbToYcbcrConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        case 4:
                        	return new CmykToRgbConverter3(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        case 0: switch (destinationFormat.getBitsPerPixel())
                        {
                            case 8:
                            	return new GrayscaleConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 16:
                            	return new GrayAlphaConverter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        break;
                        // As in the 24-bit case, this either returns or throws and never falls
                        // into case 1.
                        case 2: if (destinationFormat.getBitsPerPixel() == 24)
                        {
                        	return new RgbaToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }
                        else
                        {
                            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                        }
                        case 1: switch (destinationFormat.getBitsPerPixel())
                        {
                            case 8:
                            	return new PackedPaletteConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, destinationPalette, noRemap);
                            case 16:
                            	return new Rgb555Packer(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 24:
                            	return new ChannelSwapConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 32:
                            	return new RgbaToBgraConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        break;
                    }

                    // Same exit point as for the 24-bit source, reached by unmatched depths and
                    // unlisted color types.
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                default:
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
            }
        }
        else if (sourceFormat.getColorType() == 1)
        {
            // isDirectCopyAllowed is evaluated before the destination color type is checked. With
            // greyscale 1 its palette null checks can therefore throw here even when the
            // destination is of another color type.
            if (isDirectCopyAllowed(sourcePalette, destinationPalette, greyscale, sourceBits, destinationBits) && destinationFormat.getColorType() == 1)
            {
            	return new ByteAlignedCopyConverter(width, height, stride, source.Clone(), remapToIndex, sourceFormat);
            }
            else
            {
                // For a destination of at most 8 bits, noRemap must be below 2 to the power of
                // destinationBits unless greyscale is 2. For a 4-bit destination the limit is 16,
                // so 15 passes and 16 throws ArgumentOutOfRangeException.
                if (greyscale != 2 && destinationBits <= 8 && noRemap >= (int) ExtendedMath.pow(2.0, destinationBits))
                {
                    throw new ArgumentOutOfRangeException("fallbackIndex", StringUtils.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", destinationFormat, " format."}));
                }

                // A 16-bit source never consults the destination color type. At most 8 bits goes
                // to the indexed converter with destinationPalette and noRemap, exactly 24 bits to
                // Rgb555ToBgrConverter, and every other depth to Rgb555ToBgraConverter.
                if (sourceBits == 16)
                {
                    if (destinationBits <= 8)
                    {
                        return new Rgb555ToIndexedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, destinationPalette, noRemap);
                    }
                    else if (destinationBits == 24)
                    {
                        return new Rgb555ToBgrConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                    else
                    {
                        return new Rgb555ToBgraConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                }
                else if (sourceBits == 24)
                {
                    // For 24-bit and 32-bit sources, color type 1 destinations are matched by
                    // depth first, and the switch then handles the other color types. A color type
                    // 1 destination of an unlisted depth, or a color type 2 depth other than 24 or
                    // 32, reaches the throw below.
                    if (destinationBits <= 8 && destinationFormat.getColorType() == 1)
                    {
                        return new BitPackConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, destinationPalette, noRemap);
                    }
                    else if (destinationBits == 16 && destinationFormat.getColorType() == 1)
                    {
                        return new RgbToRgb555Converter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                    else if (destinationBits == 32 && destinationFormat.getColorType() == 1)
                    {
                        return new Bgr24ToRgba32Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                    else
                    {
                        switch (destinationFormat.getColorType())
                        {
                            case 0:
                                return new RgbToGrayscaleConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 3:
                                return new YCbCrToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 2:
                                if (destinationFormat.getBitsPerPixel() == 24)
                                {
                                    return new BgrToRgbConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                                }
                                else if (destinationFormat.getBitsPerPixel() == 32)
                                {
                                    return new Rgb24ToBgra32Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                                }

                                break;
                            case 4:
                                return new InvertedCmykConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                    }
                }
                else if (sourceBits == 32)
                {
                    if (destinationBits <= 8 && destinationFormat.getColorType() == 1)
                    {
                        return new BitPackingConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, destinationPalette, noRemap);
                    }
                    else if (destinationBits == 16 && destinationFormat.getColorType() == 1)
                    {
                        return new Rgb555Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                    else if (destinationBits == 24 && destinationFormat.getColorType() == 1)
                    {
                        return new Rgb32ToRgb24Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                    }
                    else
                    {
                        switch (destinationFormat.getColorType())
                        {
                            case 0:
                                return new RgbToGrayConverter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 3:
                                return new YCbCrToRgbAlphaSkipConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                            case 2:
                                if (destinationFormat.getBitsPerPixel() == 24)
                                {
                                    return new ChannelSwapConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                                }
                                else if (destinationFormat.getBitsPerPixel() == 32)
                                {
                                    return new RgbaToBgraConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                                }

                                break;
                            case 4:
                                return new CmykToRgbConverter2(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);
                        }

                        throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                    }
                }
                else if (sourceBits == destinationBits)
                {
                    return new PaletteConverter2(width, height, stride, sourcePalette, sourceFormat, source.Clone(), remapToIndex, destinationPalette, greyscale, blender, noRemap);
                }
                else if (sourceBits > destinationBits)
                {
                    return new LowBitIndexedConverter(width, height, stride, sourcePalette, sourceFormat, source.Clone(), remapToIndex, destinationPalette, destinationFormat, greyscale, blender, noRemap);
                }
                else if (sourceBits <= 8 && destinationBits <= 8)
                {
                    return new IndexedPixelConverter(width, height, stride, sourcePalette, sourceFormat, source.Clone(), remapToIndex, destinationPalette, destinationFormat, greyscale, blender, noRemap);
                }
                else if (destinationBits == 16)
                {
                    switch (destinationFormat.getColorType())
                    {
                        case 0:
                        	return new IndexedToGrayConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        case 1:
                        	return new IndexedToRgb555Converter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        default:
                            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                    }
                }
                else if (destinationBits == 24)
                {
                    switch (destinationFormat.getColorType())
                    {
                        case 1:
                        	return new PaletteExpander(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        case 2:
                        	return new PaletteIndexedConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        default:
                            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                    }
                }
                else
                {
                    switch (destinationFormat.getColorType())
                    {
                        case 1:
                        	return new IndexedPaletteBuilder(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        case 2:
                        	return new IndexedLookupConverter(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex, sourcePalette);
                        default:
                            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
                    }
                }
            }
        }
        else
        {
            throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
        }
    }

    /**
     * Decides whether pixels may be copied unchanged; the caller passes its greyscale value as the
     * third argument. With 1, palettes are required for depths of 8 bits or less and
     * arePalettesEquivalent decides. With any other value only equal depths count, and 2 always
     * gives false. For example, 24 to 24 bits with 0 gives true, and 8 to 4 bits gives false.
     * Every true result implies equal depths.
     */
    private static boolean isDirectCopyAllowed(PaletteSource sourcePalette, PaletteSource destinationPalette, int remapToIndex, int sourceBits, int destinationBits)
    {
    	boolean result;
        if (remapToIndex == 1)
        {
            // A null palette is accepted for a depth above 8 bits, since arePalettesEquivalent
            // reads palettes only when both depths are equal and at most 8.
            if (sourceBits <= 8 && sourcePalette == null)
            {
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }

            if (destinationBits <= 8 && destinationPalette == null)
            {
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }

            result = arePalettesEquivalent(sourcePalette, destinationPalette, sourceBits, destinationBits);
        }
        else
        {
            result = sourceBits == destinationBits && remapToIndex != 2;
        }

        return result;
    }

    // / Determines whether the two palettes are equivalent.
    // / <param name="sourcePalette">The source palette.</param>
    // / <param name="destinationPalette">The destination palette.</param>
    // / <param name="sourceBits">The source bits per pixel.</param>
    // / <param name="destinationBits">The destination bits per pixel.</param>
    // / <returns>
    // / <see langword="true"/> if the palettes are equivalent; otherwise, <see
    // / langword="false"/>.
    // / </returns>
    private static boolean arePalettesEquivalent(PaletteSource sourcePalette, PaletteSource destinationPalette, int sourceBits, int destinationBits)
    {
        // Unequal depths are never equivalent. For equal depths above 8 bits the palettes are not
        // examined and the answer stays true.
        boolean result = sourceBits == destinationBits;

        if (result && sourceBits <= 8)
        {
            // The same palette object on both sides counts as equivalent without checking entries.
            // Both palettes are non-null here, because the only caller has already thrown for a
            // null palette at 8 bits or less.
            result = TypeResolver.referenceEquals(sourcePalette, destinationPalette);

            // Otherwise equivalence is assumed and the loop below looks for a counterexample.
            if (!result)
            {
                result = true;

                // Check that every source entry maps to the same index in the destination palette.
                int[] sourceIndex = sourcePalette.getIndices();
                int[] destinationIndex = destinationPalette.getIndices();
                // The number of entries compared is 2 to the power of the depth, capped by the
                // length of each index array. For 4 bits with index arrays of 20 and 10 entries
                // the sizes become 16 and 10, so the destination is too short and the result is
                // false.
                int sourcePaletteSize = (int) ExtendedMath.pow(2.0, sourceBits);
                int destinationPaletteSize = (int) ExtendedMath.pow(2.0, destinationBits);
                sourcePaletteSize = ExtendedMath.min(sourceIndex.length, sourcePaletteSize);
                destinationPaletteSize = ExtendedMath.min(destinationIndex.length, destinationPaletteSize);

                // Because the depths are equal, the two sizes differ only when an index array is
                // shorter than 2 to the power of the depth, and a shorter destination array fails.
                if (destinationPaletteSize >= sourcePaletteSize)
                {
                    sourcePaletteSize = ExtendedMath.min(sourcePaletteSize, destinationPaletteSize);

                    for (int i = 0; i < sourcePaletteSize; i++)
                    {
                        // Each source position i must come back to i itself when the destination's
                        // getEntryIndex looks up the source index value stored there. The first
                        // mismatch returns false at once.
                        if (destinationPalette.getEntryIndex(sourceIndex[i]) != i)
                        {
                            return false;
                        }
                    }
                }
                else
                {
                    result = false;
                }
            }
        }

        // True only when the depths matched and either the depth was above 8 bits, the palettes
        // were the same object, or every compared entry mapped back to its position.
        return result;
    }
}
