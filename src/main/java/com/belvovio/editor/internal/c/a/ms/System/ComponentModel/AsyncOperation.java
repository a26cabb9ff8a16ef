package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationContext;

/**
 * Tracks the lifetime of an asynchronous operation.
 */
public final class AsyncOperation {
    /**
     * Synchronization context.
     */
    private SynchronizationContext ctx;

    /**
     * User state.
     */
    private Object state;

    /**
     * Done flag.
     */
    private boolean done;

    /**
     * Constructor for AsyncOperation. Signals the start of the operation to the context.
     *
     * @param ctx synchronization context
     * @param state user state
     */
    AsyncOperation(SynchronizationContext ctx, Object state) {
        // Both fields are assigned before operationStarted, so a start that throws still leaves
        // the object filled in. A null context fails here with a NullPointerException.
        this.ctx = ctx;
        this.state = state;
        ctx.operationStarted();
    }

    /**
     * Ensures, that operation will be signalled as completed.
     *
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // Every operationStarted needs a matching operationCompleted. If the operation was never
        // completed, collection reports it so the context's count still balances.
        if (!done && this.ctx != null)
            ctx.operationCompleted();
        super.finalize();
    }

    /**
     * Returns the synchronization context of the operation.
     *
     * @return synchronization context
     */
    public SynchronizationContext getSynchronizationContext() {
        return ctx;
    }

    /**
     * Returns the state object provided by a user.
     *
     * @return user defined state
     */
    public Object getUserSuppliedState() {
        return state;
    }

    /**
     * Marks the asynchronous operation as completed.
     */
    public void operationCompleted() {
        if (done)
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to OperationCompleted is not allowed.");
        // The context is told before done is set. If its operationCompleted throws, done stays
        // false and finalize will report the completion again.
        ctx.operationCompleted();
        done = true;
    }

    /**
     * Dispatches a delegate to the appropriate synchronization context for the
     * task.
     *
     * @param d Represents a delegate to dispatch.
     * @param state The object which is passed to the delegate.
     */
    public void post(SendOrPostCallback d, Object state) {
        if (d == null)
            throw new ArgumentNullException("d");

        if (done)
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to Post is not allowed.");
        ctx.post(d, state);
    }

    /**
     * Dispatches a delegate and then marks the asynchronous operation as completed.
     *
     * @param d Represents a delegate to dispatch.
     * @param state The object which is passed to the delegate.
     */
    public void postOperationCompleted(SendOrPostCallback d, Object state) {
        if (d == null)
            throw new ArgumentNullException("d");

        // This check is repeated here so a finished operation throws with this method's message,
        // before anything is dispatched.
        if (done)
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
        // The delegate is queued before completion is signalled. Swapping these two lines would
        // make post throw, because done would already be true.
        post(d, state);
        operationCompleted();
    }
}
