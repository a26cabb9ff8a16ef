package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provides an implementation of the .NET (System.Object's) lock/monitor by
 * using java's Lock mechanism
 *
 */
public class ObjectMonitor {
    /**
     * One ReentrantLock per key. Hashtable matches keys by equals/hashCode, so equal objects share
     * one lock.
     */
    private final static Hashtable<Object, LockEntry> lockTable = new Hashtable<Object, LockEntry>(20);

    /**
     * Acquires an exclusive lock on the specified object.
     *
     * @param obj Object
     */
    public static void enter(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    // Get the lock for existing object
                    LockEntry lockEntry = lockTable.get(obj);
                    lockEntry.getLock().lock();
                } else {
                    // Create a new lock and put in the object locks hash
                    ReentrantLock l = new ReentrantLock();
                    // The lock is taken before it is published, so no other thread can acquire it
                    // first.
                    l.lock();
                    lockTable.put(obj, new LockEntry(l));
                }
            }
        } catch (IllegalMonitorStateException ex) {
            // Lock failures surface as SynchronizationLockException, the same exception exit uses.
            throwNotLocked();
        }
    }

    /**
     * Release an exclusive lock on the specified object.
     *
     * @param obj Object
     */
    public static void exit(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    // Get the lock object
                    LockEntry lockEntry = lockTable.get(obj);
                    ReentrantLock l = lockEntry.getLock();

                    // Only the owning thread may release. Any other caller, or a key that is not
                    // in the table, gets SynchronizationLockException.
                    if (l.isHeldByCurrentThread()) {
                        // The lock is reentrant: every enter needs a matching exit, and the entry
                        // stays while the hold count is above zero.
                        l.unlock();

                        // If no other thread is queued for acquiring this lock and if
                        // nobody owns the lock now, then remove the lock entry from 
                        // object locks hash.
                        if (!l.hasQueuedThreads() && !l.isLocked()) {
                            // Removing the entry means the next enter for this key creates a fresh
                            // lock.
                            lockTable.remove(obj);
                        }
                    } else {
                        throwNotLocked();
                    }
                } else {
                    throwNotLocked();
                }
            }
        } catch (IllegalMonitorStateException ex) {
            throwNotLocked();
        }

    }

    private static void throwNotLocked() {
        throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
    }

    private static class LockEntry {
        private ReentrantLock lock;
        private LockEntrySignal signal;

        private LockEntry(ReentrantLock l) {
            this.lock = l;
            this.signal = new LockEntrySignal(false);
        }

        public ReentrantLock getLock() {
            return lock;
        }

        private class LockEntrySignal extends ManualResetEvent2 {
            LockEntrySignal(boolean initialState) {
                // Passes waiters = 1, so waitOne never clears this signal once it is set.
                super(initialState, 1);
            }

            @Override
            public boolean signal() {
                // Wakes a single waiter (notify), whereas ManualResetEvent2.signal wakes all of
                // them.
                synchronized (lockObject) {
                    signaled = true;
                    lockObject.notify();
                    getLatch().countDown();
                }
                return true;
            }
        }
    }
}
