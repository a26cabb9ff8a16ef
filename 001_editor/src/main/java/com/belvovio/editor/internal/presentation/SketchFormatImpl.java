/*
 * Effective sketch settings for a fill: a color and a sketch type, with -1 meaning no sketch set.
 * applyFormat first copies an inherited state, then overlays the given SketchFormat only when that
 * format sets a type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.numeric.UnsignedInts;

final class SketchFormatImpl extends FillFormatBase<SketchFormat, SketchFormatImpl> 
    implements ISketchFormatEffectiveData 
{
    long color = 1219033472L;
    int sketchType = -1;

    /**
     * Restores the same starting values the field declarations give.
     */
    final void reset() 
    {
        color = 1219033472L;
        sketchType = -1;
    }

    @Override 
    public final int getSketchType() {
        return sketchType;
    }

    final void copyFrom(ILayoutMarker source) 
    {
        // The source must be a SketchFormatImpl, or the cast throws.
        SketchFormatImpl sketch = (SketchFormatImpl)source;

        color = sketch.color;
        sketchType = sketch.sketchType;
    }

    @Override 
    void applyFormat(ILayoutMarker source, SketchFormat sketch) 
    {
        copyFrom(source);
        loadFrom(sketch);
    }

    /**
     * A -1 type leaves both fields as inherited, so a color is never taken without its type.
     */
    final void loadFrom(SketchFormat sketch) 
    {
        if (sketch.getSketchType() != -1) {
            color = sketch.getColorValue();
            sketchType = sketch.getSketchType();
        }
    }

    @Override 
    boolean isEqualTo(SketchFormatImpl obj)
    {
        if (obj == null) 
            return false;

        // Only the low 32 bits of each color are compared.
        return UnsignedInts.areEqual(color & 0xffffffffL, obj.color & 0xffffffffL) &&
               (sketchType == obj.sketchType);
    }
}
