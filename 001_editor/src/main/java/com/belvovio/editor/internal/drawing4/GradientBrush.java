/*
 * Linear gradient brush that wraps one LinearGradientBrush2 created from copies of the given
 * rectangle and two colors plus the angle, so later changes to the caller's rectangle or colors do
 * not affect it. Every accessor reads or writes the wrapped gradient directly, and getHandle
 * returns that same gradient for drawing.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class GradientBrush extends Brush2 {
    private LinearGradientBrush2 gradient;

    public GradientBrush(RectangleF2 rect, Color2 startColor, Color2 endColor, float angle) {
        this.gradient = new LinearGradientBrush2(rect.copyRect(), startColor.copyColor(), endColor.copyColor(), angle);
    }

    private GradientBrush() {
    }

    public final CoordinateArrays getBounds() {
        return this.gradient.getBlend();
    }

    public final boolean isFilled() {
        return this.gradient.isFilled();
    }

    public final void setFilled(boolean value) {
        this.gradient.setFilled(value);
    }

    public final Color2[] getPoints() {
        return this.gradient.getColors();
    }

    public final PointBuffer getStops() {
        return this.gradient.getInterpolationColors();
    }

    public final void setStops(PointBuffer value) {
        this.gradient.setInterpolationColors(value);
    }

    public final RectangleF2 getOrigin() {
        return this.gradient.getRectangle();
    }

    public final Matrix2 getFillColor() {
        return this.gradient.getTransform();
    }

    public final void setFillColor(Matrix2 value) {
        this.gradient.setTransform(value);
    }

    /**
     * Returns the gradient's wrap mode. setAngle writes the same property, not the angle given at
     * construction.
     */
    public final int getAngle() {
        return this.gradient.getWrapMode();
    }

    public final void setAngle(int value) {
        this.gradient.setWrapMode(value);
    }

    @Override
    public TransformablePaint getHandle() {
        return this.gradient;
    }

    @Override
    public Object deepClone() {
        GradientBrush b = new GradientBrush();
        // The copy gets its own deep clone of the gradient, created through the private
        // constructor so no throwaway gradient is built first.
        b.gradient = (LinearGradientBrush2) this.gradient.deepClone();
        return b;
    }

    @Override
    public void dispose() {
        // Disposes the wrapped gradient, which is also the object getHandle returns, so handles
        // obtained earlier must not be used afterward.
        this.gradient.dispose();
    }

    private boolean isSameAs(GradientBrush b) {
        // Equality rests wholly on the wrapped gradient, and hashCode uses the same gradient's
        // hash, so the two stay consistent.
        return ObjectHelper.areEqual(this.gradient, b.gradient);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, GradientBrush.class) && isSameAs((GradientBrush) o);
    }

    @Override
    public int hashCode() {
        return (this.gradient != null ? this.gradient.hashCode() : 0);
    }
}
