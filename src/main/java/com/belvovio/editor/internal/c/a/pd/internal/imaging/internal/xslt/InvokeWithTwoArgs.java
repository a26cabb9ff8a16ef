/*
 * Base class for a two-argument callback whose invoke is supplied by subclasses. invoke can be
 * called directly, or through beginInvoke, which runs the same invoke via AsyncRunner and returns
 * a handle. endInvoke passes that handle back to AsyncRunner.await.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Delegate taking two arguments that can also be invoked asynchronously.
 */
public abstract class InvokeWithTwoArgs extends AsyncOperation {
    public abstract void invoke(Object key, Object value);

    /**
     * The anonymous action captures key and value, so the deferred call sees exactly the arguments
     * given here; callback and state go to the AsyncAction constructor.
     */
    public final AsyncResult2 beginInvoke(Object key, Object value, AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                InvokeWithTwoArgs.this.invoke(key, value);
            }
        });
    }

    /**
     * Expects the handle returned by beginInvoke, and returns nothing because invoke is void.
     */
    public final void endInvoke(AsyncResult2 result) {
        AsyncRunner.await(this, result);
    }
}
