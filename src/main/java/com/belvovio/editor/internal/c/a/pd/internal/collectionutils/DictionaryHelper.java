package com.belvovio.editor.internal.c.a.pd.internal.collectionutils;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public final class DictionaryHelper {
    private DictionaryHelper() {
    }

    /**
     * The value stored under key when there is one and it is a TResult; otherwise defaultValue.
     */
    public static <TKey, TValue, TResult> TResult getValueOrDefault(Class<TKey> keyType, Class<TValue> valueType,
            Class<TResult> resultType, IGenericDictionary<TKey, TValue> dictionary, TKey key, TResult defaultValue) {
        TValue[] value = (TValue[]) new Object[1];
        if (dictionary != null && key != null && dictionary.tryGetValue(key, value) && resultType.isInstance(value[0])) {
            return resultType.cast(value[0]);
        }
        return defaultValue;
    }
}
