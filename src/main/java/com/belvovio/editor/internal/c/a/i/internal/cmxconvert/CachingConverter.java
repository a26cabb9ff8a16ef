package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/// <summary>
/// Universal converter for caching the results of other converters.
/// </summary>
/// <typeparam name="TFrom">Source type.</typeparam>
/// <typeparam name="TTo">Destination type.</typeparam>
public class CachingConverter<TFrom, TTo> implements Converter<TFrom, TTo> {

    // Stored pairs of converting
    private final Dictionary<TFrom, TTo> cache;

    // Source/wrapped converter
    private final Converter<TFrom, TTo> source;

    /// <summary>
    /// Initializes a new instance of the <see cref="CachingConverter{TFrom,TTo}"/> class.
    /// </summary>
    /// <param name="source">Object converter that need to cache.</param>
    public CachingConverter(Converter<TFrom, TTo> source) {
        cache = new Dictionary<TFrom, TTo>();
        this.source = source;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="CachingConverter{TFrom,TTo}"/> class using a specified
    /// comparer for the type <typeparamref name="TFrom"/>.
    /// </summary>
    /// <param name="source">Object converter that need to cache.</param>
    /// <param name="comparer">The comparer implementation to use when comparing keys.</param>
    public CachingConverter(Converter<TFrom, TTo> source, IGenericEqualityComparer<TFrom> comparer) {
        cache = new Dictionary<TFrom, TTo>(comparer);
        this.source = source;
    }

    /// <summary>
    /// Gets destination object for the specified source object. 
    /// </summary>
    /// <param name="source">Object to be converted.</param>
    /// <returns>Destination object.</returns>
    @Override
    public final TTo convert(TFrom source) {
        TTo[] converted = (TTo[]) new Object[]{null};
        // tryGetValue writes a hit into converted[0]. On a miss the wrapped converter runs once
        // and its result is stored. Later keys that are equal by the comparer, or by the
        // dictionary default, then get the same instance. Mutating a returned object changes what
        // later callers see.
        if (cache.tryGetValue(source, converted)) {
            return (TTo) converted[0];
        } else {
            // If this throws, nothing is stored and the next call for the same key tries again.
            final TTo converted1 = this.source.convert(source);
            // Store result, so it won't require more casting
            cache.addItem(source, converted1);
            return converted1;
        }
    }
}
