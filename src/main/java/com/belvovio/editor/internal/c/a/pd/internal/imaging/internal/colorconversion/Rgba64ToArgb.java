/*
 * Converts pixels of four 16-bit samples, in either byte order, into packed 8-bit ARGB ints by
 * scaling each sample on its own. No deltas, alpha division or running state are involved, so
 * calls share only the byte order and stride fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64ToArgb extends PixelStreamBase {

    /**
     * Bytes per pixel, writePixelOffset / 8: 64 gives the 8 bytes read per pixel.
     */
    private final int pixelStride;
    private final boolean littleEndian;

    public Rgba64ToArgb(int writePixelOffset, int colorMode, int bitsPerSample, Rectangle2 region, int tail) {
        super(writePixelOffset, colorMode, bitsPerSample, region.Clone());
        // 18761 (0x4949, "II") marks little-endian byte order
        this.littleEndian = tail == 18761;
        this.pixelStride = writePixelOffset / 8;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        boolean localLittleEndian = this.littleEndian;
        // scales a 16-bit sample down to 8 bits (1 / 257)
        float div = 0.0038910506f;
        // bitsPerSample is used as the count of pixels converted.
        for (int i = 0; i < bitsPerSample; i++) {
            int r;
            int g;
            int b;
            int a;
            // Little-endian reads the low byte first: bytes 0x34, 0x12 give 0x1234 (4660).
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
            // A sample of 32768 gives 32768 / 257 + 0.5, about 128.0, so 128. A sample of 65535
            // gives about 255.5, which is why the results below are capped at 255.
            int r2 = TypeHelper.round(((float) r * div) + 0.5f);
            int g2 = TypeHelper.round(((float) g * div) + 0.5f);
            int b2 = TypeHelper.round(((float) b * div) + 0.5f);
            int a2 = TypeHelper.round(((float) a * div) + 0.5f);
            int a3 = a2 > 255 ? 255 : a2;
            int r3 = r2 > 255 ? 255 : r2;
            int g3 = g2 > 255 ? 255 : g2;
            int b3 = b2 > 255 ? 255 : b2;
            // Alpha in the top byte makes the packed int negative whenever it is 128 or more.
            rgbBytes[destOffset[0]] = (a3 << 24) | (r3 << 16) | (g3 << 8) | b3;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
    }
}
