/*
 * Decodes rows of three 16-bit delta-coded samples per pixel into 64-bit pixels that keep the full
 * 16-bit precision. Running sums per channel are held in fields, so convertRun resumes from the
 * previous call. writeBits applies the same sums without producing output, and onPendingFlush
 * restarts them at zero. The constructor's byte order decides how each two-byte delta is
 * assembled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeltaRgb64RowDecoder extends PixelStreamBase {

    private final int stride;
    private final boolean littleEndian;
    private int previousRed;
    private int previousGreen;
    private int previousBlue;

    public DeltaRgb64RowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, int byteOrder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        // Bytes per pixel; six bytes are read and any further bytes of the pixel are skipped.
        stride = bitsPerPixel / 8;
        // 18761 (0x4949, "II") selects low-byte-first samples
        littleEndian = byteOrder == 18761;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        long[] pixels = (long[]) TypeHelper.castTo(o, long[].class);
        // Starts from the sums left by the previous convertRun or writeBits call.
        int red = previousRed;
        int green = previousGreen;
        int blue = previousBlue;
        int step = stride;
        boolean isLittleEndian = littleEndian;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int deltaRed;
            int deltaGreen;
            int deltaBlue;
            if (isLittleEndian) {
                // Low byte first, so bytes 0x34 then 0x12 give 0x1234; the else branch reads the
                // high byte first.
                deltaRed = (src.getByteAt(index + 1) & 255) << 8;
                deltaRed |= src.getByteAt(index) & 255;
                deltaGreen = ((src.getByteAt(index + 3) & 255) << 8) | (src.getByteAt(index + 2) & 255);
                deltaBlue = ((src.getByteAt(index + 5) & 255) << 8) | (src.getByteAt(index + 4) & 255);
            } else {
                deltaRed = (src.getByteAt(index) & 255) << 8;
                deltaRed |= src.getByteAt(index + 1) & 255;
                deltaGreen = ((src.getByteAt(index + 2) & 255) << 8) | (src.getByteAt(index + 3) & 255);
                deltaBlue = ((src.getByteAt(index + 4) & 255) << 8) | (src.getByteAt(index + 5) & 255);
            }
            // Wraps modulo 65536: 65530 plus a delta of 10 gives 4.
            red = (red + deltaRed) & 65535;
            green = (green + deltaGreen) & 65535;
            blue = (blue + deltaBlue) & 65535;
            // The top 16 bits are all ones as alpha, then red sits at bits 32-47, green at bits
            // 16-31 and blue at bits 0-15; sums of 1, 2 and 3 give 0xFFFF000100020003.
            pixels[buffer[0]++] = 0xffff000000000000L | (((long) red) << 32) | (((long) green) << 16) | blue;
            index += step;
        }
        // Stored for the next call on the same row.
        previousRed = red;
        previousGreen = green;
        previousBlue = blue;
    }

    /**
     * Consumes pixelCount pixels through the same summation as convertRun without writing any
     * pixel, which keeps the sums aligned with the source position.
     */
    @Override
    protected void writeBits(ByteRasterBuffer sourceRaster, int sourceOffset, int destOffset, int pixelCount) {
        boolean isLittleEndian = littleEndian;
        int red = previousRed;
        int green = previousGreen;
        int blue = previousBlue;
        int step = stride;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int deltaRed;
            int deltaGreen;
            int deltaBlue;
            if (isLittleEndian) {
                deltaRed = (sourceRaster.getByteAt(sourceOffset + 1) & 255) << 8;
                deltaRed |= sourceRaster.getByteAt(sourceOffset) & 255;
                deltaGreen = ((sourceRaster.getByteAt(sourceOffset + 3) & 255) << 8) | (sourceRaster.getByteAt(sourceOffset + 2) & 255);
                deltaBlue = ((sourceRaster.getByteAt(sourceOffset + 5) & 255) << 8) | (sourceRaster.getByteAt(sourceOffset + 4) & 255);
            } else {
                deltaRed = (sourceRaster.getByteAt(sourceOffset) & 255) << 8;
                deltaRed |= sourceRaster.getByteAt(sourceOffset + 1) & 255;
                deltaGreen = ((sourceRaster.getByteAt(sourceOffset + 2) & 255) << 8) | (sourceRaster.getByteAt(sourceOffset + 3) & 255);
                deltaBlue = ((sourceRaster.getByteAt(sourceOffset + 4) & 255) << 8) | (sourceRaster.getByteAt(sourceOffset + 5) & 255);
            }
            red = (red + deltaRed) & 65535;
            green = (green + deltaGreen) & 65535;
            blue = (blue + deltaBlue) & 65535;
            sourceOffset += step;
        }
        previousRed = red;
        previousGreen = green;
        previousBlue = blue;
    }

    @Override
    protected void onPendingFlush() {
        // After a reset the first pixel decodes to its raw delta.
        previousRed = 0;
        previousGreen = 0;
        previousBlue = 0;
    }
}
