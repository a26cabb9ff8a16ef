/*
 * Copies a rectangle of 4-byte pixels from the bitmap's byte buffer into a caller's buffer. When
 * the region starts at 0,0 and bitsPerPixel and channels equal the bitmap width and height, the
 * whole array is copied in one call; otherwise bitsPerPixel pixels are copied for each of channels
 * rows. createPacker always throws, so per-pixel packing is not offered.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.DataBufferByte;

public class Argb32Converter extends Int32Locker {

    public Argb32Converter(Bitmap2 bitmap, DecoderOptions options) {
        super(bitmap, options);
    }

    @Override
    protected void copyPixels(byte[] pixelBuffer) {
        byte[] data = ((DataBufferByte) getDataBuffer4()).getData();

        if (originX == 0 && originY == 0 && bitsPerPixel == getBitmap().getWidth() && channels == getBitmap().getHeight()) {
            System.arraycopy(data, 0, pixelBuffer, 0, data.length);
        } else {
            int imageStride = getBitmap().getWidth() * 4;
            int rowBytes = bitsPerPixel * 4;

            // Byte offset of the region's top-left pixel: originX 2 and originY 1 in a
            // 10-pixel-wide image give 2*4 + 1*40 = 48.
            int srcOffset = originX * 4 + originY * imageStride;
            int dstOffset = 0;

            for (int row = 0; row < channels; ++row) {
                System.arraycopy(data, srcOffset, pixelBuffer, dstOffset, rowBytes);
                srcOffset += imageStride;
                // Each destination row holds rowBytes of pixels followed by rowStride extra bytes.
                dstOffset += rowStride + rowBytes;
            }
        }
    }

    @Override
    protected PixelRegion.PixelCallback createPacker() {
        // There is no need to process image this way
        throw new InvalidOperationException("This method must not be called!");
    }
}
