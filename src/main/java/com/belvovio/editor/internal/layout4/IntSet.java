package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;

/**
 * Distinct ints stored as map keys. Null, 0 and Integer.MIN_VALUE are never added, and duplicates
 * are ignored.
 */
final class IntSet
{
    private AngleMap<Object> values;
    
    IntSet() {
        this.values = new AngleMap<Object>();
    }
    
    final void add(final Object value) {
        if (value == null) {
            return;
        }
        // A non-Integer value throws ClassCastException here.
        if ((int)value == Integer.MIN_VALUE) {
            return;
        }
        if ((int)value == 0) {
            return;
        }
        if (!this.values.containsKey((Integer)value)) {
            this.values.put((Integer)value, 0);
        }
    }
    
    final int get(final int index) {
        return this.values.getKeyAt(index);
    }
    
    final int getCount() {
        return this.values.getCount();
    }
    
    final void clear() {
        this.values.clear();
    }
    
    /**
     * Builds a new map, so later adds to either set do not affect the other.
     */
    public final IntSet copy() {
        final IntSet result = new IntSet();
        for (int i = 0; i < this.values.getCount(); ++i) {
            result.values.put(this.values.getKeyAt(i), 0);
        }
        return result;
    }
}
