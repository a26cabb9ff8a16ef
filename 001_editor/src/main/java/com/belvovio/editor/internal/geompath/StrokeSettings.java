/*
 * Wraps the deepClone of the given pen, raising its width to a minimum while keeping the unclamped
 * width for later reads.
 */
package com.belvovio.editor.internal.geompath;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;

public class StrokeSettings
{
    private final Pen2 style;
    private final float originalWidth;
    private final float minimumWidth;

    public StrokeSettings(Pen2 styleSource, float minWidth)
    {
        this.style = (Pen2) styleSource.deepClone();
        this.minimumWidth = minWidth;
        // originalWidth is read before clamping. For example, width 0.2 with minimum 1 leaves the
        // style at 1 and originalWidth at 0.2.
        this.originalWidth = style.getWidth();
        if (style.getWidth() < this.minimumWidth)
            style.setWidth(this.minimumWidth);
    }

    public Pen2 getStyle()
    {
        return style;
    }

    public float getOriginalWidth()
    {
        return originalWidth;
    }

    public float getEffectiveWidth()
    {
        // Falls back to 1 when the original width is zero or negative: 0 gives 1, while 0.2 gives
        // 0.2.
        return originalWidth > 0f ? originalWidth : 1f;
    }

    public float getMinimumWidth()
    {
        return minimumWidth;
    }

}
