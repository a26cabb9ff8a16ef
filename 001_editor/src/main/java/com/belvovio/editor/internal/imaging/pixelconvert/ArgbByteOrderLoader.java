/*
 * Fills an output byte buffer from an image with four bytes per pixel by rotating each pixel's
 * bytes: image bytes 1, 2 and 3 go first and byte 0 goes last. Direct array work replaces the
 * parent's cursor path, so createCallback throws. When the region is the whole image it is done in
 * one pass. Otherwise it is walked row by row, using the image stride for the source and width * 4
 * plus rowPadding for the output.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.DataBufferByte;

public class ArgbByteOrderLoader extends ArgbToBytesWriter {
    public ArgbByteOrderLoader(RasterBitmap bitmap, LockData options) {
        super(bitmap, options);
    }

    @Override
    protected void fillBuffer(byte[] buffer) {
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();
        // A single pass works only when the region covers the whole image, because then the image
        // rows are contiguous. This branch adds no rowPadding between output rows.
        if (x == 0 && y == 0 && width == getImage().getWidth() && height == getImage().getHeight()) {
            reorderPixels(imageData, buffer, 0, 0, width * height);
        } else {
            final int imageStride = getImage().getWidth() * 4;
            final int inputStride = width * 4;
            // Byte offset of the region's first pixel. For example, x = 3 and y = 2 on a
            // 10-pixel-wide image give 12 + 2 * 40 = 92.
            int imageOff = x * 4 + y * imageStride;
            int inputOff = 0;
            for (int i = 0; i < height; i++) {
                reorderPixels(imageData, buffer, imageOff, inputOff, width);

                imageOff += imageStride;
                inputOff += inputStride + rowPadding;
            }
        }
    }

    /**
     * Image bytes [p0, p1, p2, p3] become output bytes [p1, p2, p3, p0]. count is in pixels, and
     * each pixel is four bytes.
     */
    private void reorderPixels(byte[] imageData, byte[] buffer, int imageOff, int inputOff, int count) {
        for (int i = 0; i < count; i++) {
            buffer[inputOff] = imageData[imageOff + 1];
            buffer[inputOff + 1] = imageData[imageOff + 2];
            buffer[inputOff + 2] = imageData[imageOff + 3];
            buffer[inputOff + 3] = imageData[imageOff];

            imageOff += 4;
            inputOff += 4;
        }
    }

    @Override
    protected CursorCallback createCallback() {
        throw new InvalidOperationException("This method must not be called!");
    }
}
