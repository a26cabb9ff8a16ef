/*
 * Turns incoming rectangles of 64-bit ARGB pixels half a turn into a destination of the given
 * size, sending source (x, y) to (imageWidth-1-x, imageHeight-1-y) with eight bytes per pixel.
 * Only process64 does work; the int-based process throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate180Argb64Writer extends PartialArgb64LoaderBase
{
    public Rotate180Argb64Writer(int width, int height)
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
        int pos = 0;
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // The base's initialize supplies the long buffer; when it returns null, getStream() takes
        // the writes.
        ILongBuffer buffer = this.initialize();
        if (buffer != null)
        {
            for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                {
                    // e.g. imageWidth 4, imageHeight 3, left 0, top 0: the first pixel goes to
                    // 3+(3-0-1)*4 = 11, and the next one to 10.
                    buffer.setLong(imageWidth - (j + left) - 1 + (imageHeight - (i + top) - 1) * imageWidth, pixels[pos++]);
                }
            }
        }
        else
        {
            StreamContainer stream = this.getStream();
            for (int i1 = 0; i1 < height; i1++)
            {
                for (int j2 = 0; j2 < width; j2++)
                {
                    // Eight bytes per pixel, so index 11 starts at byte 88.
                    int position = (imageWidth - (j2 + left) - 1 + (imageHeight - (i1 + top) - 1) * imageWidth) * 8;
                    // The seek is skipped when the stream already sits at the target, but targets
                    // step backwards along a row, so within a row the check spares no seeks.
                    if (stream.getPosition() != position)
                        stream.seek(position, 0);

                    stream.write(ByteConverter2.getBytesFromInt64(pixels[pos++]), 0, 8);
                }
            }
        }
    }
}
