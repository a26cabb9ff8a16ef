/*
 * Sums glue amounts by order and reports the highest order with a nonzero total.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class GlueOrderTotals {

    private final int[] totals = { 0, 0, 0, 0 };

    /**
     * Null is skipped; an order outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    void add(GlueComponent component) {
        if (component != null)
            this.totals[component.order] += component.amount;
    }

    /**
     * Returns 0 both for finite-only glue and when every total is zero.
     */
    int highestOrder() {
        for (int order = 3; order >= 0; order--) {
            if (totals[order] != 0)
                return order;
        }

        return 0;
    }

    int totalAt(int order) {
        return totals[order];
    }
}
