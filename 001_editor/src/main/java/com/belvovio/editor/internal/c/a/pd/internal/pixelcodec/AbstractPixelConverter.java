package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.AbstractBitmapDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker.PixelCallback;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base abstrct pixel reader converter
 */
public abstract class AbstractPixelConverter extends AbstractBitmapDecoder implements RasterConverter
{

    //region Constructors

    /**
     * Creates a new instance of the bitmap converter.
     *
     * @param source           Source bitmap image
     * @param targetColorSpace Pixel color space
     */
    protected AbstractPixelConverter(BitmapImage source, PixelColorSpace targetColorSpace) {
        super(source, targetColorSpace);
    }

    //endregion

    //region Methods

    @Override
    public BitmapBuffer convert(boolean skipData) {
        // The region is validated before anything is allocated. With skipData, a zero-filled
        // buffer of the full rowBytes * regionHeight size is returned.
        validate();
        byte[] buffer = new byte[rowBytes * regionHeight];

        if (!skipData) {
            // Matching formats allow a raw row copy. Any other target is converted pixel by pixel.
            if (getSourceFormat() == getTargetFormat()) {
                copyRows(buffer);
            } else {
                convertPixels(buffer);
            }
        }
        return new BitmapBuffer(regionWidth, regionHeight, getTargetFormat(), rowBytes, 0, buffer);
    }

    /**
     * Copy data between two rasters
     *
     * @param buffer Output buffer
     */
    protected abstract void copyRows(final byte[] buffer);

    /**
     * Convert samples
     *
     * @param buffer Output buffer
     */
    protected void convertPixels(final byte[] buffer) {
        final BufferedImage image = getImage();
        final ColorModel colorModel = image.getColorModel();
        final WritableRaster raster = image.getRaster();
        // One pixel buffer is reused by getDataElements for every pixel, which avoids an
        // allocation per pixel.
        final Object pixel = createPixelBuffer(raster);
        final PixelCallback callback = new PixelCallback() {
            @Override
            public void visit(int blockX, int blockY, int x, int y, PackedRaster packed) {
                // ColorModel.getRGB returns the pixel as a default sRGB ARGB int, which mapSample
                // then receives.
                int argb = colorModel.getRGB(raster.getDataElements(x, y, pixel));
                int sample = mapSample(argb);
                writePixel(sample, packed);
            }
        };
        createRaster(buffer).forEachPixel(callback);
    }

    /**
     * Writes single pixel to packed target. Used in convertPixels(byte[]) method.
     *
     * @param sample Mapped sample value
     * @param target Packed raster
     */
    protected abstract void writePixel(final int sample, final PackedRaster target);

    /**
     * Conveneience method to convert pixel values before send them to packed raster
     *
     * @param sample Source sample
     * @return Mapped value
     */
    protected abstract int mapSample(final int sample);

    /**
     * Check current region requested in constructor
     */
    protected void validate() {
        // The region must lie fully inside the source. For example, with width 100, offsetX 90 and
        // regionWidth 11 is rejected, while regionWidth 10 is accepted.
        if (offsetX < 0 || offsetY < 0 || regionWidth < 1 || regionHeight < 1
                || offsetX + regionWidth > source.getWidth()
                || offsetY + regionHeight > source.getHeight()) {
            throwInvalidFormat();
        }
        int target = getTargetFormat();

        if (getSourceFormat() != 1052676 && target == 1052676
                && isSupported(getChannelCount())) {
            throwInvalidFormat();
        }

        // Every four-channel source is rejected at this point.
        if (getChannelCount() == 4) {
            throwInvalidFormat();
        }

        // Not supported
        if (target == 131072
                || target == 2097152
                || target == 262144
                || target == 0
                || target == 1048576
                || target == 65536
                || target == 15
                || target == 524288) {
            throwInvalidFormat();
        }
    }

    private void throwInvalidFormat() {
        // Every validation failure raises this same ArgumentException2.
        throw new ArgumentException2("Parameter 'format' is not valid");
    }

    //endregion
}
