/*
 * Reads pixels of four 16-bit samples in either byte order and packs them at full precision into
 * longs, one per pixel, with no running state. Alpha takes bits 48 to 63, red 32 to 47, green 16
 * to 31 and blue 0 to 15.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64Reader extends PixelStreamBase {

    /**
     * Bytes per pixel, writePixelOffset / 8: 64 gives the 8 bytes read per pixel.
     */
    private final int pixelStride;
    private final boolean littleEndian;

    public Rgba64Reader(int writePixelOffset, int colorMode, int bitsPerSample, Rectangle2 region, int tail) {
        super(writePixelOffset, colorMode, bitsPerSample, region.Clone());
        this.pixelStride = writePixelOffset / 8;
        // 18761 (0x4949, "II") marks little-endian byte order
        this.littleEndian = tail == 18761;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        // Output is a long array here, not the int array that the 8-bit converters fill.
        long[] rgbBytes = TypeHelper.cast(dest, long[].class);
        boolean localLittleEndian = this.littleEndian;
        // bitsPerSample counts pixels in this loop.
        for (int i = 0; i < bitsPerSample; i++) {
            int r;
            int g;
            int b;
            int a;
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
            // a, r and g are widened to long before shifting because an int shift uses only the
            // low five bits of the count, so a << 32 would leave a unchanged and a << 48 would act
            // as << 16. b needs no cast since it fits in 16 bits and is widened by the OR.
            rgbBytes[destOffset[0]] = ((long) a << 48) | ((long) r << 32) | ((long) g << 16) | b;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
    }
}
