/*
 * Abstract asynchronous operation over a string array: subclasses implement process,
 * scheduleProcess starts it through AsyncRunner, and execute passes a result handle to
 * AsyncRunner.runOperation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class StringArrayTask extends AsyncOperation {
    public abstract void process(String[] input);
    
    public final AsyncResult2 scheduleProcess(final String[] input, AsyncCallback2 callback, Object state) {
        // The action keeps the caller's array reference, not a copy, so process sees later changes
        // to its elements; no result is pushed.
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() { process(input); }
        });
    }

    public final void execute(AsyncResult2 result) {
        AsyncRunner.runOperation(this, result);
    }
}
