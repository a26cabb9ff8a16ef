/*
 * Runs the abstract process step through AsyncRunner in the begin/end style and carries its Record
 * back to the caller. beginProcess wraps process in an AsyncAction tied to this operation, the
 * callback and the state. endProcess completes it through AsyncRunner.end and then reads the
 * stored result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

/**
 * Provides an implementation of asynchronous pattern.
 */
public abstract class AsyncProcessor extends AsyncOperation {
    public abstract Record process(ProcessInput input, Record record, int recordIndex);

    public final AsyncResult2 beginProcess(final ProcessInput input, final Record record, final int recordIndex,
            AsyncCallback2 callback, Object state) {
        AsyncAction action = new AsyncAction(this, callback, state) {
            @Override
            public void execute() {
                // The Record is stored on the operation with pushResult, which is the shared state
                // that endProcess later reads with peekResult.
                AsyncProcessor.this.pushResult(AsyncProcessor.this.process(input, record, recordIndex));
            }
        };
        return AsyncRunner.begin(action);
    }

    public final Record endProcess(AsyncResult2 asyncResult) {
        // The result is read only after end has been called for this operation with the
        // AsyncResult2 from beginProcess.
        AsyncRunner.end(this, asyncResult);
        return (Record)peekResult();
    }
}
