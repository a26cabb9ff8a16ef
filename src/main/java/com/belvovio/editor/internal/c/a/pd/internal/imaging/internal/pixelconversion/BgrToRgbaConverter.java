/*
 * Widens each 3-byte pixel of a block of rows to four bytes. The three source bytes are copied in
 * their original order and a constant 0xFF byte is appended as the fourth. Source rows step by the
 * inherited sourceLineSize and destination rows by destinationLineSize, so each destination row
 * must hold 4 × rowLength bytes starting at its offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class BgrToRgbaConverter extends Disposable2 {
    private static final int BYTES_PER_PIXEL = 3;

    public BgrToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLength; col++) {
                byte b = sourceData[destIndex++];
                byte g = sourceData[destIndex++];
                byte r = sourceData[destIndex++];

                // Byte order is kept, so source (10, 20, 30) becomes (10, 20, 30, 0xFF).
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
