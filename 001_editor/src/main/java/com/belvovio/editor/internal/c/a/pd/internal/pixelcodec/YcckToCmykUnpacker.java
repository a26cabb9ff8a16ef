/*
 * Converts four-byte pixels with a ColorTransformer taken from the target image's colour space. It
 * supports only the direct path: decodeRows passes each row, or the whole buffer when the region
 * is the full image without row padding, to the transformer's convert together with a pixel count.
 * The conversion path, readPixel and the block callback all throw InvalidOperationException2, so
 * the class works only when process sees matching colour types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckToCmykUnpacker extends AbstractDirectUnpacker {
    private static final int BYTES_PER_PIXEL = 4;
    private ColorTransformer colorSpace;

    public YcckToCmykUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
        // The cast requires the image's ColorModel to use a ColorTransformer colour space; any
        // other colour space makes the constructor throw ClassCastException.
        colorSpace = (ColorTransformer) image.getBufferedImage().getColorModel().getColorSpace();
    }


    @Override
    protected void decodeRows() {
        byte[] input = getInputBytes();
        byte[] output = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

        // A nonzero stride forces the row path, because padded input rows are not contiguous.
        if (regionLeft != 0 || regionTop != 0 || regionWidth != image.getWidth() || regionHeight != image.getHeight() ||
                stride != 0) {

            int imageStride = image.getWidth() * BYTES_PER_PIXEL;
            int rowLength = regionWidth * BYTES_PER_PIXEL;

            int i = regionLeft * BYTES_PER_PIXEL + regionTop * imageStride;

            int j = 0;
            for (int y = 0; y < regionHeight; y++, j += (rowLength + stride), i += imageStride) {
                // The count is in pixels: rowLength / 4 equals regionWidth, for example 12 for a
                // 48-byte row.
                colorSpace.convert(input, j, output, i, rowLength / BYTES_PER_PIXEL);
            }
        } else {
            // The pixel count comes from the destination size; for example, a 640x480 image gives
            // 307200 pixels.
            colorSpace.convert(input, 0, output, 0, output.length / BYTES_PER_PIXEL);
        }
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        throw new InvalidOperationException2("This method must not be called!");
    }

    @Override
    protected void convertRows() {
        // With no per-pixel conversion in this class, mismatched colour types end here with an
        // exception.
        throw new InvalidOperationException2("Ycck unlocker can process only YCCK image");
    }

    @Override
    protected int readPixel(PackedRaster input) {
        throw new InvalidOperationException2("Ycck unlocker can process only YCCK image");
    }
}
