/*
 * Writes each incoming rectangle of 32-bit ARGB pixels so that source column x becomes destination
 * row imageHeight-1-x and source row y becomes destination column imageWidth-1-y. A full-image
 * write therefore needs a destination whose width is the source height and whose height is the
 * source width.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate270Argb32Writer extends BufferedArgb32Loader
{
    public Rotate270Argb32Writer(int width, int height)
    {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint)
    {
        Rectangle rectangle = rect;

        int imageHeight = this.getSize().getHeight();
        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        BandKind buffer = this.getBuffer();
        if (buffer != null)
        {

            // This path walks the rectangle column by column, so each source column fills a run of
            // one destination row from right to left.
            for (int i = 0; i < width; i++)
            {

                // Destination index for the rectangle's top pixel in source column i+left; each
                // following source row lands one slot to its left.
                int offset = (imageHeight - (i + left) - 1) * imageWidth + imageWidth - top - 1;

                for (int j = 0; j < height; j++)
                {
                    // pixels is row-major, so column i of row j sits at i + j*width; e.g.
                    // imageWidth 3, imageHeight 4, left 1, top 0: i=0 gives offset (4-1-1)*3+3-0-1
                    // = 8, and j=1 writes index 7.
                    buffer.set(offset - j, pixels[i + j * width]);
                }
            }
        }
        else
        {
            int pos = 0;

            StreamContainer item = this.getStream();
            for (int i = 0; i < height; i++)
            {
                // The stream path keeps row-major order instead: offset2 is the destination column
                // for source row i+top, and each step along the row moves up one destination row.
                int offset2 = -(i + top) + imageWidth - 1;

                for (int j = 0; j < width; j++)
                {
                    item.seek(((imageHeight - (j + left) - 1) * imageWidth + offset2) * 4, 0);
                    item.write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }
}
