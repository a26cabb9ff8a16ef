package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * One asynchronous call of a delegate, as AsyncRunner runs it: the delegate that keeps the result,
 * the callback to call on completion and the caller's state. Subclasses give the work.
 *
 * @param <T> named by some callers; it carries nothing.
 */
public abstract class AsyncAction<T> {

    private final MulticastDelegate2 operation;
    private final AsyncCallback2 callback;
    private final Object state;

    protected AsyncAction(MulticastDelegate2 operation, AsyncCallback2 callback, Object state) {
        this.operation = operation;
        this.callback = callback;
        this.state = state;
    }

    MulticastDelegate2 getOperation() {
        return operation;
    }

    AsyncCallback2 getCallback() {
        return callback;
    }

    Object getState() {
        return state;
    }

    /**
     * The work, run by AsyncRunner. The callers name this step execute, run, perform or invoke and
     * override one of them; each of these hands on to the next, so the one overridden runs.
     */
    public void execute() {
        run();
    }

    public void run() {
        perform();
    }

    public void perform() {
        invoke();
    }

    public void invoke() {
        throw new NotSupportedException("The asynchronous action gives no work.");
    }
}
