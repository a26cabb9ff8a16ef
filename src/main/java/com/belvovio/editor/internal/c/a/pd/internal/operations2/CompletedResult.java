package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

/**
 * A result that is finished from construction. It is always completed (not synchronously by a
 * begin call), its wait handle is null, and its state is the value it was given.
 */
class CompletedResult implements AsyncResult2 {

    public CompletedResult(Object value) {
        this.value = value;
    }

    private Object value;

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public WaitHandle2 getAsyncWaitHandle() {
        return null;
    }

    @Override
    public Object getAsyncState() {
        return value;
    }

    @Override
    public boolean getCompletedSynchronously() {
        return false;
    }
}
