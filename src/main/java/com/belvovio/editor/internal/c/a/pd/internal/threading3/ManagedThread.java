package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ByRef;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.IDispatch;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStateException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution.CriticalFinalizerObject;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ThreadAbortException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExecutionContract;

import java.util.Locale;

/**
 * Wraps a java.lang.Thread and keeps its own state bit field next to it. Bits used here: 4
 * background, 8 not yet started, 0x20 waiting, 0x40 suspended, 0x80 abort requested. Whole values
 * are also used: 16 stopped, 256 aborted, 2 while suspending.
 */
public final class ManagedThread extends CriticalFinalizerObject implements IDispatch
{
    private int apartmentState = 2;
    private CultureInfo2 culture;
    private CultureInfo2 uiCulture;
    private boolean nameSet = false;
    private String name;
    // thread state bit flags
    private int state = 8;
    private Object syncRoot = new Object();
    private Object startArg = null;
    private boolean aborted = false;
    private Thread thread;
    private static int threadCount = 0;
    @ThreadStatic
    private static volatile ThreadLocal<ManagedThread> current = new ThreadLocal<>();
    @ThreadStatic
    private static volatile ThreadLocal<CallContext> contextStore = new ThreadLocal<>();
    private Object Data;

    private MulticastDelegate2 startDelegate;

    /**
     * Wraps a thread that already exists, for getCurrent. startDelegate stays null, so
     * start(Object) does not reject it.
     */
    private ManagedThread(Thread t)
    {
        this.thread = t;
        name = thread.getName();
    }

    public ManagedThread(final ThreadStart2 start)
    {
        if (start == null)
        {
            throw new ArgumentNullException2("Null ThreadStart");
        }

        // The wrapper is kept in startDelegate so start(Object) can tell a ThreadStart2 thread
        // from an AsyncInvoker one.
        startDelegate = new ThreadStart2() {

            @Override
            public void invoke() {
                start.invoke();
            }
        };
        thread = createThread((ThreadStart2)startDelegate);
    }

    public ManagedThread(final ThreadStart2 s, int max)
    {
        if (s == null)
        {
            throw new ArgumentNullException2("start");
        }

        startDelegate = new ThreadStart2() {

            @Override
            public void invoke() {
                s.invoke();
            }
        };
        // The fourth Thread constructor argument is the requested stack size in bytes, and the JVM
        // may ignore it.
        thread = createThread((ThreadStart2)startDelegate, max);
    }

    public ManagedThread(final AsyncInvoker start)
    {
        if (start == null)
        {
            throw new ArgumentNullException2("start");
        }

        startDelegate = new AsyncInvoker() {

            @Override
            public void execute(Object parameter) {
                start.execute(parameter);
            }
        };
        thread = createThread((AsyncInvoker)startDelegate);
    }

    public ManagedThread(final AsyncInvoker start, int max)
    {
        if (start == null)
        {
            throw new ArgumentNullException2("start");
        }

        startDelegate = new AsyncInvoker() {

            @Override
            public void execute(Object parameter) {
                start.execute(parameter);
            }
        };
        thread = createThread((AsyncInvoker)startDelegate, max);
    }


