/*
 * Decodes delta-coded pixels of four 16-bit samples into packed 8-bit ARGB ints, keeping colours
 * as stored without dividing by alpha. Running 16-bit sums per channel live in fields: convertRun
 * adds each pixel's deltas and emits the scaled result, writeBits adds deltas for pixels it does
 * not emit, and onPendingFlush resets the sums to zero. Because the sums persist, each pixel's
 * colour depends on every delta since the last reset, in the order the calls arrive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64DeltaToArgb extends PixelStreamBase {

    /**
     * Bytes per pixel, writePixelOffset / 8: a value of 64 gives the 8 bytes that the four 16-bit
     * samples occupy.
     */
    private final int pixelStride;
    private final boolean littleEndian;
    /**
     * Running sums per channel, masked to 0..65535 after every addition.
     */
    private int runningRed;
    private int runningGreen;
    private int runningBlue;
    private int runningAlpha;

    public Rgba64DeltaToArgb(int writePixelOffset, int colorMode, int bitsPerSample, Rectangle2 region, int tail) {
        super(writePixelOffset, colorMode, bitsPerSample, region.Clone());
        this.pixelStride = writePixelOffset / 8;
        // 18761 (0x4949, "II") marks little-endian byte order
        this.littleEndian = tail == 18761;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        // Local copies are advanced in the loop and stored back to the fields only after the last
        // pixel.
        int localRed = this.runningRed;
        int localGreen = this.runningGreen;
        int localBlue = this.runningBlue;
        int localAlpha = this.runningAlpha;
        boolean localLittleEndian = this.littleEndian;
        // scales a 16-bit sample down to 8 bits (1 / 257)
        float div = 0.0038910506f;
        // bitsPerSample is used as the number of pixels, one output int each.
        for (int i = 0; i < bitsPerSample; i++) {
            int r;
            int g;
            int b;
            int a;
            // Little-endian takes the low byte first: bytes 0x34, 0x12 read as 0x1234 here and as
            // 0x3412 in the big-endian branch.
            if (localLittleEndian) {
                r = ((pixelBytes.getByteAt(headOffset + 1) & 255) << 8) | (pixelBytes.getByteAt(headOffset) & 255);
                g = ((pixelBytes.getByteAt(headOffset + 3) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 2) & 255);
                b = ((pixelBytes.getByteAt(headOffset + 5) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 4) & 255);
                a = ((pixelBytes.getByteAt(headOffset + 7) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 6) & 255);
            } else {
                r = ((pixelBytes.getByteAt(headOffset) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 1) & 255);
                g = ((pixelBytes.getByteAt(headOffset + 2) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 3) & 255);
                b = ((pixelBytes.getByteAt(headOffset + 4) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 5) & 255);
                a = ((pixelBytes.getByteAt(headOffset + 6) & 255) << 8) | (pixelBytes.getByteAt(headOffset + 7) & 255);
            }
            // Wrapping add: 65000 plus a delta of 1000 is 66000, masked to 464.
            localRed = (localRed + r) & 65535;
            localGreen = (localGreen + g) & 65535;
            localBlue = (localBlue + b) & 65535;
            localAlpha = (localAlpha + a) & 65535;
            // A sum of 32768 scales to about 128.0 and full scale 65535 to about 255.5, so the
            // ternaries below cap results at 255. No lower bound is needed because the sums are
            // never negative.
            int r2 = TypeHelper.round(((float) localRed * div) + 0.5f);
            int g2 = TypeHelper.round(((float) localGreen * div) + 0.5f);
            int b2 = TypeHelper.round(((float) localBlue * div) + 0.5f);
            int a2 = TypeHelper.round(((float) localAlpha * div) + 0.5f);
            int r3 = r2 > 255 ? 255 : r2;
            int g3 = g2 > 255 ? 255 : g2;
            int b3 = b2 > 255 ? 255 : b2;
            int a3 = a2 > 255 ? 255 : a2;
            // Alpha sits in the top byte, so the packed int is negative whenever alpha is 128 or
            // more.
            rgbBytes[destOffset[0]] = (a3 << 24) | (r3 << 16) | (g3 << 8) | b3;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
        this.runningRed = localRed;
        this.runningGreen = localGreen;
        this.runningBlue = localBlue;
        this.runningAlpha = localAlpha;
    }

    /**
     * Advances the sums over row pixels from byte offset pixelsWidth without scaling or output,
     * leaving them where convertRun would have left them after those pixels.
     */
    @Override
    protected void writeBits(ByteRasterBuffer writeBuffer, int pixelsWidth, int writePixelCount, int row) {
        int a;
        int b;
        int g;
        int r;
        boolean localLittleEndian = this.littleEndian;
        int localRed = this.runningRed;
        int localGreen = this.runningGreen;
        int localBlue = this.runningBlue;
        int localAlpha = this.runningAlpha;
        for (int i = 0; i < row; i++) {
            if (localLittleEndian) {
                r = ((writeBuffer.getByteAt(pixelsWidth + 1) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth) & 255);
                g = ((writeBuffer.getByteAt(pixelsWidth + 3) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 2) & 255);
                b = ((writeBuffer.getByteAt(pixelsWidth + 5) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 4) & 255);
                a = ((writeBuffer.getByteAt(pixelsWidth + 7) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 6) & 255);
            } else {
                r = ((writeBuffer.getByteAt(pixelsWidth) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 1) & 255);
                g = ((writeBuffer.getByteAt(pixelsWidth + 2) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 3) & 255);
                b = ((writeBuffer.getByteAt(pixelsWidth + 4) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 5) & 255);
                a = ((writeBuffer.getByteAt(pixelsWidth + 6) & 255) << 8) | (writeBuffer.getByteAt(pixelsWidth + 7) & 255);
            }
            localRed = (localRed + r) & 65535;
            localGreen = (localGreen + g) & 65535;
            localBlue = (localBlue + b) & 65535;
            localAlpha = (localAlpha + a) & 65535;
            pixelsWidth += this.pixelStride;
        }
        this.runningRed = localRed;
        this.runningGreen = localGreen;
        this.runningBlue = localBlue;
        this.runningAlpha = localAlpha;
    }

    @Override
    protected void onPendingFlush() {
        // Resets the base so the next delta starts from zero in every channel.
        this.runningAlpha = 0;
        this.runningRed = 0;
        this.runningGreen = 0;
        this.runningBlue = 0;
    }
}
