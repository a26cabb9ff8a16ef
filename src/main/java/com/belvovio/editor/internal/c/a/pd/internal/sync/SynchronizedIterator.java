/*
 * Forwards hasNext, next and reset to the wrapped collection's own iterator. dispose releases a
 * read lock on the shared lock. remove always throws UnsupportedOperationException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;

import java.util.concurrent.locks.ReentrantReadWriteLock;

class SynchronizedIterator<T> implements Enumerator<T> {
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Created once in the constructor from the collection; all traversal calls go to it.
     */
    protected final Enumerator<T> iterator;


    public SynchronizedIterator(PdfObjectList<T> collection, ReentrantReadWriteLock lock) {
        this.lock.readLock().lock();

        this.iterator = collection.iterator();
        this.lock = lock;
    }

    @Override
    public final void dispose() {
        this.lock.readLock().unlock();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final void reset() {
        this.iterator.reset();
    }

    @Override
    public final T next() {
        return this.iterator.next();
    }

    @Override
    public void remove() {
        // Removal through this iterator is refused, so callers remove items through the collection
        // instead.
        throw new UnsupportedOperationException();
    }
}
