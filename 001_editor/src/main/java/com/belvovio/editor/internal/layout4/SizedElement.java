/*
 * Abstract layout element whose size and parent layout properties are fixed at construction;
 * subclasses supply layout, and canAccept rejects every part unless overridden.
 */
package com.belvovio.editor.internal.layout4;

abstract class SizedElement {

    public abstract void layout();

    public boolean canAccept(FloatKeyedEntry part) {
        return false;
    }

    protected SizedElement(float size, LayoutProperties2 parent) {
        this.size = size;
        this.parent = parent;
    }

    private LayoutProperties2 parent;
    private float size;

    public final float getSize() {
        return this.size;
    }

    public final LayoutProperties2 getParent() {
        return this.parent;
    }
}
