/*
 * Turns rows of three-byte pixels into four-byte float gray samples, weighting the first byte
 * 0.2126, the second 0.7152 and the third 0.0722.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.pixels3.ByteConverter2;

public class RgbToGrayFloat32Converter extends PixelRowConverter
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
                // Java evaluates operands left to right, so the three increments read the first,
                // second and third bytes in order for their respective weights.
                float gray = 0.2126f * (source[rowByteCursor++] & 0xff) + 0.7152f * (source[rowByteCursor++] & 0xff) + 0.0722f * (source[rowByteCursor++] & 0xff);
                ByteConverter2.writeFloat(gray, bufferData, bufferOffset);
                // Each gray sample occupies four bytes, so one output row needs width × 4 bytes
                // within bufferStride.
                bufferOffset += 4;
            }
        }
    }

}
