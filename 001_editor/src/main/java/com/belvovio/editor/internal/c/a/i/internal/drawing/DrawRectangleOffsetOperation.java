/*
 * Draws a rectangle outline shifted by an X and Y offset, using the brush supplied by the base
 * effect. The bounds live in one owned RectangleF that the setter copies into, and at draw time
 * they are converted to the native float rectangle and then to Rectangle2. Equality and hashing
 * cover the base state, both offsets and the bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.rendering.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

public class DrawRectangleOffsetOperation extends BrushEffect
{
    /**
     * Final and owned by this operation: getBounds returns this instance, so changing the returned
     * rectangle changes the operation in place.
     */
    private final RectangleF bounds = new RectangleF();
    private float offsetX;
    private float offsetY;

    public RectangleF getBounds()
    {
        return bounds;
    }

    public void setBounds(RectangleF bounds)
    {
        // The parameter shadows the field, so bounds here is the caller's rectangle; its values
        // are copied into the owned field, and a null argument throws.
        bounds.CloneTo(this.bounds);
    }

    public float getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetX(float offsetX)
    {
        this.offsetX = offsetX;
    }

    public float getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY(float offsetY)
    {
        this.offsetY = offsetY;
    }

    @Override
    protected void drawWithBrush(RasterImage image, Bitmap2 bmp, Rasterizer rc, Brush2 brush)
    {
        rc.drawRectangleOffset(brush, Rectangle2.fromRectF(RectangleConverter.toNativeRectF(bounds)), offsetX, offsetY);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof DrawRectangleOffsetOperation))
            return false;
        if (!super.equals(obj))
            return false;

        DrawRectangleOffsetOperation that = (DrawRectangleOffsetOperation) obj;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        int result = Float.compare(that.offsetX, offsetX);
        if (result == 0)
        {
            result = Float.compare(that.offsetY, offsetY);
            if (result == 0)
                return ReferenceHelper.areEqual(bounds, that.bounds);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 397 * result ^ bounds.hashCode();
        result = 397 * result ^ SingleHelper.hashCode(offsetX);
        result = 397 * result ^ SingleHelper.hashCode(offsetY);
        return result;
    }
}
