/*
 * Links an int index to a target Chunk. Both are stored without checks, and the index can be set
 * but not read here.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class IndexedRef extends LayoutElement {
    private int index;
    private Chunk target;

    public final Chunk getTarget() {
        return target;
    }

    public final void setTarget(Chunk value) {
        target = value;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
