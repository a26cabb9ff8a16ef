/*
 * Extends an inner cell iterator past its last row. Positions in rows before _boundRow are handed
 * to the inner iterator. Later positions, up to _rowCount rows of _colCount columns, are generated
 * here and read as ErrorValue.OUT_OF_RANGE. The _fromInner flag records which source the current
 * position came from. seekTo and advance clear it once the inner iterator runs out, so traversal
 * continues at column 0 of _boundRow.
 */
package com.belvovio.editor.internal.shapes;

class BoundedCellIterator extends AbstractCellIterator {
    public BoundedCellIterator(CellIterator cellIterator, int rowCount) {
        super(cellIterator, rowCount);
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractCellIterator, com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator duplicate() {
        CellIterator iteratorDuplicate = this._inner.duplicate();
        // A null from the inner duplicate is passed through rather than wrapped.
        return iteratorDuplicate == null ? null : new BoundedCellIterator(iteratorDuplicate, this._rowCount);
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractCellIterator, com.belvovio.editor.internal.shapes.CellIterator
    public CellIterator copyAt(Area2 area2) {
        return new BoundedCellIterator(this._inner.copyAt(area2), this._rowCount);
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractCellIterator, com.belvovio.editor.internal.shapes.CellIterator
    public boolean seekTo(int row, int column) {
        // Only rows before _boundRow can come from the inner iterator. Later positions are set
        // directly, and seekTo reports success for them without any range check.
        if (row < this._boundRow) {
            if (this._inner.seekTo(row, column)) {
                this._fromInner = true;
                this._rowIndex = this._inner.getCurrentRow();
                this._colIndex = this._inner.getCurrentColumn();
            } else {
                // The inner iterator has nothing at or after the target, so the position jumps to
                // the first generated cell.
                this._fromInner = false;
                this._rowIndex = this._boundRow;
                this._colIndex = 0;
            }
        } else {
            this._rowIndex = row;
            this._colIndex = column;
            this._fromInner = false;
        }
        return true;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean advance() {
        if (this._fromInner) {
            if (this._inner.advance()) {
                this._rowIndex = this._inner.getCurrentRow();
                this._colIndex = this._inner.getCurrentColumn();
            } else {
                // The inner iterator is exhausted, so control passes to generated cells starting
                // at column 0 of _boundRow. Success is still reported for that first generated
                // cell.
                this._fromInner = false;
                this._rowIndex = this._boundRow;
                this._colIndex = 0;
            }
        } else {
            // Generated positions walk row by row. For example, with _colCount 3 and _rowCount 5,
            // advancing from (4, 2) makes the column 3, moves to row 5 and returns false.
            this._colIndex++;
            if (this._colIndex >= this._colCount) {
                this._rowIndex++;
                if (this._rowIndex < this._rowCount) {
                    this._colIndex = 0;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellValue currentCell() {
        return this._fromInner ? this._inner.currentCell() : ErrorValue.OUT_OF_RANGE;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellValue getFirstCell() {
        return this._inner.getFirstCell();
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public CellValue getLastCell() {
        return this._inner.getLastCell();
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public boolean isValid() {
        return this._inner.isValid();
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMinRow() {
        int minRow = this._inner.getMinRow();
        // A negative inner minimum is taken to mean the inner iterator has no cells, so the first
        // generated row becomes the minimum.
        return minRow < 0 ? this._boundRow : minRow;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxRow() {
        return this._rowCount - 1;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMinColumn() {
        return 0;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxColumn() {
        return this._colCount - 1;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMinIndex() {
        int minIndex = this._inner.getMinIndex();
        // The same fallback in linear terms: _boundRow 4 and _colCount 3 give 12, the row-major
        // index of the first generated cell.
        return minIndex < 0 ? this._boundRow * this._colCount : minIndex;
    }

    @Override // com.belvovio.editor.internal.shapes.CellIterator
    public int getMaxIndex() {
        // For example, 5 rows of 3 columns give 14.
        return (this._rowCount * this._colCount) - 1;
    }
}
