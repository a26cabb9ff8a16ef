/*
 * Wraps a Bitmap2 so pixels are read and written through it, with load reading its size and pixel
 * depth and rejecting depths other than 8, 24 and 32 bits.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.c.Color;

class BitmapCanvas
{
    private Bitmap2 bitmap;
    private byte pixels[];
    private int bitsPerPixel;
    private int width;
    private int height;
    private boolean dirty;

    /**
     * Width and height stay zero until load has been called.
     */
    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public BitmapCanvas(Bitmap2 img)
    {
        bitmap = null;
        dirty = false;
        bitmap = img;
    }

    public void load()
    {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        bitsPerPixel = Bitmap2.bitsPerPixel(bitmap.getPixelFormat());
        if(bitsPerPixel != 8 && bitsPerPixel != 24 && bitsPerPixel != 32)
        {
            throw new IllegalArgumentException("Only 8, 24 and 32 bpp images are supported.");
        } else
        {
            // Rows are packed with no padding: a 10-pixel-wide 24-bit image gives a 30-byte
            // stride, so 5 rows allocate 150 bytes.
            int stride = width * (bitsPerPixel / 8);
            pixels = new byte[stride * height];
            return;
        }
    }

    public void flush()
    {
    }

    public Color getPixel(int x, int y)
    {
        return bitmap.getPixel(x, y);
    }

    /**
     * Writes straight to the bitmap and marks the canvas dirty; each channel goes to
     * Color.fromArgb as given.
     */
    public void setPixel(int x, int y, int alpha, int red, int green, int blue)
    {
        dirty = true;
        bitmap.setPixel(x, y, Color.fromArgb(alpha, red, green, blue));
    }
}
