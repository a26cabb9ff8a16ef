/*
 * Guards a PdfObjectList with a shared ReentrantReadWriteLock. size, addItem, clear, containsItem,
 * copyToTArray and removeItem all run under its write lock, so these calls exclude one another
 * across every wrapper that shares the lock. isReadOnly takes no lock. Iteration is handed to a
 * SynchronizedIterator bound to the lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SynchronizedCollection<T> implements PdfObjectList<T> {
    protected PdfObjectList<T> collection;
    /**
     * The default lock built here is replaced by the constructor's argument, so each instance uses
     * the lock its caller supplies.
     */
    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public SynchronizedCollection(PdfObjectList<T> collection, ReentrantReadWriteLock lock) {
        this.lock = lock;
        this.collection = collection;
    }

    @Override
    public final int size(){
        // The lock is reentrant, so a thread that already holds it can call these methods again
        // without blocking itself.
        this.lock.writeLock().lock();
        try {
            return this.collection.size();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final boolean isReadOnly() {
        return this.collection.isReadOnly();
    }

    @Override
    public final void addItem(T value){
        this.lock.writeLock().lock();
        try {
            this.collection.addItem(value);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final void clear(){
        this.lock.writeLock().lock();
        try {
            this.collection.clear();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final boolean containsItem(T item){
        this.lock.writeLock().lock();
        try {
            return this.collection.containsItem(item);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final void copyToTArray(T[] array, int arrayIndex){
        this.lock.writeLock().lock();
        try {
            this.collection.copyToTArray(array, arrayIndex);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final Enumerator<T> iterator(){
        // No lock is taken here. SynchronizedIterator releases a read lock in dispose, so a caller
        // should end iteration by calling dispose.
        return new SynchronizedIterator<T>(this.collection, lock);
    }

    @Override
    public final boolean removeItem(T item){
        this.lock.writeLock().lock();
        try {
            return this.collection.removeItem(item);
        } finally {
            this.lock.writeLock().unlock();
        }
    }
}
