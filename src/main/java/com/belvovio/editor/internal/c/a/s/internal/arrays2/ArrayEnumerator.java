/*
 * Walks the first count elements of an array from index 0. hasNext advances the cursor and reports
 * whether it is still below count, while next only reads the element under the cursor. next is
 * therefore valid only after hasNext has returned true.
 */
package com.belvovio.editor.internal.c.a.s.internal.arrays2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class ArrayEnumerator<T> implements IGenericEnumerator<T> {

    private final T[] items;
    private int position = -1;
    private int count;

    public ArrayEnumerator(T[] items, int count) {
        this.items = items;
        this.count = count;
        reset();
    }

    @Override
    public final void dispose() {
    
    }

    @Override
    public final boolean hasNext() {
        int nextPosition = position + 1;

        // With count 3, successive calls move position to 0, 1 and 2 and return true, then return
        // false without moving it further.
        if (nextPosition < count) {
            position++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void reset() {
        position = -1;
    }

    @Override
    public final T next() {
        return items[position];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
