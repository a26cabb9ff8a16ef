/*
 * Brush backed by a symbol paint: it exposes the paint's two colors and symbol type and hands the
 * paint itself to rendering code. Every member delegates to that one paint, and equality and
 * hashing use nothing else.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class LineBrush extends Brush2 {
    private SymbolPaint shape;

    private LineBrush() {
    }

    /**
     * getStart returns the paint's secondary color, and getEnd returns its primary color.
     */
    public final Color2 getStart() {
        return shape.getSecondary();
    }

    public final Color2 getEnd() {
        return shape.getPrimary();
    }

    public final int getCount() {
        return (int) (shape.getSymbolType());
    }

    @Override
    public TransformablePaint getHandle() {
        return shape;
    }

    @Override
    public Object deepClone() {
        LineBrush copy = new LineBrush();
        // The copy holds its own deep clone of the paint rather than sharing it.
        copy.shape = (SymbolPaint) shape.deepClone();
        return copy;
    }

    @Override
    public void dispose() {
        shape.dispose();
    }

    private boolean isSameAs(LineBrush other) {
        return ObjectHelper.areEqual(shape, other.shape);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, LineBrush.class) && isSameAs((LineBrush) o);
    }

    @Override
    public int hashCode() {
        return shape != null ? shape.hashCode() : 0;
    }
}
