package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents a synchronization primitive. Named mutexes are shared within the current process only.
 * <p>
 * This class does not support process-wide synchronization.
 */
public class Mutex extends WaitHandle {
    private boolean initiallyOwned = false;
    private String name = null;
    private java.lang.Thread ownThread;
    /**
     * Shared by every instance and keyed by exact name. It is accessed only through the
     * class-locked put and get.
     */
    private static HashMap<String, Mutex> namedMutexes = new HashMap<String, Mutex>();
    private boolean isLocked = false;
    /**
     * Guards isLocked, ownThread and mutexCalls. It is also the monitor that waiting threads block
     * on and that releaseMutex notifies.
     */
    private Object syncObj = new Object();
    /**
     * Counts, per thread, the waitOne calls not yet matched by releaseMutex. The entry is removed
     * when its count reaches zero.
     */
    private HashMap<java.lang.Thread, AtomicInteger> mutexCalls = new HashMap<java.lang.Thread, AtomicInteger>();

    /**
     * Initializes a new instance of the Mutex class.
     */
    public Mutex() {
        this(false);
    }

    /**
     * Initializes a new instance of the Mutex class, specifying whether the calling thread should
     * have initial ownership of the mutex.
     *
     * @param initiallyOwned <b>true</b> if the calling thread should initially own the mutex; otherwise, <b>false</b>.
     *                       The value is only recorded.
     */
    public Mutex(boolean initiallyOwned) {
        this.initiallyOwned = initiallyOwned;
        // initiallyOwned is only stored and isLocked stays false. The constructing thread must
        // still call waitOne to hold the mutex.
        ownThread = java.lang.Thread.currentThread();
    }

    /**
     * Creates a mutex with the given name, or returns the existing mutex with that name.
     *
     * @param initiallyOwned Passed to the new mutex if one is created; ignored otherwise.
     * @param name           The name of the mutex; <b>null</b> or empty creates an unnamed mutex.
     * @return A Mutex object that represents a named synchronization primitive.
     */
    public static Mutex createMutex(boolean initiallyOwned, String name) {
        // The created/existing flag is written into a throwaway one-element array and discarded.
        return createMutex(initiallyOwned, name, new boolean[1]);
    }

    /**
     * Creates a mutex with the given name, or returns the existing mutex with that name.
     *
     * @param initiallyOwned If the named mutex is created by this call, the value of initiallyOwned is passed
     *                       to the new mutex. If the named mutex already exists, initiallyOwned is ignored.
     * @param name           A string that names the mutex.
     * @param createdNew     When this method returns contains true if a local mutex
     *                       was created (that is, if there is no named mutex with the specified name), or false
     *                       if the named mutex already exists.
     * @return A Mutex object that represents a named synchronization primitive.
     */
    public static Mutex createMutex(boolean initiallyOwned, String name, boolean[] createdNew) {
        // createdNew must have at least one element; every path that does not throw writes
        // createdNew[0].
        Mutex mutex = null;
        // Exactly 260 characters is accepted. The check runs before any lookup, so a rejected name
        // never reaches the registry.
        if (name != null && name.length() > 260) {
            /*
        ArgumentException
         Name is longer than 260 characters.
         */
            throw new ArgumentException("Name is longer than 260 characters.");
        }
        // A null or empty name is never registered, so each such call returns a distinct mutex
        // with createdNew true.
        if (!StringExtensions.isNullOrEmpty(name)) {
            Mutex accessRightsCtl = get(name);
            if (accessRightsCtl != null) {
                createdNew[0] = false;
                return accessRightsCtl;
            }
            mutex = new Mutex(initiallyOwned);
            mutex.name = name;
            Mutex.put(mutex);
            createdNew[0] = true;
        } else {
            mutex = new Mutex(initiallyOwned);
            createdNew[0] = true;
        }
        return mutex;
    }

    private static synchronized void put(Mutex mutex) {
        if (mutex != null && !StringExtensions.isNullOrEmpty(mutex.name)) {
            // The first mutex registered under a name is kept; a later put with the same name
            // leaves the map unchanged.
            if (!namedMutexes.containsKey(mutex.name)) {
                namedMutexes.put(mutex.name, mutex);
            }
        }
    }

