package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Provides the basic functionality for propagating a synchronization
 * context in various synchronization models.
 */
public class SynchronizationContext {

    private boolean notification_required;
    /**
     * Each thread sees only the context it set. getCurrent returns null on a thread that never set
     * one.
     */
    static ThreadLocal<SynchronizationContext> currentContext = new ThreadLocal<SynchronizationContext>();

    /**
     * Initializes a new instance of the SynchronizationContext class.
     */
    public SynchronizationContext() {
    }

    /**
     * Installs the given context, not the new object, as the calling thread's current context.
     */
    SynchronizationContext(SynchronizationContext context) {
        currentContext.set(context);
    }

    /**
     * Gets the synchronization context for the current thread.
     *
     * @return A <see cref="SynchronizationContext"/> object representing the current
     * synchronization context.
     */
    public static SynchronizationContext getCurrent() {
        return currentContext.get();
    }

    /**
     * Creates a copy of the synchronization context.
     *
     * @return A new <see cref="SynchronizationContext"/> object.
     */
    public SynchronizationContext createCopy() {
        // As a side effect, this becomes the calling thread's current context. The returned object
        // is new and its notification flag is false.
        return new SynchronizationContext(this);
    }

    /**
     * Determines the type of <see cref="#wait"/> call required by the
     * synchronization context.
     *
     * @return <b>true</b> if <see cref="#wait"/> must be called;
     * otherwise, <b>false</b>.
     */
    public boolean isWaitNotificationRequired() {
        return notification_required;
    }

    /**
     * Called when an asynchronous operation is completed.
     */
    public void operationCompleted() {

    }

    /**
     * Called when an asynchronous operation is started.
     */
    public void operationStarted() {

    }

    /**
     * When overridden in a derived class, dispatches an asynchronous message to a synchronization context.
     *
     * @param callback A <see cref="SendOrPostCallback"/> delegate to call.
     * @param state    The object passed to the delegate.
     */
    public void post(final SendOrPostCallback callback, Object state) {
        // Runs later on a thread-pool thread and returns without waiting. state reaches the
        // callback as o1.
        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object o1) {
                callback.invoke(o1);
            }
        }, state);
    }

    /**
     * When overridden in a derived class, dispatches a synchronous message to a synchronization context.
     *
     * @param callback A <see cref="SendOrPostCallback"/> delegate to call.
     * @param state    The object passed to the delegate.
     */
    public void send(SendOrPostCallback callback, Object state) {
        // Runs on the calling thread before returning; any exception from the callback reaches the
        // caller.
        callback.invoke(state);
    }

    /**
     * Sets the current synchronization context.
     *
     * @param context The <see cref="SynchronizationContext"/> object to be set.
     */
    public static void setSynchronizationContext(SynchronizationContext context) {
        currentContext.set(context);
    }

    /**
     * Marks that a <see cref="#wait" /> call is required by this synchronization context.
     */
    protected void setWaitNotificationRequired() {
        // Once set, the flag stays true because nothing in this class clears it.
        notification_required = true;
    }

    /**
     * Waits for one or all of the given handles. Not implemented.
     *
     * @param waitHandles         An array of type <see cref="IntPtr"/> that contains native operating system handles.
     * @param waitAll             <b>true</b> to wait for all handles; <b>false</b> to wait for any handle.
     * @param millisecondsTimeout The number of milliseconds to wait, or -1 to wait indefinitely.
     * @return The array index of the object that satisfied the wait.
     * @throws NotImplementedException always.
     */

    public int wait(IntPtr waitHandles[], boolean waitAll, int millisecondsTimeout) {
        // waitHelper always throws, so this call never returns normally.
        return waitHelper(waitHandles, waitAll, millisecondsTimeout);
    }

    protected static int waitHelper(IntPtr[] waitHandles, boolean waitAll, int millisecondsTimeout) {
        throw new NotImplementedException();
    }
}
