/*
 * Wraps a java.lang.Thread with start, join, abort and sleep operations, tracks an int threadState
 * bit field, and hands out culture objects. A ThreadStart2 constructor creates, but does not
 * start, a Java thread in the caller's thread group with a counter-based name; start then launches
 * it. getCurrent keeps one wrapper per Java thread in a ThreadLocal. Java exceptions from these
 * calls are rethrown as the project's ThreadStateException, ThreadInterruptedException or
 * SecurityException types.
 */
package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution.CriticalFinalizerObject;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ThreadAbortException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStateException;

public final class ManagedThread extends CriticalFinalizerObject {
    /**
     * Used only by getCurrent; startDelegate stays null and threadState keeps its initial 8.
     */
    private ManagedThread(java.lang.Thread javaThread) // Wraps an existing Java thread
    {
        thread = javaThread;
        name = javaThread.getName();
    }

    public Object getData() {
        return data;
    }


    /**
     * A null delegate throws ArgumentNullException. The delegate is wrapped in a second
     * ThreadStart2 that is stored and run by the new Java thread.
     */
    public ManagedThread(ThreadStart2 startDelegate) {
        if (startDelegate == null) {
            throw new ArgumentNullException("Null ThreadStart");
        }
        // Wrap the start delegate
        ThreadStart2 wrapper = new ThreadStart2() {
            public void invoke() {
                startDelegate.invoke();
            }
        };
        this.startDelegate = wrapper;
        this.thread = createThread(wrapper);
    }

    /**
     * The thread joins the calling thread's group, and run invokes the delegate on the new thread.
     */
    private java.lang.Thread createThread(ThreadStart2 startDelegate) {
        return new java.lang.Thread(getThreadGroup2(), new java.lang.Runnable() {
            public void run() {
                startDelegate.invoke();
            }
        }, nextThreadName());
    }

    /**
     * The first call on each Java thread creates and caches a wrapper, and later calls on that
     * thread return it. The holder is never set inside threads started by this class, so
     * getCurrent there returns a separate wrapper.
     */
    public static ManagedThread getCurrent() {
        ManagedThread currentThread = currentThreadHolder.get();

        if (currentThread == null) {
            currentThread = new ManagedThread(java.lang.Thread.currentThread());
            currentThreadHolder.set((currentThread));
        }

        return currentThread;
    }

    private java.lang.ThreadGroup getThreadGroup2() {
        java.lang.ThreadGroup threadGroup = java.lang.Thread.currentThread().getThreadGroup();

        return threadGroup;
    }

    /**
     * Raises the shared counter under stateLock and formats the name as group, underscore, count,
     * so the third name ends in "_3".
     */
    private String nextThreadName() {
        synchronized (stateLock) {
            threadCount++;
        }
        java.lang.Object[] args = {getThreadGroup2(), Integer.valueOf(threadCount)};
        return StringHelper.format("{0}_{1}", args);
    }

    /**
     * Sets bit 0x80 before checkAccess, whose SecurityException is rethrown as the project type.
     * For a live thread, bit 0x40 gives ThreadStateException; otherwise Thread.stop runs, the
     * state becomes 256, and ThreadAbortException is always thrown to the caller. A dead thread is
     * only marked aborted, which makes start refuse it.
     */
    public void abort() {

        try {
            // Prevent thread from performing future operations (abort requested)
            threadState |= 0x80;

            // Check security permissions
            thread.checkAccess();

            // If thread is not alive then aborted state is
            // TRUE
            if (thread.isAlive()) {
                // A suspended thread can't be aborted
                if ((threadState & 0x40) == 64) {
                    throw new ThreadStateException();
                }
                thread.stop();
                threadState = 256;
                throw new ThreadAbortException();
            }
            // Indicate that the thread has aborted
            else {
                aborted = true;
            }

        } catch (SecurityException e) {
            throw new com.belvovio.editor.internal.c.a.e.system.exceptions.SecurityException(e.getMessage());
        }

    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Values below -1 throw ArgumentOutOfRangeException. The mapping sends -1 to 0, which Java
     * treats as forever, and 0 to 1 ms so it does not block. Returns true only if the thread has
     * ended when the wait returns.
     */
    public boolean join(int timeout) {

        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            // -1 waits forever, 0 would also wait forever in Java
            if (timeout == -1) {
                timeout = 0;
            } else if (timeout == 0) {
                timeout = 1;
            }

            threadState |= 0x20;
            thread.join(timeout);
        } catch (java.lang.InterruptedException e) {
            throw new ThreadInterruptedException();
        }

        return (!thread.isAlive());

    }

