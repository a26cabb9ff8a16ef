/*
 * Walks an ElementIterator taken from a source and hands each element at a requested position,
 * with the stored context, to the subclass's processElement; init must run before the other
 * methods.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ElementIterator;
import com.belvovio.editor.internal.support.internal.IteratorSource;

abstract class ElementCursor {
    private DocumentLoader3 context;
    private ElementIterator iterator;

    final void init(DocumentLoader3 ctx, IteratorSource source, int position) {
        this.context = ctx;
        this.iterator = source.iteratorAt(position);
    }

    final int getPosition() {
        return this.iterator.getPosition();
    }

    /**
     * Processes each consecutive element at targetPosition. It does nothing if the current
     * position already differs, and it stops without advancing once the last element is handled.
     */
    final void advanceTo(int targetPosition) throws Exception {
        while (this.iterator.getPosition() == targetPosition) {
            this.processElement(this.context, this.iterator.getIndex());
            if (this.iterator.atEnd()) {
                return;
            }

            this.iterator.next();
        }
    }

    protected abstract void processElement(DocumentLoader3 context, int index) throws Exception;
}
