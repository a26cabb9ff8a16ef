package com.belvovio.editor.internal.c.a.i.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * One asynchronous call of a delegate, as AsyncHelper runs it: the delegate that keeps the result
 * and the exception, the callback to call on completion and the caller's state. Subclasses give
 * the work.
 *
 * @param <T> named by some callers; it carries nothing.
 */
public abstract class AsyncOperation<T> {

    private final MulticastDelegate2 operation;
    private final AsyncCallback callback;
    private final Object state;

    protected AsyncOperation(MulticastDelegate2 operation, AsyncCallback callback, Object state) {
        this.operation = operation;
        this.callback = callback;
        this.state = state;
    }

    MulticastDelegate2 getOperation() {
        return operation;
    }

    AsyncCallback getCallback() {
        return callback;
    }

    Object getState() {
        return state;
    }

    /**
     * The work, run by AsyncHelper. The callers name this step execute, run or invoke and override
     * one of them; each of these hands on to the next, so the one overridden runs.
     */
    public void execute() {
        run();
    }

    public void run() {
        invoke();
    }

    public void invoke() {
        throw new NotSupportedException("The asynchronous operation gives no work.");
    }
}