    /**
     * Acts on the calling thread's wrapper; -1 sleeps Long.MAX_VALUE ms. Bit 0x20 is set, then
     * cleared by the XOR after a normal wake, but an interrupt leaves it set.
     */
    public static void sleep(int timeout) {
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            getCurrent().threadState |= 0x20;
            if (timeout == -1) {
                java.lang.Thread.sleep(java.lang.Long.MAX_VALUE);
            } else {
                java.lang.Thread.sleep(timeout);
            }

            getCurrent().threadState ^= 0x20;

        } catch (SecurityException e) {
            throw new com.belvovio.editor.internal.c.a.e.system.exceptions.SecurityException(e.getMessage());
        } catch (java.lang.InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }


    /**
     * An aborted or still-running thread throws ThreadStateException. Starting a finished thread
     * again makes Java throw IllegalThreadStateException, which is rethrown as
     * ThreadStateException.
     */
    public void start() {
        try {
            /* Check if thread has previously started */
            if (aborted) {
                throw new ThreadStateException("Thread was aborted");
            }
            if (thread.isAlive()) {
                throw new ThreadStateException();
            }

            // Check security permissions
            thread.checkAccess();

            thread.start();
            threadState = 0;
        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * Get the current uiCulture of the current thread.
     *
     * @return the CultureInfo for the current thread.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 getCurrentUICulture() {
        // Without an override, a non-null CultureCache.cachedCulture is returned for every thread.
        // Otherwise the culture is rebuilt from Locale.getDefault when unset or, without an
        // override, when the default locale has changed.
        if (!hasCultureOverride && CultureCache.cachedCulture != null)
            return CultureCache.cachedCulture;


        // if the uiCulture object has not been set, or the default locale changed without an override, obtain the current system culture
        if (currentUICulture == null ||
                (!hasCultureOverride && !ObjectExtensions.referenceOrEquals(CultureInfo2.toLocale(currentUICulture), java.util.Locale.getDefault())))
            currentUICulture = CultureInfo2.fromLocale(java.util.Locale.getDefault());

        return currentUICulture;
    }

    /**
     * Get the current culture of the current thread.
     *
     * @return the CultureInfo for the current thread.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 getCurrentCulture() {
        // if the culture object has not been set then obtain the default culture
        if (currentCulture == null)
            currentCulture = CultureInfo2.getDefault();

        return currentCulture;
    }


    private java.lang.Thread thread;
    private com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 currentUICulture;
    private com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 currentCulture;


    private int priority = 2;

    private boolean isBackground = false;
    private String name;
    /**
     * Starts at 8; join and sleep set 0x20, abort checks 0x40 and sets 0x80, a stop sets 256, and
     * start resets the state to 0.
     */
    private int threadState = 8;

    /**
     * Held only while the shared threadCount is incremented.
     */
    private final Object stateLock = new Object();
    private Object parameter = null;
    private boolean aborted = false;

    private static int threadCount = 0;

    private static final ThreadLocal<ManagedThread> currentThreadHolder = new ThreadLocal<ManagedThread>();
    private static final ThreadLocal<Object> currentDataHolder = new ThreadLocal<Object>();

    private Object data;

    private MulticastDelegate startDelegate;

    /**
     * When true, getCurrentUICulture skips the cache and ignores default-locale changes.
     */
    boolean hasCultureOverride = false;
}
