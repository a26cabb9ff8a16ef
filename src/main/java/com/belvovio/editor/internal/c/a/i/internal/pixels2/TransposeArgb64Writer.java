/*
 * Transposes incoming rectangles of 64-bit ARGB pixels, sending source (x, y) to destination row
 * x, column y, eight bytes per pixel. A full-image write therefore needs a destination whose width
 * and height are the source's height and width. Only process64 does work; the int-based process
 * throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class TransposeArgb64Writer extends PartialArgb64LoaderBase
{
    public TransposeArgb64Writer(int width, int height)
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
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // The base's initialize supplies the long buffer; when it returns null, getStream() takes
        // the writes.
        LongMemoryBuffer collection = this.initialize();
        if (collection != null)
        {
            for (int i = 0; i < width; i++)
            {
                // Start of destination row i+left; e.g. imageWidth 3, left 1, top 0: i=0 gives
                // 1*3+0 = 3.
                int offset = (i + left) * imageWidth + top;

                for (int j = 0; j < height; j++)
                {
                    // pixels is row-major, so column i of row j sits at i + j*width and lands in
                    // slot offset + j of this destination row.
                    collection.setLong(offset + j, pixels[i + j * width]);
                }
            }
        }
        else
        {
            StreamContainer stream;
            int pos = 0;

            stream = this.getStream();
            for (int i = 0; i < height; i++)
            {
                // Destination column for source row i+top, fixed while the inner loop moves down
                // one destination row per pixel.
                int offset2 = i + top;

                for (int j = 0; j < width; j++)
                {
                    // Eight bytes per pixel, so e.g. index 3 starts at byte 24.
                    int position = ((j + left) * imageWidth + offset2) * 8;
                    // Consecutive targets within a source row are imageWidth*8 bytes apart, while
                    // a write advances the position by 8, so the check avoids a seek there only
                    // when the destination is one pixel wide.
                    if (stream.getPosition() != position)
                        stream.seek(position, 0);

                    stream.write(ByteConverter2.getBytesFromInt64(pixels[pos++]), 0, 8);
                }
            }
        }
    }
}
