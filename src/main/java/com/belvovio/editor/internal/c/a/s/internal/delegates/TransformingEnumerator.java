/*
 * Forwards enumeration calls to an inner enumerator and converts each item through an optional
 * transform as it is read. hasNext, reset and dispose pass straight through to the inner
 * enumerator.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class TransformingEnumerator<TIn, TOut> implements IGenericEnumerator<TOut> {
    private final UnaryDelegate<TIn, TOut> transform;
    public final IGenericEnumerator<TIn> enumerator;

    /**
     * transform may be null, which makes next return inner items unchanged; only a null enumerator
     * is rejected.
     */
    public TransformingEnumerator(IGenericEnumerator<TIn> enumerator, UnaryDelegate<TIn, TOut> transform) {
        if (enumerator == null) {
            throw new ArgumentNullException("enumerator");
        } else {
            this.enumerator = enumerator;
            this.transform = transform;
        }
    }

    @Override
    public final void dispose() {
        this.enumerator.dispose();
    }

    @Override
    public final boolean hasNext() {
        return this.enumerator.hasNext();
    }

    @Override
    public final void reset() {
        this.enumerator.reset();
    }

    @Override
    public final TOut next() {
        // The inner enumerator advances exactly once per call, whichever branch runs.
        return this.transform != null ? this.transform.invoke(this.enumerator.next()) : (TOut) this.enumerator.next();
    }

    @Override
    public void remove() {
        // Removal is not supported through this view.
        throw new UnsupportedOperationException();
    }
}
