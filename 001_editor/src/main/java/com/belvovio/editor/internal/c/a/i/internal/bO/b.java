/*
 * Wraps another mapper and memoizes its results in a dictionary keyed by the input, so each
 * distinct key, under the default or the supplied equality comparer, reaches the wrapped mapper
 * once.
 */
package com.belvovio.editor.internal.c.a.i.internal.bO;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

public class b<TFrom, TTo> implements e<TFrom, TTo> {
    private final Dictionary<TFrom, TTo> a;
    private final e<TFrom, TTo> b;

    public b(e<TFrom, TTo> source) {
        this.a = new Dictionary<>();
        this.b = source;
    }

    public b(e<TFrom, TTo> source, IGenericEqualityComparer<TFrom> comparer) {
        this.a = new Dictionary<>(comparer);
        this.b = source;
    }

    // Returns the cached result, converting and caching it on the first request
    @Override
    public final TTo a(TFrom from) {
        Object[] ref = {null};
        boolean found = this.a.tryGetValue(from, ref);
        if (found) {
            return (TTo) ref[0];
        }
        TTo result = this.b.a(from);
        // Only a cache miss reaches this line, so in single-threaded use addItem never sees a key
        // that is already stored; a null result is stored and returned like any other.
        this.a.addItem(from, result);
        return result;
    }
}
