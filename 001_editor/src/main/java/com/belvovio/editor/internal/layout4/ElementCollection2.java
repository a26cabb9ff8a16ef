package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Points are keyed by their index, so adding a point with an existing index replaces the earlier
 * one.
 */
final class ElementCollection2 {
    private IntKeyMap<ChartPoint> items;

    ElementCollection2() {
        items = new IntKeyMap<ChartPoint>();
    }

    final void add(ChartPoint point) {
        items.set(point.getIndex(), point);
    }

    /**
     * The new collection holds the results of point.copy() under the same indices, not the
     * original entries.
     */
    final ElementCollection2 copy() {
        ElementCollection2 result = new ElementCollection2();
        for (ChartPoint point : items.getValues())
            result.add(point.copy());
        return result;
    }

    final IntKeyMap<ChartPoint> getItems() {
        return items;
    }
}
