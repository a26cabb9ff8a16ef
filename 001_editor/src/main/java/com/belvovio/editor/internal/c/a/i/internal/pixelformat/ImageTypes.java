/*
 * Creates javax.imageio ImageTypeSpecifier templates for grayscale, transparent indexed, 16-bit
 * RGB and RGBA, and four-channel byte layouts. The grayscale and transparent types share
 * createGrayscalePalette, an evenly spaced ramp used as identical red, green and blue tables. The
 * 16-bit types take their band counts and offsets from Rgb16ColorModel and Rgba16ColorModel, so
 * each sample model matches its color model. createIndexedType checks a caller's palette against
 * the bit depth, padding or trimming the tables before building the specifier.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.awt.Transparency;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.util.Arrays;

import javax.imageio.ImageTypeSpecifier;

/**
 * This is utility class for image types
 *
 */
public class ImageTypes {
    /**
     * Produces 1<<bitDepth bytes rising from 0 to 255. For bitDepth 2 the entries are 0, 85, 170,
     * 255 (255*1/3 = 85). bitDepth must be at least 1, because 0 makes length-1 zero and the
     * division throws.
     */
    public static byte[] createGrayscalePalette(int bitDepth) {
        int length = 1 << bitDepth;
        byte[] palette = new byte[length];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = (byte) (255 * i / (length - 1));
        }
        return palette;
    }

    static public ImageTypeSpecifier createGrayscaleType(int bitDepth) {
        byte[] palette = ImageTypes.createGrayscalePalette(bitDepth);
        // Depths above 8 store indices as unsigned shorts; ImageTypeSpecifier.createIndexed
        // accepts only depths 1, 2, 4, 8 and 16.
        return ImageTypeSpecifier.createIndexed(palette, palette, palette, null, bitDepth, bitDepth <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
    }

    static public ImageTypeSpecifier createTransparentIndexedType(int bitDepth, int transparentColorIndex) {

        // Every entry starts fully opaque and only the chosen index becomes transparent. The index
        // must lie in 0..(1<<bitDepth)-1, or the array store throws.
        byte[] alpha = new byte[1 << bitDepth];
        java.util.Arrays.fill(alpha, 0, alpha.length, (byte) 255);
        alpha[transparentColorIndex] = 0;

        byte[] palette = ImageTypes.createGrayscalePalette(bitDepth);


        return ImageTypeSpecifier.createIndexed(palette, palette, palette, alpha, bitDepth, bitDepth <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
    }

    public static ImageTypeSpecifier createRgbType() {
        // The 1x1 sample model serves only as a layout template: pixel stride and scanline stride
        // both equal the band count, with unsigned-short samples in band-offset order.
        return new ImageTypeSpecifier(new Rgb16ColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, Rgb16ColorModel.bandCount, Rgb16ColorModel.bandCount, Rgb16ColorModel.bandOffsets));
    }

    public static ImageTypeSpecifier createRgbaType() {
        return new ImageTypeSpecifier(new Rgba16ColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, Rgba16ColorModel.bandCount, Rgba16ColorModel.bandCount, Rgba16ColorModel.bandOffsets));
    }

    public static ImageTypeSpecifier createAlternateRgbaType() {
        // Uses the Rgba16ColorModel band layout with the alternate color model, so both RGBA
        // variants store their samples the same way.
        return new ImageTypeSpecifier(new Rgba16AlternateColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, Rgba16ColorModel.bandCount, Rgba16ColorModel.bandCount, Rgba16ColorModel.bandOffsets));
    }

    public static final int channelCount = 4;

    public static final int[] identityBandOffsets = new int[]{0, 1, 2, 3};

    public static ImageTypeSpecifier createGrayAlphaType(com.belvovio.editor.internal.c.a.i.internal.colorcorrection.ColorCorrection gammaCorrection, com.belvovio.editor.internal.c.a.i.internal.colorcorrection.ColorCorrection alphaCorrection) {
        // Four interleaved bytes per pixel in identityBandOffsets order. With hasAlpha false,
        // every band is read as a color component of the given color space, and the model is
        // opaque.
        return new ImageTypeSpecifier(new ComponentColorModel(new com.belvovio.editor.internal.c.a.i.internal.colorspaces.CorrectedColorSpace(gammaCorrection, alphaCorrection), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE), new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, channelCount, channelCount, identityBandOffsets));
    }

    public static ImageTypeSpecifier createGrayType() {
        return new ImageTypeSpecifier(new ComponentColorModel(new com.belvovio.editor.internal.c.a.i.internal.colorspaces.CmykToRgbConverter(), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE), new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, 1, 1, channelCount, channelCount, identityBandOffsets));
    }

    public static ImageTypeSpecifier createIndexedType(int bitDepth, byte[] red, byte[] green, byte[] blue) {
        // Only depths 1, 4 and 8 are accepted; anything else throws before any table is touched.
        if (!(bitDepth == 1 || bitDepth == 4 || bitDepth == 8)) {
            throw new ArgumentOutOfRangeException("BitDepth for Indexed-colour PNG image should be one of (1, 4, 8) but got " + bitDepth);
        }

        int correctSize = 1 << bitDepth;
        byte[] r = red;
        byte[] g = green;
        byte[] b = blue;

        // A shorter table is zero-padded to 1<<bitDepth, so a 3-entry red table at depth 4 gains
        // 13 black entries.
        if (red.length < correctSize) {
            r = Arrays.copyOf(red, correctSize);
        }
        if (green.length < correctSize) {
            g = Arrays.copyOf(green, correctSize);
        }
        if (blue.length < correctSize) {
            b = Arrays.copyOf(blue, correctSize);
        }

        int paletteSize = Math.max(Math.max(r.length, g.length), b.length);
        if (paletteSize > correctSize) {
            // When the longest table exceeds the depth, a length of 4, 16 or 256 raises bitDepth
            // to fit, so depth 1 with 16 entries becomes depth 4. Any other length keeps the depth
            // and copies only the first 1<<bitDepth entries of each table; for example, 20 entries
            // at depth 4 keep 16.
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
                    r = new byte[correctSize];
                    System.arraycopy(red, 0, r, 0, correctSize);
                    g = new byte[correctSize];
                    System.arraycopy(green, 0, g, 0, correctSize);
                    b = new byte[correctSize];
                    System.arraycopy(blue, 0, b, 0, correctSize);
                    break;
            }
        }
        // Indices are stored as bytes, which covers every depth this method can produce.
        return ImageTypeSpecifier.createIndexed(r, g, b, null, bitDepth, DataBuffer.TYPE_BYTE);
    }
}
