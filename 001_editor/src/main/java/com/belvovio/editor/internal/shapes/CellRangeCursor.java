/*
 * Sits in front of another CellIterator and answers positions and values through a CursorBounds
 * object, which caches cells, rows and the current value and tracks the current row, column and
 * index. A value read from the wrapped iterator is either clipped to the region or made private
 * before it is cached: it is copied when the source does not return fresh values, then marked
 * unshared. Each move first asks the bounds whether the target is acceptable. Only when nothing is
 * cached is the wrapped iterator moved and its position copied back, and a failed move invalidates
 * the bounds.
 */
package com.belvovio.editor.internal.shapes;

class CellRangeCursor extends ForwardingRange {

    private final Area2 region;
    private final CursorBounds cursorBounds;
    /**
     * True when the current position was served from the bounds' cached value, so the wrapped
     * iterator may still sit at an earlier position and must be re-seeked before it is moved.
     */
    private boolean inCell;

    public CellRangeCursor(CellIterator iterator, CursorBounds cursorBounds, Area2 region) {
        super(iterator);
        this.region = region;
        this.cursorBounds = cursorBounds;
    }


    @Override
    protected CellIterator wrap(CellIterator iterator) {
        // Each derived cursor gets bounds rebuilt for its new iterator through forIterator, so
        // cached positions are not carried over to an iterator they do not belong to.
        return new CellRangeCursor(iterator, this.cursorBounds.forIterator(iterator), this.region);
    }


    @Override
    public CellIterator duplicate() {
        CellIterator iterator = this.wrapped.wrapRegion(this.region);
        return new CellRangeCursor(iterator, this.cursorBounds.forIterator(iterator), this.region);
    }

    @Override
    public CellIterator wrapRegion(Area2 area) {
        CellIterator iterator = this.wrapped.wrapRegion(area);
        // Unlike duplicate, the new cursor clips to the given area instead of this cursor's
        // region.
        return new CellRangeCursor(iterator, this.cursorBounds.forIterator(iterator), area);
    }

    @Override
    public CellValue cellAt(int row, int column) {
        CellValue cached = this.cursorBounds.cachedCell(row, column);
        if (cached != null) {
            return cached;
        } else {
            CellValue value = this.wrapped.cellAt(row, column);
            // When relationTo reports 3, the clipped value replaces the original. In every other
            // case the value is kept whole but made private, so the cached instance cannot change
            // under callers.
            if (value.relationTo(this.region, false) == 3) {
                value = value.clipTo(this.region);
            } else {
                if (!this.wrapped.returnsFreshValues()) {
                    value = value.copy();
                }

                value.setShared(false);
            }

            this.cursorBounds.cacheCell(row, column, value);
            return value;
        }
    }

    @Override
    public CellValue rowAt(int index) {
        CellValue cached = this.cursorBounds.cachedRow(index);
        if (cached != null) {
            return cached;
        } else {
            CellValue value = this.wrapped.rowAt(index);
            if (value.relationTo(this.region, false) == 3) {
                value = value.clipTo(this.region);
            } else {
                if (!this.wrapped.returnsFreshValues()) {
                    value = value.copy();
                }

                value.setShared(false);
            }

            this.cursorBounds.cacheRow(index, value);
            return value;
        }
    }

    @Override
    public void reset() {
        this.cursorBounds.clear();
        this.wrapped.reset();
        this.inCell = false;
    }

    @Override
    public boolean moveToCell(int row, int column) {
        // If seekCell rejects the target, nothing moves and the result is false. If it accepts and
        // a cached value exists, the wrapped iterator is left untouched.
        if (this.cursorBounds.seekCell(row, column)) {
            if (this.cursorBounds.current() != null) {
                this.inCell = true;
                return true;
            }

            if (this.wrapped.moveToCell(row, column)) {
                this.cursorBounds.setPosition(this.wrapped.currentRow(), this.wrapped.currentColumn());
                this.inCell = false;
                return true;
            }

            // The wrapped iterator could not reach an accepted target, so the bounds are
            // invalidated to keep them from reporting a position that was never reached.
            this.cursorBounds.invalidate();
        }

        return false;
    }

    @Override
    public boolean moveToLine(int index) {
        if (this.cursorBounds.seekLine(index)) {
            if (this.cursorBounds.current() != null) {
                this.inCell = true;
                return true;
            }

            if (this.wrapped.moveToLine(index)) {
                this.cursorBounds.setLine(this.wrapped.currentIndex());
                this.inCell = false;
                return true;
            }

            this.cursorBounds.invalidate();
        }

        return false;
    }

