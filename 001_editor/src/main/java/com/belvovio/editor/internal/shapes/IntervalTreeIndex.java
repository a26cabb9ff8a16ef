/*
 * Stores rectangular cell areas keyed by start row and reports the stored areas that contain a
 * cell or overlap a range. Three parallel arrays hold the sorted keys, the number of live entries
 * per key and each key's entry group. getOrAdd and remove keep these arrays sorted and gap-free,
 * finding keys with IndexSearch.binarySearch through the size and valueAt view this class exposes.
 * Both collect methods scan keys in ascending order and stop at the first key past the query. copy
 * builds new arrays and a new AreaEntry from each stored one.
 */
package com.belvovio.editor.internal.shapes;

// Entries grouped by start row; the keys are kept sorted for binary search.
class IntervalTreeIndex implements IndexedSource {
    /**
     * count is the number of live slots, and every method ignores slots at or beyond it. keys,
     * counts and entries always have the same length and grow together.
     */
    private int count = 0;
    private int[] keys = new int[16];
    private int[] counts = new int[16];
    /**
     * Group arrays carry spare capacity: counts[i] says how many leading elements of entries[i]
     * are live. A new group starts with room for two.
     */
    private AreaEntry[][] entries = new AreaEntry[16][];

    /**
     * The copy keeps each array's capacity but fills only the first count slots. Because entries
     * are rebuilt, an entry obtained from one index does not match by identity in the other's
     * remove.
     */
    IntervalTreeIndex copy() {
        IntervalTreeIndex result = new IntervalTreeIndex();
        result.count = this.count;
        result.keys = new int[this.keys.length];
        System.arraycopy(this.keys, 0, result.keys, 0, this.count);
        result.counts = new int[this.counts.length];
        System.arraycopy(this.counts, 0, result.counts, 0, this.count);
        result.entries = new AreaEntry[this.entries.length][];

        for(int i = this.count - 1; i > -1; --i) {
            AreaEntry[] source = this.entries[i];
            AreaEntry[] cloned = new AreaEntry[source.length];

            for(int j = this.counts[i] - 1; j > -1; --j) {
                cloned[j] = new AreaEntry(source[j]);
            }

            result.entries[i] = cloned;
        }

        return result;
    }

    /**
     * size and valueAt let IndexSearch.binarySearch read the keys in place. valueAt reads
     * keys[index] as is, so callers keep index below size().
     */
    @Override
    public int size() {
        return this.count;
    }

    @Override
    public int valueAt(int index) {
        return this.keys[index];
    }

    /**
     * Returns the stored entry whose start row, start column, end row and end column all equal the
     * arguments, or stores and returns a new one, so the same area is never held twice. Counts 0
     * and 1 are handled without a search.
     */
    public AreaEntry getOrAdd(int startRow, short startColumn, int endRow, short endColumn) {
        int position;
        switch(this.count) {
            case 0:
                this.count = 1;
                this.keys[0] = startRow;
                this.counts[0] = 1;
                AreaEntry first = new AreaEntry(endRow, startColumn, endColumn);
                this.entries[0] = new AreaEntry[]{first, null};
                return first;
            case 1:
                // With one key, a larger row is appended and an equal row falls through to the
                // group lookup. A smaller row moves slot 0 to slot 1 and takes slot 0; the arrays
                // hold at least 16 slots, so both fit.
                if (this.keys[0] < startRow) {
                    this.count = 2;
                    this.keys[1] = startRow;
                    this.counts[1] = 1;
                    AreaEntry appended = new AreaEntry(endRow, startColumn, endColumn);
                    this.entries[1] = new AreaEntry[]{appended, null};
                    return appended;
                }

                if (this.keys[0] <= startRow) {
                    position = 0;
                    break;
                }

                this.count = 2;
                this.keys[1] = this.keys[0];
                this.counts[1] = this.counts[0];
                this.entries[1] = this.entries[0];
                this.keys[0] = startRow;
                this.counts[0] = 1;
                AreaEntry prepended = new AreaEntry(endRow, startColumn, endColumn);
                this.entries[0] = new AreaEntry[]{prepended, null};
                return prepended;
            default:
                // binarySearch yields the slot when the row is present, otherwise -(insertion
                // point) - 1, which the else branch decodes.
                position = IndexSearch.binarySearch(this, startRow, 0, this.count - 1);
                break;
        }

        if (position > -1) {
            AreaEntry[] group = this.entries[position];
            int used = this.counts[position];
            if (used == 1) {
                AreaEntry existing = group[0];
                // Only the three stored fields are compared, because the group already fixes the
                // start row.
                if (existing.startColumn == startColumn && existing.endRow == endRow && existing.endColumn == endColumn) {
                    return existing;
                }
            } else {
                for(int j = used - 1; j > -1; --j) {
                    AreaEntry existing = group[j];
                    if (existing.startColumn == startColumn && existing.endRow == endRow && existing.endColumn == endColumn) {
                        return existing;
                    }
                }
            }

            // A full group doubles its array. For example, a group of length 2 holding 2 entries
            // becomes length 4, and the new entry goes to index 2.
            if (used == group.length) {
                AreaEntry[] grown = new AreaEntry[used << 1];
                System.arraycopy(group, 0, grown, 0, used);
                group = grown;
                this.entries[position] = grown;
            }

            AreaEntry added = new AreaEntry(endRow, startColumn, endColumn);
            group[used] = added;
            ++this.counts[position];
            return added;
        } else {
            // For example, keys {3, 8} and startRow 5 give position -2, so insertAt = 1 and key 8
            // moves to slot 2.
            int insertAt = -position - 1;
            // If the arrays are full they double, and the old slots are copied around the gap in
            // one pass. Otherwise the tail from insertAt shifts right by one in place.
            if (this.count == this.keys.length) {
                int[] newKeys = new int[this.count << 1];
                int[] newCounts = new int[newKeys.length];
                AreaEntry[][] newEntries = new AreaEntry[newKeys.length][];
                if (insertAt > 0) {
                    System.arraycopy(this.keys, 0, newKeys, 0, insertAt);
                    System.arraycopy(this.counts, 0, newCounts, 0, insertAt);
                    System.arraycopy(this.entries, 0, newEntries, 0, insertAt);
                }

                if (insertAt < this.count) {
                    System.arraycopy(this.keys, insertAt, newKeys, insertAt + 1, this.count - insertAt);
                    System.arraycopy(this.counts, insertAt, newCounts, insertAt + 1, this.count - insertAt);
                    System.arraycopy(this.entries, insertAt, newEntries, insertAt + 1, this.count - insertAt);
                }

                this.keys = newKeys;
                this.counts = newCounts;
                this.entries = newEntries;
            } else if (insertAt < this.count) {
                System.arraycopy(this.keys, insertAt, this.keys, insertAt + 1, this.count - insertAt);
                System.arraycopy(this.counts, insertAt, this.counts, insertAt + 1, this.count - insertAt);
                System.arraycopy(this.entries, insertAt, this.entries, insertAt + 1, this.count - insertAt);
            }

            ++this.count;
            this.keys[insertAt] = startRow;
            this.counts[insertAt] = 1;
            this.entries[insertAt] = new AreaEntry[]{new AreaEntry(endRow, startColumn, endColumn), null};
            return this.entries[insertAt][0];
        }
    }

