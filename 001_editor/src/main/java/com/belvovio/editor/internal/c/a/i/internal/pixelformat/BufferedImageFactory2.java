/*
 * Builds empty java.awt BufferedImages for numeric pixel-format codes. createImageForType rejects
 * non-positive sizes and asks BaseImage for the AWT image type and bit depth of the code. It then
 * sends a fixed set of codes to dedicated builders, which choose their own color model and raster,
 * and any other code falls back to a plain BufferedImage of the derived type. The 16-bit builders
 * pair each custom color model with the raster that model creates. isBgra8888Image and
 * createBgra8888Image share bgraBandOffsets, so changing that array changes both the layout that
 * is built and the layout that is recognized.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

public class BufferedImageFactory2 
{
    public static BufferedImage createImage(int width, int height, int pFormat) {
        // Passes false for useTransparentInit, so the ARGB code yields a TYPE_4BYTE_ABGR image
        // here.
        return createImageForType(width, height, pFormat, false);
    }

    public static BufferedImage createImageForType(int width, int height, int pFormat, boolean useTransparentInit) {
        // Checked first, so a size such as 0 x 10 throws ArgumentException before BaseImage is
        // consulted, whatever the format code.
        if (width <= 0 || height <= 0)
            throw new ArgumentException("Argument width[" + width + "] or height[" + height + "] cannot be less or equal to zero");
        // Only the two indexed builders and the fallback use imgType and bitsPerPixel; the other
        // branches set up their own layout.
        int imgType = BaseImage.toColorSpaceType(pFormat);
        int bitsPerPixel = BaseImage.getBitsPerPixel(pFormat);
        // Pixel format codes that need a dedicated image layout
        if (pFormat == 1060876) {
            return createRgb16Image(width, height);
        }
        else if (pFormat == 3424269) {
            return createRgba16Image(width, height);
        }
        else if (pFormat == 1851406) {
            return createRgba16AlternateImage(width, height);
        }
        else if (pFormat == 397319) {
            return createRgb555Image(width, height);
        }
        else if (pFormat == 139273) {
            return createRgbImage(width, height);
        }
        else if (pFormat == 2498570) {
            return createArgbImage(width, height, useTransparentInit);
        }
        else if (pFormat == 925707) {
            return createGrayImage(width, height);
        }
        else if (pFormat == 198659) {
            return createIndexed8BitImage(width, height, imgType, bitsPerPixel);
        }
        else if (pFormat == 197634) {
            return createIndexed4BitImage(width, height, imgType, bitsPerPixel);
        }
        else {
            // BufferedImage's constructor throws IllegalArgumentException if imgType is not one of
            // its predefined types, so unlisted codes rely on BaseImage returning such a type.
            return new BufferedImage(width, height, imgType);
        }
    }

    public static BufferedImage createIndexed4BitImage(int width, int height, int imgType, int bitsPerPixel) {
        // This constructor accepts only TYPE_BYTE_BINARY or TYPE_BYTE_INDEXED, so imgType must be
        // one of those. Because hasAlpha is true, palette entries are read as ARGB ints; -1 means
        // no transparent index, and the final 0 is DataBuffer.TYPE_BYTE.
        return new BufferedImage(width, height, imgType, new IndexColorModel(
            bitsPerPixel, 16, com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2.DEFAULT_16_COLORS, 0, true, -1, 0));
    }

    public static BufferedImage createIndexed8BitImage(int width, int height, int imgType, int bitsPerPixel) {
        // Reads 256 entries from SYSTEM_256_COLORS, so that array must hold at least 256 values or
        // IndexColorModel throws.
        return new BufferedImage(width, height, imgType, new IndexColorModel(
            bitsPerPixel, 256, com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2.SYSTEM_256_COLORS, 0, true, -1, 0));
    }

    public static java.awt.image.BufferedImage createRgb555Image(int width, int height) {
        // The masks give a packed 16-bit pixel: bit 15 alpha, bits 10-14 red, 5-9 green, 0-4 blue.
        // For example, 0xFC00 is opaque full red, and 0x7C00 is the same red with zero alpha.
        int alfaMask = 1 << 15;
        int redMask = 31 << 10;
        int greenMask = 31 << 5;
        int blueMask = 31;
        java.awt.image.ColorModel sampleCmodel = new java.awt.image.DirectColorModel(16, redMask, greenMask, blueMask, alfaMask);
        // Taking the raster from the color model keeps its storage in step with the masks; false
        // marks the data as not premultiplied, matching the model.
        java.awt.image.WritableRaster raster = sampleCmodel.createCompatibleWritableRaster(width, height);
        return new java.awt.image.BufferedImage(sampleCmodel, raster, false, null);
    }

    private static BufferedImage createRgbImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    private static BufferedImage createArgbImage(int width, int height, boolean useTransparentInit) {
        // The flag picks the image type: true gives TYPE_INT_ARGB, false gives TYPE_4BYTE_ABGR.
        return new BufferedImage(width, height, useTransparentInit ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_4BYTE_ABGR);
    }

    public static final int[] bgraBandOffsets = new int[]{2, 1, 0, 3};

    /**
     * Recognizes the layout that createBgra8888Image builds: a custom-type image with four 8-bit
     * components, byte transfer types in both models, and band offsets 2, 1, 0, 3. A mismatch
     * returns false instead of throwing.
     */
    public static boolean isBgra8888Image(BufferedImage image) {
        if (image.getType() != BufferedImage.TYPE_CUSTOM) {
            return false;
        }
        if (!(image.getColorModel() instanceof java.awt.image.ComponentColorModel)
            || !(image.getSampleModel() instanceof java.awt.image.ComponentSampleModel)) {
            return false;
        }
        java.awt.image.ComponentColorModel cm = (java.awt.image.ComponentColorModel) image.getColorModel();
        java.awt.image.ComponentSampleModel sm = (java.awt.image.ComponentSampleModel) image.getSampleModel();
        if (cm.getNumComponents() != 4) {
            return false;
        }
        if (!java.util.Arrays.equals(cm.getComponentSize(), new int[]{8, 8, 8, 8})) {
            return false;
        }
        if (cm.getTransferType() != java.awt.image.DataBuffer.TYPE_BYTE
            || sm.getTransferType() != java.awt.image.DataBuffer.TYPE_BYTE) {
            return false;
        }
        // Offsets 2, 1, 0, 3 read red from byte 2 of each pixel, green from 1, blue from 0 and
        // alpha from 3, so the bytes sit in memory as B, G, R, A.
        if (!java.util.Arrays.equals(sm.getBandOffsets(), bgraBandOffsets)) {
            return false;
        }
        return true;
    }

    public static java.awt.image.BufferedImage createBgra8888Image(int width, int height) {
        java.awt.color.ColorSpace cs = java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_sRGB);
        int[] nBits = new int[]{8, 8, 8, 8};
        int[] bOffs = bgraBandOffsets;
        java.awt.image.ComponentColorModel cm
            = new java.awt.image.ComponentColorModel(cs, nBits, true, false, java.awt.Transparency.TRANSLUCENT, java.awt.image.DataBuffer.TYPE_BYTE);
        java.awt.image.WritableRaster raster
            = java.awt.image.Raster.createInterleavedRaster(java.awt.image.DataBuffer.TYPE_BYTE, width, height, width * 4, 4, bOffs, null);

        return new com.belvovio.editor.internal.c.a.i.internal.bufferedimage.BgraBufferedImage(cm, raster);
    }

    private static BufferedImage createGrayImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
    }

    public static java.awt.image.BufferedImage createRgb16Image(int width, int height) {
        java.awt.image.ColorModel cm = new Rgb16ColorModel();
        // The raster comes from Rgb16ColorModel's own override, which lays out three interleaved
        // ushort samples per pixel.
        java.awt.image.WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new java.awt.image.BufferedImage(cm, raster, false, null);
    }

    public static java.awt.image.BufferedImage createRgba16Image(int width, int height) {
        // Same pattern with Rgba16ColorModel, which stores four ushort samples per pixel.
        java.awt.image.ColorModel cm = new Rgba16ColorModel();
        java.awt.image.WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new java.awt.image.BufferedImage(cm, raster, false, null);
    }

    public static java.awt.image.BufferedImage createRgba16AlternateImage(int width, int height) {
        java.awt.image.ColorModel cm = new Rgba16AlternateColorModel();
        java.awt.image.WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        return new java.awt.image.BufferedImage(cm, raster, false, null);
    }

}