    @Override
    public boolean moveNext() {
        if (this.cursorBounds.advance()) {
            if (this.cursorBounds.current() != null) {
                this.inCell = true;
                return true;
            }

            // The previous step came from the cache, so the wrapped iterator lags and is moved
            // straight to the bounds' position instead of being stepped once.
            if (this.inCell) {
                if (this.wrapped.moveToCell(this.cursorBounds.row(), this.cursorBounds.column())) {
                    this.cursorBounds.setPosition(this.wrapped.currentRow(), this.wrapped.currentColumn());
                    this.inCell = false;
                    return true;
                }
            } else if (this.wrapped.moveNext()) {
                int row = this.wrapped.currentRow();
                int column = this.wrapped.currentColumn();
                // Example: the bounds advance to (2,5). If the wrapped iterator steps to (2,7),
                // that cell is accepted and becomes the position. If it steps to (2,3), it is
                // behind and is moved directly to (2,5). If it steps to (3,0), the later row is
                // accepted as the position.
                if (row == this.cursorBounds.row()) {
                    if (column >= this.cursorBounds.column()) {
                        if (column > this.cursorBounds.column()) {
                            this.cursorBounds.setPosition(row, column);
                        }

                        return true;
                    }

                    if (this.wrapped.moveToCell(this.cursorBounds.row(), this.cursorBounds.column())) {
                        this.cursorBounds.setPosition(this.wrapped.currentRow(), this.wrapped.currentColumn());
                        return true;
                    }
                } else {
                    if (row >= this.cursorBounds.row()) {
                        this.cursorBounds.setPosition(row, column);
                        return true;
                    }

                    if (this.wrapped.moveToCell(this.cursorBounds.row(), this.cursorBounds.column())) {
                        this.cursorBounds.setPosition(this.wrapped.currentRow(), this.wrapped.currentColumn());
                        return true;
                    }
                }
            }

            this.cursorBounds.invalidate();
        }

        return false;
    }

    @Override
    public CellValue currentCell() {
        // The current value is built once per position and then reused from the bounds until a
        // move replaces it.
        if (this.cursorBounds.current() == null) {
            CellValue value = this.wrapped.currentCell();
            if (value.relationTo(this.region, false) == 3) {
                value = value.clipTo(this.region);
            } else {
                if (!this.wrapped.returnsFreshValues()) {
                    value = value.copy();
                }

                value.setShared(false);
            }

            this.cursorBounds.setCurrent(value);
        }

        return this.cursorBounds.current();
    }

    @Override
    public int currentRow() {
        return this.cursorBounds.row();
    }

    @Override
    public int currentColumn() {
        return this.cursorBounds.column();
    }

    @Override
    public int currentIndex() {
        return this.cursorBounds.index();
    }

    @Override
    public CellIterator skipRows(int index) {
        // A single-row source is already a row, so this cursor is returned. A single-column source
        // turns the index into one cell, read through cellAt and its cache.
        if (this.wrapped.isSingleRow()) {
            return this;
        } else if (this.wrapped.isSingleColumn()) {
            return new EmptyShapeNode(this.cellAt(index, 0));
        } else {
            CellIterator iterator = this.wrapped.skipRows(index);
            return new CellRangeCursor(iterator, this.cursorBounds.forRow(index), this.region);
        }
    }

    @Override
    public CellIterator skipColumns(int index) {
        if (this.wrapped.isSingleColumn()) {
            return this;
        } else if (this.wrapped.isSingleRow()) {
            return new EmptyShapeNode(this.cellAt(0, index));
        } else {
            CellIterator iterator = this.wrapped.skipColumns(index);
            return new CellRangeCursor(iterator, this.cursorBounds.forColumn(index), this.region);
        }
    }

    @Override
    public CellIterator jumpTo(Area2 area) {
        // A cached iterator for the area is flagged as coming from the cache. On a miss this
        // cursor itself is returned, not a new one.
        CellIterator found = this.cursorBounds.lookup(area, this.wrapped.getSource());
        if (found != null) {
            found.setFromCache(true);
            return found;
        } else {
            return this;
        }
    }

    @Override
    public void seek(Area2 area) {
        super.seek(area);
        // The bounds are told about the new area after the inherited seek has run.
        this.cursorBounds.setRegion(area);
    }

    @Override
    public boolean hasNoMore() {
        return false;
    }
}
