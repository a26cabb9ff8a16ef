/*
 * Abstract operation with no result that runs execute on an input and a ValueHolder context,
 * either directly or through a beginExecute/endExecute pair. The begin method captures both
 * arguments in an AsyncAction that AsyncRunner invokes, and the end method completes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class ActionOperation extends AsyncOperation {
    public abstract void execute(Object input, ValueHolder context);

    public final AsyncResult2 beginExecute(final Object input, final ValueHolder context,
                                           AsyncCallback2 callback, Object state) {
        return AsyncRunner.beginInvoke(
                new AsyncAction(this, callback, state) {
                    @Override
                    public void invoke() {
                        ActionOperation.this.execute(input, context);
                    }
                });
    }

    public final void endExecute(AsyncResult2 asyncResult) {
        // Nothing is pushed by execute, so ending the invocation is all there is to do; any value
        // the operation produces has to travel through the context holder.
        AsyncRunner.endInvoke(this, asyncResult);
    }
}
