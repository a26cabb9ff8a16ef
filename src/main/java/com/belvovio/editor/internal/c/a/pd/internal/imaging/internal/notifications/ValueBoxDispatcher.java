/*
 * Subclasses supply handle for a ValueBox; schedule packs the sender, the box, the callback and
 * the state into an AsyncAction whose perform calls handle, hands it to AsyncRunner.run, and
 * returns its AsyncResult2 for dispatch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.notifications;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class ValueBoxDispatcher extends AsyncOperation {

    abstract public void handle(Object sender, ValueBox e);

    /**
     * The callback and state go to the AsyncAction constructor along with this dispatcher; only
     * sender and e reach handle.
     */
    public final AsyncResult2 schedule(final Object sender, final ValueBox e, final AsyncCallback2 callback, Object state) {

        return AsyncRunner.run(new AsyncAction(this, callback, state) {

            @Override
            public void perform() {
                ValueBoxDispatcher.this.handle(sender, e);
            }
        });
    }

    /**
     * Pass the AsyncResult2 that schedule returned; AsyncRunner.end receives it with this
     * dispatcher.
     */
    public final void dispatch(AsyncResult2 result) {
        AsyncRunner.end(this, result);
    }
}
