package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Flag enum: all values except Running are distinct powers of two and combine with bitwise OR,
 * e.g. Background | WaitSleepJoin = 36. Running is 0 and so cannot be tested with a bitwise AND;
 * compare it for equality instead.
 */
@TypeAnnotation
@SerializableAttribute
public final class ThreadState extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * The thread has been started, it is not blocked, and there is no pending ThreadAbortException.
     */
    public static final int Running = 0;

    /**
     * Thread.stop has been called on the thread, but the thread has not yet acknowledged that it is being stopped.
     */
    public static final int StopRequested = 1;

    /**
     * Thread.suspend has been called on the thread, but the thread has not yet acknowledged that it is being suspended.
     */
    public static final int SuspendRequested = 2;

    /**
     * The thread is being executed as a background thread, as opposed to a foreground thread. This state is controlled by setting the Thread.isDaemon property.
     */
    public static final int Background = 4;

    /**
     * Thread.start has not been invoked on the thread.
     */
    public static final int Unstarted = 8;

    /**
     * The .NET execution engine has acknowledged that the thread has been stopped.
     */
    public static final int Stopped = 16;

    /**
     * The thread is blocked. This could be the result of calling Thread.sleep or Thread.join, of requesting a lock — for example, by calling Monitor.enter or Monitor.wait — or of waiting on a
     * thread synchronization object such as ManualResetEvent.
     */
    public static final int WaitSleepJoin = 32;

    /**
     * The thread has been suspended.
     */
    public static final int Suspended = 64;

    /**
     * The .NET execution engine has acknowledged that the thread is being aborted.
     */
    public static final int AbortRequested = 128;

    /**
     * The thread has been aborted.
     */
    public static final int Aborted = 256;

    static {
        // Registered as a flagged enum, unlike the simple ones, because values combine; each name
        // must keep the value of its constant.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new FlaggedEnum(ThreadState.class, Integer.class) {
            {
                this.addConstant("Running", Running);
                this.addConstant("StopRequested", StopRequested);
                this.addConstant("SuspendRequested", SuspendRequested);
                this.addConstant("Background", Background);
                this.addConstant("Unstarted", Unstarted);
                this.addConstant("Stopped", Stopped);
                this.addConstant("WaitSleepJoin", WaitSleepJoin);
                this.addConstant("Suspended", Suspended);
                this.addConstant("AbortRequested", AbortRequested);
                this.addConstant("Aborted", Aborted);
            }
        });
    }

    private ThreadState() {
    }
}
