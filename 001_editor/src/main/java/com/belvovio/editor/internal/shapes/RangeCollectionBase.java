/*
 * Cursor over a block of cell values. While visible, it works on a separate copy (currentRanges)
 * of the inherited values array and writes that copy back when an offset is requested. While
 * hidden, it reads straight from the wrapped array value.
 */
package com.belvovio.editor.internal.shapes;

abstract class RangeCollectionBase extends AbstractRangeCollection implements ItemCursor {
    /**
     * Starts as the very array given to the constructor, so no separate copy exists until reset
     * runs.
     */
    protected CellValue[] currentRanges;

    public RangeCollectionBase(final Area2 cellRange, final CellArrayValue worksheet, final CellValue[] cell,
            final int startRow, final int startCol) {
        super(cellRange, worksheet, cell, startRow, startCol);
        this.currentRanges = cell;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(final boolean value) {
        this.visible = value;
        if (!this.visible) {
            this.currentRanges = this.values;
        }
    }

    @Override
    public void reset() {
        if (this.visible) {
            this.currentRanges = new CellValue[this.values.length];
            System.arraycopy(this.values, 0, this.currentRanges, 0, this.currentRanges.length);
        }
    }

    @Override
    public CellValue getFirst() {
        if (this.visible) {
            return new CellArrayValue(this.array.getRowCount(), this.array.getColumnCount(), this.currentRanges);
        } else {
            array.refresh();
            return this.array;
        }
    }

    @Override
    public CellValue getOffset(boolean nextOnly) {
        CellValue[] refs;
        if (this.visible) {
            System.arraycopy(this.currentRanges, 0, this.values, 0, this.currentRanges.length);
            if (this.array.matches(this.count, true)) {
                if (nextOnly) {
                    return null;
                }
                refs = new CellValue[this.currentRanges.length];
                System.arraycopy(this.currentRanges, 0, refs, 0, refs.length);
                return new CellArrayValue(this.array.getRowCount(), this.array.getColumnCount(), refs);
            }
        } else if (nextOnly && this.array.matches(this.count, true)) {
            return null;
        }
        array.refresh();
        return this.array.truncate(this.count);
    }

    @Override
    public CellValue getLast() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
