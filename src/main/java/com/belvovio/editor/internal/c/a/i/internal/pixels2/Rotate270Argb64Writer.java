/*
 * Writes incoming rectangles of 64-bit ARGB pixels so that source column x becomes destination row
 * imageHeight-1-x and source row y becomes destination column imageWidth-1-y, eight bytes per
 * pixel. A full-image write therefore needs a destination whose width and height are the source's
 * height and width. Only process64 does work; the int-based process throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate270Argb64Writer extends PartialArgb64LoaderBase
{
    public Rotate270Argb64Writer(int width, int height)
    {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint)
    {
        throw new NotSupportedException();
    }

    @Override
    public void process64(Rectangle rect, long[] pixels, Point srcPoint, Point resultPoint)
    {
        Rectangle rectangle = rect;

        int imageHeight = this.getSize().getHeight();
        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // The base's initialize supplies the long buffer; when it returns null, getStream() takes
        // the writes.
        LongMemoryBuffer collection = this.initialize();
        if (collection != null)
        {
            // Walks the rectangle column by column so each source column fills one destination row
            // from right to left.
            for (int i = 0; i < width; i++)
            {
                int offset = (imageHeight - (i + left) - 1) * imageWidth + imageWidth - top - 1;

                for (int j = 0; j < height; j++)
                {
                    // pixels is row-major, so column i of row j sits at i + j*width; e.g.
                    // imageWidth 3, imageHeight 4, left 1, top 0: offset (4-1-1)*3+2 = 8, and j=1
                    // writes index 7.
                    collection.setLong(offset - j, pixels[i + j * width]);
                }
            }
        }
        else
        {
            int pos = 0;

            StreamContainer item = this.getStream();
            for (int i = 0; i < height; i++)
            {
                // Destination column for source row i+top; the inner loop keeps it and moves up
                // one destination row per pixel.
                int offset2 = -(i + top) + imageWidth - 1;

                for (int j = 0; j < width; j++)
                {
                    // Eight bytes per pixel, so index 7 starts at byte 56.
                    int position = ((imageHeight - (j + left) - 1) * imageWidth + offset2) * 8;
                    // Consecutive targets within a source row are imageWidth*8 bytes back from the
                    // previous one, so the check spares no seeks inside a row.
                    if (item.getPosition() != position)
                        item.seek(position, 0);

                    item.write(ByteConverter2.getBytesFromInt64(pixels[pos++]), 0, 8);
                }
            }
        }
    }
}
