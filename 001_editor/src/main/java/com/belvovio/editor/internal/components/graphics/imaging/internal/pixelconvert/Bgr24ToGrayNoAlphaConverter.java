/*
 * Reduces rows of three-byte pixels to one gray byte each with no alpha byte, weighting the first,
 * second and third bytes 0.0722, 0.7152 and 0.2126.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Bgr24ToGrayNoAlphaConverter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] rargbSource, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor, bufferByteCursor, readingCursor;
            // Source rows start sourceLineSize bytes apart and destination rows bufferStride bytes
            // apart, so the two layouts can differ in padding.
            readingCursor = sourceStartIndex + y * sourceLineSize;
            bufferByteCursor = bufferStartIndex + y * bufferStride;
            originalByteCursor = readingCursor;

            for(int x = 0; x < width; x++)
            {
                int r = rargbSource[originalByteCursor++] & 0xff;
                int g = rargbSource[originalByteCursor++] & 0xff;
                int b = rargbSource[originalByteCursor++] & 0xff;

                // Integer weights scaled by 10000; a pixel with only its second byte at 255 gives
                // 1823760, which rounds to 182.
                int gray = 2126 * b + 7152 * g + 722 * r;
                bufferData[bufferByteCursor++] = (byte)(gray / 10000 + (gray % 10000 >= 5000 ? 1 : 0)); // Rounding to the next integer

                // Do not add 0xff alpha cannel when convertin from rgb to gray no alpa
            }
        }
    }
}
