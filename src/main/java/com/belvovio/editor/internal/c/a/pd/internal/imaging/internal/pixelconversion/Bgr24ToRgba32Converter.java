/*
 * Copies three-byte source pixels into four-byte destination pixels. The three channel bytes keep
 * their read order and an opaque 0xFF byte is appended. convertRows handles a block of rows and
 * steps through the source by the inherited sourceLineSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Bgr24ToRgba32Converter extends Disposable2 {
    /**
     * Pixel col begins col * 3 bytes into its source row.
     */
    private static final int bytesPerPixel = 3;

    public Bgr24ToRgba32Converter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            // Destination rows begin destinationStride bytes apart, so any padding between them is
            // left untouched.
            dstPos = (i * destinationStride) + destinationOffset;
            for (int col = 0; col < columnCount; col++) {
                int srcPos = rowStart + (col * bytesPerPixel);
                byte b = sourceBytes[srcPos++];
                byte g = sourceBytes[srcPos++];
                byte r = sourceBytes[srcPos];

                destinationBytes[dstPos++] = b;
                destinationBytes[dstPos++] = g;
                destinationBytes[dstPos++] = r;
                // Source pixel 10, 20, 30 becomes 10, 20, 30, 255.
                destinationBytes[dstPos++] = (byte) 0xFF;
            }
        }
    }
}
