/*
 * Single-color brush backed by a BitmapSurface paint created from a copy of the color. getHandle
 * returns that surface for drawing, and getSource reads its color back. Path2 uses this brush for
 * color-based pens and in setBounds.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class SolidBrush2 extends Brush2 {
    private BitmapSurface source;

    public SolidBrush2(Color2 color) {
        // Copying the color keeps later changes to the caller's instance out of the brush.
        this.source = new BitmapSurface(color.copy());
    }

    private SolidBrush2() {
    }

    public final Color2 getSource() {
        return this.source.getColor();
    }

    @Override
    public TransformablePaint getHandle() {
        return this.source;
    }

    @Override
    public Object deepClone() {
        SolidBrush2 copy = new SolidBrush2();
        copy.source = (BitmapSurface) this.source.deepClone();
        return copy;
    }

    @Override
    public void dispose() {
        this.source.dispose();
    }

    private boolean isSameAs(SolidBrush2 other) {
        // Equality and hashCode both rest only on the surface, so two brushes compare equal
        // exactly when their surfaces do.
        return ObjectHelper.areEqual(this.source, other.source);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, SolidBrush2.class) && isSameAs((SolidBrush2) o);
    }

    @Override
    public int hashCode() {
        return this.source != null ? this.source.hashCode() : 0;
    }
}
