/*
 * Wraps a java.lang.Thread with .NET-style thread behaviour: construction from a start delegate,
 * start with or without a parameter, joins with timeouts, sleep, abort, interrupt, one-time naming
 * and culture handling. The constructors wrap the delegate and build an unstarted Java thread in
 * the caller's thread group with a generated name, and a later start call runs it. The int state
 * field is a set of bit flags that the methods change (8 at creation, 0 after start, 0x20 from
 * join and sleep, 0x80 from abort), and getState combines it with the Java thread's liveness.
 * getCurrent keeps one wrapper per Java thread in a ThreadLocal.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.disposal.DisposableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.s.ms.System.LocaleHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Locale;

public final class ManagedThread extends DisposableBase {

    /**
     * The Java thread that every operation delegates to.
     */
    private Thread thread;
    /**
     * Cached culture, rebuilt by getCurrentCulture whenever it no longer maps to the current
     * locale.
     */
    private BindingContext culture;
    /**
     * Filled lazily from BindingContext.getDefault on first read and never refreshed afterwards.
     */
    private BindingContext uiCulture;
    private int apartmentState; // Not used, Java has no analog
    private boolean nameSet; // Used as part of the implementation of ManagedThread.setName
    private String name;
    /**
     * Starts at 8, becomes 0 after start, 16 after interrupt, and 256 after abort stops a live
     * thread.
     */
    private int state ; // The public ManagedThread state

    // Lock used when incrementing the thread counter.
    private final Object stateLock= new Object();


    //Startparameter used for ManagedThread.start(object) calls
    private Object startParameter= null;

    // Set when abort is called on a thread that is not alive
    private boolean aborted = false;


    /**
     * Static, so numbering runs across all instances; generateName increments it once for each
     * thread it names.
     */
    private static int threadCounter = 0;


    // One wrapper per Java thread, returned by getCurrent.
    private static final ThreadLocal<ManagedThread> currentThread = new ThreadLocal<ManagedThread>();

    private static final ThreadLocal<Object> localParameter =
            new ThreadLocal<Object>();

    /**
     * Kept so that start(Object) can tell which kind of delegate the thread was built from.
     */
    private DelegateBase startDelegate;

    /**
     * Used only by getCurrent to wrap an already running thread, so it keeps that thread's own
     * name and leaves startDelegate null.
     */
    private ManagedThread(Thread thread) {
        apartmentState = 2 ;
        nameSet = false;
        culture = null;
        uiCulture = null;

        name = null;
        state = 8;
        this.thread = thread;
        name = thread.getName();
    }

    public ManagedThread(ThreadStart threadStart) {
        apartmentState = 2;
        nameSet = false;
        culture = null;
        uiCulture = null;

        name = null;
        state = 8;
        if(threadStart == null)
        {
            throw new ArgumentNullException("Null ThreadStart");
        }
        // The same wrapper is stored in startDelegate and run by the Java thread.
        ThreadStart wrapper = new ThreadStart() {
            @Override
            public void invoke() {
                threadStart.invoke();
            }
        };
        startDelegate = wrapper;
        thread = createThread(wrapper);
    }

    public ManagedThread(ParameterizedThreadStart threadStart) {
        apartmentState = 2;
        nameSet = false;
        culture = null;
        uiCulture = null;

        name = null;
        state = 8;
        if(threadStart == null)
            throw new ArgumentNullException("start");
        ParameterizedThreadStart wrapper =
            new ParameterizedThreadStart() {
                public void invoke(Object param) {
                    threadStart.invoke(param);
                }
            };
        startDelegate = wrapper;
        // The parameter is not fixed here; the runnable reads startParameter when the thread runs.
        thread = createParameterizedThread(wrapper);
    }

    /**
     * Builds the thread without starting it, in the calling thread's group and under a generated
     * name.
     */
    private java.lang.Thread createThread(final ThreadStart threadStart) {
        return new java.lang.Thread(getThreadGroup4(),
                new java.lang.Runnable() {
                    @Override
                    public void run() {
                        threadStart.invoke();
                    }
                }, generateName());
    }

    /**
     * The first call on a thread creates its wrapper, with state 8 and no start delegate; later
     * calls on that thread return the same instance.
     */
    public static ManagedThread getCurrent() {
        ManagedThread t = currentThread.get();
        if (t == null) {
            t = new ManagedThread(Thread.currentThread());
            currentThread.set(t);
        }
        return t;
    }

    private java.lang.Thread createParameterizedThread(final ParameterizedThreadStart threadStart) {
        return new java.lang.Thread(getThreadGroup4(),
                new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // startParameter is read at run time, so start(Object) must assign it
                        // before calling thread.start; start() leaves it null.
                        threadStart.invoke(startParameter);
                    }
                }, generateName());
    }

    /**
     * This is the group of the calling thread, not of the wrapped one.
     */
    private java.lang.ThreadGroup getThreadGroup4() {
        return java.lang.Thread.currentThread().getThreadGroup();
    }

    private String generateName() {
        String threadName;

        synchronized (stateLock) {
            ++threadCounter;
        }
        // The name is the thread group's text, an underscore and the counter, so the third name
        // generated ends in _3.
        threadName =
                StringHelper.format("{0}_{1}", new Object[]{getThreadGroup4(), Integer.valueOf(threadCounter)});
        return threadName;
    }

    // Stops a running thread and throws ThreadAbortedException;
    // a thread that is not alive is only marked as aborted.
    public void abort() {
        try {
            // The 0x80 bit is set before the access check, so it stays set even when checkAccess
            // throws.
            state |= 0x80;
            thread.checkAccess();
            if (thread.isAlive()) {
                // A live thread that has 0x20 set gets ThreadStateException2 instead of being
                // stopped.
                if ((state & 0x40) == 64) {
                    throw new ThreadStateException2();
                }
                thread.stop();
                state = 256;
                throw new ThreadAbortedException();
            } else {
                // Afterwards start() throws, while start(Object) returns without starting the
                // thread.
                aborted = true;
            }
        } catch (java.lang.SecurityException securEx) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(securEx.getMessage());
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void interrupt() {
        try {
            // Replaces the whole state with 16, which drops any other bits.
            state = 16;
            thread.interrupt();
        } catch (java.lang.SecurityException securEx) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(securEx.getMessage());
        }
    }

    // Blocks the calling thread until this thread terminates.
    public void join() {
        try {
            // The 0x20 bit is set here and is not cleared when join returns.
            state |= 0x20;
            thread.join();
        } catch (java.lang.InterruptedException intEx) {
            throw new ThreadInterruptedException2();
        }
    }

    // -1 waits without limit (Java's 0), 0 is turned into 1 ms.
    // Returns true if the thread has terminated.
    public boolean join(final int millisecondsTimeout) {
        // For example, join(-1) waits without limit, join(0) waits 1 ms, join(250) waits up to 250
        // ms, and join(-2) throws.
        if (millisecondsTimeout < -1)
            throw new ArgumentOutOfRangeException("timeout");

        try {
            int realMillis = millisecondsTimeout;
            if (realMillis == -1)
                realMillis = 0;
            else if (realMillis == 0)
                realMillis = 1;

            state |= 0x20;
            thread.join(realMillis);
        } catch (java.lang.InterruptedException intEx) {
            throw new ThreadInterruptedException2();
        }
        // True only if the thread has ended by the time the wait returns.
        return !thread.isAlive();
    }

    // Suspends the current thread; -1 sleeps indefinitely.
    public static void sleep(final int timeout) {
        if (timeout < -1)
            throw new ArgumentOutOfRangeException("timeout");
        try {
            // Marks the caller's own wrapper, not any particular instance.
            getCurrent().state |= 0x20;
            if (timeout == -1)
                Thread.sleep(java.lang.Long.MAX_VALUE);
            else
                Thread.sleep(timeout);
            // XOR clears the bit set above, and this line is reached only when the sleep completes
            // without interruption.
            getCurrent().state ^= 0x20;
        } catch (java.lang.SecurityException secEx) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(secEx.getMessage());
        } catch (java.lang.InterruptedException intEx) {
            throw new ThreadInterruptedException2(intEx.getMessage());
        }
    }

    public void start() {
        try {
            // A thread aborted before it started can never be started.
            if (aborted) {
                throw new ThreadStateException2("Thread was aborted");
            } else
            if (thread.isAlive())
                throw new ThreadStateException2();

            thread.checkAccess();
            thread.start();
            state = 0;

        } catch (java.lang.IllegalThreadStateException e) {
            // The thread has already been started.
            throw new ThreadStateException2(e.getMessage());
        }
    }

    public void start(final Object parameter) {
        // On a thread built from ParameterizedThreadStart, start() is also allowed and passes null
        // as the parameter.
        if (startDelegate instanceof ThreadStart)
            throw new InvalidOperationException("The thread was created with a ThreadStart delegate that does not accept a parameter.");

        // Stored even when the thread was aborted, although no run will then read it.
        startParameter = parameter;
        try {
            // When aborted, this returns silently, unlike start(), which throws.
            if (!aborted) {
                if (thread.isAlive())
                    throw new ThreadStateException2();

                thread.checkAccess();
                thread.start();
                state = 0;
            }
        } catch (java.lang.IllegalThreadStateException e) {
            // The thread has already been started.
            throw new ThreadStateException2(e.getMessage());
        }
    }

    public void setCurrentCulture(BindingContext value) {
        // Must not be null
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Neutral cultures are rejected because they cannot be used for formatting and parsing.
        if (value.isNeutralCulture()) {
            throw new NotSupportedException(
                    "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }

        culture = value;

        // Java does not keep separate options for current and UI cultures. Current locale used in this case
        Locale.setDefault(BindingContext.toLocale(value));
    }

    public BindingContext getCurrentCulture() {
        // Recreate the culture when none is set or it no longer matches the current locale
        if (culture == null
                || !ObjectHelper.areEqual(BindingContext.toLocale(culture), LocaleHelper.getCurrentLocale())) {
            culture = BindingContext.fromLocale(LocaleHelper.getCurrentLocale());
        }
        return culture;
    }

    public BindingContext getCurrentUICulture() {
        // Java does not keep separate options for current and UI cultures. Current locale is returned in this case
        if (uiCulture == null) {
            uiCulture = BindingContext.getDefault();
        }
        return uiCulture;
    }

    public long getId() {
        return thread.getId();
    }

    /**
     * One-shot: a second call throws even if the first passed null.
     */
    public void setName(String value) {
        if (nameSet)
            throw new InvalidOperationException("This property has already been set and cannot be modified.");

        // A null name leaves the Java thread's name unchanged, but the stored name still becomes
        // null.
        if (value != null) {
            thread.setName(value);
        }
        name = value;
        nameSet = true;
    }

    public int getState() {
        // For example, a thread that was never started keeps state 8 and reports 8, while a thread
        // that started and then finished has state 0 and reports 16.
        if (!thread.isAlive()) {
            if (thread.isInterrupted())
                return 16;

            // A thread that is not alive reports the cached state only while flag 8 is still set
            if ((state & 8) != 8)
                return 16;
        }
        return state;
    }
}
