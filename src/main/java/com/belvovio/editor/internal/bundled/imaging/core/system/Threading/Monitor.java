package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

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
 * Emulates per-object monitors with one ReentrantLock and one pulse event per object, held in a
 * global table.
 */
public final class Monitor {

    /**
     * Keys are matched by equals and hashCode, so two distinct but equal objects share one lock.
     */
    private static final Hashtable<Object, LockEntry> locks = new Hashtable<Object, LockEntry>(20);

    /**
     * Acquires an exclusive lock on the specified object.
     *
     * @param obj The {@link Object} on which to acquire the lock.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     */
    public static void enter(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            // The lookup and the insert form one step under the table's monitor, so two threads
            // cannot each create a lock for the same object.
            synchronized (locks) {
                if (locks.containsKey(obj)) {
                    // Reentrant: a thread that already holds the lock raises its hold count, and
                    // each enter needs a matching exit.
                    locks.get(obj).getLock().lock();
                } else {
                    // The first enter for an object creates the lock already held by the caller
                    // and only then publishes it.
                    ReentrantLock lock = new ReentrantLock();
                    lock.lock();
                    locks.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            // Lock misuse is always reported as SynchronizationLockException.
            throwSyncLockError();
        }
    }

    /**
     * Releases an exclusive lock on the specified object.
     *
     * @param obj The {@link Object} on which to release the lock.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified object.
     */
    public static void exit(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (locks) {
                // Exiting an object that has no entry, or whose lock this thread does not hold,
                // throws.
                if (locks.containsKey(obj)) {
                    // Sync lock exists - check it out for lock status
                    ReentrantLock lock = locks.get(obj).getLock();
                    if (lock.isHeldByCurrentThread()) {
                        // It's ours - release it and maybe remove from repository
                        lock.unlock();

                        // Entry dropped only when the lock is fully released and no thread is
                        // queued on it. After nested enters the lock stays held and the entry is
                        // kept.
                        if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                            // No other threads are waiting for this signal
                            // AND
                            // No other threads are trying to lock
                            // Remove this signal/lock bind from repository
                            locks.remove(obj);
                        }
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    // No sync lock - can't unlock
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throwSyncLockError();
        }
    }

    private static void throwSyncLockError() {
        // Shared by every misuse path so callers see one exception type and message.
        throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
    }

    /**
     * Notifies a thread in the waiting queue of a change in the locked object's
     * state.
     *
     * @param obj The {@link Object} a thread is waiting for.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws SynchronizationLockException
     * The calling thread does not own the lock for the specified object.
     */
    public static void pulse(Object obj) {
        // Only the current holder of the object's lock may pulse it.
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (locks) {
                if (locks.containsKey(obj)) {
                    LockEntry entry = locks.get(obj);
                    if (entry.getLock().isHeldByCurrentThread()) {
                        LockEntry.PulseEvent event = entry.getEvent();
                        // Wakes at most one thread waiting on the event.
                        event.set();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    // No sync lock
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            // Raised as SynchronizationLockException like the other misuse paths.
            throw new SynchronizationLockException(e.getMessage());
        }
    }

    /**
     * Notifies all threads in the waiting queue of a change in the locked
     * object's state.
     *
     * @param obj The {@link Object} a thread is waiting for.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     */
    public static void pulseAll(Object obj) {
        // Only the current holder may pulse, as in pulse.
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (locks) {
                if (locks.containsKey(obj)) {
                    LockEntry entry = locks.get(obj);
                    if (entry.getLock().isHeldByCurrentThread()) {
                        LockEntry.PulseEvent event = entry.getEvent();
                        // Unlike pulse, wakes every thread waiting on the event.
                        event.pulseAll2();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    // No sync lock
                    throwSyncLockError();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        }
    }

    /**
     * Releases the lock on an object and blocks the current thread until it
     * reacquires the lock.
     *
     * @param obj The {@link Object} on which to wait.
     *
     * @return <c>true</c> if the lock was reacquired before the time; otherwise
     * <c>false</c>.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified
     * <i>obj</i> .
     */
    public static boolean wait(Object obj) {
        // A timeout of -1 means wait with no time limit.
        return wait(obj, -1, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it
     * reacquires the lock. If the specified time-out interval elapses, the
     * thread enters the ready queue.
     *
     * @param obj The {@link Object} on which to wait.
     * @param millisecondsTimeout The number of milliseconds to wait before the
     * thread enters the ready queue.
     *
     * @return <c>true</c> if the lock was reacquired before the time; otherwise
     * <c>false</c>.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified
     * <i>obj</i> .
     */
    public static boolean wait(Object obj, int millisecondsTimeout) {
        return wait(obj, millisecondsTimeout, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it
     * reacquires the lock. If the specified time-out interval elapses, the
     * thread enters the ready queue.
     *
     * @param obj The {@link Object} on which to wait.
     * @param timeout The amount of time to wait before the thread enters the
     * ready queue.
     *
     * @return <c>true</c> if the lock was reacquired before the time; otherwise
     * <c>false</c>.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified
     * <i>obj</i> .
     */
    public static boolean wait(Object obj, TimeSpan2 timeout) {
        // Truncated to whole milliseconds, e.g. 1.5 s becomes 1500. The range check comes before
        // the int cast, so values above Integer.MAX_VALUE cannot wrap.
        long millisecondsTimeout = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeout < -1L || millisecondsTimeout > 2147483647L) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return wait(obj, (int) millisecondsTimeout, false);
    }

    /**
     * Releases the lock on an object and blocks the current thread until it
     * reacquires the lock. If the specified time-out interval elapses, the
     * thread enters the ready queue. If the context of the lock is to be
     * exited, this method also exits that context before the wait and
     * reacquires that context after the wait.
     *
     * @param obj The {@link Object} on which to wait.
     * @param millisecondsTimeout The number of milliseconds to wait before the
     * thread enters the ready queue.
     * @param exitContext <c>true</c> to exit and reacquire the synchronization
     * domain for the context (if in a synchronized context) before the wait;
     * otherwise <c>false</c>.
     *
     * @return <c>true</c> if the lock was reacquired before the time; otherwise
     * <c>false</c>.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws ArgumentOutOfRangeException
     * <i>millisecondsTimeout</i> is a negative number other than -1, which
     * represents an infinite time-out.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified
     * <i>obj</i> .
     */
    public static boolean wait(Object obj, int millisecondsTimeout, boolean exitContext) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        // -1 means infinite, and 0 is allowed; any other negative value is rejected.
        if (millisecondsTimeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        boolean isSuccessful = true;
        try {
            synchronized (locks) {
                if (locks.containsKey(obj)) {
                    // Sync lock exists - check it out for lock status
                    LockEntry entry = locks.get(obj);
                    ReentrantLock lock = entry.getLock();
                    if (lock.isHeldByCurrentThread()) {
                        // It's ours - release it
                        lock.unlock();

                        // Here the lock is unlocked but communication signal exists
                        isSuccessful = entry.getEvent().waitOne(millisecondsTimeout);

                        // Reaquire the released sync block lock
                        lock.lock();
                    } else {
                        throwSyncLockError();
                    }
                } else {
                    // No sync lock - can't wait
                    ReentrantLock lock = new ReentrantLock();
                    lock.lock();
                    locks.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        }
        return isSuccessful;
    }

    /**
     * Releases the lock on an object and blocks the current thread until it
     * reacquires the lock. If the specified time-out interval elapses, the
     * thread enters the ready queue. If the context of the lock is to be
     * exited, this method also exits that context before the wait and
     * reacquires that context after the wait.
     *
     * @param obj The {@link Object} on which to wait.
     * @param timeout The amount of time to wait before the thread enters the
     * ready queue.
     * @param exitContext <c>true</c> to exit and reacquire the synchronization
     * domain for the context (if in a synchronized context) before the wait;
     * otherwise <c>false</c>.
     *
     * @return <c>true</c> if the lock was reacquired before the time; otherwise
     * <c>false</c>.
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     * @throws ArgumentOutOfRangeException
     * <i>millisecondsTimeout</i> is a negative number other than -1, which
     * represents an infinite time-out.
     * @throws SynchronizationLockException
     * The calling thread does not hold the lock for the specified
     * <i>obj</i> .
     */
    public static boolean wait(Object obj, TimeSpan2 timeout, boolean exitContext) {
        long millisecondsTimeout = (long) timeout.getTotalMilliseconds();
        // Same range rule and truncation as the two-argument TimeSpan overload.
        if (millisecondsTimeout < -1L || millisecondsTimeout > 2147483647L) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return wait(obj, (int) millisecondsTimeout, exitContext);
    }

    /**
     * Tries to lock a particular object without waiting.
     *
     * @param obj An {@link Object} on which to acquire the lock.
     *
     * @return <c>true</c> if the lock was acquired; otherwise <c>false</c> .
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     */
    public static boolean tryEnter(Object obj) {
        // Zero timeout: returns at once if the lock is not available.
        return tryEnter(obj, 0);
    }

    /**
     * Tries to lock a particular object with a specified time-out limit.
     *
     * @param obj An {@link Object} on which to acquire the lock.
     * @param timeout A <c>TimeSpan</c> representing the amount of time to wait
     * for the lock.
     *
     * @return <c>true</c> if the lock was acquired; otherwise <c>false</c> .
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     */
    public static boolean tryEnter(Object obj, TimeSpan2 timeout) {
        long millisecondsTimeout = (long) timeout.getTotalMilliseconds();
        // Range check comes before narrowing to int, e.g. 3 s becomes 3000.
        if (millisecondsTimeout < -1L || millisecondsTimeout > 2147483647L) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        return tryEnter(obj, (int) millisecondsTimeout);
    }

    /**
     * Attempts to acquire the exclusive lock on the specified {@link Object}
     * with a specified time-out limit.
     *
     * @param obj The {@link Object} on which to acquire the lock.
     * @param millisecondsTimeout The number of milliseconds to wait for the
     * lock.
     *
     * @return <c>true</c> if the lock was acquired; otherwise <c>false</c>
     *
     * @throws ArgumentNullException
     * <i>obj</i> is null.
     */
    public static boolean tryEnter(Object obj, int millisecondsTimeout) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        if (millisecondsTimeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        boolean isSuccessful = true;
        try {
            synchronized (locks) {
                if (locks.containsKey(obj)) {
                    LockEntry entry = locks.get(obj);
                    ReentrantLock lock = entry.getLock();
                    // Reentrant, so a thread already holding the lock succeeds at once.
                    isSuccessful = lock.tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
                } else {
                    // A new lock is free, so this attempt does not wait; the entry is published
                    // even if the attempt fails.
                    ReentrantLock lock = new ReentrantLock();
                    isSuccessful = lock.tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
                    locks.put(obj, new LockEntry(lock));
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        } catch (InterruptedException e) {
            // Interruption during the timed attempt is raised as ThreadInterruptedException.
            throw new ThreadInterruptedException(e.getMessage());
        }
        return isSuccessful;
    }

    /**
     * Private constructor.
     */
    private Monitor() {
    }

    /**
     * Container for sync block lock and communication signal - they must match
     * - lock is locked - signal is sleeping - lock is unlocked - signal may be
     * signalised
     *
     */
    private static class LockEntry {

        /**
         * Lock and pulse event are created together and stay paired for the entry's lifetime.
         */
        private ReentrantLock lock;
        private PulseEvent event;

        /**
         * Instantiates container bound atomically with singular signal
         *
         * @param lock
         */
        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            // The event starts unsignalled, so the first wait blocks until a pulse or the timeout.
            this.event = new PulseEvent(false);
        }

        /**
         * @return the lock
         */
        public ReentrantLock getLock() {
            return lock;
        }

        /**
         * @return the pulse event
         */
        public PulseEvent getEvent() {
            return event;
        }

        private class PulseEvent extends EventWaitHandle {

            PulseEvent(boolean initialState) {
                super(initialState, 1);
            }

            @Override
            public boolean set() {
                // The flag is set and notify is called under syncObj, so a waiter checking the
                // flag under the same monitor cannot miss the signal.
                synchronized (this.syncObj) {
                    this.isReady = true;
                    this.syncObj.notify();
                    getCountDownLatch().countDown();
                }
                return true;
            }

            public boolean pulseAll2() {
                synchronized (this.syncObj) {
                    this.isReady = true;
                    // notifyAll wakes every thread waiting on syncObj, not just one.
                    this.syncObj.notifyAll();
                    getCountDownLatch().countDown();
                }
                return true;
            }
        }
    }
}
