/*
 * Runs a subclass's execute body asynchronously: schedule wraps that call in a work item bound to
 * this delegate, the caller's callback and its state, hands it to AsyncRunner and returns the
 * result handle, which dispatch later gives back to AsyncRunner to end the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Subclasses supply execute. schedule runs it through AsyncRunner; dispatch ends that call.
 */
public abstract class DeferredAction extends MulticastDelegate2 {

    public abstract void execute(Object state, Fragment fragment);

    public final AsyncResult2 schedule(final Object state, final Fragment fragment, final AsyncCallback2 callback, final Object callbackState){
        return AsyncRunner.beginInvoke(new AsyncWorkItem(this, callback, callbackState) {
            @Override
            public void invoke() {
                // Uses the state and fragment captured from schedule's arguments.
                DeferredAction.this.execute(state, fragment);
            }

        });
    }

    public final void dispatch(final AsyncResult2 async){
        AsyncRunner.endInvoke(this, async);
    }
}
