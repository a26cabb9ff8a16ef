/*
 * Picks the object that converts pixel rows from one layout to another, based on the pixel format
 * code and bit depth of the source and the destination plus a palette transform mode. getConverter
 * applies a fixed precedence. A caller-supplied custom converter wins in mode 2, then a plain byte
 * copy when the format codes match and canFastCopyData allows it, then a nested tree keyed on
 * source format, destination format and depths. canFastCopyData makes the copy decision, and in
 * mode 1 it delegates to canPerformFastCopy, which compares the two palettes index by index. Pairs
 * that no branch covers raise NotImplementedException, and the class keeps no state between calls.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

/**
 * Has no fields, and both helpers are private and static, so getConverter is the only entry point
 * and each call decides from its own arguments. Each converter it returns is newly constructed for
 * that call and receives the width, height, row strides and rectangle passed in.
 */
public class ColorConverterFactory {
    // Gets the color converter for specified arguments.
    // Pixel format codes: 0 grayscale, 1 RGB, 2 PNG RGB(A), 3 YCbCr, 4 CMYK, 5 YCCK.
    public static com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverter getConverter(int
                                                                                                                                                 width, int
                                                                                                                                                 height, int
                                                                                                                                                 bytesPerRow, com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette
                                                                                                                                                 sourcePalette, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat
                                                                                                                                                 sourceDataFormat, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle
                                                                                                                                                 rectangle, com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette
                                                                                                                                                 destinationColorPalette,
                                                                             PixelDataFormat
                                                                                                                                                 destinationDataFormat, int
                                                                                                                                                 destinationBytesPerRow, int
                                                                                                                                                 numPaletteBrightTransformer, com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IIndexedColorConverter
                                                                                                                                                 indexedColorConverter, com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorConverter
                                                                                                                                                 customConverter, int fallbackIndex) {
        // Both depths are read before any branch, so sourceDataFormat and destinationDataFormat
        // must be non-null on every path, including the custom one. These two locals feed both
        // canFastCopyData calls and the depth tests of the format 1 group.
        int srcBitsPerPixel = sourceDataFormat.getBitsPerPixel();
        int dstBitsPerPixel = destinationDataFormat.getBitsPerPixel();

        // Stays null only until a branch picks a converter. Every path below either assigns a
        // newly constructed converter or throws, so the method never returns null. A new branch
        // that neither assigns nor throws would let null escape through the final return.
        ColorConverter converter = null;

        // The custom path beats every format rule, including an exact format match, but only when
        // the mode is 2 and a converter object was supplied. With mode 2 and a null
        // customConverter, the call falls through to the format tree. There, mode 2 still blocks
        // the byte-copy shortcut and skips the fallback index range check in the format 1 group.
        if (numPaletteBrightTransformer == 2 && customConverter != null) {

            // No palette is handed over, so the palette null checks in canFastCopyData never run
            // on this path. The rectangle must still be non-null, because Clone is called on it
            // here, as on every branch that builds a converter.
            converter = new CustomColorConverter(width, height, bytesPerRow, sourceDataFormat,
                    rectangle.Clone(), destinationDataFormat, destinationBytesPerRow, customConverter
            );

        } else if (sourceDataFormat.getPixelFormat() == destinationDataFormat.getPixelFormat() &&
                canFastCopyData(sourcePalette, destinationColorPalette, numPaletteBrightTransformer, srcBitsPerPixel, dstBitsPerPixel)) {

            // Because && short-circuits, canFastCopyData runs here only when the two pixel format
            // codes are equal. A true result also implies equal depths in every mode, so the
            // destination has the source's format code and depth. That is why FastColorConverter
            // gets only the source format plus the destination stride. Example: format 1 at 24
            // bits to format 1 at 24 bits in mode 0 ends here.
            converter = new FastColorConverter(width, height, bytesPerRow,
                    rectangle.Clone(), destinationBytesPerRow, sourceDataFormat);

        } else if (sourceDataFormat.getPixelFormat() == 0) {
            // Grayscale sources reach this group once the copy shortcut has declined. The first
            // two tests look only at the destination, so they also catch 16-bit sources. Any
            // format 4 destination takes the CMYK converter, and format 0 at 16 bits takes
            // GrayscaleToGrayscaleAlphaConverter. The tests after them require an 8-bit source,
            // and 16-bit sources that pass all of them drop into the nested 16-bit group.
            if (destinationDataFormat.getPixelFormat() == 4) {

                // Accepted for a format 4 destination at any depth; the depth of the destination
                // is not tested.
                converter = new GrayscaleToCMYKColorConverter(width, height,
                        bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);

            } else if (destinationDataFormat.getPixelFormat() == 0 &&
                    destinationDataFormat.getBitsPerPixel() == 16) {

                // Format 0 at 16 bits is the only grayscale destination this group accepts
                // directly. An 8-bit grayscale source going to an 8-bit grayscale destination has
                // no case here. It throws when the copy shortcut declined it, for example in mode
                // 2 without a custom converter.
                converter = new GrayscaleToGrayscaleAlphaConverter(width, height, bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);

            } else if (destinationDataFormat.getPixelFormat() == 3 &&
                    sourceDataFormat.getBitsPerPixel() == 8) {
                // Grayscale to YCbCr.
                converter = new GrayscaleToYCbCrColorConverter(width, height,
                        bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);
            }
            // color depth 24 to rgb24
            else if (destinationDataFormat.getBitsPerPixel() == 24 &&
                    destinationDataFormat.getPixelFormat() == 1 &&
                    sourceDataFormat.getBitsPerPixel() == 8) {
                // Requires an 8-bit source, with the three-byte destination identified as format 1
                // at 24 bits. A format 2 destination at 24 bits matches no test in this group for
                // an 8-bit source and ends in the throw at the bottom.
                converter = new GrayscaleToRgb24Converter(width, height,
                        bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);
            } else if (destinationDataFormat.getBitsPerPixel() == 32 &&
                    destinationDataFormat.getPixelFormat() == 1 &&
                    sourceDataFormat.getBitsPerPixel() == 8) {
                //color depth 32 to rgb32
                converter = new GrayscaleToRgb32Converter(width, height,
                        bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);
            }
            // color depth 32 to png color types
            else if (destinationDataFormat.getPixelFormat() == 2 &&
                    destinationDataFormat.getBitsPerPixel() == 32 &&
                    sourceDataFormat.getBitsPerPixel() == 8) {
                // From an 8-bit grayscale source, a format 2 destination is accepted only at 32
                // bits.
                converter = new GrayscaleToRgba32PngConverter(width, height,
                        bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (sourceDataFormat.getBitsPerPixel() == 16) {
                // Sources with 16 bits per pixel arrive here when their destination matched none
                // of the earlier tests. The inner tests try, in order: format 3, format 1 at 24,
                // 32 and 16 bits, format 2 at 32 and 24 bits, and finally any 8-bit destination.
                if (destinationDataFormat.getPixelFormat() == 3) {

                    converter = new GrayscaleAlphaToYCbCrConverter(width, height,
                            bytesPerRow, sourceDataFormat,
                            rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                } else if (destinationDataFormat.getBitsPerPixel() == 24 &&
                        destinationDataFormat.getPixelFormat() == 1) {
                    // Each format 1 depth of 24, 32 and 16 bits gets its own converter. A format 1
                    // destination at 8 bits skips these and is caught by the 8-bit test further
                    // down.
                    converter = new GrayScaleAlphaToBgr24Converter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                } else if (destinationDataFormat.getBitsPerPixel() == 32 &&
                        destinationDataFormat.getPixelFormat() == 1) {
                    converter = new GrayscaleAlphaToBgr32Converter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                } else if (destinationDataFormat.getBitsPerPixel() == 16 &&
                        destinationDataFormat.getPixelFormat() == 1) {
                    converter = new GrayScaleAlphaToBgr16Converter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                }
                // PNG
                else if (destinationDataFormat.getPixelFormat() == 2 &&
                        destinationDataFormat.getBitsPerPixel() == 32) {
                    // From a 16-bit source, format 2 destinations are accepted at both 32 and 24
                    // bits, whereas an 8-bit source reaches format 2 only at 32 bits.
                    converter = new GrayScaleAlphaToRgba32PngConverter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                } else if (destinationDataFormat.getPixelFormat() == 2 &&
                        destinationDataFormat.getBitsPerPixel() == 24) {
                    converter = new GrayscaleAlphaToRgb24PngConverter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                } else if (destinationDataFormat.getBitsPerPixel() == 8) {
                    // Any 8-bit destination left over takes this converter regardless of its
                    // format code, so format 1 or format 2 at 8 bits also end here. Format 0 at 8
                    // bits reaches it too, because the earlier format 0 test asked for 16 bits.
                    converter = new GrayscaleAlphaToGrayscaleConverter(width, height,
                            bytesPerRow, sourceDataFormat, rectangle.Clone(),
                            destinationDataFormat, destinationBytesPerRow);
                } else {
                    // Thrown for a 16-bit source whose destination fits none of the cases, for
                    // example format 0 at 32 bits. NotImplementedException marks the pair as
                    // unsupported, and the message carries both format objects.
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                            com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                    "Cannot perform conversion from{0} to {1} format.",
                                    sourceDataFormat, destinationDataFormat));
                }
            } else {
                // Cannot convert from Grayscale to format.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                "Cannot perform conversion from{0} to {1} format.",
                                sourceDataFormat, destinationDataFormat));
            }
        } else if (sourceDataFormat.getPixelFormat() == 3) {
            // YCbCr sources (format 3) check format 2 destinations first, then format 1 by depth,
            // then format 4 at any depth, then format 0 at 8 or 16 bits. The last test accepts any
            // other 8-bit destination as indexed output. A format 3 destination is matched only by
            // that last test, at 8 bits.
            if (destinationDataFormat.getBitsPerPixel() == 24 &&
                    destinationDataFormat.getPixelFormat() == 2) {
                // Format 2 output from YCbCr is built at 24 or 32 bits. A format 2 destination at
                // 8 bits falls to the indexed test below, and other depths throw.
                converter = new YCbCrToRgb24PngConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                        destinationBytesPerRow);
            } else if (destinationDataFormat.getBitsPerPixel() == 32 &&
                    destinationDataFormat.getPixelFormat() == 2) {
                converter = new YCbCrToRgba32PngConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            }

