/*
 * Per-thread cooperative interrupt flag: each thread lazily gets its own monitor from a
 * ThreadLocal, a caller can install a shared monitor for a thread, and long work polls
 * isThreadInterrupted to stop once interrupt has been called.
 */
package com.belvovio.editor.internal.c.a.i.multithreading;

import com.belvovio.editor.internal.c.a.i.internal.core.FieldAnnotation;

public class InterruptMonitor implements IInterruptMonitor {
    /**
     * volatile so a flag set by one thread is seen by another thread polling the same monitor.
     */
    private volatile boolean interrupted = false;

    @FieldAnnotation
    private static final ThreadLocal<IInterruptMonitor> threadLocalInstance = new ThreadLocal<IInterruptMonitor>() {
        @Override
        protected IInterruptMonitor initialValue() {
            return createInstance();
        }

        protected IInterruptMonitor createInstance() {
            return new InterruptMonitor();
        }
    };

    public static IInterruptMonitor getThreadLocalInstance() {
        return threadLocalInstance.get();
    }

    public static void setThreadLocalInstance(IInterruptMonitor monitor) {
        // Passing null clears the slot, so the next get creates a fresh, uninterrupted monitor.
        if (monitor == null)
            threadLocalInstance.remove();
        else
            threadLocalInstance.set(monitor);
    }

    public static boolean isThreadInterrupted() {
        return threadLocalInstance.get().isInterrupted();
    }

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }
}
