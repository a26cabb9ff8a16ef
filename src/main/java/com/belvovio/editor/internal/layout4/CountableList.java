package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps an ArrayList of FormatBase items with indexed access, iteration and a sum of their last
 * indexes. A last index of Integer.MIN_VALUE acts as a sentinel that blocks both the defined check
 * and the sum.
 */
final class CountableList implements Iterable<FormatBase> {
    private ArrayList<FormatBase> items = new ArrayList<FormatBase>();

    /**
     * An empty list returns true.
     */
    final boolean isAllDefined() {
        for (FormatBase item : items) {
            FormatBase i;
            if ((i = item).getLastIndex() == Integer.MIN_VALUE) {
                return false;
            }

        }
        return true;
    }

    /**
     * Stops at the first sentinel and returns Integer.MIN_VALUE; otherwise it returns the int sum.
     * For example, last indexes 3 and 5 give 8, 3 and MIN_VALUE give MIN_VALUE, and an empty list
     * gives 0.
     */
    final int getTotal() {
        int result = 0;
        for (FormatBase item : items) {
            FormatBase i;
            if ((i = item).getLastIndex() == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }

            result += i.getLastIndex();
        }
        return result;
    }


    @Override
    public final Iterator<FormatBase> iterator() {
        return items.iterator();
    }

    final void add(FormatBase item) {
        ListUtil.add(items, item);
    }

    final FormatBase get(int index) {
        return items.get(index);
    }

    final int getCount() {
        return items.size();
    }
}
