package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * The handle CallContext.suppressFlow returns (System.Threading.AsyncFlowControl): undo restores
 * the suppressed flow once, on the thread that suppressed it. Type 1 is the execution flow.
 */
public final class AsyncFlowControl {
    private ManagedThread thread;
    private final int type;

    AsyncFlowControl(ManagedThread thread, int type) {
        this.thread = thread;
        this.type = type;
    }

    public void undo() {
        if (this.thread == null) {
            throw new InvalidOperationException2("Can only be called once.");
        }
        if (ManagedThread.getCurrent() != this.thread) {
            throw new InvalidOperationException2("AsyncFlowControl object must be used on the thread where it was created.");
        }
        if (this.type == 1) {
            CallContext.restoreCurrent();
        }
        this.thread = null;
    }
}
