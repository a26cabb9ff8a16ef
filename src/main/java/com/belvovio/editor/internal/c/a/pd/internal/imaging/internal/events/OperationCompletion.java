/*
 * Brackets one operation on a CallContext: construction calls onExit, and one matching onEnter
 * follows, from complete or, if complete never ran, from the finalizer. While the operation is
 * open, post forwards callbacks to the context, and postAndComplete posts a last one and then
 * closes it. Once it is completed, every further complete, post or postAndComplete call throws
 * InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.threading.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncAction;

/**
 * Tracks one operation on a call context; it can be completed only once.
 */
public final class OperationCompletion {

    private CallContext scheduler;
    /**
     * Set only by complete; it guards each entry point and keeps the finalizer from calling
     * onEnter a second time.
     */
    private boolean completed;
    private Object state;

    /**
     * The scheduler must be non-null, since onExit is called on it at once.
     */
    OperationCompletion(CallContext scheduler, Object state) {
        this.scheduler = scheduler;
        this.state = state;
        scheduler.onExit();
    }

    @Override
    protected void finalize() throws Throwable {
        if (!completed && scheduler != null)
            scheduler.onEnter();
        super.finalize();
    }

    public CallContext getScheduler() {
        return scheduler;
    }

    public Object getState() {
        return state;
    }

    /**
     * Called when the operation is completed.
     */
    public void complete() {

        if (completed) {
            StringBuilder sb = new StringBuilder();
            sb.append("This task is already completed. Multiple call to ").append("OperationCompleted").append(" is not allowed.");
            throw new InvalidOperationException(sb.toString());
        }
        // onEnter runs before the flag is set, so if it throws, the operation stays open and the
        // finalizer can still balance the onExit.
        scheduler.onEnter();
        completed = true;
    }

    /**
     * Posts the callback to the call context.
     */
    public void post(AsyncAction d, Object state) {
        if (d == null) {
            throw new ArgumentNullException("d");
        }

        if (completed) {
            StringBuilder sb = new StringBuilder();
            sb.append("This task is already completed. Multiple call to ").append("Post").append(" is not allowed.");
            throw new InvalidOperationException(sb.toString());
        }

        scheduler.postInvoke(d, state);
    }


    /**
     * Posts the callback to the call context and completes this operation afterwards.
     */
    public void postAndComplete(AsyncAction d, Object state) {

        if (d == null) {
            throw new ArgumentNullException("d");
        }

        if (completed) {
            StringBuilder sb = new StringBuilder();
            sb.append("This task is already completed. Multiple call to ").append("PostOperationCompleted").append(" is not allowed.");
            throw new InvalidOperationException(sb.toString());
        }

        // Order matters: post throws once completed is true, so complete must come second.
        post(d, state);
        complete();
    }
}
