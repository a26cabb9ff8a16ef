package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;

/**
 * Represents stroke renderer.
 */
public abstract class StrokeRenderer
{

    /**
     * StrokeEffect picks the implementation from the "PntT" value: gradient, pattern or solid.
     * reset is called after the effect writes its fields back.
     */
    public abstract void render(int[] bytes, Rectangle bounds, int strokeSize, long blendMode, PsdLayer layer);

    public abstract void attachNode(ResourceItem node);

    public abstract void attachEffect(DescriptorItem2 stroke);

    /**
     * This is the value StrokeEffect.getRendererType reports.
     */
    public abstract int getKind();

    public abstract void reset();

    /**
     * Gets {@link FillBase} color
     *
     * @return Returns {@link FillBase}
     */
    public abstract FillBase getColor();

    /**
     * Sets {@link FillBase} color
     *
     * @param value Accepts {@link FillBase} value
     */
    public abstract void setColor(FillBase value);
}
