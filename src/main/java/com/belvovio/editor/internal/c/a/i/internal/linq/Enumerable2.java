package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.core.shared.imaging.internal.linq.SelectEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * A LINQ-style query over an enumerable sequence: from wraps the sequence, and each operator
 * returns a new query that runs lazily when it is enumerated.
 */
public final class Enumerable2<T> implements IGenericEnumerable<T> {
    private final IGenericEnumerable<T> source;

    private Enumerable2(IGenericEnumerable<T> source) {
        this.source = source;
    }

    /**
     * The type stands for the query's generic argument in the port; select does not need it.
     */
    public static <T> Enumerable2<T> from(Class<?> type, IGenericEnumerable<T> source) {
        return new Enumerable2<T>(source);
    }

    /**
     * Maps each element through the selector as the result is enumerated (SelectEnumerable).
     */
    public <TResult> Enumerable2<TResult> select(Functions.Func1<T, TResult> selector) {
        return new Enumerable2<TResult>(new SelectEnumerable<T, TResult>(this.source, selector));
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        return this.source.iterator();
    }
}
