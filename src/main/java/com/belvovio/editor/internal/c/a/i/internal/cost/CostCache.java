/*
 * Memoizes Cost.cost() per key so an equal key is computed once; matching rests on each subclass's
 * equals and hashCode.
 */
package com.belvovio.editor.internal.c.a.i.internal.cost;

import com.belvovio.editor.internal.c.a.i.internal.collections.DoubleValueMap;

public class CostCache {
    private final DoubleValueMap<Cost> cache = new DoubleValueMap<>();

    public double costOf(Cost cost) {
        // One-element out parameter that tryGet fills on a hit.
        double[] value = {0.0d};
        if (this.cache.tryGet(cost, value)) {
            return value[0];
        }
        value[0] = cost.cost();
        this.cache.put(cost, value[0]);
        return value[0];
    }
}
