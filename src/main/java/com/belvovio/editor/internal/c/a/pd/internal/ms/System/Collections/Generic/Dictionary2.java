package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

/**
 * The generic dictionary under the name this part of the code uses; all its work is done by
 * {@link Dictionary}.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public class Dictionary2<TKey, TValue> extends Dictionary<TKey, TValue> {
    public Dictionary2() {
    }

    public Dictionary2(int capacity) {
        super(capacity);
    }

    public Dictionary2(IGenericEqualityComparer<? super TKey> comparer) {
        super(comparer);
    }

    public Dictionary2(int capacity, IGenericEqualityComparer<? super TKey> comparer) {
        super(capacity, comparer);
    }

    public Dictionary2(IGenericDictionary<TKey, TValue> dictionary) {
        super(dictionary);
    }

    public Dictionary2(IGenericDictionary<TKey, TValue> dictionary, IGenericEqualityComparer<? super TKey> comparer) {
        super(dictionary, comparer);
    }
}
