/*
 * Converts rows of three-byte pixels into two-byte gray-plus-alpha pixels. The first byte is
 * weighted 0.0722, the second 0.7152 and the third 0.2126, all in integer arithmetic, and the
 * alpha byte written after each gray byte is always 0xff.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Bgr24ToGrayAlphaConverter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] rargbSource, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor, bufferByteCursor, readingCursor;
            // Source rows advance by the inherited sourceLineSize and destination rows by
            // bufferStride, so either side may have padding after each row.
            readingCursor = sourceStartIndex + y * sourceLineSize;
            bufferByteCursor = bufferStartIndex + y * bufferStride;
            originalByteCursor = readingCursor;

            for(int x = 0; x < width; x++)
            {
                int r = rargbSource[originalByteCursor++] & 0xff;
                int g = rargbSource[originalByteCursor++] & 0xff;
                int b = rargbSource[originalByteCursor++] & 0xff;

                // The weights are scaled by 10000 and sum to 10000, so a pixel of three 255 bytes
                // gives 2550000, which divides to exactly 255.
                int gray = 2126 * b + 7152 * g + 722 * r;

                // Rounds half up: a pixel with only its third byte at 255 gives 542130, which is
                // 54 with remainder 2130, so nothing is added.
                bufferData[bufferByteCursor++] = (byte)(gray / 10000 + (gray % 10000 >= 5000 ? 1 : 0));
                bufferData[bufferByteCursor++] = (byte) 0xff;
            }
        }
    }
}
