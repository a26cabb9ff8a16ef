/*
 * Extends rows of three-byte pixels to four bytes. The three bytes are copied in their original
 * order, followed by 0xff.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Rgb24ToRgba32Converter extends PixelRowConverter
{

    @Override
    protected void convertLine(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int readingCursor = sourceStartIndex + y * sourceLineSize;
            int bufferCursor = bufferStartIndex + y * bufferStride;
            int pixelByte = readingCursor;

            for(int x = 0; x < width; x++)
            {
                // Bytes are read and written in the same sequence, so channel order passes through
                // unchanged.
                byte b = source[pixelByte++];
                byte g = source[pixelByte++];
                byte r = source[pixelByte++];
                bufferData[bufferCursor++] = b;
                bufferData[bufferCursor++] = g;
                bufferData[bufferCursor++] = r;
                // The opaque alpha byte always follows the three copied bytes.
                bufferData[bufferCursor++] = (byte)0xff;
            }
        }
    }
}
