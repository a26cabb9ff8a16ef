/*
 * Wraps a path gradient paint built from a graphics path, and exposes the paint's blend, center
 * and focus points, interpolation colors, surround colors, transform and wrap mode through
 * accessors that delegate to it. The constructor also keeps a deep clone of the path as a
 * snapshot, so later edits to the caller's path do not reach it. getHandle hands the wrapped paint
 * to rendering code. Three public change flags sit beside the paint and take part in equality and
 * hashing.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.HashUtil;

public final class Border2 extends Brush2 {
    private PathGradientBrush2 state;
    private GraphicsPath2 snapshot;
    /**
     * Set by setSelection. This flag and the two below are public and feed equals and hashCode, so
     * changing any of them on an object held in a hash-based collection changes its hash.
     */
    public boolean positionChanged = false;
    public boolean sizeChanged = false;
    public boolean styleChanged = false;

    public Border2(GraphicsPath2 path) {
        this.state = new PathGradientBrush2(path);
        this.snapshot = (GraphicsPath2) path.deepClone();
    }

    private Border2() {
    }

    public final GraphicsPath2 getSnapshot() {
        return this.snapshot;
    }

    public final CoordinateArrays getBounds() {
        return this.state.getBlend();
    }

    public final Color2 getRect() {
        return this.state.getCenterColor();
    }

    public final PointF2 getPath() {
        return this.state.getCenterPoint();
    }

    public final void setPath(PointF2 value) {
        // Copies the point, so the caller can keep mutating its own instance without moving the
        // gradient center.
        this.state.setCenterPoint(value.copy());
    }

    public final PointF2 getOutline() {
        return this.state.getFocusPoint();
    }

    public final PointBuffer getSelection() {
        return this.state.getInterpolationColors();
    }

    public final void setSelection(PointBuffer value) {
        this.state.setInterpolationColors(value);
        // Changing the interpolation colors marks the brush as changed. Within this class, only
        // this setter touches a flag.
        this.positionChanged = true;
    }

    public final Color2[] getItems() {
        return this.state.getSurroundColors();
    }

    public final Matrix2 getFillColor() {
        return this.state.getTransform();
    }

    public final int getZOrder() {
        return this.state.getWrapMode();
    }

    @Override
    public TransformablePaint getHandle() {
        return this.state;
    }

    @Override
    public Object deepClone() {
        // Built through the private constructor, so no paint is created from a path only to be
        // replaced. The paint and the snapshot each receive their own deepClone result instead of
        // being shared with this instance.
        Border2 copy = new Border2();
        copy.state = (PathGradientBrush2) this.state.deepClone();
        copy.snapshot = (GraphicsPath2) this.snapshot.deepClone();
        return copy;
    }

    @Override
    public void dispose() {
        this.state.dispose();
        this.snapshot.dispose();
    }

    private boolean isSameAs(Border2 other) {
        return ObjectHelper.areEqual(this.state, other.state)
                && ObjectHelper.areEqual(this.snapshot, other.snapshot)
                && this.positionChanged == other.positionChanged
                && this.sizeChanged == other.sizeChanged
                && this.styleChanged == other.styleChanged;
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, Border2.class) && this.isSameAs((Border2) o);
    }

    @Override
    public int hashCode() {
        // Folds the five fields in the order isSameAs compares them. The running value is
        // multiplied by 397 and the next field's hash is XOR-ed in, using 0 for a null paint or
        // snapshot, so objects that isSameAs treats as equal hash alike.
        return ((((((((this.state != null ? this.state.hashCode() : 0) * 397) ^ (this.snapshot != null ? this.snapshot.hashCode() : 0)) * 397) ^ HashUtil.hashOf(this.positionChanged)) * 397) ^ HashUtil.hashOf(this.sizeChanged)) * 397) ^ HashUtil.hashOf(this.styleChanged);
    }
}
