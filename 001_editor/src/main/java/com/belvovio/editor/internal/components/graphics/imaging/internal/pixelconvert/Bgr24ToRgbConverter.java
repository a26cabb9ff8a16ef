/*
 * Reorders pixels by swapping the first and third bytes of each three-byte pixel. It works from
 * either an interleaved row buffer or three separate one-byte-per-sample planes. In the planar
 * form, plane 2 supplies the first output byte and plane 0 the last.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Bgr24ToRgbConverter extends PixelRowConverter
{

    @Override
    protected void convertLine(byte[] source, int promisedReadCursor, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        // Every source row is assumed to be sourceLineSize bytes long, and rows are addressed from
        // the given start cursor.
        int bytesForPix = sourceLineSize;
        for (int y = 0; y < height; y++)
        {
            int byteCursor = promisedReadCursor + y * bytesForPix;
            int bufferCursor = bufferStartIndex + y * bufferStride;

            for (int x = 0; x < width; x++)
            {
                // The third source byte becomes the first output byte and the first becomes the
                // third; the middle byte keeps its place.
                byte b = source[byteCursor++];
                byte g = source[byteCursor++];
                byte r = source[byteCursor++];
                bufferData[bufferCursor++] = r;
                bufferData[bufferCursor++] = g;
                bufferData[bufferCursor++] = b;
            }
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle rectangle, byte[][] planars, int intPtr, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride, int planarWidth)
    {
        // Each plane holds one byte per sample and rows are planarWidth bytes apart, so the cursor
        // begins at the rectangle's top row.
        int originalByteCursor = intPtr + rectangle.getTop() * planarWidth;
        int bufferByteCursor = bufferStartIndex;
        int lineStart = rectangle.getLeft();
        int lineEnd = rectangle.getRight();
        for (int y = 0; y < height; y++)
        {
            int rowCursor = bufferByteCursor;

            // Columns run from the rectangle's left edge up to, but not including, its right edge;
            // the width argument does not bound this loop.
            for (int x = lineStart; x < lineEnd; x++)
            {
                int byteCursor = originalByteCursor + x;
                // Writing plane 2, then plane 1, then plane 0 yields the same byte swap as the
                // interleaved path.
                bufferData[rowCursor++] = planars[2][byteCursor];
                bufferData[rowCursor++] = planars[1][byteCursor];
                bufferData[rowCursor++] = planars[0][byteCursor];
            }

            // The source moves one plane row and the output one bufferStride per row,
            // independently of how many bytes the row wrote.
            originalByteCursor += planarWidth;
            bufferByteCursor += bufferStride;
        }
    }
}
