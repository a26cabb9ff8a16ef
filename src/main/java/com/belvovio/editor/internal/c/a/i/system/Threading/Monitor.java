package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.EventWaitHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationLockException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The Monitor class provides a mechanism that synchronizes access to objects.
 */
public final class Monitor {
    /**
     * One ReentrantLock per object, keyed by equals and hashCode, so equal objects share a lock.
     * Every read or change of the table happens inside synchronized(lockTable).
     */
    private static final Hashtable<Object, LockEntry> lockTable = new Hashtable<Object, LockEntry>(20);

    /**
     * Acquires an exclusive lock on the specified object.
     *
     * @param obj The object on which to acquire the monitor lock.
     */
    public static void enter(Object obj) {
        // Null cannot key the table, so it is rejected up front.
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            // The entry is created on first enter and its lock taken at once. The lock is
            // reentrant: a thread may enter again and must exit once per enter.
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    LockEntry lockEntry = lockTable.get(obj);
                    lockEntry.getLock().lock();
                } else {
                    ReentrantLock lock = new ReentrantLock();
                    lock.lock();
                    lockTable.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            // Lock misuse is reported as a SynchronizationLockException, matching the other checks
            // here.
            throwSyncLockError();
        }
    }

    /**
     * Releases an exclusive lock on the specified object.
     *
     * @param obj The object on which to release the lock.
     */
    public static void exit(Object obj) {
        if (obj == null)
            throw new ArgumentNullException("obj");
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    ReentrantLock lock = lockTable.get(obj).getLock();
                    // Only the owning thread may exit; any other caller, or an object never
                    // entered, gets SynchronizationLockException.
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                        // The entry is removed once fully released with no queued threads, so the
                        // next enter makes a fresh lock. After two enters, the first exit keeps
                        // the entry because the lock is still held.
                        if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                            lockTable.remove(obj);
                        }
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throwSyncLockError();
        }
    }

    private static void throwSyncLockError() {
        throw new SynchronizationLockException(
                "Object synchronization method was called from an unsynchronized block of code.");
    }

    /**
     * Pairs an object's lock with the event used by pulse and wait.
     */
    private static class LockEntry {
        private java.util.concurrent.locks.ReentrantLock lock;
        private LockWaitEvent waitEvent;

        private LockEntry(java.util.concurrent.locks.ReentrantLock lock) {
            this.lock = lock;
            this.waitEvent = new LockWaitEvent(false);
        }

        public java.util.concurrent.locks.ReentrantLock getLock() {
            return lock;
        }

        public LockWaitEvent getWaitEvent() {
            return waitEvent;
        }

        // we're using this class "internally" only
        private class LockWaitEvent extends EventWaitHandle {
            LockWaitEvent(boolean initialState) {
                super(initialState, 1);
            }

            /**
             * Sets the state of the event to signaled.
             */
            @Override
            public boolean set() {
                // Wakes one waiter on syncObj and counts the latch down.
                synchronized (syncObj) {
                    isReady = true;
                    syncObj.notify();
                    this.getCountDownLatch().countDown();
                }
                return true;
            }

            /**
             * Like set, but wakes every thread waiting on syncObj.
             */
            public boolean setAll() {
                synchronized (syncObj) {
                    isReady = true;
                    syncObj.notifyAll();
                    this.getCountDownLatch().countDown();
                }
                return true;
            }
        }
    }

    /**
     * Notifies a thread in the waiting queue of a change in the locked object's state.
     *
     * @param obj The object a thread is waiting for.
     */
    public static void pulse(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    LockEntry lockEntry = lockTable.get(obj);
                    // Pulsing, like exit, requires the caller to own the lock.
                    if (lockEntry.getLock().isHeldByCurrentThread()) {
                        lockEntry.getWaitEvent().set();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        }
    }

    /**
     * Notifies all the threads in the waiting queue of a change in the state of the locked object.
     *
     * @param obj The object a thread is waiting for.
     */
    public static void pulseAll(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    LockEntry lockEntry = lockTable.get(obj);
                    if (lockEntry.getLock().isHeldByCurrentThread()) {
                        lockEntry.getWaitEvent().setAll();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        }
    }

    /**
     * Releases the lock on an object and blocks the current thread until it reacquires the lock.
     *
     * @param obj The object on which to wait.
     */
    public static boolean wait(Object obj) {
        // -1 is passed on as the timeout; it is the only negative value accepted.
        return wait(obj, -1, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it reacquires the lock.
     *
     * @param obj     The object on which to wait.
     * @param timeout The number of milliseconds to wait before the thread enters the ready queue.
     */
    public static boolean wait(Object obj, int timeout) {
        return wait(obj, timeout, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it reacquires the lock.
     *
     * @param obj     The object on which to wait.
     * @param timeout The time-out interval.
     */
    public static boolean wait(Object obj, TimeSpan2 timeout) {
        // Total milliseconds are truncated, e.g. 2.7 ms waits 2, and must lie between -1 and
        // Integer.MAX_VALUE.
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1 || millisecondsTimeOutInterval > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return wait(obj, (int) millisecondsTimeOutInterval, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it reacquires the lock. If the specified time-out interval elapses, the thread enters the ready queue.
     *
     * @param obj                     The object where lock is acquired.
     * @param timeout                 The wait time-out.
     * @param waitForLockToBeAcquired Not used.
     * @return False if the time-out elapsed before the object was pulsed, else true.
     */
    public static boolean wait(Object obj, int timeout, boolean waitForLockToBeAcquired) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        boolean result = true;
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    LockEntry lockEntry = lockTable.get(obj);
                    java.util.concurrent.locks.ReentrantLock lock = lockEntry.getLock();
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                        // The result is the event wait's outcome; the lock is taken again before
                        // returning either way.
                        result = lockEntry.getWaitEvent().waitOne(timeout);
                        lock.lock();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
                    lock.lock();
                    lockTable.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        }
        return result;
    }

    /**
     * Releases the lock on an object and blocks the current thread until it reacquires the lock. If the specified time-out interval elapses, the thread enters the ready queue.
     *
     * @param obj     The object where lock is acquired.
     * @param timeout The wait time-out.
     */
    public static boolean wait(Object obj, TimeSpan2 timeout, boolean exitContext) {
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1 || millisecondsTimeOutInterval > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return wait(obj, (int) millisecondsTimeOutInterval, exitContext);
    }

    /**
     * Attempts to acquires an exclusive lock on the specified object.
     *
     * @param obj The object on which to acquire the monitor lock.
     * @return True if lock is acquired, else false.
     */
    public static boolean tryEnter(Object obj) {
        // A zero timeout makes one immediate attempt.
        return tryEnter(obj, 0);
    }

    /**
     * Attempts to acquires an exclusive lock on the specified object, using a value as a time-out.
     *
     * @param obj     The object on which to acquire the monitor lock.
     * @param timeout The time-out.
     * @return True if lock is acquired, else false.
     */
    public static boolean tryEnter(Object obj, TimeSpan2 timeout) {
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1 || millisecondsTimeOutInterval > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return tryEnter(obj, (int) millisecondsTimeOutInterval);
    }

    /**
     * Attempts to acquires an exclusive lock on the specified object, using a value as a time-out.
     *
     * @param obj     The object on which to acquire the monitor lock.
     * @param timeout The time-out.
     * @return True if lock is acquired, else false.
     */
    public static boolean tryEnter(Object obj, int timeout) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        // False means the lock could not be obtained within the timeout.
        boolean result = true;
        try {
            synchronized (lockTable) {
                java.util.concurrent.locks.ReentrantLock lock;
                if (lockTable.containsKey(obj)) {
                    lock = lockTable.get(obj).getLock();
                    result = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
                } else {
                    lock = new java.util.concurrent.locks.ReentrantLock();
                    result = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
                    // A new lock always succeeds here, so the entry is stored already held by the
                    // caller.
                    lockTable.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        } catch (InterruptedException e) {
            // An interrupt while trying surfaces as ThreadInterruptedException.
            throw new ThreadInterruptedException(e.getMessage());
        }
        return result;
    }

    /**
     * Only static members; no instances.
     */
    private Monitor() {
    }
}
