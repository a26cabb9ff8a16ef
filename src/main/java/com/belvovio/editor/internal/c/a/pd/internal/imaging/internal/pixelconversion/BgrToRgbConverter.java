/*
 * Swaps the first and third byte of every 3-byte pixel in a block of rows, so B,G,R input becomes
 * R,G,B output with the middle byte left in place. The source stride comes from the inherited
 * sourceLineSize, while the destination start and stride are passed in separately, so source and
 * destination rows may be padded differently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class BgrToRgbConverter extends Disposable2 {
    private static final int BYTES_PER_PIXEL = 3;

    public BgrToRgbConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            // Each source row starts sourceLineSize bytes after the previous one, counted from
            // sourceIndex; with sourceIndex 0 and sourceLineSize 12, row 1 starts at byte 12.
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLength; col++) {
                byte b = sourceData[destIndex++];
                byte g = sourceData[destIndex++];
                byte r = sourceData[destIndex++];

                // Source bytes (10, 20, 30) become (30, 20, 10); both sides advance three bytes
                // per pixel, so rowLength pixels fill 3 × rowLength bytes of each destination row.
                destinationData[scan0++] = r;
                destinationData[scan0++] = g;
                destinationData[scan0++] = b;
            }
        }
    }
}
