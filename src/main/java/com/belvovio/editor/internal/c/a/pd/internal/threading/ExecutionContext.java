package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contexts.LogicalContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializable;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Execution context of a thread; holds the logical context and whether its
 * flow is suppressed.
 */
@Attribute2()
public final class ExecutionContext implements ObjectSerializable, Disposable {

    private LogicalContext logicalContext;
    private boolean suppressed;
    private boolean copyable;

    /**
     * Creates new empty.
     */
    ExecutionContext() {
    }

    /**
     * The logical context is duplicated, not shared. Copies are marked copyable, while contexts
     * from the empty constructor are not.
     */
    ExecutionContext(ExecutionContext other) {
        if (other.logicalContext != null) {
            this.logicalContext = new LogicalContext(other.logicalContext);
        }

        this.suppressed = other.suppressed;
        this.copyable = true;
    }

    ExecutionContext(SerializationInfo2 info, KeyValue context) {
        throw new NotImplementedException();
    }

    /**
     * Captures current {@link ExecutionContext}.
     *
     * @return captured {@link ExecutionContext}.
     */
    public static ExecutionContext capture() {
        ManagedThread thread = ManagedThread.getCurrent();

        ExecutionContext current = thread.getThreadState2();

        // Callers must handle null here. run rejects a null context with
        // InvalidOperationException.
        if (current.getSuppressed()) {
            // null means we do not need to capture anything
            return null;
        }

        return new ExecutionContext(current);
    }

    /**
     * Creates copy for current {@link ExecutionContext}.
     *
     * @return the copy of {@link ExecutionContext}
     */
    public ExecutionContext copy() {
        // Only contexts made by capture or copy can be copied. A thread's own state object throws
        // here.
        if (!copyable) {
            throw new InvalidOperationException();
        }

        return new ExecutionContext(this);
    }

    @Override
    public void dispose() {
        if (this.logicalContext != null) {
            this.logicalContext.dispose();
        }
    }

    @Override
    public void getObjectData(SerializationInfo2 info, KeyValue context) {
        if (info == null) {
            throw new ArgumentNullException("info");
        }
        throw new NotImplementedException();
    }

    // created lazily on first access
    public LogicalContext getLogicalContext() {
        // Never returns null, so run always passes a logical context, even an empty one.
        if (logicalContext == null) {
            logicalContext = new LogicalContext();
        }
        return logicalContext;
    }

    void setLogicalContext(LogicalContext logicalContext) {
        this.logicalContext = logicalContext;
    }

    boolean getSuppressed() {
        return suppressed;
    }

    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public static boolean isSuppressed() {
        return ManagedThread.getCurrent().getThreadState2().getSuppressed();
    }

    /**
     * Restores the flow of the current thread's context; fails if it is not
     * suppressed.
     */
    public static void restore() {
        ManagedThread thread = ManagedThread.getCurrent();

        ExecutionContext current = thread.getThreadState2();

        // Throws when flow is not suppressed, so restoring twice in a row fails.
        if (!current.getSuppressed()) {
            throw new InvalidOperationException();
        }

        current.setSuppressed(false);
    }

    public static void run(ExecutionContext executionContext,
            SyncCallback callback, Object state) {
        if (executionContext == null) {
            throw new InvalidOperationException("Null ExecutionContext");
        }

        LogicalContext.run(executionContext.getLogicalContext(), callback, state);
    }

    /**
     * Suppresses the flow of the current thread's context.
     *
     * @return a restorer that undoes the suppression.
     */
    public static ContextRestorer suppressFlow() {
        ManagedThread thread = ManagedThread.getCurrent();
        // Suppression is per thread and is just a flag: suppressing twice still needs only one
        // restore. Kind 1 makes ContextRestorer call restore() below.
        thread.getThreadState2().setSuppressed(true);
        return new ContextRestorer(thread, 1);
    }
}
