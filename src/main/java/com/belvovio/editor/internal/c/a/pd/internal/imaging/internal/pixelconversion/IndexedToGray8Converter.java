package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Converts 3-byte Y, Cb, Cr pixels in the rectangle rows to 8-bit gray: the luma byte Y is the
 * gray value, Cb and Cr are dropped.
 */
public class IndexedToGray8Converter extends Disposable2 {

    public IndexedToGray8Converter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth,
            int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {
        for (int j = 0; j < rectHeight; j++) {
            // startRow and startRowDestination are byte offsets of the first row. Rows then step
            // by sourceLineSize and destinationLineSize.
            int sourceIdx = startRow + this.sourceLineSize * j;
            int destinationIdx = startRowDestination + j * destinationLineSize;

            for (int i = 0; i < rectWidth; i++) {
                destination[destinationIdx++] = source[sourceIdx];
                sourceIdx += 3;
            }
        }
    }
}
