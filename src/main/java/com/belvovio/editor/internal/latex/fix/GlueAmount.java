package com.belvovio.editor.internal.latex.fix;

/**
 * A glue stretch or shrink amount together with its order (a GlueOrder value, 0 to 3), the pair
 * GlueTotals sums per order.
 */
final class GlueAmount {
    final int order;
    final int value;

    GlueAmount(int order, int value) {
        this.order = order;
        this.value = value;
    }
}
