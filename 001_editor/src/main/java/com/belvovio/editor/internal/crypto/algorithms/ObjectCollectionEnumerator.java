/*
 * Walks an EntryCollection by index, where hasNext both tests and advances the position and next
 * only returns the entry at the current index. Callers must therefore call hasNext before each
 * next, and current throws before the first hasNext or after reset.
 */
package com.belvovio.editor.internal.crypto.algorithms;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public final class ObjectCollectionEnumerator implements IEnumerator2 {
    private EntryCollection collection;
    private int index;

    public CollectionEntry current() {
        if (index < 0) {
            throw new ArgumentOutOfRangeException();
        } else {
            return collection.getEntry(index);
        }
    }

    public ObjectCollectionEnumerator(EntryCollection collection) {
        this.collection = collection;
        index = -1;
    }

    @Override
    public boolean hasNext() {
        if (++index < collection.size()) {
            return true;
        } else {
            // Past the end, the index stays on the last entry; for an empty collection it goes
            // back to -1.
            index = collection.size() - 1;
            return false;
        }
    }

    @Override
    public void reset() {
        index = -1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();        
    }

    @Override
    public Object next() {
        return current();
    }    
}
