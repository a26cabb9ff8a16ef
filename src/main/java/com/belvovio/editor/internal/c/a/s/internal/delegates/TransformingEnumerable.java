/*
 * Wraps a source sequence so that iterating it yields each source item passed through an optional
 * UnaryDelegate. Each iterator call builds a TransformingEnumerator over a fresh iterator of the
 * source.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class TransformingEnumerable<TIn, TOut> implements IGenericEnumerable<TOut> {
    private final UnaryDelegate<TIn, TOut> transform;
    public final IGenericEnumerable<TIn> source;

    /**
     * With no transform, iteration yields the source items themselves, cast to TOut without a
     * check. A null source is rejected.
     */
    public TransformingEnumerable(IGenericEnumerable<TIn> source) {
        if (source == null) {
            throw new ArgumentNullException("enumerable");
        } else {
            this.source = source;
            this.transform = null;
        }
    }

    public TransformingEnumerable(IGenericEnumerable<TIn> source, UnaryDelegate<TIn, TOut> transform) {
        if (source == null) {
            throw new ArgumentNullException("enumerable");
        } else {
            this.source = source;
            this.transform = transform;
        }
    }

    @Override
    public final IGenericEnumerator<TOut> iterator() {
        // Each call starts a new pass over the source, so separate iterators advance
        // independently.
        return new TransformingEnumerator<>(this.source.iterator(), this.transform);
    }
}
