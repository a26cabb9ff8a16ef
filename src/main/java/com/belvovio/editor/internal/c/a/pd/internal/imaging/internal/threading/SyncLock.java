package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A reentrant lock taken with enter and given back with exit, one exit per enter, by the thread
 * that entered.
 */
public final class SyncLock {
    private final ReentrantLock lock = new ReentrantLock();

    /** Waits until the lock is free, then takes it. */
    public void enter() {
        lock.lock();
    }

    /** Gives back one enter of the current thread. */
    public void exit() {
        lock.unlock();
    }
}
