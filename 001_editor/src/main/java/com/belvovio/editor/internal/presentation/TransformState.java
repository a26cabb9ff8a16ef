/*
 * Holds a rectangle in relative form, a location offset and a size scale, both fractions of a
 * reference rectangle; identity is location (0, 0) with size (1, 1). The setters change one edge
 * at a time and bump a version counter, and transformRect maps a reference rectangle through the
 * stored values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TransformState {
    /**
     * Shared and mutable; reset gives setBounds a copy rather than IDENTITY itself.
     */
    public static final BoundsF IDENTITY = new BoundsF(PointF.Zero.copy(), PointF.One.copy());
    private BoundsF matrix = new BoundsF();
    private long version;

    /**
     * Both constructors leave the version at 1.
     */
    public TransformState() {
        IDENTITY.copyTo(this.matrix);
        this.markChanged();
    }

    public TransformState(final TransformState txState) {
        txState.matrix.copyTo(this.matrix);
        this.markChanged();
    }

    /**
     * Unlike the copy constructor and the setters, this leaves the version unchanged.
     */
    public final void copyFrom(final TransformState txState) {
        txState.matrix.copyTo(this.matrix);
    }

    public final void setX(final float x) {
        this.matrix.location.x = x;
        this.markChanged();
    }

    public final void setY(final float y) {
        this.matrix.location.y = y;
        this.markChanged();
    }

    // The size is stored relative to the location.
    public final void setRight(final float right) {
        // Call setX before setRight, because moving x afterwards also shifts the right edge.
        this.matrix.size.x = right - this.matrix.location.x;
        this.markChanged();
    }

    public final void setBottom(final float bottom) {
        this.matrix.size.y = bottom - this.matrix.location.y;
        this.markChanged();
    }

    public final void setBounds(final BoundsF bounds) {
        bounds.copyTo(this.matrix);
        this.markChanged();
    }

    public final BoundsF getMatrix() {
        return this.matrix;
    }

    public final RectF transformRect(final RectF rect) {
        // Example: rect (10, 20, 100, 50) with location (0.1, 0.2) and size (0.5, 0.5) gives (20,
        // 30, 50, 25).
        return new RectF(rect.getX() + this.matrix.location.x * rect.getWidth(), rect.getY() + this.matrix.location.y * rect.getHeight(), this.matrix.size.x * rect.getWidth(), this.matrix.size.y * rect.getHeight());
    }

    public static boolean isTransformed(final BoundsF bounds) {
        // True when either the location or the size differs from identity.
        return PointF.isNotEqual(bounds.location, PointF.Zero) || PointF.isNotEqual(bounds.size, PointF.One);
    }

    public final void reset() {
        this.setBounds(TransformState.IDENTITY.copy());
    }

    @Override
    public boolean equals(final Object obj) {
        final TransformState state = TypeHelper.asType(obj, TransformState.class);
        if (state == null) {
            return false;
        }
        return this.isEqualTo(state);
    }

    public final boolean isEqualTo(final TransformState state) {
        return state != null && BoundsF.areEqual(this.matrix, state.matrix);
    }

    @Override
    public int hashCode() {
        return 23454;
    }

    private void markChanged() {
        ++this.version;
    }

    public final long getVersion() {
        return this.version;
    }
}
