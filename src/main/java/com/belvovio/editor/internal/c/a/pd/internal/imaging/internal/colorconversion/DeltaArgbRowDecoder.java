/*
 * Decodes rows whose red, green and blue bytes are each stored as the difference from the previous
 * pixel's value, and produces opaque 32-bit ARGB ints. The running sums live in three fields, so
 * convertRun and writeBits continue from wherever the last call stopped, and onPendingFlush sets
 * them back to zero. writeBits advances the sums over pixels without writing any output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Decodes samples stored as differences from the previous pixel.
 */
public class DeltaArgbRowDecoder extends PixelStreamBase {
    /**
     * Bytes per pixel; only the first three bytes of each pixel are read.
     */
    private final int stride;
    private byte previousRed;
    private byte previousGreen;
    private byte previousBlue;

    public DeltaArgbRowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        stride = bitsPerPixel / 8;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        int red = previousRed & 255;
        int green = previousGreen & 255;
        int blue = previousBlue & 255;
        int step = stride;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            // Sums wrap modulo 256: a previous red of 250 plus a delta of 10 gives 260 & 255 = 4.
            red = ((src.getByteAt(index) & 255) + red) & 255;
            green = ((src.getByteAt(index + 1) & 255) + green) & 255;
            blue = ((src.getByteAt(index + 2) & 255) + blue) & 255;
            // -16777216 is 0xFF000000, so every pixel is written fully opaque and any fourth
            // source byte is ignored.
            pixels[buffer[0]++] = (green << 8) | ((-16777216 | (red << 16)) | blue);
            index += step;
        }
        // Saving the sums lets the next call on the same row continue the prediction.
        previousRed = (byte) red;
        previousGreen = (byte) green;
        previousBlue = (byte) blue;
    }

    @Override
    protected void writeBits(ByteRasterBuffer sourceRaster, int sourceOffset, int destOffset, int pixelCount) {
        int red = previousRed & 255;
        int green = previousGreen & 255;
        int blue = previousBlue & 255;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            red = ((sourceRaster.getByteAt(sourceOffset) & 255) + red) & 255;
            green = ((sourceRaster.getByteAt(sourceOffset + 1) & 255) + green) & 255;
            blue = ((sourceRaster.getByteAt(sourceOffset + 2) & 255) + blue) & 255;
            sourceOffset += stride;
        }
        previousRed = (byte) red;
        previousGreen = (byte) green;
        previousBlue = (byte) blue;
    }

    @Override
    protected void onPendingFlush() {
        previousRed = 0;
        previousGreen = 0;
        previousBlue = 0;
    }
}