    private static synchronized Mutex get(String name) {
        if (!StringExtensions.isNullOrEmpty(name)) {
            return namedMutexes.get(name);
        }
        return null;
    }

    /**
     * Releases the Mutex once.
     */
    public void releaseMutex() {
        // Each call undoes one waitOne by the calling thread. For example, a thread that called
        // waitOne twice must call releaseMutex twice before a waiting thread is notified.
        synchronized (syncObj) {
            java.lang.Thread currentThread = java.lang.Thread.currentThread();
            // A thread with no outstanding waitOne calls gets ApplicationException.
            if (mutexCalls.containsKey(currentThread)) {
                AtomicInteger count = mutexCalls.get(currentThread);
                if (isLocked) {
                    if (count.get() > 0) {
                        count.decrementAndGet();
                        if (count.get() == 0) {
                            mutexCalls.remove(currentThread);
                        }
                        // Ownership is recomputed from the releasing thread's own count.
                        isLocked = (count.get() > 0);
                        // notify wakes at most one thread blocked in waitOne.
                        if (!isLocked)
                            syncObj.notify();
                    } else {
                        /*
                    ApplicationException
                     The calling thread does not own the mutex.
                     */
                        throw new ApplicationException();
                    }
                } else {
                    /*
                ApplicationException
                 The calling thread does not own the mutex.
                 */
                    throw new ApplicationException();
                }
            } else {
                /*
        ApplicationException
         The calling thread does not own the mutex.
         */
                throw new ApplicationException();
            }
        }
    }

    /**
     * Opens an existing named Mutex, if it already exists,
     * without taking ownership of it.
     *
     * @param name The name of the Mutex to open.
     * @return A Mutex object that represents a named Mutex.
     */
    public static Mutex openExisting(String name) {
        // Null is checked first so it raises ArgumentNullException rather than ArgumentException.
        if (name == null) {
            /*
           ArgumentNullException
            name is null.
            */
            throw new ArgumentNullException("name");
        }
        // Unlike createMutex, an empty name is rejected here instead of meaning "unnamed".
        if (name.length() == 0 || name.length() > 260) {
            /*
            ArgumentException
             name is an empty string; or the length of name exceeds 260 characters.
             */
            throw new ArgumentException("name");
        }
        Mutex m = get(name);
        // Only mutexes created through createMutex with a non-empty name can be found.
        if (m == null)
            /*
    WaitHandleCannotBeOpenedException
     The named mutex doesn't exist.
     */
            throw new WaitHandleCannotBeOpenedException();
        return m;
    }

    public boolean isLocked() {
        synchronized (syncObj) {
            return isLocked;
        }
    }


    /**
     * Blocks the current thread until it acquires the mutex.
     *
     * @return always <b>true</b>.
     */
    @Override
    public boolean waitOne() {
        synchronized (syncObj) {
            java.lang.Thread currentThread = java.lang.Thread.currentThread();
            // The count of 1 is recorded before any blocking, so the entry exists while this
            // thread waits.
            if (!mutexCalls.containsKey(currentThread)) {
                mutexCalls.put(currentThread, new AtomicInteger(1));
                if (isLocked) {
                    try {
                        // A single wait with no timeout. When it returns, this thread takes
                        // ownership.
                        syncObj.wait();
                        isLocked = true;
                        ownThread = currentThread;
                    } catch (InterruptedException e) {
                        // Interruption surfaces as ThreadInterruptedException carrying the
                        // original message.
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                } else {
                    isLocked = true;
                    ownThread = currentThread;
                }
            } else {
                AtomicInteger count = mutexCalls.get(currentThread);
                // The count grows before any wait, so every waitOne call needs its own
                // releaseMutex.
                count.incrementAndGet();
                if (isLocked) {
                    // a thread that already owns the mutex re-enters without waiting
                    if (ownThread != currentThread) {
                        try {
                            syncObj.wait();
                            isLocked = true;
                            ownThread = currentThread;
                        } catch (InterruptedException e) {
                            throw new ThreadInterruptedException(e.getMessage());
                        }
                    }
                } else {
                    isLocked = true;
                    ownThread = currentThread;
                }

            }
        }
        // There is no timeout path, so the result is always true.
        return true;
    }
}
