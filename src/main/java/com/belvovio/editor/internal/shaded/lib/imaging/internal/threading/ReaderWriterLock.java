package com.belvovio.editor.internal.shaded.lib.imaging.internal.threading;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A lock that many readers may hold at once and one writer alone; both kinds are reentrant.
 */
public class ReaderWriterLock {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void lockRead() {
        this.lock.readLock().lock();
    }

    public void unlockRead() {
        this.lock.readLock().unlock();
    }

    public void lockWrite() {
        this.lock.writeLock().lock();
    }

    public void unlockWrite() {
        this.lock.writeLock().unlock();
    }
}
