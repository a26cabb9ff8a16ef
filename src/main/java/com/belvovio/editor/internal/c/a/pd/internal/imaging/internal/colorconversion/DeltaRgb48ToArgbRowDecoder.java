/*
 * Decodes rows of three 16-bit delta-coded samples per pixel into opaque 32-bit ARGB ints. Each
 * channel keeps a running 16-bit sum in a field. convertRun adds the deltas, scales the sums to 8
 * bits and writes a pixel. writeBits does the same summation without output, so later runs stay in
 * step. onPendingFlush zeroes the sums, and the constructor's byte order decides how each two-byte
 * sample is assembled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeltaRgb48ToArgbRowDecoder extends PixelStreamBase {

    private final int stride;
    private final boolean littleEndian;
    private int previousRed;
    private int previousGreen;
    private int previousBlue;

    public DeltaRgb48ToArgbRowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle, int byteOrder) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        // Only the first six bytes of a pixel are read; with 64 bits per pixel the stride is 8 and
        // the last two bytes are skipped.
        stride = bitsPerPixel / 8;
        // 18761 (0x4949, "II") selects low-byte-first samples
        littleEndian = byteOrder == 18761;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        // The fields are copied to locals for the loop and are written back only after it ends.
        int red = previousRed;
        int green = previousGreen;
        int blue = previousBlue;
        int step = stride;
        boolean isLittleEndian = littleEndian;
        // Scales 16-bit samples down to 8 bits
        float f = 255.0f / 65535.0f;
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int deltaRed;
            int deltaGreen;
            int deltaBlue;
            if (isLittleEndian) {
                // Low byte first: bytes 0x34 then 0x12 give 0x1234.
                deltaRed = (src.getByteAt(index + 1) & 255) << 8;
                deltaRed |= src.getByteAt(index) & 255;
                deltaGreen = ((src.getByteAt(index + 3) & 255) << 8) | (src.getByteAt(index + 2) & 255);
                deltaBlue = ((src.getByteAt(index + 5) & 255) << 8) | (src.getByteAt(index + 4) & 255);
            } else {
                // High byte first: bytes 0x12 then 0x34 give 0x1234.
                deltaRed = (src.getByteAt(index) & 255) << 8;
                deltaRed |= src.getByteAt(index + 1) & 255;
                deltaGreen = ((src.getByteAt(index + 2) & 255) << 8) | (src.getByteAt(index + 3) & 255);
                deltaBlue = ((src.getByteAt(index + 4) & 255) << 8) | (src.getByteAt(index + 5) & 255);
            }
            // Sums wrap modulo 65536: 65530 plus a delta of 10 gives 4.
            red = (red + deltaRed) & 65535;
            green = (green + deltaGreen) & 65535;
            blue = (blue + deltaBlue) & 65535;
            // Scales with rounding, so a sum of 32768 gives about 127.5, plus 0.5 is about 128.0.
            // The unscaled 16-bit sum carries on to the next pixel, so rounding does not build up
            // across the row.
            int red8 = TypeHelper.toInt((f * ((float) red)) + 0.5f);
            int green8 = TypeHelper.toInt((f * ((float) green)) + 0.5f);
            int blue8 = TypeHelper.toInt((f * ((float) blue)) + 0.5f);
            // Caps the result at 255 in case float rounding near a sum of 65535 pushes it past the
            // byte range.
            if (red8 > 255) {
                red8 = 255;
            }
            if (green8 > 255) {
                green8 = 255;
            }
            if (blue8 > 255) {
                blue8 = 255;
            }
            // 0xFF000000 (-16777216) supplies full alpha; red goes to bits 16-23, green to bits
            // 8-15 and blue to bits 0-7.
            pixels[buffer[0]++] = (green8 << 8) | ((-16777216 | (red8 << 16)) | blue8);
            index += step;
        }
        previousRed = red;
        previousGreen = green;
        previousBlue = blue;
    }

    /**
     * Advances the sums over pixelCount pixels exactly as convertRun does but writes nothing, so a
     * following convertRun starts from the correct previous values.
     */
    @Override
    protected void writeBits(ByteRasterBuffer sourceRaster, int sourceOffset, int destOffset, int pixelCount) {
        boolean isLittleEndian = littleEndian;
        int red = previousRed;
        int green = previousGreen;
        int blue = previousBlue;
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
            sourceOffset += stride;
        }
        previousRed = red;
        previousGreen = green;
        previousBlue = blue;
    }

    @Override
    protected void onPendingFlush() {
        // After a flush the next pixel decodes to its raw delta, because the sums start from zero.
        previousRed = 0;
        previousGreen = 0;
        previousBlue = 0;
    }
}
