/*
 * A shape whose populate step reads one rectangle from its input. Both its boundary and its
 * emptiness derive from that rectangle.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

final class LazyDERSet extends ShapeBase2 {
    private RectF state;

    public final RectF getState() {
        return this.state;
    }

    @Override
    protected final void populate() throws Exception {
        this.state = this.getInput().readRect();
    }

    @Override
    public final ColumnCollection getBoundary() {
        return ColumnCollection.of(this.state);
    }

    @Override
    public final boolean isEmpty() {
        // Requires populate to have run first, because state stays null until then.
        return this.state.isEmpty();
    }
}
