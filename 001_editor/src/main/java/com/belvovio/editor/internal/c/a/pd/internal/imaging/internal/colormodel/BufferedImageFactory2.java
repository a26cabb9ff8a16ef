/*
 * Builds BufferedImage objects for integer pixel-format codes. createImageWithFlag rejects
 * non-positive sizes and derives an image type and a bits-per-pixel value from the code through
 * Image2. It then compares the code against a fixed set of values and hands off to one builder per
 * value. Any other code falls back to the plain BufferedImage constructor with the derived type.
 * createRgbaImage and isArgbNative share BGRA_BAND_OFFSETS, so an image built by the former has
 * the layout the latter checks for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.i.internal.bufferedimage.BgraBufferedImage;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.Rgba16AlternateColorModel;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Arrays;

public class BufferedImageFactory2 {

    /**
     * Same as createImageWithFlag with the flag false, so the code handled by createGrayOrRgbImage
     * yields TYPE_4BYTE_ABGR on this path.
     */
    public static BufferedImage createImage(int width, int height, int pixelFormat) {
        return createImageWithFlag(width, height, pixelFormat, false);
    }

    public static BufferedImage createImageWithFlag(int width, int height, int pixelFormat, boolean supportsTransparency) {
        // Only this entry point checks the size; calling a public builder directly skips the
        // check.
        if (width <= 0 || height <= 0) {
            throw new ArgumentException(
                "Argument width[" + width + "] or height[" + height + "] cannot be less or equal to zero");
        }

        // Computed before the dispatch, but only the two indexed builders and the final fallback
        // use these values.
        int imageType = Image2.toImageType(pixelFormat);
        int bitsPerPixel = Image2.getHighByte(pixelFormat);

        if (pixelFormat == 1060876) {
            return createRgb16Image(width, height);
        }
        if (pixelFormat == 3424269) {
            return createRgba16Image(width, height);
        }
        if (pixelFormat == 1851406) {
            return createRgba16AltImage(width, height);
        }
        if (pixelFormat == 397319) {
            return createRgb555Image(width, height);
        }
        if (pixelFormat == 139273) {
            return createIntRgbImage(width, height);
        }
        if (pixelFormat == 2498570) {
            return createGrayOrRgbImage(width, height, supportsTransparency);
        }
        if (pixelFormat == 925707) {
            return createByteGrayImage(width, height);
        }
        if (pixelFormat == 198659) {
            return createIndexed256Image(width, height, imageType, bitsPerPixel);
        }
        if (pixelFormat == 197634) {
            return createIndexed16Image(width, height, imageType, bitsPerPixel);
        }

        // The derived type must be one of the predefined BufferedImage types, otherwise this
        // constructor throws IllegalArgumentException.
        return new BufferedImage(width, height, imageType);
    }

    /**
     * 16-entry palette from ColorPalette2 with alpha; -1 means no single transparent index.
     * bitsPerPixel must be within the 1 to 16 range IndexColorModel accepts.
     */
    public static BufferedImage createIndexed16Image(int width, int height, int imageType, int bitsPerPixel) {
        // With hasAlpha true each of the 16 entries takes four bytes, so PALETTE_16 needs at least
        // 64 bytes.
        return new BufferedImage(width, height, imageType,
            new IndexColorModel(bitsPerPixel, 16, ColorPalette2.PALETTE_16, 0, true, -1, DataBuffer.TYPE_BYTE));
    }

    /**
     * With hasAlpha true, IndexColorModel reads four bytes per entry (red, green, blue, alpha)
     * from PALETTE_256 starting at offset 0, so the array needs at least 1024 bytes; -1 means no
     * single transparent index.
     */
    public static BufferedImage createIndexed256Image(int width, int height, int imageType, int bitsPerPixel) {
        return new BufferedImage(width, height, imageType,
            new IndexColorModel(bitsPerPixel, 256, ColorPalette2.PALETTE_256, 0, true, -1, DataBuffer.TYPE_BYTE));
    }

    public static BufferedImage createRgb555Image(int width, int height) {
        // Packs one pixel into 16 bits: blue in bits 0-4, green in 5-9, red in 10-14 and a one-bit
        // alpha in bit 15; for example 0xFC00 is opaque full red.
        int redMask = 0x1F << 10;
        int greenMask = 0x1F << 5;
        int blueMask = 0x1F;
        int alphaMask = 0x1 << 15;

        ColorModel colorModel = new DirectColorModel(16, redMask, greenMask, blueMask, alphaMask);
        WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);

        return new BufferedImage(colorModel, raster, false, null);
    }

    private static BufferedImage createIntRgbImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    private static BufferedImage createGrayOrRgbImage(int width, int height, boolean supportsTransparency) {
        // Both choices carry alpha; the flag only picks between one packed int per pixel (true)
        // and four separate bytes per pixel (false).
        return supportsTransparency
            ? new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            : new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
    }

    /**
     * True only for a custom-typed image whose component color model has four 8-bit components,
     * with byte transfer type in both color and sample model and band offsets equal to
     * BGRA_BAND_OFFSETS; the predefined 4-byte types fail the first test.
     */
    public static boolean isArgbNative(BufferedImage image) {
        return image.getType() == BufferedImage.TYPE_CUSTOM
            && image.getColorModel() instanceof ComponentColorModel
            && image.getSampleModel() instanceof ComponentSampleModel
            && ((ComponentColorModel) image.getColorModel()).getNumComponents() == 4
            && Arrays.equals(((ComponentColorModel) image.getColorModel()).getComponentSize(), new int[]{8, 8, 8, 8})
            && ((ComponentColorModel) image.getColorModel()).getTransferType() == DataBuffer.TYPE_BYTE
            && ((ComponentSampleModel) image.getSampleModel()).getTransferType() == DataBuffer.TYPE_BYTE
            && Arrays.equals(((ComponentSampleModel) image.getSampleModel()).getBandOffsets(), BGRA_BAND_OFFSETS);
    }

    /**
     * Byte offset of red, green, blue and alpha inside one pixel, so memory holds B, G, R, A;
     * bytes 10, 20, 30, 255 read as red 30, green 20, blue 10, alpha 255.
     */
    public static final int[] BGRA_BAND_OFFSETS = {2, 1, 0, 3};

    public static BufferedImage createRgbaImage(int width, int height) {
        ComponentColorModel colorModel = new ComponentColorModel(
            ColorSpace.getInstance(ColorSpace.CS_sRGB),
            new int[]{8, 8, 8, 8},
            true,
            false,
            Transparency.TRANSLUCENT,
            DataBuffer.TYPE_BYTE);

        // Pixel stride 4 and scanline stride width*4 give tightly packed rows; a 3-pixel-wide row
        // spans 12 bytes.
        WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, width, height, width * 4, 4, BGRA_BAND_OFFSETS, null);

        return new BgraBufferedImage(colorModel, raster);
    }

    private static BufferedImage createByteGrayImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
    }

    public static BufferedImage createRgb16Image(int width, int height) {
        // The raster comes from Rgb48ColorModel itself, three unsigned 16-bit samples per pixel,
        // and isRasterPremultiplied is false.
        ColorModel colorModel = new Rgb48ColorModel();
        WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);
        return new BufferedImage(colorModel, raster, false, null);
    }

    public static BufferedImage createRgba16Image(int width, int height) {
        ColorModel colorModel = new Rgba64ColorModel();
        WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);
        return new BufferedImage(colorModel, raster, false, null);
    }

    public static BufferedImage createRgba16AltImage(int width, int height) {
        ColorModel colorModel = new Rgba16AlternateColorModel();
        WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);
        return new BufferedImage(colorModel, raster, false, null);
    }
}
