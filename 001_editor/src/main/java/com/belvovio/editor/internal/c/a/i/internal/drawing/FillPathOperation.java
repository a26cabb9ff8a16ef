/*
 * Fills a GraphicsPath with the brush supplied by the base effect, converting it to a native
 * GraphicsPath2 on every draw and releasing that native copy afterwards. Equality and hashing
 * combine the base state with the path.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.util.PathConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.rendering.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

public class FillPathOperation extends BrushEffect
{
    private GraphicsPath path;

    public GraphicsPath getPath()
    {
        return path;
    }

    public void setPath(GraphicsPath path)
    {
        // Stores the reference as given; null is accepted and hashes to 0.
        this.path = path;
    }

    @Override
    protected void drawWithBrush(RasterImage image, Bitmap2 bmp, Rasterizer rc, Brush2 brush)
    {
        // A fresh native path is made on each call, so no native path is kept between draws.
        GraphicsPath2 nativePath = PathConverter.toNativePath(path);
        try
        {
            rc.fillPath(brush, nativePath);
        }
        finally
        {
            // Runs even when fillPath throws, so the native path is disposed on every exit; the
            // null check covers a conversion that yields null.
            if (nativePath != null)
                nativePath.dispose();
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof FillPathOperation))
            return false;
        if (!super.equals(obj))
            return false;

        FillPathOperation that = (FillPathOperation) obj;
        return ReferenceHelper.areEqual(path, that.path);
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 397 * result ^ (path != null ? path.hashCode() : 0);
        return result;
    }
}
