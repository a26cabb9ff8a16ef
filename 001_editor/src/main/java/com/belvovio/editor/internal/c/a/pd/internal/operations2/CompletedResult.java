package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandle2;

/**
 * A result that is finished from construction. It is always completed and never faulted, its wait
 * handle is null, and it returns the value it was given.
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
    public WaitHandle2 getException() {
        return null;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isFaulted() {
        return false;
    }
}
