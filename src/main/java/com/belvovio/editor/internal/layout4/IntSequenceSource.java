/*
 * Answers count and first-element queries over the integers a subclass yields for a key, calling
 * valuesOf again for each query.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Source of integer sequences selected by key.
 */
abstract class IntSequenceSource {
    final int countValues(int key) {
        int count = 0;
        // Walks the whole sequence, so the cost grows with its length.
        for (int i : this.valuesOf(key)) {
            ++count;
        }
        return count;
    }

    final int firstValue(int key) {
        Iterator iterator = this.valuesOf(key);
        iterator.hasNext();
        return (Integer) iterator.next();
    }

    public abstract IteratorBase valuesOf(int key);
}
