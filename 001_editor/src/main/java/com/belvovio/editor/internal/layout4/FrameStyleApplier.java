/*
 * On layout, sets the parent's width to this element's size, marks the parent wrapped and passes
 * it the lock flag given at construction.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Processes frame style.
 */
final class FrameStyleApplier extends SizedElement {
    private boolean locked;

    public FrameStyleApplier(float width, LayoutProperties2 props, boolean locked) {
        super(width, props);
        this.locked = locked;
    }

    @Override
    public final void layout() {
        getParent().setWidth(getSize());
        getParent().setWrapped(true);
        getParent().setLocked(locked);
    }
}
