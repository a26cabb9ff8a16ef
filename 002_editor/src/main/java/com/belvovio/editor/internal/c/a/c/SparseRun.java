/*
 * Represents one row or column of formula values as a window [start, start + length) over a shared
 * sorted array of marked positions. Positions in the window read as insideValue, and the rest read
 * as outsideValue. computeIndices and rebase narrow the array to the slice firstIndex..endIndex,
 * so lookups binary-search only that slice and report offsets relative to start. Callers walk the
 * marked cells with resetIterator followed by moveNext or seek, which share the cursor and current
 * fields. Copies and sub-ranges share the array and both values, changing only the window and
 * flags.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.Arrays;

// A vector area whose cells hold insideValue at the sorted offsets in boundaries and outsideValue elsewhere.
class SparseRun extends AreaBase {
    private final FormulaValue outsideValue;
    private final FormulaValue insideValue;
    /**
     * Must be sorted ascending for the binary searches; it is never modified here and is shared by
     * every copy.
     */
    private final int[] boundaries;
    private int start;
    private final int length;
    /**
     * Row or column, by orientation, that start was last aligned to; rebase moves start by the
     * difference when the anchored flag is set.
     */
    private int anchor;
    /**
     * firstIndex up to endIndex (exclusive) is the slice of boundaries inside the window, and
     * count is its size.
     */
    private int firstIndex;
    private int endIndex;
    private int count;
    /**
     * Iterator state: cursor indexes boundaries, and current is the matching offset relative to
     * start, or -1 when there is none.
     */
    private int cursor;
    private int current;

    public SparseRun(int row, int column, FormulaValue outsideValue, FormulaValue insideValue, int[] boundaries, int start, int length, boolean vertical, int anchor, boolean anchored, boolean shifted) {
        super(row, column);
        this.outsideValue = outsideValue;
        this.insideValue = insideValue;
        this.boundaries = boundaries;
        this.start = start;
        this.length = length;
        this.anchor = anchor;
        // Flag bits used in this class: 0x200 vertical, 0x100 shifted, 0x400 anchored, 0x80
        // copied.
        if (vertical) {
            flags |= 0x200;
        }
        if (shifted) {
            flags |= 0x100;
        }
        if (anchored) {
            flags |= 0x400;
        }
        computeIndices();
    }

    /**
     * Keeps both the window and the iterator position, and marks the result as copied through bit
     * 128.
     */
    private SparseRun(SparseRun run, int flags) {
        super(flags | 128);
        start = run.start;
        length = run.length;
        outsideValue = run.outsideValue;
        insideValue = run.insideValue;
        boundaries = run.boundaries;
        anchor = run.anchor;
        firstIndex = run.firstIndex;
        endIndex = run.endIndex;
        count = run.count;
        cursor = run.cursor;
        current = run.current;
    }

    /**
     * Sub-window over the same boundaries; the iterator fields start at zero, so resetIterator is
     * needed before iterating.
     */
    private SparseRun(SparseRun run, int flags, int start, int length) {
        super(flags | 128);
        this.start = start;
        this.length = length;
        outsideValue = run.outsideValue;
        insideValue = run.insideValue;
        boundaries = run.boundaries;
        anchor = run.anchor;
        computeIndices();
    }

    /**
     * Finds the slice by insertion points: e.g. boundaries {2, 5, 9}, start 3 and length 6 give
     * firstIndex 1 and endIndex 2 (9 found, end exclusive), so count is 1 and only offset 2 is
     * marked.
     */
    private void computeIndices() {
        firstIndex = Arrays.binarySearch(boundaries, 0, 0 + boundaries.length, start);
        if (firstIndex < 0) {
            firstIndex = -firstIndex - 1;
        }
        endIndex = Arrays.binarySearch(boundaries, firstIndex, firstIndex + boundaries.length - firstIndex, start + length);
        if (endIndex < 0) {
            endIndex = -endIndex - 1;
        }
        count = endIndex - firstIndex;
    }

    @Override
    public Area copy() {
        return new SparseRun(this, flags);
    }

    /**
     * Ignores the context and returns the same copy as copy().
     */
    @Override
    public Area copyFor(CellContext context) {
        return new SparseRun(this, flags);
    }

    @Override
    public boolean isCopied() {
        return (flags & 0x80) != 0;
    }

    @Override
    public void setCopied(boolean value) {
        setFlag(128, value);
    }

    @Override
    public boolean isShifted() {
        return (flags & 0x100) != 0;
    }

    @Override
    public int getRowCount() {
        return (flags & 0x200) != 0 ? length : 1;
    }

    @Override
    public int getColumnCount() {
        return (flags & 0x200) != 0 ? 1 : length;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public boolean isSingle() {
        return length == 1;
    }

    @Override
    public boolean isHorizontal() {
        return (flags & 0x200) == 0;
    }

    @Override
    public boolean isVertical() {
        return (flags & 0x200) != 0;
    }

    /**
     * Only the coordinate along the vector is used; the other is ignored.
     */
    @Override
    public FormulaValue getValue(int row, int column) {
        return Arrays.binarySearch(boundaries, firstIndex, firstIndex + count, ((flags & 0x200) != 0 ? row : column) + start) > -1 ? insideValue : outsideValue;
    }

    @Override
    public FormulaValue getValue(int offset) {
        return Arrays.binarySearch(boundaries, firstIndex, firstIndex + count, offset + start) > -1 ? insideValue : outsideValue;
    }

    /**
     * Must run before moveNext or seek; it parks the cursor one slot before the slice.
     */
    @Override
    public void resetIterator() {
        cursor = firstIndex - 1;
        current = -1;
    }

    @Override
    public boolean seek(int row, int column) {
        return seek((flags & 0x200) != 0 ? row : column);
    }

    /**
     * Moves to the first marked offset at or after offset, stores it in current, and returns false
     * with current -1 when none remains. It tests the next slot first, which suits forward scans,
     * then falls back to binary searches. E.g. with boundaries {2, 5, 9}, start 0, after
     * resetIterator, seek(4) passes 2, searches from index 1 and lands on 5.
     */
    @Override
    public boolean seek(int offset) {
        // A repeated request for the current offset returns without moving.
        if (offset == current) {
            return true;
        }
        int value = offset + start;
        cursor++;
        if (cursor < endIndex) {
            if (boundaries[cursor] > value) {
                // If the previous slot is also past the target, the target lies before the cursor,
                // so the search goes back over the earlier slots.
                if (cursor > 0 && boundaries[cursor - 1] > value) {
                    cursor = Arrays.binarySearch(boundaries, firstIndex, firstIndex + (cursor - firstIndex - 1), value);
                    if (cursor < 0) {
                        cursor = -cursor - 1;
                    }
                }
                current = boundaries[cursor] - start;
                return true;
            }
            if (boundaries[cursor] == value) {
                current = value - start;
                return true;
            }
            cursor++;
            if (cursor >= endIndex) {
                current = -1;
                return false;
            }
            cursor = Arrays.binarySearch(boundaries, cursor, cursor + endIndex - cursor, value);
        } else {
            // The cursor is already past the slice, e.g. after moveNext returned false, so the
            // whole slice is searched again.
            cursor = Arrays.binarySearch(boundaries, firstIndex, firstIndex + count, value);
        }
        if (cursor < 0) {
            cursor = -cursor - 1;
            if (cursor >= endIndex) {
                current = -1;
                return false;
            }
        }
        current = boundaries[cursor] - start;
        return true;
    }

    @Override
    public boolean moveNext() {
        cursor++;
        if (cursor < endIndex) {
            current = boundaries[cursor] - start;
            return true;
        }
        current = -1;
        return false;
    }

    @Override
    public FormulaValue getInsideValue() {
        return insideValue;
    }

    @Override
    public int getCurrentRow() {
        return (flags & 0x200) != 0 ? current : 0;
    }

    @Override
    public int getCurrentColumn() {
        return (flags & 0x200) != 0 ? 0 : current;
    }

    @Override
    public int getCurrentOffset() {
        return current;
    }

    /**
     * A vertical run has one value per row, so a row becomes a constant area of that value; a
     * horizontal run is itself its only row.
     */
    @Override
    public Area getRowAt(int offset) {
        if ((flags & 0x200) != 0) {
            return new ConstantArea(Arrays.binarySearch(boundaries, firstIndex, firstIndex + count, offset + start) > -1 ? insideValue : outsideValue, getWidth(), getHeight(), isShifted());
        }
        return this;
    }

    /**
     * The firstIndex and count parameters shadow the fields and are relative to the window. A
     * vertical run yields the constant value at offset; a horizontal run returns itself, a resized
     * copy when the size differs, or a narrower SparseRun.
     */
    @Override
    public Area getColumnRange(int offset, int firstIndex, int count, int width, int height) {
        if ((flags & 0x200) != 0) {
            return new ConstantArea(Arrays.binarySearch(boundaries, this.firstIndex + firstIndex, this.firstIndex + firstIndex + Math.min(count, this.count + this.firstIndex - firstIndex), offset + start) > -1 ? insideValue : outsideValue, width, height, isShifted());
        } else if (firstIndex == 0 && count == length) {
            if (hasSize(width, height)) {
                return this;
            }
            SparseRun run = new SparseRun(this, flags);
            run.setSize(width, height);
            return run;
        } else {
            return new SparseRun(this, flags, start + firstIndex, count);
        }
    }

    @Override
    public Area getColumnAt(int height) {
        if ((flags & 0x200) != 0) {
            return this;
        } else {
            return new ConstantArea(Arrays.binarySearch(boundaries, firstIndex, firstIndex + count, height + start) > -1 ? insideValue : outsideValue, getWidth(), getHeight(), isShifted());
        }
    }

    /**
     * Mirrors getColumnRange with the orientations swapped, except that the full vertical range
     * returns this without checking the size.
     */
    @Override
    public Area getRowRange(int offset, int firstIndex, int count, int width, int height) {
        if ((flags & 0x200) != 0) {
            if (firstIndex == 0 && count == length) {
                return this;
            } else {
                return new SparseRun(this, flags, start + firstIndex, count);
            }
        } else {
            return new ConstantArea(Arrays.binarySearch(boundaries, this.firstIndex + firstIndex, this.firstIndex + firstIndex + count, offset + start) > -1 ? insideValue : outsideValue, width, height, isShifted());
        }
    }

    /**
     * Gives insideValue only for a one-cell window holding a mark; any longer run reports
     * outsideValue.
     */
    @Override
    public FormulaValue getTopLeftValue() {
        return length == 1 && count > 0 ? insideValue : outsideValue;
    }

    @Override
    public FormulaValue getBottomRightValue() {
        return length == 1 && count > 0 ? insideValue : outsideValue;
    }

    @Override
    public boolean isAnchoredVertically() {
        return (flags & 0x400) != 0 && (flags & 0x200) != 0;
    }

    @Override
    public boolean isAnchoredHorizontally() {
        return (flags & 0x400) != 0 && (flags & 0x200) == 0;
    }

    /**
     * Only anchored runs move. start shifts by anchor minus the new row or column; e.g. anchor 5
     * and context row 7 lower start by 2. The slice is then recomputed as in computeIndices, and
     * the iterator state is not reset.
     */
    @Override
    public void rebase(CellContext context) {
        if ((flags & 0x400) == 0) {
            return;
        }
        if ((flags & 0x200) != 0) {
            if (context.row == anchor) {
                return;
            }
            start += anchor - context.row;
            anchor = context.row;
        } else {
            if (context.column == anchor) {
                return;
            }
            start += anchor - context.column;
            anchor = context.column;
        }
        firstIndex = Arrays.binarySearch(boundaries, 0, 0 + boundaries.length, start);
        if (firstIndex < 0) {
            firstIndex = -firstIndex - 1;
        }
        endIndex = Arrays.binarySearch(boundaries, firstIndex, firstIndex + boundaries.length - firstIndex, start + length);
        if (endIndex < 0) {
            endIndex = -endIndex - 1;
        }
        count = endIndex - firstIndex;
    }

    @Override
    public boolean isSparse() {
        return true;
    }

    /**
     * Each marked-position bound is -1 when the window holds no mark and 0 for the coordinate
     * across the vector; otherwise it is the first or last slice entry relative to start.
     */
    @Override
    public int getFirstMarkedRow() {
        return count > 0 ? (flags & 0x200) != 0 ? boundaries[firstIndex] - start : 0 : -1;
    }

    @Override
    public int getLastMarkedRow() {
        return count > 0 ? (flags & 0x200) != 0 ? boundaries[endIndex - 1] - start : 0 : -1;
    }

    @Override
    public int getFirstMarkedColumn() {
        return count > 0 ? (flags & 0x200) != 0 ? 0 : boundaries[firstIndex] - start : -1;
    }

    @Override
    public int getLastMarkedColumn() {
        return count > 0 ? (flags & 0x200) != 0 ? 0 : boundaries[endIndex - 1] - start : -1;
    }

    @Override
    public int getFirstMarkedOffset() {
        return count > 0 ? boundaries[firstIndex] - start : -1;
    }

    @Override
    public int getLastMarkedOffset() {
        return count > 0 ? boundaries[endIndex - 1] - start : -1;
    }
}
