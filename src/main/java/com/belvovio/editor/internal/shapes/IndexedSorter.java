/*
 * Runs an insertion sort over VertexState cells, where a run of equal values shares one type and
 * one payload. Subclasses supply compare and assignValue, which loads an item into the cell at an
 * index. insertItem then moves that cell, or a block of count cells starting there, into the
 * sorted range that begins at start. insertAll sorts the whole array from scratch, while
 * sortGroups re-sorts within each run of equal types. Both report whether any inserted value
 * equalled an existing one.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

abstract class IndexedSorter implements Comparator {
    protected final boolean ascending;
    protected final VertexState[] cells;

    @Override
    public abstract int compare(final Object o, final Object o2);

    abstract void assignValue(final Object p0, final int p1);

    IndexedSorter(final VertexState[] cells, final boolean ascending) {
        this.ascending = ascending;
        this.cells = cells;
    }

    boolean isAscending() {
        return ascending;
    }

    /**
     * Returns true when the new value equals an existing cell and takes that cell's type and
     * payload, false when it starts a run of its own. Cells from start to index - 1 must already
     * be sorted.
     */
    boolean insertItem(final Object item, final int index, final int count, final int start) {
        assignValue(item, index);
        final VertexState current = cells[index];
        final Object value = current.payload;
        // The first cell of the range has nothing to compare with; setFlipped is called only if
        // the cell just before the range has the same type.
        if (index == start) {
            if (index > 0 && current.getType() == cells[index - 1].getType()) {
                current.setFlipped(current.getType());
            }
            return false;
        }
        final VertexState previous = cells[index - 1];
        final int compare0 = compare(value, previous.payload);
        if (compare0 == 0) {
            current.payload = previous.payload;
            current.setType(previous.getType());
            if (count > 1) {
                final Object payload = current.payload;
                for (int type = current.getType(), k = index + count - 1; k > index; --k) {
                    final VertexState vertexState = cells[k];
                    vertexState.setType(type);
                    vertexState.payload = payload;
                }
            }
            return true;
        }
        // A value greater than its neighbour is already in place, so no cells move.
        if (compare0 > 0) {
            current.setFlipped(previous.getType());
            if (count > 1) {
                for (int type = current.getType(), k = index + count - 1; k > index; --k) {
                    final VertexState vertexState2 = cells[k];
                    vertexState2.setType(type);
                    vertexState2.payload = value;
                }
            }
            return false;
        }
        // The search walks backward and compares only where the type changes, since all cells in a
        // run hold the same payload; groupType tracks the run just passed. For payloads 1, 3, 5
        // and a new 3 at index 3, the new value is below 5 and then equal to the 3 at position 1,
        // so 5 shifts right and the new cell takes position 2 with the 3's type.
        int groupType = previous.getType();
        int pos = index - 2;
        while (pos >= start) {
            final VertexState candidate = cells[pos];
            final int type = candidate.getType();
            if (type != groupType) {
                final int compare = compare(value, candidate.payload);
                if (compare >= 0) {
                    final int insertAt = pos + 1;
                    if (count > 1) {
                        // The loops after the rotation treat insertAt to insertAt + count - 1 as
                        // the moved block and give each of its cells the same type and payload.
                        ArrayRotator.rotate(cells, insertAt, index - insertAt, count);
                        if (compare == 0) {
                            final Object payload2 = candidate.payload;
                            for (int j = insertAt + count - 1; j >= insertAt; --j) {
                                final VertexState vertexState4 = cells[j];
                                vertexState4.setType(type);
                                vertexState4.payload = payload2;
                            }
                            return true;
                        }
                        current.setTypeFromPair(type, groupType);
                        final int newType = current.getType();
                        for (int k = insertAt + count - 1; k > insertAt; --k) {
                            final VertexState vertexState5 = cells[k];
                            vertexState5.setType(newType);
                            vertexState5.payload = value;
                        }
                        return false;
                    }
                    else {
                        System.arraycopy(cells, insertAt, cells, insertAt + 1, index - insertAt);
                        cells[insertAt] = current;
                        if (compare == 0) {
                            current.payload = candidate.payload;
                            current.setType(type);
                            return true;
                        }
                        current.setTypeFromPair(type, groupType);
                        return false;
                    }
                }
                else {
                    groupType = type;
                }
            }
            --pos;
        }
        // No earlier value is smaller or equal, so the cell or block goes to the front of the
        // range.
        if (count > 1) {
            ArrayRotator.rotate(cells, start, index - start, count);
            if (start > 0) current.setTypeFromPair(cells[start - 1].getType(), groupType);
            else current.setFlipped(groupType);
            final int newType = current.getType();
            for (int l = start + count - 1; l > start; --l) {
                final VertexState vertexState6 = cells[l];
                vertexState6.setType(newType);
                vertexState6.payload = value;
            }
            return false;
        }
        System.arraycopy(cells, start, cells, start + 1, index - start);
        cells[start] = current;
        if (start > 0) current.setTypeFromPair(cells[start - 1].getType(), groupType);
        else current.setFlipped(groupType);
        return false;
    }

    /**
     * Each cell is inserted into the sorted prefix that starts at 0, so the loop builds one sorted
     * array.
     */
    boolean insertAll(final AbstractItemProvider abstractItemProvider) {
        boolean changed = false;
        for (int i = 0; i < cells.length; ++i) {
            if (insertItem(abstractItemProvider.getItem(i), i, 1, 0)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Reads cells[0] first, so the array must not be empty. A run is re-sorted once its second
     * cell appears, with its first cell inserted to open the range. A single-cell run is only
     * re-typed when it matches the cell before it, and hidden when visible and the provider
     * reports its item as available.
     */
    boolean sortGroups(final AbstractItemProvider abstractItemProvider) {
        boolean changed = false;
        int groupStart = 0;
        int groupType = cells[0].getType();
        boolean single = true;
        for (int i = 1; i < cells.length; ++i) {
            if (cells[i].getType() != groupType) {
                if (single) {
                    final VertexState first = cells[groupStart];
                    if (groupStart > 0) {
                        final int type = first.getType();
                        if (type == cells[groupStart - 1].getType()) first.setFlipped(type);
                    }
                    if (first.isVisible() && abstractItemProvider.isItemAvailable(groupStart)) first.hide();
                }
                groupStart = i;
                groupType = cells[i].getType();
                single = true;
            }
            else {
                if (single) {
                    insertItem(abstractItemProvider.getItem(groupStart), groupStart, 1, groupStart);
                    single = false;
                }
                if (insertItem(abstractItemProvider.getItem(groupStart), i, 1, groupStart)) changed = true;
            }
        }
        // The last run ends at the array's end rather than at a type change, so a trailing single
        // cell is handled here.
        if (single) {
            final VertexState first = cells[groupStart];
            if (groupStart > 0) {
                final int type = first.getType();
                if (type == cells[groupStart - 1].getType()) first.setFlipped(type);
            }
            if (first.isVisible() && abstractItemProvider.isItemAvailable(groupStart)) first.hide();
        }
        return changed;
    }
}
