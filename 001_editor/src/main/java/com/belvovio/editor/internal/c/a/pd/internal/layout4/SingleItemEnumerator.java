/*
 * Buffers exactly one layout element: the first hasNext call that reads past the buffer adds it
 * once, and later calls add nothing more.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class SingleItemEnumerator extends ElementBuffer {
    private LayoutElement element;
    private boolean emitted;

    public SingleItemEnumerator(LayoutBase owner, LayoutElement element) {
        super(owner);
        this.emitted = false;
        this.elements = new GenericList(10);
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.elements.size() || this.fillOnce(this.position);
    }

    /**
     * The element is added at most once whatever index is asked for; the result says whether that
     * index is now inside the buffer.
     */
    protected boolean fillOnce(int index) {
        if (!this.emitted) {
            this.elements.addItem(this.element);
            this.emitted = true;
        }

        return index < this.elements.size();
    }
}
