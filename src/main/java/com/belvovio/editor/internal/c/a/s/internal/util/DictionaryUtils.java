/*
 * Static helpers for IGenericDictionary: copying entries, a lookup that tolerates a null key, and
 * a bit-flag test.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class DictionaryUtils {
    /**
     * Adds each source pair to target. When optionalReversedTarget is non-null, it also adds the
     * pair with key and value swapped. The iterator is disposed in finally even if an add throws.
     */
    public static <TKey, TValue> void copyDictionary(IGenericDictionary<TKey, TValue> source, IGenericDictionary<TKey, TValue> target, IGenericDictionary<TValue, TKey> optionalReversedTarget) {
        Iterator iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                target.addItem((TKey) pair.getKey(), (TValue) pair.getValue());
                if (optionalReversedTarget != null) {
                    optionalReversedTarget.addItem((TValue) pair.getValue(), (TKey) pair.getKey());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public static <TKey, TValue> TValue getValueOrNull(IGenericDictionary<TKey, TValue> source, TKey key) {
        // A null key yields null without querying the dictionary.
        if (key == null) {
            return null;
        }

        // The one-slot array serves as tryGetValue's out parameter; it starts null, so null is
        // returned if the call leaves it untouched.
        TValue[] o = (TValue[]) new Object[]{null};
        source.tryGetValue(key, o);
        return o[0];
    }

    public static boolean hasFlag(int fieldId, int flags)
    {
        // True only when every bit of flags is set in fieldId: 0b0110 with flags 0b0100 gives
        // true, with 0b0101 false; flags 0 always gives true.
        return (fieldId & flags) == flags;
    }
}
