/*
 * Presents several CellIterator ranges as one by feeding their values, in array order, to an
 * ItemCursor listener that builds the combined CellValue. The listener is driven as begin, then
 * accept(index, value) for each range until one accept returns true, in which case current() is
 * the result; otherwise complete() gives the result once every range has been fed. All ranges and
 * the listener share the owner Area2, which setArea updates in place. The enabled bits decide
 * which ranges give their current value and which give their blank value, and the combined blank
 * value is built once and cached.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Cell iterator combining several iterators into one
 */
abstract class CompositeRange extends CellRegion {
    /**
     * Shared position object. setArea copies into it rather than replacing it, so the references
     * held by the ranges and the listener stay valid.
     */
    protected final Area2 owner;
    protected final CellIterator[] ranges;
    protected final ItemCursor listener;
    /**
     * Frozen combined blank value, shared by blankValue and blankValueOrNull. isBlank tests
     * identity against it.
     */
    protected CellValue cachedResult;
    protected BitArray2 enabled;
    protected BitArray2 reverseEnabled;
    protected int activeIndex;
    protected CellValue lastResult;
    protected int resultIndex;

    public CompositeRange(final CellIterator[] ranges, final ItemCursor listener, final Area2 owner) {
        this.lastResult = null;
        this.ranges = ranges;
        this.listener = listener;
        this.owner = owner;
        this.enabled = BitArray2.create2(ranges.length);
        this.reverseEnabled = BitArray2.create2(ranges.length);
        // Starts one past the last range index, and resetCells restores this value.
        this.activeIndex = ranges.length;
    }

    @Override
    public CellIterator getCellAtOrigin() {
        return this.cloneFor(this.owner);
    }

    /**
     * Clones each range for the given area and keeps array order, so index i still matches range i
     * and listener index i.
     */
    protected CellIterator[] getCellsAt(final Area2 area) {
        final CellIterator[] result = new CellIterator[this.ranges.length];
        for (int i = 0; i < result.length; ++i) {
            result[i] = this.ranges[i].cloneFor(area);
        }
        return result;
    }

    protected CellIterator[] getFirstCells() {
        final CellIterator[] result = new CellIterator[this.ranges.length];
        for (int i = 0; i < result.length; ++i) {
            result[i] = this.ranges[i].firstCell();
        }
        return result;
    }

    protected CellIterator[] getLastCells() {
        final CellIterator[] result = new CellIterator[this.ranges.length];
        for (int i = 0; i < result.length; ++i) {
            result[i] = this.ranges[i].lastCell();
        }
        return result;
    }

    @Override
    public int getCount() {
        // The count comes from the listener, not from the ranges.
        return this.listener.getCount();
    }

