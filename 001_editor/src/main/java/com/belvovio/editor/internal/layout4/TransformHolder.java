/*
 * Holds a drawing element, fixed when the holder is built, with a rectangle transform. The
 * transform stays null until setTransform gives it a value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class TransformHolder {
    private DrawingElement parent;
    private RectF transform;

    public TransformHolder(final DrawingElement parent) {
        this.parent = parent;
    }

    public final DrawingElement getParent() {
        return this.parent;
    }

    public final RectF getTransform() {
        return this.transform;
    }

    public final void setTransform(final RectF transform) {
        this.transform = transform;
    }
}
