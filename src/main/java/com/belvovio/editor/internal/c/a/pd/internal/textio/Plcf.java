/*
 * Keeps a list of ascending boundary positions beside a list of entries, where entry i covers the
 * range from boundary i up to boundary i+1. Ranges are contiguous: append seeds the first start,
 * and each later end starts the next range. Lookups use a binary search over adjacent boundary
 * pairs, or a linear scan in findEntry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * PLCF: ascending character positions with one entry for each range
 * between consecutive positions.
 */
public class Plcf {
    /**
     * Boundary positions. When built through append, this list holds one more item than entries.
     */
    private final IntList storage;
    private final IGenericList<Object> entries;

    public Plcf() {
        this.storage = new IntList();
        this.entries = new GenericList<>();
    }

    public int getStart() {
        return this.storage.getItem(0);
    }

    /**
     * Returns 0 when there are no boundaries.
     */
    public int getEnd() {
        return this.storage.getCount() > 0 ? this.storage.getItem(this.storage.getCount() - 1) : 0;
    }

    public void setEnd(int value) {
        this.storage.setItem(this.storage.getCount() - 1, value);
    }

    /**
     * Counts boundaries, not entries.
     */
    public int getEntryCount() {
        return this.storage.getCount();
    }

    public int getItemCount() {
        return this.entries.size();
    }

    /**
     * The start is used only when the table is empty; after that, each range begins at the
     * previous end.
     */
    public void append(int start, int end, Object entry) {
        if (this.storage.getCount() == 0) {
            this.storage.add(start);
        }

        this.appendEntry(end, entry);
    }

    public void appendEntry(int end, Object entry) {
        this.storage.add(end);
        this.entries.addItem(entry);
    }

    /**
     * Adds a boundary without an entry, so the usual one-extra-boundary pairing no longer holds
     * until an entry is added.
     */
    public void addBoundary(int end) {
        this.storage.add(end);
    }

    /**
     * Removes the same index from both lists.
     */
    public void removeAt(int index) {
        this.storage.removeAt(index);
        this.entries.removeAt(index);
    }

    public void clear() {
        this.storage.clear();
        this.entries.clear();
    }

    /**
     * A position outside every range falls back to the last range. With boundaries [0, 10, 20],
     * both 25 and -5 return 1. With fewer than two boundaries there is no range, so it throws.
     */
    public int findIndex(int charPos) {
        int index = this.binarySearch(charPos, false);
        if (index < 0) {
            if (this.storage.getCount() <= 1) {
                throw new InvalidOperationException2("Cannot find an entry for the specified position in the PLCF.");
            }

            index = this.storage.getCount() - 2;
        }

        return index;
    }

    /**
     * Strict search: with [0, 10, 20], 10 returns 1, but 15 returns ~1 = -2 because it is not a
     * range start.
     */
    public int findIndexOrInsert(int charPos) {
        return this.binarySearch(charPos, true);
    }

    /**
     * Exact boundary match through indexOf, or a negative value when charPos is not a boundary.
     */
    public int getItemIndex(int charPos) {
        return this.storage.indexOf(charPos);
    }

    public int findIndexOrThrow(int charPos) {
        int index = this.findIndexOrInsert(charPos);
        if (index < 0) {
            throw new InvalidOperationException2("Cannot find an entry for the specified position in the PLCF.");
        }

        return index;
    }

    /**
     * Linear scan for the first boundary at or after charPos. Past the last boundary, both the
     * index and the position are Integer.MAX_VALUE.
     */
    public PlcEntry findEntry(int charPos) {
        for (int index = 0; index < this.storage.getCount(); ++index) {
            if (this.storage.getItem(index) >= charPos) {
                return new PlcEntry(this, index, this.storage.getItem(index));
            }
        }

        return new PlcEntry(this, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getBoundary(int index) {
        return this.storage.getItem(index);
    }

    public void setBoundary(int index, int value) {
        this.storage.setItem(index, value);
    }

    public Object getItem(int index) {
        return this.entries.get_Item(index);
    }

    @Override
    public String toString() {
        return this.storage.toString();
    }

    // Returns the range index containing charPos, or the complement of the insertion
    // point; in strict mode only an exact match on a range start counts as found.
    private int binarySearch(int charPos, boolean strict) {
        int low = 0;
        int high = this.storage.getCount() - 2;

        while (low <= high) {
            // The + binds tighter than >>, so this is (low + high) / 2.
            int middle = low + high >> 1;
            int middleStart = this.storage.getItem(middle);
            int middleEnd = this.storage.getItem(middle + 1);
            if (charPos < middleStart) {
                high = middle - 1;
            } else if (charPos >= middleEnd) {
                low = middle + 1;
            } else {
                if (charPos == middleStart) return middle;
                if (!strict) return middle;
                return ~low;
            }
        }

        return ~low;
    }
}
