/*
 * Writes each incoming rectangle of 32-bit ARGB pixels into the destination mirrored left to
 * right: source column x lands in column imageWidth-1-x of the same row.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class FlipHorizontalArgb32Writer extends BufferedArgb32Loader
{
    public FlipHorizontalArgb32Writer(int width, int height)
    {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint)
    {
        Rectangle rectangle = rect;

        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int pos = 0;
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // getBuffer triggers the one-time allocation; null means the base fell back to a stream,
        // which the else branch handles.
        BandKind buffer = this.getBuffer();
        if (buffer != null)
        {
            for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                {
                    // pixels is read row by row across the rectangle; e.g. imageWidth 10, left 2,
                    // top 1: the first pixel goes to 10-(0+2)-1+(0+1)*10 = 17, column 7 of row 1.
                    buffer.set(imageWidth - (j + left) - 1 + (i + top) * imageWidth, pixels[pos++]);
                }
            }
        }
        else
        {
            StreamContainer item;
            item = this.getStream();
            for (int i1 = 0; i1 < height; i1++)
            {
                for (int j2 = 0; j2 < width; j2++)
                {
                    // The byte offset is the pixel index times 4, and consecutive pixels of a row
                    // move backwards, so each write is preceded by its own seek.
                    item.seek((imageWidth - (j2 + left) - 1 + (i1 + top) * imageWidth) * 4, 0);
                    item.write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }
}
