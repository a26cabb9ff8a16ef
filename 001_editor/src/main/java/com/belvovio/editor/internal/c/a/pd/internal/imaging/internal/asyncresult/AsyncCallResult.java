/*
 * Records the completion of an AsyncAction. The callback, async state and state are taken from the
 * action when this object is built. complete() marks it done, signals the wait handle if one
 * exists, and then runs the callback with this result. The wait handle is created only when first
 * requested. Its creation and complete() both lock on this object, so whichever runs first, the
 * handle is either built from the completed flag or signalled by complete().
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncresult;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncops.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

public class AsyncCallResult implements AsyncResult2 {

    private AsyncCallback2 callback;
    private Object asyncState;
    private ResetEvent waitHandle;
    private boolean completed;
    private Object state;

    public AsyncCallResult(AsyncAction action) {
        this.callback = action.getCallback();
        this.asyncState = action.getAsyncState();
        this.state = action.getState();
    }

    private void ensureWaitHandle() {
        synchronized (this) {
            if (this.waitHandle == null) {
                this.waitHandle = new ResetEvent(this.completed);
            }
        }
    }

    public void complete() {
        synchronized (this) {
            this.completed = true;

            if (this.waitHandle != null) {
                this.waitHandle.signal();
            }
        }

        // The callback runs after the lock is released, so other threads asking for the wait
        // handle are not held up while it executes.
        if (this.callback != null) {
            this.callback.invoke(this);
        }
    }

    public Object getState() {
        return this.state;
    }

    @Override
    public Object getAsyncState() {
        return this.asyncState;
    }

    @Override
    public WaitHandle2 getAsyncWaitHandle() {
        this.ensureWaitHandle();
        return waitHandle;
    }

    @Override
    public boolean getCompletedSynchronously() {
        return false;
    }

    @Override
    public boolean isCompleted() {
        return this.completed;
    }
}
