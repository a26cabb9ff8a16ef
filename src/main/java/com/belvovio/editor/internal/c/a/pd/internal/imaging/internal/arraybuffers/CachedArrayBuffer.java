/*
 * Hands out arrays by length and caches each one, so repeated get calls with the same length
 * return the same array until clear is called. With a value factory, every array is filled from
 * one shared, growing array, so arrays of different lengths start with the same leading values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

import java.lang.reflect.Array;

class CachedArrayBuffer<T> extends ArrayBuffer<T> {
    /**
     * Keyed by the requested length.
     */
    private final HashDictionary<Object> cache = new HashDictionary<>();
    /**
     * Grows to the largest length requested since the last clear, and its leading elements seed
     * each new array.
     */
    private Object cachedArray;

    public CachedArrayBuffer(Class<T> elementType, ColorOps.ItemHandler<T> valueFactory) {
        super(elementType, valueFactory);
    }

    @Override
    public <RetT> RetT get(int index) {
        // A negative length throws OutOfMemoryError, and a length of 0 yields an empty array that
        // is cached like any other.
        if (index < 0) {
            throw new OutOfMemoryError();
        } else if (this.cache.containsKey(index)) {
            return (RetT) (this.cache.get(index));
        } else {
            Object newArray;
            if (this.valueFactory != null) {
                this.cachedArray = this.ensureCapacity(this.cachedArray, index);
                newArray = Array.newInstance(this.elementType, index);
                ArrayUtils.copy(this.cachedArray, 0, newArray, 0, index);
            } else {
                newArray = TypeHelper.newArray(this.elementType, new int[]{index});
            }

            this.cache.add(index, newArray);
            return (RetT) (newArray);
        }
    }

    @Override
    public void clear() {
        this.cache.clear();
        // Dropping the shared array makes the next get call the factory again for fresh values.
        this.cachedArray = null;
    }
}
