/*
 * Mirrors incoming rectangles of 64-bit ARGB pixels left to right into a destination of the given
 * size, using the same index mapping as the 32-bit writer but with eight bytes per pixel. Only
 * process64 does work; the int-based process throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class FlipHorizontalArgb64Writer extends PartialArgb64LoaderBase
{
    public FlipHorizontalArgb64Writer(int width, int height)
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

        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int pos = 0;
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // The base's initialize supplies the long buffer; a null result sends the pixels to
        // getStream() instead.
        LongMemoryBuffer collection = this.initialize();
        if (collection != null)
        {
            for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                {
                    // pixels is read row-major; source (x, y) = (j+left, i+top) goes to index
                    // imageWidth-1-x + y*imageWidth, e.g. 17 for imageWidth 10, x 2, y 1.
                    collection.setLong(imageWidth - (j + left) - 1 + (i + top) * imageWidth, pixels[pos++]);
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
                    // Eight bytes per pixel, so index 17 starts at byte 136.
                    int position = (imageWidth - (j2 + left) - 1 + (i1 + top) * imageWidth) * 8;
                    // The seek is skipped when the stream already sits at the target; here targets
                    // step backwards along a row, so within a row the check spares no seeks.
                    if (item.getPosition() != position)
                        item.seek(position, 0);

                    item.write(ByteConverter2.getBytesFromInt64(pixels[pos++]), 0, 8);
                }
            }
        }
    }
}