    /**
     * Entries are matched by identity, so the argument must be the object getOrAdd returned and
     * startRow the row it was added under. A missing row or entry leaves the index unchanged.
     */
    public void remove(int startRow, AreaEntry entry) {
        int position;
        switch(this.count) {
            case 0:
                return;
            case 1:
                if (this.keys[0] != startRow) {
                    return;
                }

                position = 0;
                break;
            default:
                position = IndexSearch.binarySearch(this, startRow, 0, this.count - 1);
                break;
        }

        if (position >= 0) {
            AreaEntry[] group = this.entries[position];
            int used = this.counts[position];
            // Removing a group's only entry removes its key too, shifting later slots left and
            // clearing the freed entries slot, so no live key keeps an empty group.
            if (used == 1) {
                if (group[0] == entry) {
                    --this.count;
                    System.arraycopy(this.keys, position + 1, this.keys, position, this.count - position);
                    System.arraycopy(this.counts, position + 1, this.counts, position, this.count - position);
                    System.arraycopy(this.entries, position + 1, this.entries, position, this.count - position);
                    this.entries[this.count] = null;
                }

            } else {
                // In a larger group, later entries shift left over the removed one and the freed
                // slot is nulled. The group array itself is not shrunk.
                for(int j = used - 1; j > -1; --j) {
                    if (group[j] == entry) {
                        --used;
                        --this.counts[position];
                        System.arraycopy(group, j + 1, group, j, used - j);
                        group[used] = null;
                        break;
                    }
                }

            }
        }
    }

    /**
     * Reports each entry whose area contains (row, column), with all bounds inclusive. For
     * example, an entry added with start row 2, start column 1, end row 5 and end column 3 is
     * reported for row 4, column 2, but not for row 6.
     */
    public void collect(int row, short column, SortedLongList list, CollectState state) {
        if (this.count >= 1) {
            for(int i = 0; i < this.count; ++i) {
                if (this.keys[i] > row) {
                    break;
                }

                int used = this.counts[i];
                if (used >= 1) {
                    AreaEntry[] group = this.entries[i];

                    for(int j = 0; j < used; ++j) {
                        AreaEntry entry = group[j];
                        if (entry.endRow >= row && entry.startColumn <= column && entry.endColumn >= column) {
                            entry.collectInto(list, state);
                        }
                    }
                }
            }

        }
    }

    /**
     * Reports each entry whose area overlaps the given area, with all edges inclusive. Each stored
     * entry sits in exactly one group, so it reaches collectInto at most once per call.
     */
    public void collect(CellArea area, SortedLongList list, CollectState state) {
        if (this.count >= 1) {
            for(int i = 0; i < this.count; ++i) {
                if (this.keys[i] > area.EndRow) {
                    break;
                }

                int used = this.counts[i];
                if (used >= 1) {
                    AreaEntry[] group = this.entries[i];

                    for(int j = 0; j < used; ++j) {
                        AreaEntry entry = group[j];
                        if (entry.endRow >= area.StartRow && entry.startColumn <= area.EndColumn && entry.endColumn >= area.StartColumn) {
                            entry.collectInto(list, state);
                        }
                    }
                }
            }

        }
    }
}
