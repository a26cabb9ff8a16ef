/*
 * Undoes a context suppression exactly once. restore() dispatches on kind: 1 calls
 * ExecutionContext.restore() and 2 calls LogicalContext.restore(). It then clears context, so a
 * second call throws. dispose() calls restore() only while context is still set, so using the
 * restorer as a disposable scope after ExecutionContext.suppressFlow() (which passes kind 1)
 * clears the suppression once. Equality compares the stored thread and kind through fresh copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contexts.LogicalContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class ContextRestorer extends CloneableBase implements Disposable {

    /**
     * Thread that suppressed the flow; null after restoring, which also serves as the used-once
     * flag checked by restore() and dispose().
     */
    private ManagedThread context;
    /**
     * Picks which restore runs: 1 for ExecutionContext, 2 for LogicalContext; any other value only
     * clears context.
     */
    private int kind;

    /**
     * Empty constructor for copying purposes
     */
    public ContextRestorer() {
    }

    public ContextRestorer(ManagedThread thread, int kind) {
        this.context = thread;
        this.kind = kind;
    }

    public void restore() {

        // A second call, or a call on an instance made by the empty constructor, fails here.
        if (context == null) {
            throw new InvalidOperationException("Can only be called once.");
        }

        switch (kind) {
            case 1:
                ExecutionContext.restore();
                break;

            case 2:
                LogicalContext.restore();
                break;
        }
        // Cleared only after the dispatch, so if the static restore throws, context stays set and
        // dispose() will try again.
        context = null;
    }

    @Override
    public void dispose() {
        if (context != null) {
            restore();
            context = null;
            // restore() has already nulled context; kind is also reset so the disposed instance
            // matches an empty one.
            kind = 0;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContextRestorer))
            return false;
        else
            return ((ContextRestorer) obj).matches(copy());
    }

    public static boolean isEqual(ContextRestorer a, ContextRestorer b) {
        return a.matches(b.copy());
    }

    public static boolean isNotEqual(ContextRestorer a, ContextRestorer b) {
        return !a.matches(b.copy());
    }

    public void copyTo(ContextRestorer target) {
        target.context = this.context;
        target.kind = this.kind;
    }

    public ContextRestorer copy() {
        ContextRestorer target = new ContextRestorer();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(ContextRestorer other) {
        return TypeResolver.equalsOrBothNull(other.context, context) && other.kind == kind;
    }

    public static boolean valueEquals(ContextRestorer a, ContextRestorer b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ContextRestorer) target);
    }
}
