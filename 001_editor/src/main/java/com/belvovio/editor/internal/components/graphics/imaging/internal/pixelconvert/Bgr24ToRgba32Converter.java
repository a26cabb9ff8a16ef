/*
 * Expands rows of three-byte pixels into four-byte pixels, swapping the first and third bytes and
 * appending an opaque alpha byte.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Bgr24ToRgba32Converter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] bgrSource, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            // Source rows step by sourceLineSize and output rows by bufferStride, so output
            // padding is left untouched.
            int readCursor = sourceStartIndex + y * sourceLineSize;
            int bufferCursor = bufferStartIndex + y * bufferStride;
            int pixByte = readCursor;

            for(int x = 0; x < width; x++)
            {
                byte b = bgrSource[pixByte++];
                byte g = bgrSource[pixByte++];
                byte r = bgrSource[pixByte++];
                bufferData[bufferCursor++] = r;
                bufferData[bufferCursor++] = g;
                bufferData[bufferCursor++] = b;
                // Alpha is always 0xff because the three-byte source has no transparency.
                bufferData[bufferCursor++] = (byte)0xff;
            }
        }
    }
}
