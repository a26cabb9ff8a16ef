/*
 * Wraps another enumerator and yields only the items the predicate accepts for a fixed argument.
 * hasNext looks ahead by pulling items from the source until one matches or the source runs out,
 * and caches the match. next hands out that cached item and marks that a new look-ahead is needed.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Yields only the items of source for which predicate.test(item, arg) is true.
 */
public class FilteredEnumerator2<T> implements IGenericEnumerator<T> {
    private final IGenericEnumerator<T> inner;
    private final FilteredEnumerator.FilterPredicate predicate;
    private final Object arg;

    private T current;
    /**
     * needsFetch means the cached item was used or never fetched; hasCurrent keeps the last
     * look-ahead result, so repeated hasNext calls do not move the source forward.
     */
    private boolean needsFetch = true;
    private boolean hasCurrent = false;

    public FilteredEnumerator2(IGenericEnumerator<T> source, FilteredEnumerator.FilterPredicate predicate, Object arg) {
        this.inner = source;
        this.predicate = predicate;
        this.arg = arg;
    }

    @Override
    public final void reset() {
        inner.reset();
        current = null;
    }

    @Override
    public final T next() {
        // Runs the look-ahead itself when hasNext was not called first.
        if (needsFetch)
            hasNext();
        needsFetch = true;
        return current;
    }

    @Override
    public final boolean hasNext() {
        if (needsFetch) {
            while (true) {
                if (!inner.hasNext()) {
                    // needsFetch stays set here, so later calls ask the source again.
                    hasCurrent = false;
                    return hasCurrent;
                }

                current = inner.next();
                needsFetch = false;

                if (predicate.test(current, arg)) {
                    hasCurrent = true;
                    return true;
                }
            }
        }
        return hasCurrent;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void dispose() {
    }
}
