/*
 * Resolves a pair of keys into a pair of stored indices, then uses those indices to fetch, copy or
 * count a slice; a negative key leaves that end open. Subclasses supply storage and search through
 * the abstract methods. findRange, subRangeOrNull and countRange repeat the same resolution steps
 * and differ only in hints and in what they return. Resolution relies on search methods that
 * return a negative, encoded insertion point when a key is absent, and on adjacentIndex to step to
 * a neighbouring index.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractRangeIndex implements IndexSearch {
    public abstract int size();

    @Override
    public abstract int keyAt(int index);

    public abstract int startOf(int key);

    @Override
    public abstract int searchFrom(int key, int hint);

    @Override
    public abstract int searchBetween(int key, int from, int to);

    @Override
    public abstract int locate(int first, int second);

    public abstract int lastIndexOf(int key);

    public abstract int spanOf(int key);

    @Override
    public abstract int adjacentIndex(int index, boolean backward);

    public abstract IndexedRange createCopy();

    public abstract IndexedRange subRange(int from, int to, boolean exclusivePart);

    public abstract void insert(int index, int value);

    public abstract int countBetween(int from, int to);

    public abstract int indexRange(int from, int to);

    public abstract void setRange(int index, int value);

    public abstract void removeAt(int index);

    /**
     * The default does nothing; a subclass may override it to take options.
     */
    public void setOptions(ItemCollection options) {
    }

    // Negative search results encode an insertion point as -(point) - 1.
    // The array carries search hints in and the resolved bounds out.
    public boolean findRange(int start, int secondStart, int[] outFirstStart) {
        // Returns false whenever the keys resolve to an empty or inverted range, and then the
        // array is not written. Example: keys 10, 20, 30 sit at indices 0 to 2, startOf(15)
        // reports -2, and searchBetween(30, 1, -1) reports 2; then findRange(15, 30, {-1, -1})
        // decodes lower to 1, sets first to 2 and stores {1, 2}.
        int lower;
        int first;
        // With an open start, the forward neighbour of -1 becomes the lower index; a negative
        // result means there is none and the range fails.
        if (start < 0) {
            lower = this.adjacentIndex(-1, false);
            if (lower < 0)
                return false;
        } else {
            // When both ends are given but start lies past the end, the range is rejected before
            // any search.
            if (start > secondStart && secondStart > -1)
                return false;
            // A non-negative first slot is passed to searchFrom as a hint; otherwise a plain
            // startOf lookup is made.
            if (outFirstStart[0] > -1) {
                lower = this.searchFrom(start, outFirstStart[0]);
            } else {
                lower = this.startOf(start);
            }
        }
        // With an open end, the backward neighbour of -1 becomes the upper index, and the range
        // fails if that lies below the decoded lower index.
        if (secondStart < 0) {
            first = this.adjacentIndex(-1, true);
            if (first < 0)
                return false;
            if (lower < 0)
                lower = -lower - 1;
            if (first < lower)
                return false;
        } else {
            // Equal keys select a single entry, so the key must be present exactly.
            if (start == secondStart) {
                if (lower < 0)
                    return false;
                first = lower;
            } else if (lower < 0) {
                lower = -lower - 1;
                if (outFirstStart[1] > lower) {
                    first = this.searchFrom(secondStart, outFirstStart[1]);
                } else {
                    first = this.searchBetween(secondStart, lower, -1);
                }
                if (first < 0) {
                    first = -first - 1;
                    first = this.adjacentIndex(first, true);
                    if (first < lower)
                        return false;
                }
            } else if (start < 0) {
                if (outFirstStart[1] > lower) {
                    first = this.searchFrom(secondStart, outFirstStart[1]);
                } else {
                    first = this.startOf(secondStart);
                }
                if (first < 0) {
                    first = -first - 1;
                    first = this.adjacentIndex(first, true);
                    if (first < lower)
                        return false;
                }
            } else if (outFirstStart[1] > lower) {
                first = this.searchFrom(secondStart, outFirstStart[1]);
                if (first < 0) {
                    first = -first - 1;
                    first = this.adjacentIndex(first, true);
                }
            } else {
                // Without a usable hint, the end search starts at the neighbour after lower; if
                // lower has no such neighbour, the range is that single index.
                int firstSpan = this.adjacentIndex(lower, false);
                if (firstSpan < 0) {
                    first = lower;
                } else {
                    first = this.searchBetween(secondStart, firstSpan, -1);
                    if (first < 0) {
                        first = -first - 1;
                        first = this.adjacentIndex(first, true);
                    }
                }
            }
        }
        // The resolved bounds are written only on success, and the same slots act as hints if the
        // array is passed in again.
        outFirstStart[0] = lower;
        outFirstStart[1] = first;
        return true;
    }

    /**
     * Runs the same resolution as findRange but without hints. It returns null wherever findRange
     * would fail, and subRange(-1, -1, ...) when both ends are open.
     */
    public IndexedRange subRangeOrNull(int start, int secondStart, boolean exclusivePart) {
        int first;
        int second;
        if (start < 0) {
            if (secondStart < 0) {
                return this.subRange(-1, -1, exclusivePart);
            }
            first = this.adjacentIndex(-1, false);
            if (first < 0)
                return null;
        } else {
            if (start > secondStart && secondStart > -1)
                return null;
            first = this.startOf(start);
        }
        if (secondStart < 0) {
            second = this.adjacentIndex(-1, true);
            if (first < 0) {
                if (second < 0)
                    return null;
                first = -first - 1;
            }
            if (second < first)
                return null;
        } else {
            if (start == secondStart) {
                if (first < 0)
                    return null;
                second = first;
            } else if (first < 0) {
                first = -first - 1;
                second = this.searchBetween(secondStart, first, -1);
                if (second < 0) {
                    second = -second - 1;
                    second = this.adjacentIndex(second, true);
                    if (second < first)
                        return null;
                }
            } else if (start < 0) {
                second = this.startOf(secondStart);
                if (second < 0) {
                    second = -second - 1;
                    second = this.adjacentIndex(second, true);
                    if (second < first)
                        return null;
                }
            } else {
                int firstSpan = this.adjacentIndex(first, false);
                if (firstSpan < 0) {
                    second = first;
                } else {
                    second = this.searchBetween(secondStart, firstSpan, -1);
                    if (second < 0) {
                        second = -second - 1;
                        second = this.adjacentIndex(second, true);
                    }
                }
            }
        }
        // Passes both the requested keys and the resolved indices, so an override of
        // subRangeByBounds can see either.
        return this.subRangeByBounds(start, first, secondStart, second, exclusivePart);
    }

    /**
     * In this base version requestedStart and requestedEnd are ignored and only valueStart and
     * valueEnd reach subRange.
     */
    public IndexedRange subRangeByBounds(int requestedStart, int valueStart, int requestedEnd, int valueEnd, boolean exclusivePart) {
        return this.subRange(valueStart, valueEnd, exclusivePart);
    }

    /**
     * Counts the entries between the resolved indices with countBetween, returning 0 wherever
     * subRangeOrNull would return null.
     */
    public int countRange(int start, int secondStart) {
        int first;
        int second;
        if (start < 0) {
            if (secondStart < 0) {
                // When both ends are open, size() is read before removeAt(-1) is called, and that
                // earlier size is returned.
                second = this.size();
                this.removeAt(-1);
                return second;
            }
            first = this.adjacentIndex(-1, false);
            if (first < 0)
                return 0;
        } else {
            first = this.startOf(start);
        }
        if (secondStart < 0) {
            second = this.adjacentIndex(-1, true);
            if (first < 0) {
                if (second < 0)
                    return 0;
                first = -first - 1;
            }
            if (second < first)
                return 0;
        } else {
            if (start == secondStart) {
                if (first < 0)
                    return 0;
                second = first;
            } else if (first < 0) {
                first = -first - 1;
                second = this.searchBetween(secondStart, first, -1);
                if (second < 0) {
                    second = -second - 1;
                    second = this.adjacentIndex(second, true);
                    if (second < first)
                        return 0;
                }
            } else if (start < 0) {
                second = this.startOf(secondStart);
                if (second < 0) {
                    second = -second - 1;
                    second = this.adjacentIndex(second, true);
                    if (second < first)
                        return 0;
                }
            } else {
                int firstSpan = this.adjacentIndex(first, false);
                if (firstSpan < 0) {
                    second = first;
                } else {
                    second = this.searchBetween(secondStart, firstSpan, -1);
                    if (second < 0) {
                        second = -second - 1;
                        second = this.adjacentIndex(second, true);
                    }
                }
            }
        }
        return this.countBetween(first, second);
    }

    /**
     * Writes at the index of the key if it is present, otherwise at its decoded insertion point;
     * for example, a startOf result of -3 writes at index 2.
     */
    public void setValueAt(int index, int value) {
        int result = this.startOf(index);
        if (result < 0)
            result = -result - 1;
        this.setRange(result, value);
    }
}
