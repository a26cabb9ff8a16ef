/*
 * Fills a rectangle with the brush supplied by the base effect, converting its owned RectangleF
 * bounds to the native float rectangle at draw time. Equality and hashing combine the base state
 * with the bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.rendering.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

public class FillRectangleOperation extends BrushEffect
{
    /**
     * Owned instance: getBounds hands out this object itself, so changing it changes the filled
     * area and the hash code.
     */
    private final RectangleF bounds = new RectangleF();

    public RectangleF getBounds()
    {
        return bounds;
    }

    public void setBounds(RectangleF bounds)
    {
        // The parameter shadows the field; the caller's values are copied into the owned
        // rectangle, and a null argument throws.
        bounds.CloneTo(this.bounds);
    }

    @Override
    protected void drawWithBrush(RasterImage image, Bitmap2 bmp, Rasterizer rc, Brush2 brush)
    {
        rc.fillRectangle(brush, RectangleConverter.toNativeRectF(bounds));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof FillRectangleOperation))
            return false;
        if (!super.equals(obj))
            return false;

        FillRectangleOperation that = (FillRectangleOperation) obj;
        return ReferenceHelper.areEqual(bounds, that.bounds);
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 397 * result ^ bounds.hashCode();
        return result;
    }
}
