package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;

/**
 * Remembers delegate.convert results per input. When a comparer is given, it decides which inputs
 * share a cache entry. Every caller with an equal input gets the same stored result object.
 */
public class CachingConverter<TFrom, TTo> implements Converter<TFrom, TTo>
{
    private final Dictionary2<TFrom, TTo> cache;
    private final Converter<TFrom, TTo> delegate;

    public CachingConverter(Converter<TFrom, TTo> delegate)
    {
        cache = new Dictionary2<TFrom, TTo>();
        this.delegate = delegate;
    }

    public CachingConverter(Converter<TFrom, TTo> delegate, IGenericEqualityComparer<TFrom> comparer)
    {
        cache = new Dictionary2<TFrom, TTo>(comparer);
        this.delegate = delegate;
    }

    @Override
    public final TTo convert(TFrom value)
    {
        TTo result = null;
        // tryGetValue reports the found value through this one-element array.
        TTo[] tempOut_result = (TTo[]) new Object[]{result};
        boolean tempVar = cache.tryGetValue(value, tempOut_result);
        result = (TTo) tempOut_result[0];
        if (tempVar)
        {
            return result;
        }

        // The delegate runs only on a miss. Its result is then stored, so later equal inputs skip
        // it.
        TTo tempVar2 = delegate.convert(value);
        result = tempVar2;
        cache.addItem(value, result);
        return result;
    }
}
