/*
 * Sized layout element that, when laid out, sets its parent's width to its own size and marks the
 * parent as wrapped.
 */
package com.belvovio.editor.internal.layout4;

final class SpacingAdjuster extends SizedElement {
    public SpacingAdjuster(float size, LayoutProperties2 properties) {
        super(size, properties);
    }

    @Override
    public final void layout() {
        getParent().setWidth(getSize());
        getParent().setWrapped(true);
    }

}
