/*
 * Fills background areas of the target image with one solid ARGB color, using a brush built from
 * the inherited argb value. It reports the image as opaque exactly when no alpha channel is
 * present.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;

public class BackgroundFillRaster extends RowLoaderBase
{
    public BackgroundFillRaster(int argb, RasterImage image, boolean hasAlpha)
    {
        super(argb, image, hasAlpha);
    }

    @Override
    protected boolean isOpaque()
    {
        return !hasAlpha;
    }

    @Override
    protected void fillBackground(Rectangle rect)
    {
        Graphics g = new Graphics(image);
        g.fillRectangle(new SolidBrush(Color.fromArgb(argb)), rect);
    }

    @Override
    protected final boolean writeAlphaByte(int value, byte[] dst)
    {
        dst[0] = (byte)((value >> 24) & 0xFF);
        // Writes the top byte of the ARGB value into dst[0]. Without alpha the result is always
        // true; with alpha it is true only for a nonzero byte. For example, 0x80FF0000 stores 0x80
        // and returns true, while 0x00FF0000 stores 0 and returns false.
        return !hasAlpha || (dst[0] & 0xFF) > 0;
    }

}
