/*
 * Per-thread context for dispatching callbacks. The current context lives in a thread-local that
 * setSynchronizationContext writes and getCurrent reads; on a thread where nothing was set,
 * getCurrent returns null. send runs the callback on the calling thread at once. post queues the
 * callback to the shared thread pool and returns without waiting. The operation hooks are empty,
 * and the wait-notification flag turns on only through the protected setter.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;

public class SynchronizationContext {

    private boolean waitNotificationRequired;
    /**
     * Each thread sees only its own value here, and the package-private constructor writes it.
     */
    static ThreadLocal<SynchronizationContext> currentContext = new ThreadLocal <SynchronizationContext> ();

    public SynchronizationContext() {
    }

    /**
     * Installs the given context as the calling thread's current context. createCopy passes this,
     * so copying also makes the source context current on the calling thread.
     */
    SynchronizationContext(SynchronizationContext context) {
        SynchronizationContext.currentContext.set(context);
    }

    public static SynchronizationContext getCurrent () {
        return currentContext.get();

    }

    public SynchronizationContext createCopy() {
        return new SynchronizationContext(this);
    }

    public boolean isWaitNotificationRequired() {
        return this.waitNotificationRequired;
    }

    public void operationCompleted() {
    }

    public void operationStarted() {
    }

    public void post(final SendOrPostCallback callback, final Object state) {
        // The wrapper forwards the state argument that the pool passes to invoke, which shadows
        // the outer state, to the callback on a pool thread.
        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object state) {
                callback.invoke(state);
            }
        }, state);
    }

    /**
     * Runs synchronously, so any exception from the callback propagates straight to the caller.
     */
    public void send(SendOrPostCallback callback, Object state) {
        callback.invoke(state);
    }

    public static void setSynchronizationContext(SynchronizationContext syncContext) {
        SynchronizationContext.currentContext.set(syncContext);
    }

    protected void setWaitNotificationRequired() {
        this.waitNotificationRequired = true;
    }

    public int wait(IntPtr[] waitHandles, boolean waitAll, int millisecondsTimeout) {
        return SynchronizationContext.waitHelper(waitHandles, waitAll, millisecondsTimeout);
    }

    protected static int waitHelper(IntPtr[] waitHandles, boolean waitAll, int millisecondsTimeout) {
        throw new NotImplementedException();
    }
}
