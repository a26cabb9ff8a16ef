/*
 * Caches Versioned results keyed by EffectParams in a dictionary that uses a custom comparer. Two
 * keys match when their sequence, colorFormat and styleData are equal. lookup returns null on a
 * miss, and store rejects a key that is already present, so each key is stored at most once.
 * Callers are expected to look up before storing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ResultCache {

    /**
     * A null on either side compares unequal, even when both sides are null. The hash sums the
     * three compared parts and truncates the sum to int, so keys that compare equal hash the same.
     */
    final static IGenericEqualityComparer<EffectParams> keyComparer =
            new IGenericEqualityComparer() {
                public boolean isEqualKey(EffectParams a, EffectParams b) {

                    if (ObjectHelper.areSame(null, a)) return false;
                    if (ObjectHelper.areSame(null, b)) return false;
                    if (ObjectHelper.areSame(a, b)) return true;

                    return a.sequence == b.sequence && ObjectHelper.areEqual(a.colorFormat, b.colorFormat) &&
                            ObjectHelper.areEqual(a.styleData, b.styleData);
                }

                public int hashKey(EffectParams a) {
                    return (int)(a.sequence
                            + (a.colorFormat != null ? a.colorFormat.hashCode() : 0)
                            + (a.styleData != null ? a.styleData.hashCode() : 0));
                }

                @Override
                public boolean equals(Object x, Object y) {
                    // Arguments that are not EffectParams never compare equal here.
                    if (x instanceof EffectParams && y instanceof EffectParams) {
                        return isEqualKey((EffectParams) x, (EffectParams) y);
                    }
                    return false;
                }

                @Override
                public int hashCode(Object obj) {
                    return hashKey((EffectParams) obj);
                }

                @Override
                public int hashCodeT(Object obj) {
                    return hashKey((EffectParams) obj);
                }

                @Override
                public boolean equalsT(Object x, Object y) {
                    return isEqualKey((EffectParams) x, (EffectParams) y);
                }
            };

    private final Dictionary<EffectParams, Versioned> cache = new Dictionary<>(keyComparer);

    /**
     * tryGetValue writes its result into res[0], which serves as an out parameter. A miss returns
     * null, which cannot be told apart from a stored null value.
     */
    final Versioned lookup(EffectParams key) {
        Versioned[] res = {null};
        boolean contains = cache.tryGetValue(key.copy(), res);
        Versioned result = res[0];
        return contains ? result : null;
    }

    /**
     * Storing under a key that is already present throws InvalidOperationException and leaves the
     * existing entry in place.
     */
    final void store(EffectParams key, Versioned value) {
        if (!cache.containsKey(key.copy())) {
            cache.addItem(key.copy(), value);
        } else {
            throw new InvalidOperationException("Trying to add new cached value with the same keys.");
        }
    }
}
