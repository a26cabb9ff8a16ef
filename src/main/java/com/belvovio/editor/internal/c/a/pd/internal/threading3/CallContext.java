package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.pd.internal.context.ContextStore;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Holds a lazily created ContextStore and an "empty" flag; the flag marks a thread whose context
 * must not be captured. Serialization is not supported.
 */
@MarkerAttribute
public final class CallContext implements ISerializable2, Disposable {
    private ContextStore store;
    private CompressedStack2 stack;
    private boolean empty;
    private boolean copied;

    CallContext() {
    }

    /**
     * Gives the copy its own ContextStore, so changes to one context's store do not reach the
     * other. The copied flag is what lets copy() be called on the result.
     */
    CallContext(CallContext other) {
        if (other.store != null) {
            this.store = new ContextStore(other.store);
        }
        if (other.stack != null) {
            this.stack = other.stack.copy();
        }
        this.empty = other.empty;
        this.copied = true;
    }

    CallContext(SerializationInfo2 info, StreamingContext2 context) {
        throw new NotSupportedException3();
    }

    /**
     * Returns null while flow is suppressed on this thread (see suppressFlow); otherwise returns a
     * detached copy, never the thread's live context.
     */
    public static CallContext captureCurrent() {
        CallContext current = ManagedThread.getCurrent().getContext();
        return current.isEmpty() ? null : new CallContext(current);
    }

    /**
     * Only copies made by captureCurrent or copy may be copied again; calling this on a thread's
     * live context throws.
     */
    public CallContext copy() {
        if (!this.copied) {
            throw new InvalidOperationException2();
        } else {
            return new CallContext(this);
        }
    }

    @Override
    public void dispose() {
        if (this.store != null) {
         this.store.dispose();
      }

    }

    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
        if (info == null) {
            throw new ArgumentNullException2("info");
        } else {
            throw new NotSupportedException3();
        }
    }

    /**
     * The store is created on first use, so this never returns null.
     */
    public ContextStore getStore() {
        if (this.store == null) {
            this.store = new ContextStore();
        }

        return this.store;
    }

    void setStore(ContextStore store) {
        this.store = store;
    }

    /**
     * The compressed stack the thread's context carries (the security context's stack in .NET);
     * null until one is set.
     */
    CompressedStack2 getStack() {
        return this.stack;
    }

    void setStack(CompressedStack2 stack) {
        this.stack = stack;
    }

    boolean isEmpty() {
        return this.empty;
    }

    void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public static boolean isCurrentEmpty() {
        return ManagedThread.getCurrent().getContext().isEmpty();
    }

    /**
     * Valid only after suppressFlow: throws if the current context is not marked empty, then
     * clears the flag so capture works again.
     */
    public static void restoreCurrent() {
        CallContext current = ManagedThread.getCurrent().getContext();
        if (!current.isEmpty()) {
            throw new InvalidOperationException2();
        } else {
            current.setEmpty(false);
        }
    }

    /**
     * A null context throws InvalidOperationException2 rather than ArgumentNullException2.
     */
    public static void setData(CallContext context, ContextCallback2 callback, Object state) {
        if (context == null) {
            throw new InvalidOperationException2("Null ExecutionContext");
        } else {
            ContextStore.setData(context.getStore(), callback, state);
        }
    }

    /**
     * Marks this thread's context empty, so captureCurrent returns null until restoreCurrent
     * clears the flag.
     */
    public static AsyncFlowControl suppressFlow() {
        ManagedThread thread = ManagedThread.getCurrent();
        thread.getContext().setEmpty(true);
        return new AsyncFlowControl(thread, 1);
    }
}
