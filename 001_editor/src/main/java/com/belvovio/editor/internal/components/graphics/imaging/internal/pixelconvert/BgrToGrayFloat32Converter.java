/*
 * Turns rows of three-byte pixels into one four-byte float gray value per pixel, keeping the
 * fractional part instead of rounding to a byte.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.pixels3.ByteConverter2;

public class BgrToGrayFloat32Converter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] source, int promisedReadCursor, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor = promisedReadCursor + y * sourceLineSize;
            int bufferOffset = bufferStartIndex + y * bufferStride;
            int rowByteCursor = originalByteCursor;

            for(int x = 0; x < width; x++)
            {
                byte b = source[rowByteCursor++];
                byte g = source[rowByteCursor++];
                byte r = source[rowByteCursor++];

                // The third source byte gets the 0.2126 weight and the first byte the 0.0722
                // weight; white gives about 255.0 and black 0.0.
                float gray = 0.2126f * (r & 0xff) + 0.7152f * (g & 0xff) + 0.0722f * (b & 0xff);
                ByteConverter2.writeFloat(gray, bufferData, bufferOffset);
                // Each output sample is four bytes wide, so bufferStride must cover at least width
                // × 4 bytes.
                bufferOffset += 4;
            }
        }
    }
}
