/*
 * Emulates object monitors with a static Hashtable that maps each locked object to a LockEntry,
 * which holds a ReentrantLock and a wait event. enter creates the entry on first use and locks it.
 * exit unlocks and drops the entry once nobody holds or queues for the lock. pulse and pulseAll
 * signal the entry's event, and waitFor releases the lock, waits on that event, then relocks.
 * Every table access happens inside synchronized(entries). exit, pulse, pulseAll, and waitFor on
 * an existing entry throw SynchronizationLockException unless the current thread holds the lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationLockException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class Monitor2 {

    /**
     * Keys use the objects' equals and hashCode, so two equal objects share one lock; the initial
     * capacity of 20 only sizes the table.
     */
    private static final Hashtable<Object, LockEntry> entries = new Hashtable<Object, LockEntry>(20);

    public static void enter(Object obj) {
        if (obj != null) {
            try {
                synchronized (entries) {
                    if (entries.containsKey(obj)) {
                        // ReentrantLock lets the owning thread enter again; each call adds one
                        // hold that needs its own exit.
                        entries.get(obj).getLock().lock();
                    } else {
                        // The new lock is locked before it is published, so the creating thread
                        // owns it from the start.
                        ReentrantLock lock = new ReentrantLock();
                        lock.lock();
                        entries.put(obj, new LockEntry(lock));
                    }
                }
            } catch (IllegalMonitorStateException e) {
                // Converts a monitor-state failure from the lock into the monitor exception.
                throwUnsynchronized();
            } 
        } else {
          throw new ArgumentNullException("obj");
        }
    }

    public static void exit(Object obj) {
        if (obj != null) {
            try {
                synchronized (entries) {
                    if (entries.containsKey(obj)) {
                        ReentrantLock lock = entries.get(obj).getLock();

                        // attempting to release the lock presumably
                        // raises an IllegalMonitorStateException
                        // (or its derivative) if the current thread
                        // is not lock's owner 
                        if (lock.isHeldByCurrentThread()) {
                            // Removes one hold only; after enter twice and exit once the lock is
                            // still held and the entry stays.
                            lock.unlock();
                            // The entry is dropped only when no hold remains and no thread is
                            // queued, so a later enter starts with a fresh lock and event.
                            if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                                entries.remove(obj);
                            }
                        } else {
                            // Exiting a monitor owned by another thread is rejected rather than
                            // passed to unlock.
                            throwUnsynchronized();
                        }
                    } else {
                        // No entry means the object was never entered or was fully exited already.
                        throwUnsynchronized();
                    }
                }
            } catch (IllegalMonitorStateException e) {               
                throwUnsynchronized();
            }
        } else {
            throw new ArgumentNullException("obj");
        } 
    }

    private static void throwUnsynchronized() {
        throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
    }

    public static void pulse(Object obj) {
        if (obj != null) {
            try {
                synchronized (entries) {
                    if (entries.containsKey(obj)) {
                        LockEntry entry = entries.get(obj);
                        if (entry.getLock().isHeldByCurrentThread()) {
                            // Wakes a single waiter through the WaitEvent override that uses
                            // notify.
                            entry.getEvent().set();
                        } else {
                            throwUnsynchronized();
                        }
                    } else {
                        throwUnsynchronized();
                    }
                }
            } catch (IllegalMonitorStateException e) {
                // Unlike enter and exit, this keeps the original exception message.
                throw new SynchronizationLockException(e.getMessage());
            }

        } else {
            throw new ArgumentNullException("obj");
        } 
    }

    public static void pulseAll(Object obj) {
        if (obj != null) {
            try {
                synchronized (entries) {
                    if (entries.containsKey(obj)) {
                        LockEntry entry = entries.get(obj);
                        if (entry.getLock().isHeldByCurrentThread()) {
                            // Wakes every thread waiting on this object's event.
                            entry.getEvent().setAll();
                        } else {
                            throwUnsynchronized();
                        }
                    } else {
                        throwUnsynchronized();
                    }
                }
            } catch (IllegalMonitorStateException e) {
                throw new SynchronizationLockException(e.getMessage());
            }

        } else {
            throw new ArgumentNullException("obj");
        } 
    }

    public static boolean wait(Object obj) {
        // A timeout of -1 is passed through as the wait-forever value accepted by the range check
        // below.
        return waitFor(obj, -1, false);
    }

    public static boolean waitFor(Object obj, int timeout) {
        return waitFor(obj, timeout, false);
    }

    public static boolean waitFor(Object obj, TimeSpan2 timeout) {
        // Fractional milliseconds are truncated by the cast; for example 1.5 seconds becomes 1500.
        // Values outside -1 to Integer.MAX_VALUE are rejected so the later int cast cannot
        // overflow.
        long milliseconds = (long)timeout.getTotalMilliseconds();
        if ((milliseconds >= -1) && (milliseconds <= Integer.MAX_VALUE)) {
            return waitFor(obj, (int)milliseconds, false);
        }
        throw new ArgumentOutOfRangeException("timeout");
    }

    public static boolean waitFor(Object obj, int timeout, boolean exitContext) {
        if (obj != null) {
            // Timeouts below -1 are rejected with ArgumentOutOfRangeException.
            if (timeout >= -1) {
                // Stays true on paths that never reach waitOne.
                boolean result = true;

                try {
                    synchronized (entries) {
                        if (entries.containsKey(obj)) {
                            LockEntry entry = entries.get(obj);
                            ReentrantLock lock = entry.getLock();
                            if (lock.isHeldByCurrentThread()) {
                                // Releases the lock before waiting so that another thread can
                                // enter and pulse, then reacquires it after the event returns.
                                lock.unlock();
                                // The event's result becomes the method's return value.
                                result = entry.getEvent().waitOne(timeout);
                                lock.lock();
                            } else {
                                throwUnsynchronized();
                            }
                        } else {
                            ReentrantLock lock = new ReentrantLock();
                            lock.lock();
                            entries.put(obj, new LockEntry(lock));
                        }
                    }
                    return result;
                } catch (IllegalMonitorStateException e) {
                    throw new SynchronizationLockException(e.getMessage());
                }
            } else {
              throw new ArgumentOutOfRangeException("timeout");
            }
        } else {
            throw new ArgumentNullException("obj");
        }
    }
    
    public static boolean waitFor(Object obj, TimeSpan2 timeout, boolean exitContext) {
        long milliseconds = (long)timeout.getTotalMilliseconds();
        if ((milliseconds >= -1) && (milliseconds <= Integer.MAX_VALUE)) {
            return waitFor(obj, (int)milliseconds, exitContext);
        }
        throw new ArgumentOutOfRangeException("timeout");
    }

    public static boolean tryEnter(Object obj) {
        // A timeout of 0 makes tryLock return at once instead of blocking.
        return tryEnterFor(obj, 0);
    }
    public static boolean tryEnterFor(Object obj, TimeSpan2 timeout) {
        long milliseconds = (long)timeout.getTotalMilliseconds();
        if ((milliseconds >= -1) && (milliseconds <= Integer.MAX_VALUE)) {
            return tryEnterFor(obj, (int)milliseconds);
        }
        throw new ArgumentOutOfRangeException("timeout");
    }
    public static boolean tryEnterFor(Object obj, int timeout) {
        if (obj != null) {
            if (timeout >= -1) {
                boolean acquired = true;

                try {
                    ReentrantLock lock;
                    synchronized (entries) {
                        if (entries.containsKey(obj)) {
                            lock = entries.get(obj).getLock();
                            // Waits up to timeout milliseconds for a lock held elsewhere; an
                            // owning thread gets another hold immediately.
                            acquired = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
                        } else {
                            lock = new ReentrantLock();
                            acquired = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
                            entries.put(obj, new LockEntry(lock));
                        }
                    }  
                } catch (IllegalMonitorStateException e) {
                    throw new SynchronizationLockException(e.getMessage());
                } catch (InterruptedException e) {
                    // Maps Java's checked interruption onto the library's
                    // ThreadInterruptedException.
                    throw new ThreadInterruptedException(e.getMessage());
                }

                return acquired;
            } else {
                throw new ArgumentOutOfRangeException("timeout");
            }
        } else {
            throw new ArgumentNullException("obj");
        }
    }

    /**
     * Pairs each monitored object's lock with an event that starts unsignaled.
     */
    private static class LockEntry {
        private ReentrantLock lock;
        private WaitEvent event;

        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            this.event = new WaitEvent(false);
        }

        public ReentrantLock getLock() {
            return this.lock;
        }

        public WaitEvent getEvent() {
            return this.event;
        }

        /**
         * Event in manual-reset mode 1, with set() narrowed to a single wakeup and setAll() kept
         * for pulseAll.
         */
        private class WaitEvent extends ManualResetEvent2 {

            WaitEvent(boolean isReady) {
                super(isReady, 1);
            }

            // wakes a single waiting thread
            @Override
            public boolean set() {
                synchronized(syncObj) {
                    this.isReady = true;
                    // notify rather than notifyAll, so only one waiting thread on syncObj is
                    // woken.
                    syncObj.notify();
                    this.getCountDownLatch().countDown();                  
                } 
                return true;
            }

            public boolean setAll() {
                synchronized(syncObj) {
                    this.isReady = true;
                    syncObj.notifyAll();
                    this.getCountDownLatch().countDown();                  
                } 
                return true;
            }
        }
    }

    /**
     * Only static members are exposed, so instances are never needed.
     */
    private Monitor2() {
    }
}
