/*
 * Builds javax.imageio ImageTypeSpecifier objects: gray-ramp indexed types, indexed types with one
 * transparent entry, and 16-bit-per-channel RGB and RGBA types using this package's color models.
 * It also builds four-byte-band types over other color spaces and PNG palette types. The sample
 * models are created at 1x1 and serve as layout templates. ImageTypeSpecifier's constructor
 * rejects a color model and sample model that are not compatible, so each band count here must
 * match its color model.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.CmykColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.GrayRangeColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;

import java.awt.Transparency;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.util.Arrays;

import javax.imageio.ImageTypeSpecifier;

public class ImageTypeSpecifiers {
    public static final int DEFAULT_BITS = 4;

    /**
     * Spreads 2^bits levels evenly over 0..255 with integer division; bits 2 gives 0, 85, 170,
     * 255. bits must be at least 1, since with 0 the divisor levels-1 is zero and the division
     * throws ArithmeticException.
     */
    public static byte[] createLevelRamp(int bits) {
        int levels = 1 << bits;
        byte[] ramp = new byte[levels];
        for (int i = 0; i < levels; i++) {
            ramp[i] = (byte) (i * 255 / (levels - 1));
        }
        return ramp;
    }

    public static ImageTypeSpecifier createIndexedSpecifier(int bits) {
        byte[] ramp = createLevelRamp(bits);
        // Identical red, green and blue tables make every index a gray level; byte storage covers
        // up to 8 bits and unsigned short storage anything wider.
        return ImageTypeSpecifier.createIndexed(ramp, ramp, ramp, null, bits, bits <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
    }

    public static ImageTypeSpecifier createSingleTransparentSpecifier(int bits, int transparentIndex) {
        int size = 1 << bits;
        byte[] alpha = new byte[size];
        // Every entry starts fully opaque and only transparentIndex becomes fully transparent; the
        // index must lie in 0..2^bits-1 or the store throws ArrayIndexOutOfBoundsException.
        Arrays.fill(alpha, 0, size, (byte) 0xFF);
        alpha[transparentIndex] = 0;

        byte[] ramp = createLevelRamp(bits);
        return ImageTypeSpecifier.createIndexed(ramp, ramp, ramp, alpha, bits, bits <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
    }

    public static ImageTypeSpecifier createRgb16Specifier() {
        // Pixel stride and scanline stride are both 3 because the template is one pixel wide.
        return new ImageTypeSpecifier(
                new Rgb48ColorModel(),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1,
                        Rgb48ColorModel.NUM_COMPONENTS, Rgb48ColorModel.NUM_COMPONENTS, Rgb48ColorModel.BAND_OFFSETS));
    }

    public static ImageTypeSpecifier createRgba16Specifier() {
        return new ImageTypeSpecifier(
                new Rgba64ColorModel(),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1,
                        Rgba64ColorModel.NUM_COMPONENTS, Rgba64ColorModel.NUM_COMPONENTS, Rgba64ColorModel.BAND_OFFSETS));
    }

    public static ImageTypeSpecifier createRgba16AltSpecifier() {
        // The sample layout reuses the Rgba64ColorModel constants: four unsigned shorts per pixel
        // in band order.
        return new ImageTypeSpecifier(
                new CadObject(),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1,
                        Rgba64ColorModel.NUM_COMPONENTS, Rgba64ColorModel.NUM_COMPONENTS, Rgba64ColorModel.BAND_OFFSETS));
    }

    public static ImageTypeSpecifier createRangeSpecifier(StreamSource2 minSource, StreamSource2 maxSource) {
        // This ComponentColorModel constructor takes its component count from the color space, so
        // GrayRangeColorSpace must report four components to fit the four-band byte sample model.
        return new ImageTypeSpecifier(
                new ComponentColorModel(
                        new GrayRangeColorSpace(minSource, maxSource),
                        false,
                        false,
                        Transparency.OPAQUE,
                        DataBuffer.TYPE_BYTE),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, 4, 4, BAND_ORDER));
    }

    public static ImageTypeSpecifier createNativeGraySpecifier() {
        return new ImageTypeSpecifier(
                new ComponentColorModel(
                        new CmykColorSpace(),
                        false,
                        false,
                        Transparency.OPAQUE,
                        DataBuffer.TYPE_BYTE),
                new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, 4, 4, BAND_ORDER));
    }

    public static ImageTypeSpecifier createPaletteSpecifier(int bitDepth, byte[] red, byte[] green, byte[] blue) {
        // Only 1, 4 and 8 are accepted at entry.
        if (bitDepth != 1 && bitDepth != 4 && bitDepth != 8) {
            throw new ArgumentOutOfRangeException(
                    "BitDepth for Indexed-colour PNG image should be one of (1, 4, 8) but got " + bitDepth);
        }
        int size = 1 << bitDepth;
        byte[] r = red;
        byte[] g = green;
        byte[] b = blue;

        // Shorter tables are padded with zero bytes up to 2^bitDepth entries, so a 3-entry palette
        // at depth 8 becomes 256 entries with the extra 253 black.
        if (r.length < size) {
            r = Arrays.copyOf(r, size);
        }
        if (g.length < size) {
            g = Arrays.copyOf(g, size);
        }
        if (b.length < size) {
            b = Arrays.copyOf(b, size);
        }

        // When equally long tables exceed 2^bitDepth, a length of 2, 4, 16 or 256 switches
        // bitDepth to fit it; for example, 256 entries given with depth 4 become depth 8. Any
        // other length keeps the depth and copies only the first 2^bitDepth entries of each table.
        int paletteSize = Math.max(Math.max(r.length, g.length), b.length);
        if (paletteSize > size) {
            switch (paletteSize) {
                case 2:
                    bitDepth = 1;
                    break;
                case 4:
                    bitDepth = 2;
                    break;
                case 16:
                    bitDepth = 4;
                    break;
                case 256:
                    bitDepth = 8;
                    break;
                default:
                    r = new byte[size];
                    System.arraycopy(red, 0, r, 0, size);
                    g = new byte[size];
                    System.arraycopy(green, 0, g, 0, size);
                    b = new byte[size];
                    System.arraycopy(blue, 0, b, 0, size);
                    break;
            }
        }

        // createIndexed requires each table length to be exactly 1 << bitDepth.
        return ImageTypeSpecifier.createIndexed(r, g, b, null, bitDepth, DataBuffer.TYPE_BYTE);
    }

    /**
     * Band i is byte i of the pixel.
     */
    public static final int[] BAND_ORDER = new int[]{0, 1, 2, 3};
}
