package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * The generic dictionary under the name this part of the code uses; all its work is done by
 * {@link Dictionary2}.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public class GenericDictionary<TKey, TValue> extends Dictionary2<TKey, TValue> {
    public GenericDictionary() {
    }

    public GenericDictionary(IGenericEqualityComparer<? super TKey> comparer) {
        super(comparer);
    }
}
