/*
 * Wraps a java.lang.Thread in a .NET-style threading API. Each public constructor takes a
 * ThreadStart or ParameterizedThreadStart and builds an unstarted java.lang.Thread in the caller's
 * thread group under a generated name; start or start(Object) then launches it. The int field
 * threadState is kept by hand next to the Java thread: start stores 0, suspend 64, abort adds 0x80
 * and then stores 256, join and sleep add 0x20, and interrupt stores 16. getCurrentThread and
 * get_ExecutionContext keep one object per JVM thread in static ThreadLocal fields. The culture
 * setter also changes the JVM default Locale.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution.CriticalFinalizerObject;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution.ReliabilityContractAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Runtime.InteropServices._Thread;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.Locale;

public final class Thread extends CriticalFinalizerObject implements _Thread {
    private java.lang.Thread internal_thread;
    private CultureInfo current_culture;
    private CultureInfo current_ui_culture;

    /**
     * Only the apartment-state accessors touch this; set_ApartmentState keeps it between 0 and 2.
     */
    private int apartmentState = 2;
    /**
     * The first set_Name call sets this, even with null, and every later call then throws.
     */
    private boolean isThreadNameWasSet = false;
    /**
     * Only the private wrapping constructor fills this. Threads built from a delegate keep null
     * until set_Name, because their generated name goes only to the Java thread.
     */
    private String name;
    /**
     * Starts at 8. start, interrupt and suspend overwrite the whole value, so while bit 8 is still
     * set, get_ThreadState treats a thread that is not alive as never started.
     */
    private int threadState = 8;
    /**
     * Guards the increment of idx in generateThreadName.
     */
    private Object sync_root = new Object();
    /**
     * start(Object) stores this before launching, and the Runnable reads it when the thread
     * begins, so a thread started with start() passes null.
     */
    private Object threadStartArg = null;
    /**
     * Set when abort is called on a thread that is not alive. After that, start throws and
     * start(Object) does nothing.
     */
    private boolean abortRequested = false;
    /**
     * Shared counter that numbers generated thread names.
     */
    private static int idx = 0;
    /**
     * abort(Object) and set_AbortReason write this; ThreadAbortException.getExceptionState reads
     * it from the calling thread's wrapper.
     */
    private Object abortReason;
    /**
     * The wrapped delegate; start(Object) checks its type to reject a ThreadStart.
     */
    private MulticastDelegate threadstart;

    /**
     * Static, so the wrapper it holds belongs to the calling JVM thread, not to any one Thread
     * instance.
     */
    @ThreadStatic
    private static volatile ThreadLocal<Thread> current_thread = new ThreadLocal<Thread>();
    /**
     * One ExecutionContext per JVM thread, created on first use by get_ExecutionContext, whichever
     * Thread object that is called on.
     */
    @ThreadStatic
    private static volatile ThreadLocal<ExecutionContext> _ec = new ThreadLocal<ExecutionContext>();

    /**
     * Used only by getCurrentThread to wrap the running JVM thread. It copies the Java name and
     * leaves threadstart null and threadState at 8.
     */
    private Thread(java.lang.Thread internal_thread) {
        this.internal_thread = internal_thread;
        this.name = this.internal_thread.getName();
    }

    /**
     * Rejects a null delegate and wraps it in a new ThreadStart that forwards to it. The Java
     * thread is created here but not started.
     */
    public Thread(final ThreadStart start) {
        if (start == null) {
            throw new ArgumentNullException("Null ThreadStart");
        }

        ThreadStart threadStart = new ThreadStart() {
            @Override
            public void invoke() {
                start.invoke();
            }
        };

        this.threadstart = threadStart;
        this.internal_thread = constructInternalThread(threadStart);
    }

    /**
     * Same as the one-argument form, but passes maxStackSize to the Java thread constructor, which
     * may treat it only as a hint.
     */
    public Thread(final ThreadStart start, int maxStackSize) {
        if (start == null) {
            throw new ArgumentNullException("start");
        }

        ThreadStart threadStart = new ThreadStart() {
            @Override
            public void invoke() {
                start.invoke();
            }
        };


        this.threadstart = threadStart;
        this.internal_thread = constructInternalThread(threadStart, maxStackSize);
    }

    /**
     * Storing a ParameterizedThreadStart lets start(Object) proceed; the argument reaches the
     * delegate through threadStartArg.
     */
    public Thread(final ParameterizedThreadStart start) {
        if (start == null) {
            throw new ArgumentNullException("start");
        }

        ParameterizedThreadStart threadStart = new ParameterizedThreadStart() {
            @Override
            public void invoke(Object parameter) {
                start.invoke(parameter);
            }
        };

        this.threadstart = threadStart;
        this.internal_thread = constructInternalThread(threadStart);
    }

    public Thread(final ParameterizedThreadStart start, int maxStackSize) {
        if (start == null) {
            throw new ArgumentNullException("start");
        }

        ParameterizedThreadStart threadStart = new ParameterizedThreadStart() {
            @Override
            public void invoke(Object parameter) {
                start.invoke(parameter);
            }
        };

        this.threadstart = threadStart;
        this.internal_thread = constructInternalThread(threadStart, maxStackSize);
    }

    /**
     * Builds, without starting, a Java thread in the caller's group whose Runnable calls the
     * delegate. generateThreadName runs here, so each construction uses one counter value.
     */
    private java.lang.Thread constructInternalThread(final ThreadStart start) {
        return new java.lang.Thread(getInternalThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke();
            }
        }, generateThreadName());
    }

    /**
     * Lazily wraps the calling JVM thread and caches the wrapper. Wrappers made by the public
     * constructors are never stored here, so inside their run the first call creates a second
     * wrapper around the same java.lang.Thread.
     */
    public static Thread getCurrentThread() {
        Thread thread = current_thread.get();
        if (thread == null) {
            thread = new Thread(java.lang.Thread.currentThread());
            current_thread.set(thread);
        }
        return thread;
    }


    /**
     * The Runnable reads threadStartArg when the thread begins, not at construction, so it
     * receives the value start(Object) stored just before launch.
     */
    private java.lang.Thread constructInternalThread(final ParameterizedThreadStart start) {
        return new java.lang.Thread(getInternalThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke(threadStartArg);
            }
        }, generateThreadName());
    }

    private java.lang.Thread constructInternalThread(final ParameterizedThreadStart start, int maxStackSize) {
        return new java.lang.Thread(getInternalThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke(threadStartArg);
            }
        }, generateThreadName(), maxStackSize);
    }

    private java.lang.Thread constructInternalThread(final ThreadStart start, int maxStackSize) {

        return new java.lang.Thread(getInternalThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke();
            }
        }, generateThreadName(), maxStackSize);
    }

    /**
     * Returns the group of whichever thread calls it, so a new thread joins its creator's group.
     */
    private ThreadGroup getInternalThreadGroup() {
        return java.lang.Thread.currentThread().getThreadGroup();
    }

    /**
     * Increments the shared counter and joins the group's string form to the new count; the first
     * call in the process gives a name ending in _1.
     */
    private String generateThreadName() {
        synchronized (sync_root) {
            ++idx;
        }
        return StringExtensions.format("{0}_{1}", getInternalThreadGroup(), idx);
    }


    /**
     * Sets 0x80 first, then checks access. A live thread is refused while suspend's 0x40 bit is
     * set; otherwise it is stopped, its state becomes 256, and ThreadAbortException is thrown in
     * the calling thread. A thread that is not alive is only flagged, so start refuses it later.
     */
    public void abort() {
        try {

            threadState |= 0x80;
            internal_thread.checkAccess();
            if (this.internal_thread.isAlive()) {
                if ((threadState & 0x40) == 0x40) {
                    throw new ThreadStateException();
                }
                internal_thread.stop();
                threadState = 256;
                throw new ThreadAbortException();
            } else {
                abortRequested = true;
            }
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }

    /**
     * Records the reason first so getExceptionState can see it. Unlike abort(), a thread that is
     * not alive is flagged and still goes on to stop and the thrown ThreadAbortException.
     */
    public void abort(Object o) {
        set_AbortReason(o);
        try {
            threadState |= 0x80;
            internal_thread.checkAccess();

            if (!internal_thread.isAlive()) {
                abortRequested = true;
            }
            if ((threadState & 0x40) == 0x40) {
                throw new ThreadStateException();
            }
            internal_thread.stop();
            threadState = 256;
            throw new ThreadAbortException();
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }


    public Object get_AbortReason() {
        return abortReason;
    }

    public void set_AbortReason(Object o) {
        this.abortReason = o;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Overwrites the whole state with 16, which makes get_IsBackground throw. The Java interrupt
     * flag also makes get_IsAlive return false.
     */
    public void interrupt() {
        try {
            threadState = 16;
            internal_thread.interrupt();
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }

    /**
     * Adds bit 0x20 and blocks until the Java thread ends. Java's checked InterruptedException
     * becomes ThreadInterruptedException.
     */
    public void join() {
        try {
            threadState |= 0x20;
            internal_thread.join();
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
    }

    /**
     * Maps .NET timeouts onto Java join. -1 becomes 0, which Java treats as no limit, and 0
     * becomes 1 ms so the call does not block forever. For example, join(0) on a running thread
     * waits about 1 ms and returns false. The result is true when the Java thread is no longer
     * alive afterwards.
     */
    public boolean join(int millisecondsTimeout) {
        if (millisecondsTimeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        long unsafeMsTimeout = millisecondsTimeout;
        try {
            if (millisecondsTimeout == -1) {
                unsafeMsTimeout = 0;
            } else if (millisecondsTimeout == 0) {
                unsafeMsTimeout = 1;
            }
            threadState |= 0x20;
            internal_thread.join(unsafeMsTimeout);
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }

        if (!internal_thread.isAlive()) {
            return true;
        }
        return false;
    }

    /**
     * Truncates the span to whole milliseconds and accepts only 0 to Integer.MAX_VALUE; a null
     * timeout fails at getTotalMilliseconds.
     */
    public boolean join(TimeSpan2 timeout) {
        long unsafeMsTimeout;
        try {
            unsafeMsTimeout = (long) timeout.getTotalMilliseconds();
            if (unsafeMsTimeout < 0 || unsafeMsTimeout > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
            }
            threadState |= 0x20;

            internal_thread.join(unsafeMsTimeout);
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }

        if (!internal_thread.isAlive()) {
            return true;
        }
        return false;
    }

    /**
     * Requires a live thread that carries the 0x40 bit suspend stores. The XOR clears that bit
     * only if the thread is still alive after the Java resume.
     */
    @Deprecated
    public void resume() {
        try {
            if (!internal_thread.isAlive() || (threadState & 0x40) != 0x40)
                throw new ThreadStateException("The thread has not been started, is dead, or is not in the suspended state.");
            internal_thread.resume();
            if (internal_thread.isAlive())
                threadState ^= 0x40;
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }

    /**
     * Acts on the calling thread: it marks that thread's wrapper with 0x20, sleeps, then flips the
     * bit back with XOR. -1 sleeps Long.MAX_VALUE ms, and anything below -1 is rejected.
     */
    public static void sleep(int millisecondsTimeout) {
        if (millisecondsTimeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }
        try {
            getCurrentThread().threadState |= 0x20;
            if (millisecondsTimeout == -1) {
                java.lang.Thread.sleep(Long.MAX_VALUE);
            } else {
                java.lang.Thread.sleep(millisecondsTimeout);
            }
            getCurrentThread().threadState ^= 0x20;
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Same bounds as join(TimeSpan2): the span is truncated to milliseconds and must fall within 0
     * to Integer.MAX_VALUE.
     */
    public static void sleep(TimeSpan2 timeout) {
        try {
            long unsafeMsTimeout = (long) timeout.getTotalMilliseconds();
            if (unsafeMsTimeout < 0 || unsafeMsTimeout > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
            }

            getCurrentThread().threadState |= 0x20;

            java.lang.Thread.sleep(unsafeMsTimeout);
            getCurrentThread().threadState ^= 0x20;
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Refuses a thread that abort flagged or that is already running. A finished thread fails
     * inside Java start with IllegalThreadStateException, rethrown as ThreadStateException. The
     * state becomes 0 only after launch.
     */
    public void start() {
        try {
            if (abortRequested) {
                throw new ThreadStateException("Thread was aborted");
            }
            if (internal_thread.isAlive()) {
                throw new ThreadStateException();
            }
            internal_thread.checkAccess();
            internal_thread.start();
            threadState = 0;
        } catch (java.lang.IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * Works only for a thread built from a ParameterizedThreadStart. The argument is stored before
     * start so the Runnable sees it. If abort already flagged the thread, nothing is launched and
     * nothing is thrown.
     */
    public void start(Object threadStartArg) {
        if (threadstart instanceof ThreadStart) {
            throw new InvalidOperationException("The thread was created with a ThreadStart delegate that does not accept a parameter.");
        }
        this.threadStartArg = threadStartArg;
        try {
            if (!abortRequested) {

                if (internal_thread.isAlive()) {
                    throw new ThreadStateException();
                }

                internal_thread.checkAccess();
                internal_thread.start();
                threadState = 0;
            }
        } catch (java.lang.IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * Stores 2 during the Java suspend call, then 64 (0x40), the bit that abort and resume test.
     */
    @Deprecated
    public void suspend() {
        try {
            threadState = 2;
            internal_thread.suspend();
            threadState = 64;
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        }
    }

    /**
     * Rejects null and neutral cultures, then sets the JVM default Locale, so every thread sees
     * the change, not just this one.
     */
    public void setCurrentCulture(CultureInfo value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.isNeutralCulture()) {
            throw new NotSupportedException("Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }
        current_culture = value;
        Locale.setDefault(CultureInfo.toJava(current_culture));
    }

    /**
     * Rebuilds the cached culture from Locale.getDefault whenever the two differ, so a Locale
     * change made elsewhere shows up here.
     */
    public CultureInfo getCurrentCulture() {

        if (current_culture == null || !ObjectExtensions.equals(CultureInfo.toJava(current_culture), Locale.getDefault())) {
            current_culture = CultureInfo.fromJava(Locale.getDefault());
        }
        return current_culture;
    }

    public void setCurrentUICulture(CultureInfo value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        current_ui_culture = value;
    }

    /**
     * Falls back lazily to CultureInfo.getCurrentCulture; setting the UI culture never touches the
     * JVM Locale.
     */
    public CultureInfo getCurrentUICulture() {
        if (current_ui_culture == null) {
            current_ui_culture = CultureInfo.getCurrentCulture();
        }
        return current_ui_culture;
    }

    @ReliabilityContractAttribute(consistencyGuarantee = 3, cer = 1)
    public ExecutionContext get_ExecutionContext() {
        ExecutionContext ec = _ec.get();
        if (ec == null) {
            ec = new ExecutionContext();
            _ec.set(ec);
        }

        return ec;
    }

    /**
     * Returns null when the security context has no stack or an empty one; otherwise returns a
     * copy made by createCopy.
     */
    @Deprecated
    public CompressedStack getCompressedStack() {
        CompressedStack securityStack = get_ExecutionContext().getSecurityContext().getCompressedStack();
        if (securityStack == null || securityStack.isEmpty()) {
            return null;
        }

        return securityStack.createCopy();
    }

    @Deprecated
    public void setCompressedStack(CompressedStack value) {
        get_ExecutionContext().getSecurityContext().setCompressedStack(value);
    }

    @Deprecated
    public int get_ApartmentState() {
        return apartmentState;
    }

    @Deprecated
    public void set_ApartmentState(int value) {
        if (value < 0 || value > 2) {
            throw new ArgumentException("value");
        }
        this.apartmentState = value;
    }

    /**
     * A thread that is still running but has its Java interrupt flag set reports false.
     */
    public boolean get_IsAlive() {
        return internal_thread.isAlive() && !internal_thread.isInterrupted();
    }

    /**
     * Throws when get_ThreadState reports 16, as for a started thread that has finished or one
     * that was interrupted. A new thread reports 8, so it answers from the daemon flag.
     */
    public boolean get_IsBackground() {
        if ((get_ThreadState() & 16) != 16) {
            return internal_thread.isDaemon();
        }
        throw new ThreadStateException();
    }

    /**
     * setDaemon fails on a live Java thread, and that failure becomes ThreadStateException. On
     * success, bit 4 follows the value and is cleared only if it was set.
     */
    public void set_IsBackground(boolean value) {
        try {
            internal_thread.setDaemon(value);
            if (value) {
                threadState |= 4;
            } else if ((threadState & 4) == 4) {
                threadState ^= 4;
            }
        } catch (java.lang.SecurityException e) {
            throw new SecurityException(e.getMessage());
        } catch (java.lang.IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    public boolean get_IsThreadPoolThread() {
        return false;
    }

    /**
     * Java thread ids are unique only among threads alive at the same time and may be reused.
     */
    public long get_ManagedThreadId() {
        return internal_thread.getId();
    }

    public String get_Name() {
        return name;
    }

    /**
     * Allowed once per instance. A null value is recorded and uses up that one set, but it is not
     * passed to the Java thread.
     */
    public void set_Name(String value) {
        if (isThreadNameWasSet) {
            throw new InvalidOperationException("This property has already been set and cannot be modified.");
        }
        if (value != null) {
            internal_thread.setName(value);
        }
        this.name = value;
        isThreadNameWasSet = true;
    }

    /**
     * Maps Java 1 to 10 onto five bands: 1-2 Lowest, 3-4 BelowNormal, 5-6 Normal (6 through
     * default), 7-8 AboveNormal, 9-10 Highest. Values from set_Priority round-trip; for example,
     * Normal 2 is stored as 6 and comes back through default.
     */
    public int get_Priority() {
        switch (internal_thread.getPriority()) {
            case java.lang.Thread.MIN_PRIORITY:
            case java.lang.Thread.MIN_PRIORITY + 1:
                return ThreadPriority.Lowest;

            case java.lang.Thread.NORM_PRIORITY - 2:
            case java.lang.Thread.NORM_PRIORITY - 1:
                return ThreadPriority.BelowNormal;

            case java.lang.Thread.NORM_PRIORITY:
            default:
                return ThreadPriority.Normal;

            case java.lang.Thread.MAX_PRIORITY - 3:
            case java.lang.Thread.MAX_PRIORITY - 2:
                return ThreadPriority.AboveNormal;

            case java.lang.Thread.MAX_PRIORITY - 1:
            case java.lang.Thread.MAX_PRIORITY:
                return ThreadPriority.Highest;

        }
    }

    /**
     * Accepts 0 to 4 and stores value*2+2: Lowest gives 2 and Highest gives 10, both inside Java's
     * range.
     */
    public void set_Priority(int value) {
        if (value < ThreadPriority.Lowest || value > ThreadPriority.Highest) {
            throw new ArgumentException("value");
        }
        internal_thread.setPriority((value * 2) + 2);
    }

    /**
     * Trace: a new thread is not alive and keeps bit 8, so it reports 8; a running thread reports
     * the stored state, 0 after start; a finished thread has lost bit 8 and reports 16.
     */
    public int get_ThreadState() {
        if (!internal_thread.isAlive()) {
            if (internal_thread.isInterrupted()) {
                return 16;
            }

            if ((threadState & 8) != 8) {
                return 16;
            }
        }
        return threadState;
    }

    @Override
    public void getIDsOfNames(@InAttribute Guid2[] riid, IntPtr rgszNames, long cNames,
                              long lcid, IntPtr rgDispId) {

    }

    @Override
    public void getTypeInfo(long iTInfo, long lcid, IntPtr ppTInfo) {

    }

    @Override
    public void getTypeInfoCount(long[] pctinfo) {

    }

    @Override
    public void invoke(long dispIdMember, @InAttribute Guid2[] riid, long lcid, short wFlags, IntPtr pDispParams,
                       IntPtr pVarResult, IntPtr pExcepInfo, IntPtr puArgErr) {

    }
}
