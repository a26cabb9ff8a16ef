/*
 * Converts delta-coded three-byte pixels into opaque packed ARGB ints through the inherited
 * conversionTable. Each byte is a difference from the previous pixel's value in the same channel,
 * so three running values are kept in fields and carried from one convertRun call to the next.
 * writeBits applies the same accumulation to pixels without producing output, and onPendingFlush
 * sets all three back to zero. The order of these calls therefore decides which base value each
 * pixel is added to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.ColorSpaceParams;

public class RgbDeltaLookupConverter extends YCbCrConverter {

    /**
     * Bytes per pixel, bitsPerSample / 8: 24 gives 3, and 32 gives 4, in which case the fourth
     * byte of each pixel is stepped over.
     */
    private final int pixelStride;
    /**
     * Running channel values, stored as bytes and read back with & 255 so they stay in 0..255.
     */
    private byte runningRed;
    private byte runningGreen;
    private byte runningBlue;

    public RgbDeltaLookupConverter(int bitsPerSample, int componentCount, int lookupTableLength, Rectangle2 region, ColorSpaceParams byteDecoder) {
        super(bitsPerSample, componentCount, lookupTableLength, region.Clone(), byteDecoder);
        this.pixelStride = bitsPerSample / 8;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int g;
        int b;
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        // Working copies of the running values, written back to the fields once the loop ends.
        int localRed = this.runningRed & 255;
        int localGreen = this.runningGreen & 255;
        int localBlue = this.runningBlue & 255;
        int[] luminanceArray = this.conversionTable;
        for (int i = 0; i < bitsPerSample; i++) {
            // Adding and casting to byte wraps modulo 256: a running 250 plus a delta of 10 gives
            // 260, which becomes 4.
            localRed = ((byte) ((pixelBytes.getByteAt(headOffset) & 255) + localRed)) & 255;
            localGreen = ((byte) ((pixelBytes.getByteAt(headOffset + 1) & 255) + localGreen)) & 255;
            localBlue = ((byte) ((pixelBytes.getByteAt(headOffset + 2) & 255) + localBlue)) & 255;
            // The first running value indexes the sections at 0, 256 and 512, the second those at
            // 1024 and 1536, and the third those at 768 and 1280, the same layout the
            // undifferenced bytes use in RgbLookupConverter.
            int r = (luminanceArray[localRed + 0] + luminanceArray[localBlue + 768]) >> 16;
            int g2 = ((luminanceArray[localRed + 256] + luminanceArray[localGreen + 1024]) + luminanceArray[localBlue + 1280]) >> 16;
            int b2 = (luminanceArray[localRed + 512] + luminanceArray[localGreen + 1536]) >> 16;
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }
            if (g2 < 0) {
                g = 0;
            } else if (g2 > 255) {
                g = 255;
            } else {
                g = g2;
            }
            if (b2 < 0) {
                b = 0;
            } else if (b2 > 255) {
                b = 255;
            } else {
                b = b2;
            }
            rgbBytes[destOffset[0]] = -16777216 | (r << 16) | (g << 8) | b;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
        this.runningRed = (byte) localRed;
        this.runningGreen = (byte) localGreen;
        this.runningBlue = (byte) localBlue;
    }

    /**
     * Walks row pixels starting at byte offset pixelsWidth with the same wrapping sums as
     * convertRun but writes nothing, so the running values match what converting those pixels
     * would have left.
     */
    @Override
    protected void writeBits(ByteRasterBuffer writeBuffer, int pixelsWidth, int writePixelCount, int row) {
        int localRed = this.runningRed & 255;
        int localGreen = this.runningGreen & 255;
        int localBlue = this.runningBlue & 255;
        for (int i = 0; i < row; i++) {
            localRed = ((byte) ((writeBuffer.getByteAt(pixelsWidth) & 255) + localRed)) & 255;
            localGreen = ((byte) ((writeBuffer.getByteAt(pixelsWidth + 1) & 255) + localGreen)) & 255;
            localBlue = ((byte) ((writeBuffer.getByteAt(pixelsWidth + 2) & 255) + localBlue)) & 255;
            pixelsWidth += this.pixelStride;
        }
        this.runningRed = (byte) localRed;
        this.runningGreen = (byte) localGreen;
        this.runningBlue = (byte) localBlue;
    }

    @Override
    protected void onPendingFlush() {
        // Zero becomes the base that the first delta of the next run is added to.
        this.runningRed = 0;
        this.runningGreen = 0;
        this.runningBlue = 0;
    }
}
