/*
 * Sums glue amounts into four slots by order, skipping null amounts.
 */
package com.belvovio.editor.internal.latex.fix;

class GlueTotals {
    private final int[] totals = new int[]{0, 0, 0, 0};

    void add(GlueAmount amount) {
        if (amount != null) {
            totals[amount.order] += amount.value;
        }
    }

    int highestOrder() {
        // Scans from the highest slot: totals 5,0,2,0 give 2, and all zeros give 0.
        for (int i = 3; i >= 0; i--) {
            if (totals[i] != 0) {
                return i;
            }
        }
        return 0;
    }

    int getTotal(int order) {
        return totals[order];
    }
}
