/*
 * Abstract paint source for a stroke effect; StrokeEffect picks a solid-colour, gradient or
 * pattern subclass from the descriptor's paint type and hands descriptor loading, write-back and
 * the fill surface to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public abstract class StrokePainter {
    public abstract void fill(int[] ARGB32Pixels, Rectangle2 bounds, int opacity,
                              long blendMode, PsdLayer layer);

    public abstract void loadEntry(KeyedResource entry);

    public abstract void loadStroke(StructuredObject fxObject);

    /**
     * Returned by StrokeEffect.getPaintType as the stroke's paint type.
     */
    public abstract int getKind();

    public abstract void flush();

    public abstract GradientBase getSurface();

    public abstract void setSurface(GradientBase surface);
}
