/*
 * Mutex-like wait handle that can be shared across the process under a name. create returns the
 * instance already registered under that name or builds and registers a new one, while open only
 * looks one up. Ownership is tracked per thread in recursionCounts, guarded by lockObject. waitOne
 * increments the caller's count and waits on lockObject while another thread holds the handle.
 * release decrements the count and notifies one waiter when it reaches zero. Here signaled means
 * held by some thread, not free.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandleCannotBeOpenedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wait handle that can be registered under a name; all threads of the
 * process share the static list of named instances.
 */
public class NamedWaitHandle extends WaitHandle2 {
    private boolean initiallyOwned = false;
    private String name = null;
    /**
     * Starts as the constructing thread and is replaced by each thread that acquires the handle in
     * waitOne.
     */
    private Thread owner;
    /**
     * Shared by every thread; accessed only through the static synchronized register and lookup,
     * which lock the class.
     */
    private static HashMap<String, NamedWaitHandle> namedInstances = new HashMap<String, NamedWaitHandle>();
    private boolean signaled = false;
    /**
     * Monitor for signaled, owner, and recursionCounts, and the object that waitOne waits on and
     * release notifies.
     */
    private Object lockObject = new Object();
    /**
     * Nesting depth per thread; a thread's entry is removed when its count drops to zero.
     */
    private HashMap<Thread, AtomicInteger> recursionCounts = new HashMap<Thread, AtomicInteger>();

    public NamedWaitHandle() {
        this(false);
    }

    public NamedWaitHandle(boolean initiallyOwned) {
        this.initiallyOwned = initiallyOwned;
        this.owner = Thread.currentThread();
    }

    public static NamedWaitHandle create(boolean initialOwner, String name) {
        // The created-new flag is written into a throwaway one-element array.
        return create(initialOwner, name, new boolean[1]);
    }

    public static NamedWaitHandle create(boolean initialOwner, String name, boolean[] createdNew) {
        NamedWaitHandle waitHandle = null;
        // Null or empty names skip the registry, so every such call returns a new, unshared
        // handle.
        if (name != null && name.length() > 260) {
            throw new ArgumentException("Name is longer than 260 characters.");
        }
        if (!StringUtils.isNullOrEmpty(name)) {
            waitHandle = lookup(name);
            if (waitHandle != null) {
                // An existing handle is returned as is; initialOwner does not affect it.
                createdNew[0] = false;
                return waitHandle;
            }
            waitHandle = new NamedWaitHandle(initialOwner);
            waitHandle.name = name;
            register(waitHandle);
            createdNew[0] = true;
        } else {
            // we do not lookup and count unnamed semaphores
            waitHandle = new NamedWaitHandle(initialOwner);
            createdNew[0] = true;
        }
        return waitHandle;
    }

    private static synchronized void register(NamedWaitHandle waitHandle) {
        // Keeps the first handle registered under a name; a later handle with the same name is not
        // stored.
        if (waitHandle != null && !StringUtils.isNullOrEmpty(waitHandle.name) && !namedInstances.containsKey(waitHandle.name)) {
                namedInstances.put(waitHandle.name, waitHandle);
        }
    }

    private static synchronized NamedWaitHandle lookup(String name) {
        return !StringUtils.isNullOrEmpty(name) ?
                namedInstances.get(name) : null;
    }

    /**
     * Releases one level of ownership held by the current thread and wakes a
     * waiting thread once the handle is no longer signaled.
     */
    public void release() {
        synchronized(this.lockObject) {
            AtomicInteger count;
            Thread currentThread = Thread.currentThread();
            // A thread with no count has not acquired the handle, so releasing fails with
            // ApplicationException.
            if (this.recursionCounts.containsKey(currentThread)) {
                count = this.recursionCounts.get(currentThread);
                if (!this.signaled)
                {
                    throw new ApplicationException();
                }
                if (count.get() <= 0)
                {
                    throw new ApplicationException();
                }
                // For example, a count of 2 drops to 1 and the handle stays signaled; a count of 1
                // drops to 0, the thread's entry is removed, signaled becomes false, and one
                // thread blocked in waitOne is woken.
                count.decrementAndGet();
                if (count.get() == 0) {
                    this.recursionCounts.remove(currentThread);
                }
                signaled = count.get() > 0;
                if (!signaled) {
                    this.lockObject.notify();
                }
            } else {
                throw new ApplicationException();
            }
        }
    }

    public static NamedWaitHandle open(String name) {
         if (name == null) {
            throw new ArgumentNullException("name");
        } else if (name.length() != 0 && name.length() <= 260) {
            NamedWaitHandle namedSemaphore = lookup(name);
            if (namedSemaphore == null) {
                throw new WaitHandleCannotBeOpenedException();
            } else
                return namedSemaphore;
        } else
            throw new ArgumentException("name");
    }

    public boolean getSignaled()
    {
        synchronized (this.lockObject) {
            return this.signaled;
        }
    }

    @Override
    public boolean waitOne() {
        synchronized (lockObject) {
            Thread currentThread = Thread.currentThread();
            // if a thread has already owned the mutex...
            if (recursionCounts.containsKey(currentThread)) {
                // The count rises before any waiting, so each waitOne must be matched by one
                // release.
                recursionCounts.get(currentThread).incrementAndGet();
                if (signaled) {
                    // wait only if another thread is the owner
                    if (this.owner != currentThread) {
                        try {
                            lockObject.wait();
                            // After being woken by release, the caller marks the handle held and
                            // records itself as owner.
                            signaled = true;
                            this.owner = currentThread;
                        } catch (InterruptedException ex) {
                            throw new ThreadInterruptedException(ex.getMessage());
                        }
                    }
                } else {
                    signaled = true;
                    this.owner = currentThread;
                }
            } else {
                // First acquisition by this thread starts its depth at 1.
                recursionCounts.put(currentThread, new AtomicInteger(1));
                if (signaled) {
                    try {
                        lockObject.wait();
                        signaled = true;
                        this.owner = currentThread;
                    } catch (InterruptedException ex) {
                        throw new ThreadInterruptedException(ex.getMessage());
                    }
                } else {
                    signaled = true;
                    this.owner = currentThread;
                }
            }
        }
        // Always returns true; this wait has no timeout.
        return true;
    }
}
