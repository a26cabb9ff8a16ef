/*
 * Keeps ascending integer positions alongside a list of items, where item i covers the range from
 * positions[i] up to positions[i+1], so a filled table holds one more position than it has items.
 * Builders seed the first position with addIfEmpty and then append each item with the position
 * that ends its range. Lookups map a position back to an item index through binarySearch over
 * those ranges, or through a linear scan in findEntry. binarySearch relies on the ascending order.
 * removeAt and clear change both lists together.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Plcf {

    private final DecodingStream positions = new DecodingStream();
    private final IGenericList items = new List<Object>();

    public Plcf() {
    }

    public int firstPosition() {
        return positions.get(0);
    }

    public int lastPosition() {
        // An empty table reports 0 here, while firstPosition has no such guard.
        return positions.size() > 0 ? positions.get(positions.size() - 1) : 0;
    }

    public void setLastPosition(int value) {
        positions.set(positions.size() - 1, value);
    }

    public int positionCount() {
        return positions.size();
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * Example: on an empty table addIfEmpty(0, 10, a) stores positions [0, 10] and items [a] and
     * returns 0; a later addIfEmpty(0, 25, b) skips the seed, giving [0, 10, 25] and returning 1.
     */
    public int addIfEmpty(int firstPosition, int pos, Object item) {
        if (positions.size() == 0) {
            positions.add(firstPosition);
        }

        return add(pos, item);
    }

    /**
     * The returned index is the new item's, and pos closes its range, so a first position must
     * already be present for item i to pair with positions i and i+1.
     */
    public int add(int pos, Object item) {
        positions.add(pos);
        items.addItem(item);
        return items.size() - 1;
    }

    public void addPosition(int pos) {
        positions.add(pos);
    }

    public void removeAt(int index) {
        positions.removeAt(index);
        items.removeAt(index);
    }

    public void clear() {
        this.positions.clear();
        this.items.clear();
    }

    /**
     * Any miss falls back to the last range: with positions [0, 10, 25], pos 30 searches to ~2 and
     * becomes index 1. With one position or none there is no range, so it throws.
     */
    public int findIndexBefore(int pos) {
        int index = binarySearch(pos, false);
        if (index < 0) {
            if (positions.size() <= 1) {
                throw new InvalidOperationException("Cannot find an entry for the specified position in the PLCF.");
            } else {
                index = positions.size() - 2;
            }
        }

        return index;
    }

    public int findExact(int pos) {
        return binarySearch(pos, true);
    }

    public int indexOf(int pos) {
        return positions.indexOf(pos);
    }

    public int getExactIndex(int pos) {
        int index = findExact(pos);
        if (index < 0) {
            throw new InvalidOperationException("Cannot find an entry for the specified position in the PLCF.");
        } else {
            return index;
        }
    }

    /**
     * Scans from the start for the first position at or above pos; with [0, 10, 25] and pos 12 it
     * yields index 2 and position 25, and past the end both fields are Integer.MAX_VALUE.
     */
    public BezierPath findEntry(int pos) {
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) >= pos) {
                return new BezierPath(this, i, positions.get(i));
            }
        }

        return new BezierPath(this, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getPosition(int index) {
        return positions.get(index);
    }

    public void setPosition(int index, int value) {
        positions.set(index, value);
    }

    public Object getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    public String toString() {
        return positions.toString();
    }

    // Returns the index of the range containing pos, or the bitwise complement
    // of the insertion point when no (exact) match is found.
    private int binarySearch(int pos, boolean exact) {
        int nmin = 0;
        // The upper bound is the last range start, size - 2, because each probe also reads
        // positions[num + 1].
        int nmax = positions.size() - 2;
        while (nmin <= nmax) {
            int num = (nmin + nmax) >> 1;
            int minPos = positions.get(num);
            int maxPos = positions.get(num + 1);
            if (pos < minPos) {
                nmax = num - 1;
            } else if (pos >= maxPos) {
                nmin = num + 1;
            } else if (pos == minPos) {
                return num;
            } else {
                // Trace [0, 10, 25] with pos 12: num 0 sees 12 >= 10 and moves nmin to 1; num 1
                // finds 10 < 12 < 25, so it returns 1, or ~1 when exact. pos 10 instead hits pos
                // == minPos and returns 1 in both modes.
                return exact ? ~nmin : num;
            }
        }

        return ~nmin;
    }
}