    private Thread createThread(final ThreadStart2 start)
    {
        return new Thread(getThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke();
            }
        }, generateName());
    }

    /**
     * startArg is read when the thread runs, not when it is created, so start(Object) must assign
     * it before thread.start().
     */
    private Thread createThread(final AsyncInvoker start)
    {
        return new Thread(getThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.execute(startArg);
            }
        }, generateName());
    }

    private Thread createThread(final AsyncInvoker start, int max)
    {
        return new Thread(getThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.execute(startArg);
            }
        }, generateName(), max);
    }

    private Thread createThread(final ThreadStart2 start, int max)
    {
        return new Thread(getThreadGroup(), new Runnable() {
            @Override
            public void run() {
                start.invoke();
            }
        }, generateName(), max);
    }

    private ThreadGroup getThreadGroup()
    {
        Thread t = Thread.currentThread();
        return t.getThreadGroup();
    }

    /**
     * The name is the creating thread's group (its toString) plus "_" and the counter. For
     * example, the third thread gives "<group>_3".
     */
    private String generateName()
    {
        synchronized (syncRoot)
        {
            threadCount++;
        }
        return StringUtil.format("{0}_{1}", new Object[]{getThreadGroup(), threadCount});
    }

    /**
     * A live thread that is not suspended is stopped, and the caller then gets
     * ThreadAbortException. A suspended thread gets ThreadStateException instead. A thread that is
     * not alive is only marked, so a later start() fails.
     */
    public void abort()
    {
        try
        {
            // Bit 0x80 is set before checkAccess, so it stays set even when the access check
            // throws.
            state = state | 0x80;
            thread.checkAccess();
            if (thread.isAlive())
            {
                // a suspended thread must be resumed before it can be aborted
                if ((state & 0x40) == 0x40)
                {
                    throw new ThreadStateException();
                }
                thread.stop();
                state = 256;
                throw new ThreadAbortException();
            }
            else
            {
                aborted = true;
                return;
            }
        }
        catch (SecurityException s)
        {
            // Convert to our security exception
            throw new SecurityException(s.getMessage());
        }
    }

    /**
     * stateInfo is stored first, so getData returns it even when this call throws.
     */
    public void abort(Object stateInfo)
    {
        setData(stateInfo);
        try
        {
            state = state | 0x80;
            thread.checkAccess();
            if (!thread.isAlive())
                aborted = true;
            // a suspended thread must be resumed before it can be aborted
            if ((state & 0x40) == 0x40)
            {
                throw new ThreadStateException();
            }
            thread.stop();
            state = 256;
            throw new ThreadAbortException();
        }
        catch (SecurityException s)
        {
            // Convert to our security exception
            throw new SecurityException(s.getMessage());
        }
    }

    public Object getData()
    {
        return Data;
    }

    public void setData(Object o)
    {
        Data = o;
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * There is one wrapper per thread through the ThreadLocal. The first call from a thread not
     * created here wraps it once, and later calls reuse that wrapper.
     */
    public static ManagedThread getCurrent()
    {
        ManagedThread at = current.get();
        if (at == null)
        {
            at = new ManagedThread(Thread.currentThread());
            current.set(at);
        }
        return at;
    }

    /**
     * This drops both per-thread values for the calling thread. The next getCurrent or getContext
     * builds fresh ones.
     */
    public static void clearThreadLocals()
    {
        current.remove();
        contextStore.remove();
    }

    public void interrupt()
    {
        try
        {
            // This replaces the whole state rather than OR-ing a bit, so flags such as background
            // (4) are cleared.
            state = 16;
            thread.interrupt();
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }
    }

    public void join()
    {
        try
        {
            state = state | 0x20;
            thread.join();
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException();
        }
    }

    /**
     * -1 means wait forever and values below it are rejected. The result is true only if the
     * thread has ended when the wait returns.
     */
    public boolean join(int millisecondsTimeout)
    {
        if (millisecondsTimeout < -1)
        {
            throw new ArgumentOutOfRangeException2("timeout");
        }
        try
        {
            if (millisecondsTimeout == -1)
            {
                // -1 becomes 0 here, because Java's join(0) already waits forever.
                millisecondsTimeout = 0; // java uses 0 for infinite
            }
            else if (millisecondsTimeout == 0)
            {
                // 0 becomes 1 ms, because Java's join(0) would wait forever instead of returning
                // at once.
                millisecondsTimeout = 1;
            }
            state = state | 0x20;
            thread.join(millisecondsTimeout);
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException();
        }
        return !thread.isAlive();
    }

    public boolean join(TimeSpan2 timeout)
    {
        try
        {
            // Only values from 0 to Integer.MAX_VALUE milliseconds are accepted.
            long millisecondsTimeout = (long)timeout.getTotalMilliseconds();
            if (millisecondsTimeout < 0 || millisecondsTimeout > Integer.MAX_VALUE)
            {
                throw new ArgumentOutOfRangeException2("timeout", "timeout out of range");
            }

            state = state | 0x20;
            thread.join(millisecondsTimeout);
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException();
        }
        return !thread.isAlive();
    }

    @Deprecated
    public void resume()
    {
        try
        {
            // Resuming is valid only for a live thread whose suspended bit 0x40 is set.
            if (!thread.isAlive() || ((state & 0x40) != 0x40))
            {
                throw new ThreadStateException("The thread has not been started, is dead, or is not in the suspended state.");
            }
            thread.resume();
            if (thread.isAlive())
            {
                // XOR clears 0x40, which the check above proved was set.
                state ^= 0x40;
            }
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }
    }

    /**
     * -1 sleeps Long.MAX_VALUE ms, which in practice means never waking unless interrupted. The
     * 0x20 bit marks the calling thread's wrapper as waiting for the duration.
     */
    public static void sleep(int millisecondsTimeout)
    {
        if (millisecondsTimeout < -1)
        {
            throw new ArgumentOutOfRangeException2("timeout");
        }
        try
        {
            getCurrent().state = getCurrent().state | 0x20;
            if (millisecondsTimeout == -1)
            {
                Thread.sleep(Long.MAX_VALUE);
            }
            else
            {
                Thread.sleep(millisecondsTimeout);
            }
            // XOR clears the 0x20 bit that was set just before the sleep.
            getCurrent().state = getCurrent().state ^ 0x20;
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    public static void sleep(TimeSpan2 timeout)
    {
        try
        {
            long millisecondsTimeout = (long)timeout.getTotalMilliseconds();
            if (millisecondsTimeout < 0 || millisecondsTimeout > Integer.MAX_VALUE)
            {
                throw new ArgumentOutOfRangeException2("timeout", "timeout out of range");
            }
            getCurrent().state = getCurrent().state | 0x20;
            Thread.sleep((long)millisecondsTimeout);
            getCurrent().state = getCurrent().state ^ 0x20;
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }

        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Fails if abort ran before start or the thread is alive. Java refuses a second start of a
     * dead thread, and that becomes ThreadStateException too.
     */
    public void start()
    {
        try
        {
            if (aborted)
            {
                throw new ThreadStateException("Thread was aborted");
            }
            if (thread.isAlive())
            {
                throw new ThreadStateException();
            }
            thread.checkAccess();
            thread.start();
            // Zero clears every flag, including 8 (unstarted) and 4 (background).
            state = 0;
        }
        catch (IllegalThreadStateException i)
        {
            throw new ThreadStateException(i.getMessage());
        }
    }

    /**
     * Valid only for threads built from an AsyncInvoker. The argument is stored before start so
     * run() sees it. Unlike start(), an aborted thread returns silently.
     */
    public void start(Object state)
    {
        if (startDelegate instanceof ThreadStart2)
            throw new InvalidOperationException2("The thread was created with a ThreadStart delegate that does not accept a parameter.");
        startArg = state;
        try
        {
            if (aborted)
            {
                return;
            }
            if (thread.isAlive())
            {
                throw new ThreadStateException();
            }
            thread.checkAccess();
            thread.start();
            this.state = 0;
        }
        catch (IllegalThreadStateException i)
        {
            throw new ThreadStateException(i.getMessage());
        }
    }

    @Deprecated
    public void suspend()
    {
        try
        {
            // The state is 2 while suspending and 64 (0x40) afterwards. resume and abort test the
            // 0x40 bit.
            state = 2;
            thread.suspend();
            state = 64;
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }
    }

    public void setCulture(CultureInfo2 value)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("value");
        }
        culture = value;
    }

    /**
     * The culture is resolved lazily, from CultureInfo2.defaultCulture if set and otherwise from
     * the JVM default locale, then cached.
     */
    public CultureInfo2 getCulture()
    {
        if (culture == null)
        {
            culture = (CultureInfo2.defaultCulture == null) ? CultureInfo2.fromLocale(Locale.getDefault())
                    : CultureInfo2.defaultCulture;
        }
        return culture;
    }

    public void setUICulture(CultureInfo2 value)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("value");
        }
        uiCulture = value;
    }

    /**
     * Defaults to the invariant culture on first read.
     */
    public CultureInfo2 getUICulture()
    {
        if (uiCulture == null)
        {
            uiCulture = CultureInfo2.getInvariant();
        }
        return uiCulture;
    }

    /**
     * contextStore is static, so this returns the calling thread's context, not that of the
     * wrapped thread.
     */
    @ExecutionContract(consistency = 3, failureMode = 1)
    public CallContext getContext()
    {
        CallContext result = contextStore.get();
        if (result == null)
        {
            result = new CallContext();
            contextStore.set(result);
        }
        return result;
    }

    @Deprecated
    public CompressedStack2 getCallContextValue()
    {
        CompressedStack2 stack = getContext().getStack();
        // Returns null when there is no stack or it is empty.
        return (((stack != null) && !stack.isEmpty()) ? stack.copy() : null);
    }

    @Deprecated
    public void setCallContextValue(CompressedStack2 value)
    {
        getContext().setStack(value);
    }

    @Deprecated
    public int getApartmentState()
    {
        return apartmentState;
    }

    @Deprecated
    public void setApartmentState(int value)
    {
        // Only 0 to 2 are accepted, and the default is 2.
        if (value < 0 || value > 2)
        {
            throw new ArgumentException2("value");
        }
        apartmentState = value;
    }

    public boolean isAlive()
    {
        // A live thread with its interrupt flag set is reported as not alive.
        return thread.isAlive() && !thread.isInterrupted();
    }

    public boolean isBackground()
    {
        if ((getThreadState() & 0x10) == 0x10)
            throw new ThreadStateException();
        return thread.isDaemon();
    }

    public void setBackground(boolean value)
    {
        try
        {
            // Java throws IllegalThreadStateException once the thread has started, and it is
            // rethrown as ThreadStateException. Bit 4 mirrors the daemon flag.
            thread.setDaemon(value);
            if (value)
                state |= 4;
            else if ((state & 4) == 4)
                state ^= 4;
        }
        catch (SecurityException s)
        {
            throw new SecurityException(s.getMessage());
        }
        catch (IllegalThreadStateException e)
        {
            throw new ThreadStateException(e.getMessage());
        }
    }

    public boolean isThreadPoolThread()
    {
        return false;
    }

    public long getManagedThreadId()
    {
        return thread.getId();
    }

    public String getName()
    {
        return name;
    }

    /**
     * The name can be set once, even to null. Null leaves the Java thread's name unchanged, while
     * getName then returns null.
     */
    public void setName(String value)
    {
        if (nameSet)
        {
            throw new InvalidOperationException2("This property has already been set and cannot be modified.");
        }
        if (value != null)
        {
            thread.setName(value);
        }
        name = value;
        nameSet = true;
    }

    public int getPriority()
    {
        // Java priorities 1 to 10 are folded in pairs onto levels 0 to 4. For example,
        // setPriority(Normal) stores 6, which reads back as Normal.
        switch (thread.getPriority())
        {
            case 1:
            case 2:
                return ThreadPriority.Lowest;

            case 3:
            case 4:
                return ThreadPriority.BelowNormal;

            case 5:
            case 6:
                return ThreadPriority.Normal;

            case 7:
            case 8:
                return ThreadPriority.AboveNormal;

            case 9:
            case 10:
                return ThreadPriority.Highest;

            default:
                return ThreadPriority.Normal;
        }
    }

    /**
     * Sets the priority for this java.lang.Thread
     */
    public void setPriority(int value)
    {
        // Allow only priority levels 0 to 4
        if (value < ThreadPriority.Lowest || value > ThreadPriority.Highest)
        {
            throw new ArgumentException2("value");
        }
        // maps levels 0..4 onto java priorities 2, 4, 6, 8, 10
        thread.setPriority(value * 2 + 2);
    }

    /**
     * For a dead thread this reports 16 when it was interrupted or no longer carries the unstarted
     * bit 8. For example, a new thread reads 8, and after it starts and ends it reads 16.
     */
    public int getThreadState()
    {
        if (!thread.isAlive())
        {
            if (thread.isInterrupted())
            {
                return 16;
            }
            if ((state & 8) != 8)
            {
                return 16;
            }
        }
        return state;
    }

    /**
     * The IDispatch callbacks do nothing for this type.
     */
    @Override
    public void invoke(long memberId, @ByRef Guid2[] refIds, long localeId, short flags, Int64Holder parameters, Int64Holder result, Int64Holder exceptionInfo, Int64Holder errorIndex)
    {

    }

    @Override
    public void getTypeInfo(long index, long localeId, Int64Holder result)
    {
    }

    @Override
    public void getTypeInfoCount(long[] count)
    {
    }

    @Override
    public void getIDsOfNames(@ByRef Guid2[] refIds, Int64Holder names, long nameCount, long localeId, Int64Holder ids)
    {
    }
}
