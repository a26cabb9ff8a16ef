/*
 * Builds a fresh value-equal CoefficientCost key per call, so repeated pairs reuse the cached
 * cost.
 */
package com.belvovio.editor.internal.c.a.i.internal.dct;

import com.belvovio.editor.internal.c.a.i.internal.cost.CostCache;

public class CoefficientCostCache extends CostCache {
    public double costOf(int row, int column) {
        return costOf(new CoefficientCost(row, column));
    }
}
