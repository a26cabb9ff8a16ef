/*
 * Converts each 4-byte pixel, read as Y, Cb, Cr, K, into four CMYK bytes. The first three are 255
 * minus the red, green and blue obtained from Y, Cb and Cr, clamped to 0..255, and the fourth byte
 * is copied unchanged. Source rows step by the inherited sourceLineSize and destination rows by
 * destinationLineSize, four bytes per pixel on each side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class YccToCmykConverter extends Disposable2 {
    public YccToCmykConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize)   {
        this.sourceFormat.getChannelCount();
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLength; col++) {

                byte y = sourceData[destIndex++];
                byte cb = sourceData[destIndex++];
                byte cr = sourceData[destIndex++];
                byte k = sourceData[destIndex++];

                // The constants fold in the 128 centering of the chroma bytes: 179.456 is 1.402 ×
                // 128 and 135.45984 is (0.34414 + 0.71414) × 128, so nc equals 255 minus (Y +
                // 1.402 × (Cr - 128)).
                double nc = 0xFF - ((0x000000FF & y) + 1.4020 * (0x000000FF & cr) - 179.4560);
                double nm = 0xFF - ((0x000000FF & y) - 0.34414 * (0x000000FF & cb) - 0.71414 * (0x000000FF & cr) + 135.45984);
                double ny = 0xFF - ((0x000000FF & y) + 1.7718 * (0x000000FF & cb) - 226.816);


                // Negative results clamp to 0 and the cast truncates; white (Y = 255, Cb = Cr =
                // 128) gives values near 0 on all three, each stored as 0.
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, nc));
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, nm));
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, ny));
                // K passes through as its original byte.
                destinationData[scan0++] = k;
            }
        }
    }
}
