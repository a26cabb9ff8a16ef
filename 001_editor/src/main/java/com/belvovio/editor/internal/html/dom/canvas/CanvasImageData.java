/*
 * Holds a width, a height and a four-bytes-per-pixel array, exposed to scripts as ImageData. It
 * can be built from given values, or by locking a region of a bitmap and copying its pixels into a
 * tightly packed array with the first and third byte of each pixel exchanged. That is the reverse
 * of the exchange CanvasImage applies when it turns image data back into a bitmap.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DOMObjectAttribute()
@DOMNameAttribute(name = "ImageData")
public class CanvasImageData extends DOMObject implements IImageData
{
    private long width;
    private long height;
    private byte[] data;

    public CanvasImageData(long width, long height, byte[] data)
    {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public CanvasImageData(BitmapImage bitmap, Rectangle3 region)
    {
        // A null region reads the whole bitmap.
        if (region == null)
        {
            region = new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        else
        {
            // If the region starts at or past the right or bottom edge, the constructor returns
            // early, leaving width and height at 0 and data null.
            if (region.getX() >= bitmap.getWidth() || region.getY() >= bitmap.getHeight())
                return;

            if (region.getRight() > bitmap.getWidth() || region.getBottom() > bitmap.getHeight())
            {
                region = new Rectangle3(region.getX(), region.getY(), bitmap.getWidth(), bitmap.getHeight());
            }
        }

        BitmapBuffer buffer = bitmap.lockPixels(new Rectangle3(region.getLeft(), region.getTop(), region.getWidth(), region.getHeight()), 3, bitmap.getPixelFormat());

        this.width = TypeHelper.toLong(buffer.getWidth(), 9);
        this.height = TypeHelper.toLong(buffer.getHeight(), 9);

        // Source rows are stride bytes long, but target rows are exactly 4 × width. For width 3
        // and stride 16, buff holds 16 bytes per row and data holds 12.
        byte[] buff = new byte[buffer.getStride() * (int)this.height];
        this.data = new byte[4 * (int)this.width * (int)this.height];

        MarshalUtil.readArray(buffer.getBuffer(), buff, 0, buff.length);
        bitmap.unlockPixels(buffer);

        // swap the red and blue channels while copying the pixels
        for (int x = 0; x < region.getWidth(); x++)
        {
            for (int y = 0; y < region.getHeight(); y++)
            {
                // For pixel x=1, y=2 with width 3 and stride 16, the target index is 4 + 24 = 28
                // and the source index is 4 + 32 = 36.
                this.data[4 * x + y * 4 * (int)this.width] = buff[4 * x + y * buffer.getStride() + 2];
                this.data[4 * x + y * 4 * (int)this.width + 1] = buff[4 * x + y * buffer.getStride() + 1];
                this.data[4 * x + y * 4 * (int)this.width + 2] = buff[4 * x + y * buffer.getStride()];
                this.data[4 * x + y * 4 * (int)this.width + 3] = buff[4 * x + y * buffer.getStride() + 3];
            }
        }
    }

    @Override
    public long getWidth()
    {
        return width;
    }

    @Override
    public long getHeight()
    {
        return height;
    }

    @Override
    public byte[] getData()
    {
        return data;
    }
}
