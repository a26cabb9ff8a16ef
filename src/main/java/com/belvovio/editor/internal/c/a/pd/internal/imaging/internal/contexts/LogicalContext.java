package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contexts;

import com.belvovio.editor.internal.c.a.pd.internal.threading.CompressedStack2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading.SyncCallback;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * The logical (security) context an ExecutionContext carries: it holds the thread's
 * CompressedStack2. A copy holds a copy of the stack.
 */
public final class LogicalContext {

    private CompressedStack2 value;
    private boolean flowSuppressed;

    public LogicalContext() {
    }

    public LogicalContext(LogicalContext other) {
        if (other.value != null) {
            this.value = other.value.copy();
        }
        this.flowSuppressed = other.flowSuppressed;
    }

    public CompressedStack2 getValue() {
        return value;
    }

    public void setValue(CompressedStack2 value) {
        this.value = value;
    }

    public void dispose() {
        this.value = null;
    }

    /**
     * Runs the callback with the context's stack as the thread's logical context (see
     * CompressedStack2.run); a context without a stack runs it as it is.
     */
    public static void run(LogicalContext context, SyncCallback callback, Object state) {
        if (context == null) {
            throw new InvalidOperationException("Null SecurityContext");
        }
        if (context.value != null) {
            CompressedStack2.run(context.value, callback, state);
        } else {
            callback.invoke(state);
        }
    }

    /**
     * Restores the flow of the current thread's logical context; fails if it is not suppressed.
     */
    public static void restore() {
        LogicalContext current = ManagedThread.getCurrent().getThreadState2().getLogicalContext();
        if (!current.flowSuppressed) {
            throw new InvalidOperationException();
        }
        current.flowSuppressed = false;
    }
}
