/*
 * Wraps another enumerator and tests elements with a predicate plus a fixed argument supplied at
 * construction. hasNext pulls elements from the inner enumerator until the predicate accepts one
 * or the inner one runs out. next, reset and remove do not filter.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public class FilteredEnumerator<T> implements IGenericEnumerator<T> {
    private final IGenericEnumerator<T> inner;
    private final FilterPredicate predicate;
    private final Object argument;

    public FilteredEnumerator(IGenericEnumerator<T> innerEnumerator, FilterPredicate predicate, Object arg) {
        this.inner = innerEnumerator;
        this.predicate = predicate;
        this.argument = arg;
    }

    public abstract static class FilterPredicate extends DelegateBase {
        public abstract boolean test(Object t, Object arg);
    }

    @Override
    public final void reset() {
        inner.reset();
    }

    @Override
    public final T next() {
        return inner.next();
    }

    /**
     * Each element tested here is already taken from the inner enumerator; false means the inner
     * enumerator is exhausted.
     */
    @Override
    public final boolean hasNext() {
        while (inner.hasNext()) {
            if (predicate.test(inner.next(), argument)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
