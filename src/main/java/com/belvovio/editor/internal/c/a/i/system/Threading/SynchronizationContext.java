package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;

/**
 * Provides the basic functionality for propagating a synchronization context in different synchronization models.
 */
public class SynchronizationContext {
    /**
     * Set only through setWaitNotificationRequired and never cleared.
     */
    private boolean notificationRequired;

    /**
     * Indicates whether an asynchronous operation should be waited for before the application is allowed to exit.
     *
     * @return true if a wait is required; otherwise false.
     */
    public boolean isWaitNotificationRequired() {
        return this.notificationRequired;
    }

    /**
     * When overridden in a derived class, responds to the notification that an operation has completed.
     */
    public void operationCompleted() {
    }

    /**
     * When overridden in a derived class, responds to the notification that an operation has started.
     */
    public void operationStarted() {
    }

    /**
     * When overridden in a derived class, dispatches an asynchronous message to a synchronization context.
     *
     * @param callback A SendOrPostCallback delegate to call.
     * @param state    The object passed to the delegate.
     */
    public void post(final SendOrPostCallback callback,
                     Object state) {

        // Runs the callback later on a pool thread; state is passed through to it unchanged.
        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object state) {
                callback.invoke(state);
            }
        }, state);
    }

    /**
     * When overridden in a derived class, dispatches a synchronous message to a synchronization context.
     *
     * @param callback A SendOrPostCallback delegate to call.
     * @param state    The object passed to the delegate.
     */
    public void send(SendOrPostCallback callback, Object state) {
        // Runs the callback on the caller's thread before returning; any exception reaches the
        // caller.
        callback.invoke(state);
    }

    /**
     * Sets the synchronization context for the current thread.
     *
     * @param syncContext The synchronization context to set.
     */
    public static void setSynchronizationContext(SynchronizationContext syncContext) {
        // Affects only the calling thread; null is stored as given.
        currentContext.set(syncContext);
    }

    /**
     * Sets a value indicating that wait notification is required.
     */
    protected void setWaitNotificationRequired() {
        this.notificationRequired = true;
    }

    /**
     * Waits on the specified handles; delegates to waitHelper.
     *
     * @param waitHandles        The handles to wait on.
     * @param waitAll            Whether to wait for all handles.
     * @param millisecondTimeout The number of milliseconds to wait.
     * @return The array index of the object that satisfied the wait.
     */
    public int wait(LongHandle[] waitHandles,
                    boolean waitAll,
                    int millisecondTimeout) {
        return waitHelper(waitHandles, waitAll, millisecondTimeout);
    }

    /**
     * Not implemented; always throws NotImplementedException.
     *
     * @param waitHandles        The handles to wait on.
     * @param waitAll            Whether to wait for all handles.
     * @param millisecondTimeout The number of milliseconds to wait.
     * @return Never returns.
     */
    protected static int waitHelper(LongHandle[] waitHandles,
                                    boolean waitAll,
                                    int millisecondTimeout) {
        throw new NotImplementedException();
    }

    /**
     * Creates a copy of the SynchronizationContext object.
     *
     * @return A new SynchronizationContext object.
     */
    public SynchronizationContext createCopy() {
        // The returned context starts with notificationRequired false. Creating it makes this
        // context current for the calling thread.
        return new SynchronizationContext(this);
    }

    /**
     * The current synchronization context.
     */
    public static SynchronizationContext getCurrent() {
        return currentContext.get();
    }

    /**
     * Per-thread and null until set, so getCurrent returns null on threads that never set one.
     */
    static ThreadLocal<SynchronizationContext> currentContext =
            new ThreadLocal<SynchronizationContext>();

    /**
     * Initializes a new instance of the SynchronizationContext class.
     */
    public SynchronizationContext() {
    }

    /**
     * Initializes a new instance of the SynchronizationContext class and makes the given context current for this thread.
     */
    SynchronizationContext(SynchronizationContext x) {
        SynchronizationContext.currentContext.set(x);
    }
}
