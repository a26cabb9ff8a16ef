/*
 * Decodes delta-coded pixels of four 16-bit samples (red, green, blue, alpha) into packed 8-bit
 * ARGB ints. Each sample is a difference added to a running 16-bit value kept in fields, so the
 * sums carry over between convertRun calls. writeBits advances them over pixels without output,
 * and onPendingFlush returns them to zero. After accumulation, colours are divided by alpha when
 * alpha is nonzero, and then every channel, alpha included, is scaled from 16 to 8 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64DeltaDecoder extends PixelStreamBase {

    /**
     * Bytes per pixel from writePixelOffset / 8: 64 gives 8, matching the four 16-bit samples read
     * per pixel.
     */
    private final int pixelStride;
    private final boolean littleEndian;
    /**
     * Running sums, kept in 0..65535 by the mask after each addition.
     */
    private int runningRed;
    private int runningGreen;
    private int runningBlue;
    private int runningAlpha;

    public Rgba64DeltaDecoder(int writePixelOffset, int colorMode, int bitsPerSample, Rectangle2 region, int tail) {
        super(writePixelOffset, colorMode, bitsPerSample, region.Clone());
        this.pixelStride = writePixelOffset / 8;
        // 18761 (0x4949, "II") marks little-endian byte order
        this.littleEndian = tail == 18761;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        int localRed = this.runningRed;
        int localGreen = this.runningGreen;
        int localBlue = this.runningBlue;
        int localAlpha = this.runningAlpha;
        boolean localLittleEndian = this.littleEndian;
        // scales a 16-bit sample down to 8 bits (1 / 257)
        float div = 0.0038910506f;
        // bitsPerSample is used as the pixel count for this run.
        for (int i = 0; i < bitsPerSample; i++) {
            int r;
            int g;
            int b;
            int a;
            // Little-endian puts the low byte first: bytes 0x34, 0x12 give 0x1234 (4660), while
            // the big-endian branch reads the same pair as 0x3412.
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
            // Wraps modulo 65536: a running 65000 plus a delta of 1000 gives 66000, masked to 464.
            localRed = (localRed + r) & 65535;
            localGreen = (localGreen + g) & 65535;
            localBlue = (localBlue + b) & 65535;
            localAlpha = (localAlpha + a) & 65535;
            int localRed2;
            int localGreen2;
            int localBlue2;
            // Zero alpha skips the division and keeps the colours as accumulated.
            if (localAlpha != 0) {
                // undo alpha premultiplication
                float multiplier = 65535.0f / ((float) localAlpha);
                localRed2 = TypeHelper.round(((double) ((float) localRed * multiplier)) + 0.5d);
                localGreen2 = TypeHelper.round(((double) ((float) localGreen * multiplier)) + 0.5d);
                localBlue2 = TypeHelper.round(((double) ((float) localBlue * multiplier)) + 0.5d);
            } else {
                localRed2 = localRed;
                localGreen2 = localGreen;
                localBlue2 = localBlue;
            }
            // Full scale 65535 lands near 255.5 after scaling and the +0.5, and 32768 near 128.0,
            // so results can pass 255 and are capped. None can be negative, since every input here
            // is non-negative.
            int r2 = TypeHelper.round(((float) localRed2 * div) + 0.5f);
            int g2 = TypeHelper.round(((float) localGreen2 * div) + 0.5f);
            int b2 = TypeHelper.round(((float) localBlue2 * div) + 0.5f);
            int a2 = TypeHelper.round(((float) localAlpha * div) + 0.5f);
            if (r2 > 255) {
                r2 = 255;
            }
            if (g2 > 255) {
                g2 = 255;
            }
            if (b2 > 255) {
                b2 = 255;
            }
            if (a2 > 255) {
                a2 = 255;
            }
            // Alpha takes the top byte, so an a2 of 128 or more makes the packed int negative;
            // only the bit pattern matters.
            rgbBytes[destOffset[0]] = (a2 << 24) | (r2 << 16) | (g2 << 8) | b2;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
        this.runningRed = localRed;
        this.runningGreen = localGreen;
        this.runningBlue = localBlue;
        this.runningAlpha = localAlpha;
    }

    /**
     * Reads row pixels from byte offset pixelsWidth and only advances the running sums, skipping
     * the alpha division and scaling. The next convertRun then continues from the values those
     * pixels would have left.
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
        // Zeroes all four sums so the next delta is added to a zero base.
        this.runningAlpha = 0;
        this.runningRed = 0;
        this.runningGreen = 0;
        this.runningBlue = 0;
    }
}
