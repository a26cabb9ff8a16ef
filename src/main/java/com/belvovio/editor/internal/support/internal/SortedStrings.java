package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * A list of strings that its callers keep in ordinal order: search finds a value by binary
 * search, and insert puts a value at the point search returned.
 */
public class SortedStrings {
    private final ArrayList<String> items = new ArrayList<String>();

    public int getCount() {
        return items.size();
    }

    /**
     * The index of value, or when it is not in the list the complement (~index) of the index
     * where it would be inserted to keep the order.
     */
    public int search(String value) {
        int lo = 0;
        int hi = items.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int c = items.get(mid).compareTo(value);
            if (c == 0) {
                return mid;
            }
            if (c < 0) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public void insert(int index, String value) {
        items.add(index, value);
    }
}
