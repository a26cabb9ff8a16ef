/*
 * Converts rows of three-byte pixels into one gray byte each, weighting the bytes 0.0722, 0.7152
 * and 0.2126 in that order using integers scaled by 10000.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Bgr24ToGrayConverter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] rargbSource, int sourceStartIndex, int sourceStride, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        int originalByteCursor, bufferByteCursor, readingCursor;
        for(int y = 0; y < height; y++)
        {
            // Rows are located with the inherited sourceLineSize, not the sourceStride argument;
            // the destination uses bufferStride.
            readingCursor = sourceStartIndex + y * sourceLineSize;
            bufferByteCursor = bufferStartIndex + y * bufferStride;
            originalByteCursor = readingCursor;

            for(int x = 0; x < width; x++)
            {
                int r = rargbSource[originalByteCursor++] & 0xff;
                int g = rargbSource[originalByteCursor++] & 0xff;
                int b = rargbSource[originalByteCursor++] & 0xff;

                // The weights sum to 10000, so the result divided by 10000 stays within 0..255;
                // three 255 bytes give 2550000, which is 255.
                int gray = 2126 * b + 7152 * g + 722 * r;

                // Rounds half up: a remainder of 5000 or more adds one, so 1275000 becomes 128
                // rather than 127.
                bufferData[bufferByteCursor++] = (byte)(gray / 10000 + (gray % 10000 >= 5000 ? 1 : 0));
            }
        }
    }
}
