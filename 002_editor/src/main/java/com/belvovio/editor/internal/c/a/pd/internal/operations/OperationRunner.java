/*
 * Runs the abstract execute method on a new thread and reports progress through an AsyncResult.
 * startAsync returns a SimpleAsyncResult at once, while the work continues in the background.
 * awaitCompletion blocks on that result's wait handle until the work is marked completed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.async.SimpleAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.providers.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;

abstract class OperationRunner {
    public abstract void execute(StreamProvider provider);

    public AsyncResult startAsync(final StreamProvider provider, final AsyncCallback2 callback, PdfOperation operation) {
        final SimpleAsyncResult result = new SimpleAsyncResult(this);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(provider);
                } finally {
                    // Completion is set in finally, so waiters are released even if execute
                    // throws. In that case the exception leaves run before callback.invoke, so the
                    // callback is not called.
                    result.setCompleted(true);
                }
                callback.invoke(result);
            }
        });
        thread.start();
        return result;
    }

    public void awaitCompletion(AsyncResult asyncResult) {
        // Skips the wait when the result is already completed.
        if (!asyncResult.isCompleted()) {
            asyncResult.getAsyncWaitHandle().waitOne();
        }
    }
}
