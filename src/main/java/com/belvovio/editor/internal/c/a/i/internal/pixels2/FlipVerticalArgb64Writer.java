/*
 * Mirrors incoming rectangles of 64-bit ARGB pixels top to bottom into a destination of the given
 * size: source row y goes to row imageHeight-1-y and each column keeps its place. Only process64
 * does work; the int-based process throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class FlipVerticalArgb64Writer extends PartialArgb64LoaderBase
{
    public FlipVerticalArgb64Writer(int width, int height)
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
        LongMemoryBuffer collection = this.initialize();
        if (collection != null)
        {
            for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                {
                    // e.g. imageWidth 5, imageHeight 4, left 1, top 0: the first pixel goes to
                    // 1+(4-0-1)*5 = 16.
                    collection.setLong(j + left + (imageHeight - (i + top) - 1) * imageWidth, pixels[pos++]);
                }
            }
        }
        else
        {
            StreamContainer stream;

            stream = this.getStream();
            for (int i1 = 0; i1 < height; i1++)
            {
                for (int j1 = 0; j1 < width; j1++)
                {
                    // Eight bytes per pixel, so index 16 starts at byte 128.
                    int position = (j1 + left + (imageHeight - (i1 + top) - 1) * imageWidth) * 8;
                    // Along a row each target is the slot just after the previous 8-byte write, so
                    // the check avoids the seek for every pixel but the first of each row.
                    if (stream.getPosition() != position)
                        stream.seek(position, 0);

                    stream.write(ByteConverter2.getBytesFromInt64(pixels[pos++]), 0, 8);
                }
            }
        }
    }
}