    @Override
    public boolean hasAnyFlag() {
        for (final CellIterator r : this.ranges) {
            if (r.hasAnyFlag()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CellValue valueAt(final int row, final int col) {
        // Leading ranges whose value is blank are skipped without touching the listener. At the
        // first non-blank value the listener is begun and the blank values of the skipped ranges
        // are replayed, so the listener still sees every index from 0. Example with three ranges
        // where only range 0 is blank: begin, accept(0, blank0), accept(1, cell1), accept(2,
        // cell2), then complete(), unless an accept returns true first.
        boolean useFirstRow = true;
        for (int rangeIndex = 0; rangeIndex < this.ranges.length; ++rangeIndex) {
            final CellIterator range = this.ranges[rangeIndex];
            final CellValue cell = range.valueAt(row, col);
            if (useFirstRow) {
                if (range.isBlank(cell)) {
                    continue;
                }
                useFirstRow = false;
                this.listener.begin();
                // feed the blank values of the ranges skipped so far
                if (rangeIndex > 0) {
                    for (int i = 0; i < rangeIndex; ++i) {
                        if (this.listener.accept(i, this.ranges[i].blankValue())) {
                            return this.listener.current();
                        }
                    }
                }
            }
            if (this.listener.accept(rangeIndex, cell)) {
                return this.listener.current();
            }
        }
        if (useFirstRow) {
            // Every range was blank, so the cached composite blank is returned and the listener is
            // never begun.
            return this.blankValue();
        }
        return this.listener.complete();
    }

    @Override
    public CellValue valueAt(final int offset) {
        // Follows the same protocol as valueAt(row, col), reading each range by linear offset.
        boolean useFirstRow = true;
        for (int rangeIndex = 0; rangeIndex < this.ranges.length; ++rangeIndex) {
            final CellIterator range = this.ranges[rangeIndex];
            final CellValue cell = range.valueAt(offset);
            if (useFirstRow) {
                if (range.isBlank(cell)) {
                    continue;
                }
                useFirstRow = false;
                this.listener.begin();
                if (rangeIndex > 0) {
                    for (int i = 0; i < rangeIndex; ++i) {
                        if (this.listener.accept(i, this.ranges[i].blankValue())) {
                            return this.listener.current();
                        }
                    }
                }
            }
            if (this.listener.accept(rangeIndex, cell)) {
                return this.listener.current();
            }
        }
        if (useFirstRow) {
            return this.blankValue();
        }
        return this.listener.complete();
    }

    @Override
    public void resetCells() {
        for (int i = 0; i < this.ranges.length; ++i) {
            this.ranges[i].resetCells();
        }
        this.enabled.setRange(0, this.ranges.length, true);
        this.reverseEnabled.setRange(0, this.ranges.length, true);
        this.resultIndex = -1;
        this.activeIndex = this.ranges.length;
    }

    @Override
    public CellValue currentValue() {
        // The memoised result is reused while lastResult is non-null. resetCells does not clear
        // it.
        if (this.lastResult != null) {
            return this.lastResult;
        }
        this.listener.begin();
        for (int i = 0; i < this.ranges.length; ++i) {
            // Enabled ranges give their current value and disabled ones their blank value.
            // resultIndex is recorded only when a disabled range's blank value ends the scan and
            // the listener tracks indexes.
            if (this.enabled.get(i)) {
                if (this.listener.accept(i, this.ranges[i].currentValue())) {
                    return this.lastResult = this.listener.current();
                }
            } else if (this.listener.accept(i, this.ranges[i].blankValue())) {
                if (this.listener.tracksIndex()) {
                    this.resultIndex = i;
                }
                return this.lastResult = this.listener.current();
            }
        }
        return this.lastResult = this.listener.complete();
    }

    @Override
    public CellValue blankValue() {
        // Built once from every range's blank value and made immutable. The same instance is then
        // returned on each call, which lets isBlank compare by identity.
        if (this.cachedResult == null) {
            this.listener.begin();
            for (int i = 0; i < this.ranges.length; ++i) {
                if (this.listener.accept(i, this.ranges[i].blankValue())) {
                    (this.cachedResult = this.listener.current()).setMutable(false);
                    return this.cachedResult;
                }
            }
            (this.cachedResult = this.listener.emptyResult(false)).setMutable(false);
        }
        return this.cachedResult;
    }

    @Override
    public CellValue blankValueOrNull() {
        if (this.cachedResult == null) {
            this.listener.begin();
            for (int i = 0; i < this.ranges.length; ++i) {
                // If any range has no blank value, the whole answer is null and nothing is cached,
                // so a later call scans again.
                final CellValue value = this.ranges[i].blankValueOrNull();
                if (value == null) {
                    return null;
                }
                if (this.listener.accept(i, value)) {
                    (this.cachedResult = this.listener.current()).setMutable(false);
                    return this.cachedResult;
                }
            }
            // emptyResult(true) may yield null, and only a non-null result is frozen.
            this.cachedResult = this.listener.emptyResult(true);
            if (this.cachedResult != null) {
                this.cachedResult.setMutable(false);
            }
        }
        return this.cachedResult;
    }

    @Override
    public boolean isBlank(final CellValue value) {
        // The test is identity, not equality: only the cached blank instance counts as blank, and
        // it stays null until blankValue or blankValueOrNull has built it.
        return value == this.cachedResult;
    }

    @Override
    public void setArea(final Area2 area) {
        // When a different area is passed, its row and column are copied into owner, and owner,
        // not area, is what the ranges and the listener receive.
        if (this.owner != area) {
            this.owner.row = area.row;
            this.owner.column = area.column;
        }
        for (int rangeIdx = 0; rangeIdx < this.ranges.length; ++rangeIdx) {
            this.ranges[rangeIdx].setArea(this.owner);
        }
        this.listener.setArea(this.owner);
    }

    @Override
    public boolean isRowBased() {
        // Takes the answer from the first range, so ranges must not be empty.
        return this.ranges[0].isRowBased();
    }

    @Override
    public boolean isColumnBased() {
        return this.ranges[0].isColumnBased();
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public boolean getBounds(final Area2 area, final int[] pos) {
        // Starts from the first range's box. For each later range it keeps the smaller start and
        // the larger end of that range's box and the first range's box. Example: first (2,3,10,12)
        // and second (4,1,8,15) give (2,1,10,15).
        this.ranges[0].getBounds(area, pos);
        final int x2 = pos[0];
        final int y2 = pos[1];
        final int x3 = pos[2];
        final int y3 = pos[3];
        for (int num = 1; num < this.ranges.length; ++num) {
            this.ranges[num].getBounds(area, pos);
            if (x2 < pos[0]) {
                pos[0] = x2;
            }
            if (y2 < pos[1]) {
                pos[1] = y2;
            }
            if (x3 > pos[2]) {
                pos[2] = x3;
            }
            if (y3 > pos[3]) {
                pos[3] = y3;
            }
        }
        return true;
    }

    @Override
    public boolean getExtent(final Area2 area, final int[] pos) {
        // Keeps the smaller pos[0] and the larger pos[1] of the first range's extent and each
        // later range's extent.
        this.ranges[0].getExtent(area, pos);
        final int offset_x = pos[0];
        final int offset_y = pos[1];
        for (int num = 1; num < this.ranges.length; ++num) {
            this.ranges[num].getExtent(area, pos);
            if (offset_x < pos[0]) {
                pos[0] = offset_x;
            }
            if (offset_y > pos[1]) {
                pos[1] = offset_y;
            }
        }
        return true;
    }

    @Override
    public boolean canTrack() {
        if (!this.listener.canTrack()) {
            return false;
        }
        for (int t = 0; t < this.ranges.length; ++t) {
            if (!this.ranges[t].canTrack()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setTracking(final boolean value) {
        this.listener.setTracking(value);
        for (int t = 0; t < this.ranges.length; ++t) {
            this.ranges[t].setTracking(value);
        }
    }

    @Override
    public boolean isMarked() {
        for (int t = 0; t < this.ranges.length; ++t) {
            if (!this.ranges[t].isMarked()) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void setMarked(final boolean value) {
        for (int t = 0; t < this.ranges.length; ++t) {
            this.ranges[t].setMarked(value);
        }
    }

    @Override
    public int getRowIndex() {
        // Reads the range at activeIndex, which the constructor and resetCells leave at
        // ranges.length. It must point at a real range before these getters are called.
        return this.ranges[this.activeIndex].getRowIndex();
    }

    @Override
    public int getColumnIndex() {
        return this.ranges[this.activeIndex].getColumnIndex();
    }

    @Override
    public int getSheetIndex() {
        return this.ranges[this.activeIndex].getSheetIndex();
    }

    @Override
    public boolean isComposite() {
        return true;
    }
}
