/*
 * Copies a region of 3-byte pixels from the bitmap buffer into a caller's buffer and writes packed
 * RGB values as three bytes. copyPixels makes one whole-array copy only when the region is the
 * full image with rowStride 0. Otherwise it copies row by row, leaving rowStride bytes after each
 * destination row. mapPixel leaves values unchanged and createPacker always throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Converter extends PixelLocker {

    /**
     * Input image format bytes per pixel value
     */
    private static final int BYTES_PER_PIXEL = 3;

    public Rgb24Converter(Bitmap2 bitmap, DecoderOptions options) {
        super(bitmap, options);
    }

    @Override
    protected void copyPixels(byte[] pixelBuffer) {
        final byte[] data = ((DataBufferByte) getDataBuffer4()).getData();
        final BufferedImage image = getBitmap();
        if (originX == 0 && originY == 0 && bitsPerPixel == image.getWidth() && channels == image.getHeight() && rowStride == 0) {
            System.arraycopy(data, 0, pixelBuffer, 0, data.length);
        } else {
            int imageStride = image.getWidth() * BYTES_PER_PIXEL;
            int rowBytes = bitsPerPixel * BYTES_PER_PIXEL;

            // Start offset: originX 2 and originY 1 in a 10-pixel-wide image give 2*3 + 1*30 = 36.
            int srcOffset = originX * BYTES_PER_PIXEL + originY * imageStride;
            int dstOffset = 0;

            for (int row = 0; row < channels; ++row) {
                System.arraycopy(data, srcOffset, pixelBuffer, dstOffset, rowBytes);
                srcOffset += imageStride;
                dstOffset += rowStride + rowBytes;
            }
        }
    }

    @Override
    protected PixelRegion.PixelCallback createPacker() {
        // There is no need to process RGB image this way
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int pixelData, PackedStream stream) {
        // Place 3 samples
        byte red = (byte)((pixelData >> 16) & 0xff);
        byte green = (byte)((pixelData >> 8) & 0xff);
        byte blue = (byte)(pixelData & 0xff);

        // Bytes go out blue first, so 0x112233 writes 0x33, 0x22, 0x11.
        stream.write(blue);
        stream.write(green);
        stream.write(red);
    }

    @Override
    protected int mapPixel(int pixelData) {
        // Do not modify pixel data
        return pixelData;
    }
}
