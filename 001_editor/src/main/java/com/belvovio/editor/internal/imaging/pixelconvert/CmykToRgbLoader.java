/*
 * Copies raw data with four bytes per pixel from the decoder buffer straight into the image's byte
 * array, leaving the bytes unchanged. A full-image region with no rowPadding is a single arraycopy
 * of the image array's length. Otherwise each row of width * 4 bytes goes to its place in the
 * image, and the source skips rowPadding after each row. readPixel separately turns four C, M, Y,
 * K bytes into an opaque ARGB int through the CMYK color space. createCallback throws because
 * transferRows no longer uses the cursor path.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.CmykColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykToRgbLoader extends AbstractPixelLoader {

    private ColorSpace colorSpace = CmykColorSpace.getInstance();

    public CmykToRgbLoader(RasterBitmap bitmap, LockData data, RawBitmap decoder) {
        super(bitmap, data, decoder);
    }

    @Override
    protected void transferRows() {
        byte[] buffer = getRawBytes();
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();
        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            // In this branch the source buffer must hold at least imageData.length bytes.
            System.arraycopy(buffer, 0, imageData, 0, imageData.length);
        } else {
            final int imageStride = image.getWidth() * 4;
            final int inputStride = width * 4;
            // Example: x = 2 and y = 1 on a 5-pixel-wide image give a destination offset of 8 + 20
            // = 28.
            int dstOffset = x * 4 + y * imageStride;
            int srcOffset = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(buffer, srcOffset, imageData, dstOffset, inputStride);

                dstOffset += imageStride;
                // Source rows are width * 4 packed bytes followed by rowPadding bytes.
                srcOffset += inputStride + rowPadding;
            }
        }
    }

    @Override
    protected CursorCallback createCallback() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(ByteCursor cursor) {
        // Each byte is scaled to the range 0 to 1, so 255 becomes 1.0.
        float cFloat = (cursor.readByte() & 0xFF) / 255f;
        float mFloat = (cursor.readByte() & 0xFF) / 255f;
        float yFloat = (cursor.readByte() & 0xFF) / 255f;
        float kFloat = (cursor.readByte() & 0xFF) / 255f;
        float[] rgb = colorSpace.toRGB(new float[]{cFloat, mFloat, yFloat, kFloat});
        // Shifts bind tighter than |, so each component lands in its own byte. Each float is
        // scaled by 255 and truncated, and alpha is forced to 0xFF.
        return 0xFF000000 | (int) (rgb[0] * 255f) << 16 | (int) (rgb[1] * 255f) << 8  | (int) (rgb[2] * 255f);
    }

}
