package com.belvovio.editor.internal.c.a.pd.internal.tasks;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * An asynchronous call of a delegate (the work is given by a subclass) whose completion callback
 * is an Action that receives the call's AsyncResult2.
 */
public abstract class DelegateAsyncResult extends AsyncAction<Object> {

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected DelegateAsyncResult(MulticastDelegate2 operation, final Action callback, Object state) {
        super(operation, callback == null ? null : new AsyncCallback2() {
            @Override
            public void invoke(AsyncResult2 ar) {
                callback.invoke(ar);
            }
        }, state);
    }
}
