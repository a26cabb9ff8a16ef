/*
 * Writes each incoming rectangle of 32-bit ARGB pixels into the destination mirrored top to
 * bottom: source row y goes to row imageHeight-1-y, and columns stay unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class FlipVerticalArgb32Writer extends BufferedArgb32Loader
{
    public FlipVerticalArgb32Writer(int width, int height)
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
        int pos = 0;
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // Null means the base built a stream instead of a buffer.
        BandKind buffer = this.getBuffer();
        if (buffer != null)
        {
            for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                {
                    // e.g. imageWidth 5, imageHeight 4, left 1, top 0: the first pixel goes to
                    // 0+1+(4-0-1)*5 = 16, column 1 of row 3; the rest of that source row follows
                    // at 17, 18 and so on.
                    buffer.set(j + left + (imageHeight - (i + top) - 1) * imageWidth, pixels[pos++]);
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
                    // Four bytes per pixel; even though consecutive pixels of a row are adjacent
                    // slots here, the stream is repositioned before every write.
                    stream.seek((j1 + left + (imageHeight - (i1 + top) - 1) * imageWidth) * 4, 0);
                    stream.write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }

}
