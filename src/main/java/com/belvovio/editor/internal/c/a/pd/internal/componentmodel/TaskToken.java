/*
 * Tracks one asynchronous operation bound to a FlowControl. The constructor calls undo on it, and
 * complete calls restore and marks the token done. After that, a second complete, post or
 * postOperationCompleted throws. Callbacks given to post go to the FlowControl's run along with
 * their state. If the token is collected while not completed, the finalizer calls restore, so the
 * earlier undo is still matched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.threading3.DeferredInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.FlowControl;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public final class TaskToken {
    private FlowControl task;
    private Object userState;
    /**
     * Set only by complete, and it blocks every later post or complete.
     */
    private boolean completed;

    TaskToken(FlowControl task, Object userState) {
        this.task = task;
        this.userState = userState;
        task.undo();
    }

    @Override
    protected void finalize() throws Throwable {
        if (!completed && task != null)
            this.task.restore();

        super.finalize();
    }


    public FlowControl getTask() {
        return task;
    }

    public Object getUserState() {
        return userState;
    }


    public void complete() {
        if (this.completed)
            throw new InvalidOperationException2("This task is already completed. Multiple call to OperationCompleted is not allowed.");

        // Restore runs before the flag is set, so if restore throws, the token stays open.
        this.task.restore();
        this.completed = true;
    }

    public void post(DeferredInvoker d, Object state) {
        if (d == null)
            throw new ArgumentNullException2("d");
        if (this.completed)
            throw new InvalidOperationException2("This task is already completed. Multiple call to Post is not allowed.");

        this.task.run(d, state);
    }

    public void postOperationCompleted(DeferredInvoker d, Object state) {
        if (d == null)
            throw new ArgumentNullException2("d");
        if (this.completed)
            throw new InvalidOperationException2("This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
        // Post must run first, because once complete sets the flag, post would throw.
        this.post(d, state);
        this.complete();
    }
}
