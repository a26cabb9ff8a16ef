/*
 * Widens each 3-byte pixel to four bytes by reversing its three bytes and appending a constant
 * 0xFF, so R,G,B input becomes B,G,R,0xFF. Source rows step by the inherited sourceLineSize and
 * destination rows by destinationLineSize, so each destination row needs 4 × rowLength bytes from
 * its offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToBgraConverter extends Disposable2 {
    private static final int BYTES_PER_PIXEL = 3;

    public RgbToBgraConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[]  destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLength; col++) {
                byte r = sourceData[destIndex++];
                byte g = sourceData[destIndex++];
                byte b = sourceData[destIndex++];

                // Source (10, 20, 30) becomes (30, 20, 10, 0xFF).
                destinationData[scan0++] = b;
                destinationData[scan0++] = g;
                destinationData[scan0++] = r;
                // -1 as a byte has the bit pattern 0xFF, which fills the fourth slot of every
                // output pixel.
                destinationData[scan0++] = -1;


            }
        }
    }
}