            // non png continued
            else if (destinationDataFormat.getBitsPerPixel() == 24 &&
                    destinationDataFormat.getPixelFormat() == 1) {
                converter = new YCbCrToRgb24Converter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getBitsPerPixel() == 16 &&
                    destinationDataFormat.getPixelFormat() == 1) {
                converter = new YCbCrToRgb16Converter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getBitsPerPixel() == 32 &&
                    destinationDataFormat.getPixelFormat() == 1) {
                converter = new YCbCrToRgb32Converter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 4) {
                // CMYK output from YCbCr is accepted at any destination depth.
                converter = new YcbCrToCMYKColorConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 0 &&
                    destinationDataFormat.getBitsPerPixel() == 8) {
                converter = new YCbCrToGrayscaleColorConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 0 &&
                    destinationDataFormat.getBitsPerPixel() == 16) {
                converter = new YCbCrToGrayscaleAlphaConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getBitsPerPixel() == 8) {
                // This is the only YCbCr case that takes a palette: destinationColorPalette
                // supplies the target colors and fallbackIndex is passed through. The
                // fallbackIndex range check in the format 1 group does not run on this path, so
                // the value arrives exactly as the caller gave it. Example: format 1 at 8 bits
                // lands here, while format 0 at 8 bits was taken two tests earlier.
                converter = new YCbCrToIndexedConverter(width, height, bytesPerRow,
                        sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow,
                        destinationColorPalette, fallbackIndex);
            } else {
                // Reached, for instance, by a format 2 destination at 16 bits. It is also reached
                // by a format 3 destination at 24 bits when the copy shortcut declined the pair.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                "Cannot perform conversion from{0} to {1} format.",
                                sourceDataFormat, destinationDataFormat));
            }

        } else if (sourceDataFormat.getPixelFormat() == 4) {
            // CMYK sources (format 4) map to format 1 at 24, 16 or 32 bits, format 2 at 32 or 24
            // bits, format 0 at 16 or 8 bits, and format 3 at any depth. No test here accepts a
            // format 4 destination, so CMYK to CMYK works only through the copy shortcut.
            if (destinationDataFormat.getPixelFormat() == 1 &&
                    destinationDataFormat.getBitsPerPixel() == 24) {
                converter = new CmykToRgb24Converter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 1 &&
                    destinationDataFormat.getBitsPerPixel() == 16) {
                converter = new CmykToRgb16Converter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 1 &&
                    destinationDataFormat.getBitsPerPixel() == 32) {
                converter = new CmykToRgb32Converter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            }
            // Png
            else if (destinationDataFormat.getPixelFormat() == 2 &&
                    destinationDataFormat.getBitsPerPixel() == 32) {
                converter = new CmykToRgba32PngConverter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 2 &&
                    destinationDataFormat.getBitsPerPixel() == 24) {
                converter = new CmykToRgb24PngConverter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            }
            // Grayscale
            else if (destinationDataFormat.getPixelFormat() == 0 &&
                    destinationDataFormat.getBitsPerPixel() == 16) {
                // Grayscale output from CMYK exists at 16 and 8 bits only. Other format 0 depths
                // continue down the chain and throw.
                converter = new CmykToGrayscaleAlphaConverter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 0 &&
                    destinationDataFormat.getBitsPerPixel() == 8) {
                converter = new CmykToGrayscaleConverter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 3) {
                // Unlike the other cases in this group, the depth of the format 3 destination is
                // not tested.
                converter = new CMYKToYCbCrConverter(width, height,
                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                        destinationDataFormat, destinationBytesPerRow);
            } else {
                // Any other pairing ends here, such as a format 0 destination at 24 bits or a
                // format 4 destination.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                "Cannot perform conversion from{0} to {1} format.",
                                sourceDataFormat, destinationDataFormat));
            }
        } else if (sourceDataFormat.getPixelFormat() == 2) {
            // rgb24png
            switch (sourceDataFormat.getBitsPerPixel()) {
                // Format 2 sources branch first on their own depth, 24 or 32 bits, and any other
                // source depth goes to the default case and throws. Each case then tests the
                // destination format code. For grayscale and format 1 destinations it also tests
                // the destination depth.
                case 24:
                    if (destinationDataFormat.getPixelFormat() == 4) {
                        // Format 4 and format 3 destinations are accepted at any depth from a
                        // 24-bit format 2 source.
                        converter = new Rgb24PngToCMYKColorConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else if (destinationDataFormat.getPixelFormat() == 3) {
                        converter = new Rgb24PngToYCbCrColorConverter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow);
                    }
                    // Grayscale
                    else if (destinationDataFormat.getPixelFormat() == 0) {
                        // Grayscale output from a 24-bit format 2 source is split by depth. 8 bits
                        // uses the plain converter, 16 bits uses
                        // Rgb24PngToGrayscaleAlphaConverter, and anything else throws.
                        if (destinationDataFormat.getBitsPerPixel() == 8) {
                            converter = new Rgb24PngToGrayscaleConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else if (destinationDataFormat.getBitsPerPixel() == 16) {
                            converter = new Rgb24PngToGrayscaleAlphaConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                            "Cannot perform conversion from{0} to {1} format.",
                                            sourceDataFormat, destinationDataFormat));
                        }
                    }

                    // RGB
                    else if (destinationDataFormat.getPixelFormat() == 1) {
                        // A nested switch picks among 32, 24 and 16 bits for format 1. Each case
                        // needs its break. Without it, control would fall into the next case,
                        // construct that converter instead, and finally reach the throwing
                        // default.
                        switch (destinationDataFormat.getBitsPerPixel()) {
                            case 32:
                                converter = new Rgb24PngToRgb32Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 24:
                                converter = new Rgb24PngToRgb24Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 16:
                                converter = new Rgb24PngToRgb16Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            default:
                                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                                "Cannot perform conversion from{0} to {1} format.",
                                                sourceDataFormat, destinationDataFormat));
                        }
                    }

                    // RGBA_PNG
                    else if (destinationDataFormat.getPixelFormat() == 2) {
                        // From a 24-bit format 2 source, only the 32-bit format 2 destination is
                        // built here. A 24-bit format 2 destination is normally taken by the copy
                        // shortcut. If the shortcut was declined, for example in mode 2 without a
                        // custom converter, the pair throws just below.
                        if (destinationDataFormat.getBitsPerPixel() == 32) {
                            converter = new Rgb24PngToRgba32PngConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                            "Cannot perform conversion from{0} to {1} format.",
                                            sourceDataFormat, destinationDataFormat));
                        }
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }
                    // Without this break, the 24-bit case would fall into case 32 and re-run the
                    // destination tests under the 32-bit source rules, replacing or throwing over
                    // a converter already chosen.
                    break;
                case 32: // rgba32png
                    // 32-bit format 2 sources follow the same order as the 24-bit case. Format 4
                    // and 3 come first at any depth, then grayscale and format 1 by depth, then
                    // format 2.
                    if (destinationDataFormat.getPixelFormat() == 4) {
                        converter = new Rgba32PngToCMYKColorConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else if (destinationDataFormat.getPixelFormat() == 3) {
                        converter = new Rgba32PngToYCbCrColorConverter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                    }
                    // Grayscale
                    else if (destinationDataFormat.getPixelFormat() == 0) {
                        switch (destinationDataFormat.getBitsPerPixel()) {
                            case 8:
                                // Only 8 and 16 bits are valid grayscale depths here. Each case
                                // breaks so that the throwing default is not reached after a
                                // converter is built.
                                converter = new Rgba32PngToGrayScaleConverter(width, height,
                                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                        destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 16:
                                converter = new Rgba32PngToGrayScaleAlphaConverter(width, height,
                                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                        destinationDataFormat, destinationBytesPerRow);
                                break;
                            default:
                                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                                "Cannot perform conversion from{0} to {1} format.",
                                                sourceDataFormat, destinationDataFormat));
                        }

                    }

                    // RGB
                    else if (destinationDataFormat.getPixelFormat() == 1) {
                        // Format 1 output from a 32-bit format 2 source has an 8-bit indexed case
                        // that the 24-bit source lacks; from a 24-bit source, an 8-bit format 1
                        // destination hits the default throw.
                        switch (destinationDataFormat.getBitsPerPixel()) {
                            case 32:
                                converter = new Rgba32PngToRgb32Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 24:
                                converter = new Rgba32PngToRgb24Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 16:
                                converter = new Rgba32PngToRgb16Converter(
                                        width, height,
                                        bytesPerRow, sourceDataFormat,
                                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
                                break;
                            case 8:
                                // An 8-bit format 1 destination is treated as indexed output, so
                                // the converter receives destinationColorPalette and
                                // fallbackIndex. No range check on fallbackIndex runs on this
                                // path, because that check sits only in the format 1 source group.
                                converter = new Rgba32PngToIndexedConverter(width, height,
                                        bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                        destinationDataFormat, destinationBytesPerRow,
                                        destinationColorPalette, fallbackIndex);
                                break;
                            default:
                                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                                "Cannot perform conversion from{0} to {1} format.",
                                                sourceDataFormat, destinationDataFormat));
                        }
                    }

                    // RGBA_PNG
                    else if (destinationDataFormat.getPixelFormat() == 2) {

                        // The only format 2 to format 2 case built for a 32-bit source goes down
                        // to 24 bits. 32 to 32 is expected to take the copy shortcut and otherwise
                        // throws below.
                        if (destinationDataFormat.getBitsPerPixel() == 24) {
                            converter = new Rgba32PngToRgb24PngConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                            "Cannot perform conversion from{0} to {1} format.",
                                            sourceDataFormat, destinationDataFormat));
                        }
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }
                    // Ends case 32 so that control does not reach the throwing default after a
                    // converter was assigned.
                    break;
                // Format 2 source depths other than 24 and 32, such as 8 or 48, have no case and
                // throw.
                default:
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                            com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                    "Cannot perform conversion from{0} to {1} format.",
                                    sourceDataFormat, destinationDataFormat));

            }
        } else if (sourceDataFormat.getPixelFormat() == 5) {
            // YCCK sources (format 5) convert only to format 4, at any destination depth. Every
            // other destination throws.
            if (destinationDataFormat.getPixelFormat() == 4) {
                converter = new YcckToCmykConverter(width, height, bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else {
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                "Cannot perform conversion from{0} to {1} format.",
                                sourceDataFormat, destinationDataFormat));
            }
        } else if (sourceDataFormat.getPixelFormat() == 0) {
            if ((destinationDataFormat.getPixelFormat() == 1 || destinationDataFormat.getPixelFormat() == 2) &&
                    destinationDataFormat.getBitsPerPixel() == 24) {
                converter = new GrayscaleToRgb24Converter(width, height, bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if ((destinationDataFormat.getPixelFormat() == 1 || destinationDataFormat.getPixelFormat() == 2) &&
                    destinationDataFormat.getBitsPerPixel() == 32) {
                converter = new GrayscaleToRgb32Converter(width, height, bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else if (destinationDataFormat.getPixelFormat() == 3) {
                converter = new GrayscaleToYCbCrColorConverter(width, height, bytesPerRow, sourceDataFormat,
                        rectangle.Clone(), destinationDataFormat, destinationBytesPerRow);
            } else {
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                        com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                "Cannot perform conversion from{0} to {1} format.",
                                sourceDataFormat, destinationDataFormat));
            }
        } else if (sourceDataFormat.getPixelFormat() == 1) {
            // Rgb24 to RGB24
            // rgb32 to rgb32 - can fast copy check

            if (canFastCopyData(sourcePalette, destinationColorPalette,
                    numPaletteBrightTransformer, srcBitsPerPixel, dstBitsPerPixel) &&
                    destinationDataFormat.getPixelFormat() == 1) {
                // Format 1 sources cover direct color depths of 16, 24 and 32 bits as well as
                // palette-indexed depths, which reach the map and Indexed converters further down.
                // canFastCopyData sits on the left of the &&, so it runs before the destination
                // format is checked. In mode 1, a missing palette on a side of 8 or fewer bits
                // therefore throws ArgumentNullException even when the destination is, say, format
                // 2.
                converter = new FastColorConverter(width, height, bytesPerRow, rectangle.Clone(),
                        destinationBytesPerRow, sourceDataFormat);
            } else {
                // Check the fallback index range, except for a custom converter
                if (numPaletteBrightTransformer != 2 &&
                        dstBitsPerPixel <= 8 &&
                        fallbackIndex >= (int) (com.belvovio.editor.internal.c.a.ms.System.msMath.pow(2, dstBitsPerPixel))) {
                    // Rejects a fallback index that the destination depth cannot encode: with 8 or
                    // fewer destination bits, the index must stay below 2 to the power of the
                    // depth. Example: a 4-bit destination gives 16, so fallbackIndex 16 throws and
                    // 15 passes; an 8-bit destination allows up to 255. The check is skipped in
                    // mode 2 and runs before any converter is chosen in this group.
                    throw new com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException(
                            "fallbackIndex",
                            com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat("Cannot use fallback index since the index value is out of range for the ",
                                    destinationDataFormat,
                                    " format."));
                }

                // 16-bit sources pick a converter by destination depth alone. 8 or fewer bits
                // gives indexed output with the destination palette, 24 bits gives
                // Rgb16ToRgb24Converter, and every other depth gives Rgb16ToRgb32Converter. The
                // destination format code is not consulted in this case.
                if (srcBitsPerPixel == 16) {
                    if (dstBitsPerPixel <= 8) {
                        converter = new Rgb16ToIndexedConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow,
                                destinationColorPalette, fallbackIndex);
                    } else if (dstBitsPerPixel == 24) {
                        converter = new Rgb16ToRgb24Converter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else {
                        converter = new Rgb16ToRgb32Converter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    }

                } else if (srcBitsPerPixel == 24) {
                    // 24-bit sources try format 1 destinations by depth first, then format 0 at
                    // any depth, format 2 at 24 or 32 bits, format 3 and format 4. Format 1 at 24
                    // bits is not listed because that pair is the copy case. In mode 2 without a
                    // custom converter, that pair reaches the final throw of this case.
                    if (dstBitsPerPixel <= 8 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        // Indexed output from 24-bit color uses destinationColorPalette for the
                        // target colors. It also receives fallbackIndex, which has already been
                        // range-checked above unless the mode is 2.
                        converter = new Rgb24ToIndexedConverter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow, destinationColorPalette, fallbackIndex);
                    } else if (dstBitsPerPixel == 16 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        converter = new Rgb24ToRgb16Converter(
                                width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else if (dstBitsPerPixel == 32 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        converter = new Rgb24ToRgb32Converter(
                                width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else if (destinationDataFormat.getPixelFormat() == 0) {
                        // Any format 0 depth is accepted here, unlike the format 1 tests before
                        // it, which name exact depths.
                        converter = new Rgb24ToGrayscaleConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    }
                    // Rgb24Png
                    else if (destinationDataFormat.getPixelFormat() == 2) {
                        // From a 24-bit format 1 source, format 2 output is built at 24 or 32
                        // bits, and other format 2 depths throw below.
                        if (destinationDataFormat.getBitsPerPixel() == 24) {
                            converter = new Rgb24ToRgb24PngConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else if (destinationDataFormat.getBitsPerPixel() == 32) {
                            converter = new Rgb24ToRgba32PngConverter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                            "Cannot perform conversion from{0} to {1} format.",
                                            sourceDataFormat, destinationDataFormat));
                        }
                    }
                    // YCbCr
                    else if (destinationDataFormat.getPixelFormat() == 3) {
                        converter = new Rgb24ToYCbCrColorConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    }
                    // CMYK
                    else if (destinationDataFormat.getPixelFormat() == 4) {
                        converter = new Rgb24ToCMYKColorConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));

                    }

                } else if (srcBitsPerPixel == 32) {
                    // 32-bit sources mirror the 24-bit case, both in test order and in which
                    // destination formats they accept. Format 1 at 32 bits is likewise left to the
                    // copy shortcut and throws at the end of this case when that shortcut was
                    // declined.
                    if (dstBitsPerPixel <= 8 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        converter = new Rgb32ToIndexedConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow,
                                destinationColorPalette, fallbackIndex);
                    } else if (dstBitsPerPixel == 16 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        converter = new Rgb32ToRgb16Converter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow);
                    } else if (dstBitsPerPixel == 24 &&
                            destinationDataFormat.getPixelFormat() == 1) {
                        converter = new Rgb32ToRgb24Converter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow);
                    } else if (destinationDataFormat.getPixelFormat() == 0) {
                        converter = new Rgb32ToGrayscaleConverter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    }
                    // Rgba32Png
                    else if (destinationDataFormat.getPixelFormat() == 2) {
                        if (destinationDataFormat.getBitsPerPixel() == 24) {
                            converter = new Rgba32PngToRgb24Converter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else if (destinationDataFormat.getBitsPerPixel() == 32) {
                            converter = new Rgba32PngToRgb32Converter(width, height,
                                    bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                    destinationDataFormat, destinationBytesPerRow);
                        } else {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                            "Cannot perform conversion from{0} to {1} format.",
                                            sourceDataFormat, destinationDataFormat));
                        }
                    }
                    // YCbCr
                    else if (destinationDataFormat.getPixelFormat() == 3) {
                        converter = new Rgb32ToYCbCrColorConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    }

                    // CMYK
                    else if (destinationDataFormat.getPixelFormat() == 4) {
                        converter = new Rgb32ToCmykConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow);
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }
                } else if (srcBitsPerPixel == dstBitsPerPixel) {

                    // Reached only for source depths other than 16, 24 and 32, once the copy
                    // shortcut has declined. Equal depths mean only the destination stride is
                    // passed, not the destination format. Example: an 8-bit source and an 8-bit
                    // destination in mode 1, where source index 3 finds its nearest match at
                    // destination index 5, fails canPerformFastCopy and lands here. Both palettes,
                    // the mode, indexedColorConverter and fallbackIndex are handed over.
                    converter = new MapColorConverter(width, height, bytesPerRow, sourcePalette,
                            sourceDataFormat, rectangle.Clone(), destinationBytesPerRow,
                            destinationColorPalette, numPaletteBrightTransformer, indexedColorConverter, fallbackIndex);

                } else if (srcBitsPerPixel > dstBitsPerPixel) {
                    // A source deeper than the destination lands here, such as 8 bits down to 4 or
                    // 1. Unlike the equal-depth case, this converter and the next one also receive
                    // destinationDataFormat.
                    converter = new MapColorConverterDiffBitsLowering(width, height, bytesPerRow, sourcePalette,
                            sourceDataFormat, rectangle.Clone(), destinationBytesPerRow,
                            destinationColorPalette, destinationDataFormat,
                            numPaletteBrightTransformer, indexedColorConverter, fallbackIndex);
                } else if (srcBitsPerPixel <= 8 && dstBitsPerPixel <= 8) {
                    // Covers a source shallower than the destination with both at 8 or fewer bits,
                    // for example 1 or 4 bits up to 8.
                    converter = new MapColorConverterDiffBits(width, height, bytesPerRow, sourcePalette,
                            sourceDataFormat, rectangle.Clone(), destinationBytesPerRow,
                            destinationColorPalette, destinationDataFormat,
                            numPaletteBrightTransformer, indexedColorConverter, fallbackIndex);
                } else if (dstBitsPerPixel == 16) {
                    // From here on the source is shallower than the destination and the
                    // destination has more than 8 bits. These converters receive only
                    // sourcePalette, with no destination palette and no fallbackIndex. Example: an
                    // 8-bit source to 16-bit format 0 picks IndexedToGrayscaleConverter, and to
                    // 16-bit format 1 it picks IndexedToRgb16Converter.
                    if (destinationDataFormat.getPixelFormat() == 0) {
                        converter = new IndexedToGrayscaleConverter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow, sourcePalette);
                    } else if (destinationDataFormat.getPixelFormat() == 1) {
                        converter = new IndexedToRgb16Converter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow, sourcePalette);
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }
                } else if (dstBitsPerPixel == 24) {
                    if (destinationDataFormat.getPixelFormat() == 1) {
                        // 24-bit destinations are built for format 1 or format 2 only. Format 0 or
                        // format 3 at 24 bits throws below.
                        converter = new IndexedToRgb24Converter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow, sourcePalette);

                    } else if (destinationDataFormat.getPixelFormat() == 2) {
                        converter = new IndexedToRgb24PngConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow, sourcePalette);
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }

                } else {
                    // Every remaining destination depth deeper than the source, such as 32 bits,
                    // goes to the 32-bit indexed converters, chosen by format 1 or format 2. Other
                    // format codes throw.
                    if (destinationDataFormat.getPixelFormat() == 1) {
                        converter = new IndexedToRgb32Converter(width, height, bytesPerRow,
                                sourceDataFormat, rectangle.Clone(), destinationDataFormat,
                                destinationBytesPerRow, sourcePalette);

                    } else if (destinationDataFormat.getPixelFormat() == 2) {
                        converter = new IndexedToRgba32PngConverter(width, height,
                                bytesPerRow, sourceDataFormat, rectangle.Clone(),
                                destinationDataFormat, destinationBytesPerRow, sourcePalette);
                    } else {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                                com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                                        "Cannot perform conversion from{0} to {1} format.",
                                        sourceDataFormat, destinationDataFormat));
                    }
                }
            }
        } else {
            // Any source format code without its own group, such as 6 or a negative value, throws
            // here.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException(
                    com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format(
                            "Cannot perform conversion from{0} to {1} format.",
                            sourceDataFormat, destinationDataFormat));
        }
        // The returned converter belongs to the caller alone; the class has no fields, so it keeps
        // no reference to it.
        return converter;
    }

    /**
     * Determines whether it is possible to copy data directly between source and target pixel data using the
     * specified arguments. It's possible, when source pixels doesn't need processing, and direct
     * byte copy is enough.
     *
     * @param sourceColorPalette            Source color palette.
     * @param destinationColorPalette       Destination color palette.
     * @param paletteBrightTransformer      Palette transform mode; 1 compares the palettes, 2 never allows fast copy.
     * @param bitsPerPixelSrc               Source bits per pixel.
     * @param bitsPerPixelDst               Destination bits per pixel.
     * @return true if a direct byte copy is possible
     */
    private static boolean canFastCopyData(IColorPalette sourceColorPalette, IColorPalette destinationColorPalette, int paletteBrightTransformer, int bitsPerPixelSrc, int bitsPerPixelDst) {
        boolean bFastCopyData = false;
        // Mode 1 is the only mode that consults palettes. Both null checks run before
        // canPerformFastCopy, because that method reads the entries of both palettes when the
        // depth is 8 or less and they are distinct objects. A null palette is allowed on a side
        // deeper than 8 bits. Example: an 8-bit source with a 24-bit destination and no
        // destination palette simply yields false from the depth comparison.
        if (paletteBrightTransformer == 1) {
            if (bitsPerPixelSrc <= 8 && sourceColorPalette == null) {
                // The parameter name in the message matches getConverter's sourcePalette argument,
                // which is where this value comes from.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }
            if (bitsPerPixelDst <= 8 && destinationColorPalette == null) {
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }

            bFastCopyData = canPerformFastCopy(sourceColorPalette,
                    destinationColorPalette, bitsPerPixelSrc,
                    bitsPerPixelDst);
        } else {
            // Every mode other than 1 ignores the palettes and allows a copy whenever the depths
            // match, except mode 2, which never does. Example: mode 0 with 8 and 8 bits yields
            // true without looking at either palette, while mode 2 with 24 and 24 bits yields
            // false.
            bFastCopyData = (bitsPerPixelSrc == bitsPerPixelDst &&
                    paletteBrightTransformer != 2);
        }
        return bFastCopyData;
    }

    /// Determines whether source and destination have equal bits per pixel and, for indexed data,
    /// palettes that map every source index to the same destination index, so bytes can be copied
    /// without conversion.
    private static boolean canPerformFastCopy(IColorPalette sourceColorPalette, IColorPalette destinationColorPalette, int bitsPerPixelSrc, int bitsPerPixelDst) {
        // Equal depth is required in every case. For depths above 8 bits it is the whole test and
        // the palettes are never read. Example: 24 and 24 gives true, while 8 and 4 gives false
        // without any palette lookup.
        boolean bPerformFastCopy = (bitsPerPixelSrc == bitsPerPixelDst);
        // Indexed depths get the palette comparison, unless both arguments are the same object, in
        // which case the result stays true without any loop.
        if (bPerformFastCopy && bitsPerPixelSrc <= 8) {

            // If the color palette is not the same check if it maps the two palettes as the same
            if (!ObjectExtensions.referenceEquals(sourceColorPalette, destinationColorPalette)) {
                int i = 0;

                bPerformFastCopy = true;

                // Entries are read as packed ARGB ints. Both palettes must be non-null here, which
                // canFastCopyData, the only caller in this class, has already checked in mode 1.
                int[] sourceCP = sourceColorPalette.getArgb32Entries();
                int[] destinationCP = destinationColorPalette.getArgb32Entries();
                // The depth caps how many indices a pixel can address: 2 to the power of the bits,
                // for example 16 for 4 bits and 256 for 8.
                int sourceCPCount = (int) msMath.pow(2, bitsPerPixelSrc);
                int destinationCPCount = (int) msMath.pow(2, bitsPerPixelDst);

                // Only indices that both exist in the palette and fit the depth are compared. An
                // 8-bit source whose palette has 16 entries checks 16 indices, and a 4-bit source
                // with a 256-entry palette also checks 16.
                int indexCount = msMath.min(sourceCP.length, sourceCPCount);

                // The same limit applies to the destination, giving how many indices it can hand
                // back.
                int destinationIndexCount = msMath.min(destinationCP.length, destinationCPCount);

                // The destination palette must hold at least as many colors as the source one.
                if (destinationIndexCount >= indexCount) {

                    indexCount = msMath.min(indexCount, destinationIndexCount);

                    // With the destination at least as large, indexCount remains the source count
                    // and the loop walks source indices from 0 upward. Example: 16 source entries
                    // against 256 destination entries tests indices 0 to 15.
                    for (i = 0; i < indexCount; i++) {
                        // Verify every color.
                        int argb = sourceCP[i];
                        // Each source color is looked up in the destination palette by nearest
                        // match. A copy is allowed only when that match sits at the same index,
                        // because a byte copy leaves every stored index value unchanged.
                        int nIndex = destinationColorPalette.getNearestColorIndex(argb);

                        if (nIndex != i) {
                            // The first mismatch ends the test. For example, if source index 2
                            // finds its nearest destination color at index 7, false is returned
                            // without checking later entries.
                            return false;
                        }
                    }
                } else {
                    // A destination with fewer usable entries than the source cannot reproduce
                    // every source index, for example 256 source entries against a 16-entry
                    // destination palette at equal depth, so the copy is refused.
                    bPerformFastCopy = false;
                }
            }
        }

        // True when the depths match and one of three holds: the depth exceeds 8 bits, the
        // palettes are the same object, or every compared index maps to itself.
        return bPerformFastCopy;
    }
}
