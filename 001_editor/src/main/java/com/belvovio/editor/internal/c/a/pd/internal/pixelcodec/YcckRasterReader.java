/*
 * Copies 4-byte-per-pixel rows from the source buffer, running them through the source image's own
 * color space, which acts as a ColorTransformer and does the per-pixel conversion. Only this copy
 * route works: the block callback, convertPixels, writePixel and mapSample all throw
 * InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckRasterReader extends AbstractRasterReader {

    private static final int BYTES_PER_PIXEL = 4;

    private ColorTransformer colorTransformer;

    /**
     * Creates a new instance of the encoder. The color space of the source
     * image is used to transform the pixel data.
     *
     * @param source           Source bitmap image
     * @param targetColorSpace Pixel color space
     */
    public YcckRasterReader(BitmapImage source, PixelColorSpace targetColorSpace) {
        super(source, targetColorSpace);
        // The color space of the source image's ColorModel must be a ColorTransformer; otherwise
        // the cast throws ClassCastException and no reader is built.
        colorTransformer = (ColorTransformer) source.getBufferedImage().getColorModel().getColorSpace();
    }

    @Override
    protected void copyRows(byte[] bytes) {
        final byte[] buffer = ((DataBufferByte) getDataBuffer()).getData();
        final BufferedImage image = getImage();

        if (offsetX == 0 && offsetY == 0 && regionWidth == image.getWidth()
                && regionHeight == image.getHeight() && rowPadding == 0) {
            // The count passed is in pixels of four bytes each, so a 400-byte buffer transforms
            // 100 pixels.
            colorTransformer.transform(buffer, 0, bytes, 0, buffer.length / 4);
        } else {
            final int rowOffset = image.getWidth() * BYTES_PER_PIXEL;
            final int rowLength = regionWidth * BYTES_PER_PIXEL;
            // Example: image width 20, offsetX 3 and offsetY 2 give rowOffset 80 and a start index
            // of 12 + 160 = 172.
            int sourceIndex = offsetX * BYTES_PER_PIXEL + offsetY * rowOffset;
            int targetIndex = 0;

            for (int y = 0; y < regionHeight; y++) {
                // rowLength / 4 equals regionWidth, so each call converts exactly one region row.
                colorTransformer.transform(buffer, sourceIndex, bytes, targetIndex, rowLength / 4);
                sourceIndex += rowOffset;
                // Output rows are separated by rowPadding bytes, which this loop steps over.
                targetIndex += rowPadding + rowLength;
            }
        }
    }

    @Override
    protected BlockCallback createWriterCallback() {
        throw new InvalidOperationException2("This method must not be called!");
    }

    @Override
    protected void convertPixels(final byte[] buffer) {
        throw new InvalidOperationException2("Ycck locker can process only YCCK image");
    }

    @Override
    protected void writePixel(final int sample, final PackedRaster target) {
        throw new InvalidOperationException2("Ycck locker can process only YCCK image");
    }

    @Override
    protected int mapSample(final int sample) {
        throw new InvalidOperationException2("Ycck locker can process only YCCK image");
    }
}
