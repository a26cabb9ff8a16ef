/*
 * Iterates the runs of a PropertyOwner that fall inside an inclusive absolute window, startIndex
 * to endIndex, reporting each run's value at an offset relative to startIndex. The constructor
 * maps the window to a first and last run index. moveNext and seekTo skip runs whose resolved
 * value is the very object held as the inherited default value. computeBounds trims the run range
 * to its outermost non-default runs the first time a bounds getter is called. cursor,
 * currentOffset and currentTile are shared by stepping, seeking and bounds computation, so a
 * bounds getter called mid-iteration moves the cursor.
 */
package com.belvovio.editor.internal.shapes;

class SpanRangeIterator extends AbstractTokenValue {
    /**
     * Run table searched by absolute index; a negative indexOf result is decoded as a
     * binary-search insertion point.
     */
    private final PropertyOwner runs;
    private final int startIndex;
    private final int endIndex;
    private final short level;
    /**
     * Run index of the current position with several runs; with one run it only records whether
     * moveNext has already reported it (-1 once it has).
     */
    private int cursor;
    /**
     * Offset of the current run relative to startIndex, or -1 before any run has been reached.
     */
    private int currentOffset;
    /**
     * True once the run range needs no trimming, either because the constructor saw at most one
     * run or because computeBounds has run.
     */
    private boolean resolved;

    private int firstRun;
    private int lastRun;
    private int firstOffset;
    private int lastOffset;
    private CellValue currentTile;

    /**
     * div is the level passed to resolve, step the absolute start and format2 the inclusive
     * absolute end of the window.
     */
    public SpanRangeIterator(Area2 ownerSheet, PropertyOwner properties, int div, int step, int format2) {
        super(ownerSheet, properties.value);
        this.currentOffset = -1;
        this.resolved = false;
        this.runs = properties;
        this.startIndex = step;
        this.endIndex = format2;
        this.level = (short) div;
        // With runs at 3, 8 and 15 and a window of 5 to 12, indexOf(5) = -2 gives firstRun = 1 and
        // indexOf(12) = -3 gives lastRun = 3 - 2 = 1, so only the run at 8 is inside, at relative
        // offset 3.
        this.firstRun = properties.indexOf(step);
        if (this.firstRun < 0)
            this.firstRun = -this.firstRun - 1;
        this.lastRun = properties.indexOf(format2);
        if (this.lastRun < 0)
            this.lastRun = -this.lastRun - 2;
        // No run lies inside the window, so the iterator is empty and every offset is -1, which
        // moveNext reads as exhausted.
        if (this.lastRun < this.firstRun) {
            this.resolved = true;
            this.firstRun = -1;
            this.lastRun = -1;
            this.firstOffset = -1;
            this.lastOffset = -1;
            return;
        }
        if (this.lastRun == this.firstRun) {
            this.resolved = true;
            PropertyTarget propertyTarget = properties.targetAt(this.firstRun);
            // A single run is resolved eagerly; the comparison below is by reference, so only the
            // identical default object counts as empty.
            this.currentTile = this.resolve(propertyTarget, div);
            if (this.currentTile != this.value) {
                this.firstOffset = propertyTarget.getOffset() - this.startIndex;
                this.currentOffset = (this.lastOffset = this.firstOffset);
                return;
            }
            this.firstRun = -1;
            this.lastRun = -1;
            this.firstOffset = -1;
            this.lastOffset = -1;
        } else {
            // With several runs the bounds are the raw outermost runs, not yet trimmed of default
            // values, and resolved stays false.
            this.firstOffset = properties.targetAt(this.firstRun).getOffset() - this.startIndex;
            this.lastOffset = properties.targetAt(this.lastRun).getOffset() - this.startIndex;
            // Starting one before firstRun lets the pre-increment in moveNext land on firstRun.
            this.cursor = this.firstRun - 1;
        }
    }

    /**
     * Copies all iteration state except cursor, which starts at 0; a null newOwnerSheet keeps the
     * original owner.
     */
    private SpanRangeIterator(SpanRangeIterator original, Area2 newOwnerSheet) {
        super((newOwnerSheet == null) ? original.owner : newOwnerSheet, original.value);
        this.currentOffset = -1;
        this.resolved = false;
        this.runs = original.runs;
        this.startIndex = original.startIndex;
        this.endIndex = original.endIndex;
        this.level = original.level;
        this.currentOffset = original.currentOffset;
        this.resolved = original.resolved;
        this.firstRun = original.firstRun;
        this.lastRun = original.lastRun;
        this.firstOffset = original.firstOffset;
        this.lastOffset = original.lastOffset;
        this.currentTile = original.currentTile;
    }

    @Override
    public CellIterator duplicate() {
        return new SpanRangeIterator(this, this.owner);
    }

    @Override
    public CellIterator copyWithContext(Area2 newOwnerSheet) {
        return new SpanRangeIterator(this, newOwnerSheet);
    }

    @Override
    public int getSize() {
        // The window is inclusive: 5 to 12 has size 8.
        return this.endIndex - this.startIndex + 1;
    }

    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public int getCount() {
        return this.getSize();
    }

    @Override
    public boolean isReverse() {
        return false;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isForward() {
        return true;
    }

    @Override
    public CellValue getTileAt(int row, int col) {
        return this.resolveTile(row);
    }

    @Override
    public CellValue resolveTile(int container) {
        // Outside the non-default range null is returned; a position between runs yields the
        // default value instead.
        if (container < this.firstOffset || container > this.lastOffset)
            return null;
        if (this.firstOffset == this.lastOffset)
            return this.currentTile;
        int runIndex = this.runs.indexOf(container + this.startIndex);
        if (runIndex < 0)
            return this.value;
        return this.resolve(this.runs.targetAt(runIndex), this.level);
    }

    @Override
    public void rewind() {
        if (this.firstRun > -1)
            this.cursor = this.firstRun - 1;
        else
            this.cursor = 0;
    }

    @Override
    public boolean seekWithin(int start, int count) {
        return this.seekTo(start);
    }

    @Override
    public boolean seekTo(int index) {
        // index is relative; with one run, any index up to its offset succeeds without moving.
        if (index > this.lastOffset)
            return false;
        if (this.firstOffset == this.lastOffset) {
            this.cursor = 0;
            return true;
        }
        if (this.currentOffset == index)
            return true;
        // Seeking backwards restarts the scan at firstRun; seeking forwards continues after the
        // current run.
        if (this.currentOffset > index)
            this.cursor = this.firstRun;
        else
            ++this.cursor;
        index += this.startIndex;
        while (this.cursor <= this.lastRun) {
            PropertyTarget target = this.runs.targetAt(this.cursor);
            // Stops at the first run starting at or after the target whose value is not the
            // default object.
            if (target.getOffset() >= index) {
                this.currentTile = this.resolve(target, this.level);
                if (this.currentTile != this.value) {
                    this.currentOffset = target.getOffset() - this.startIndex;
                    return true;
                }
            }
            ++this.cursor;
        }
        return false;
    }

    @Override
    public boolean moveNext() {
        if (this.firstOffset < 0)
            return false;
        if (this.firstOffset == this.lastOffset) {
            // The first call sets cursor to -1 so the next call returns false.
            if (this.cursor < 0)
                return false;
            this.cursor = -1;
            return true;
        } else {
            if (this.cursor >= this.lastRun)
                return false;
            ++this.cursor;
            final PropertyTarget target = this.runs.targetAt(this.cursor);
            this.currentTile = this.resolve(target, this.level);
            if (this.currentTile != this.value) {
                this.currentOffset = target.getOffset() - this.startIndex;
                return true;
            }
            // Default-valued runs are skipped until a non-default one is found or lastRun is
            // passed.
            ++this.cursor;
            while (this.cursor <= this.lastRun) {
                final PropertyTarget nextTarget = this.runs.targetAt(this.cursor);
                this.currentTile = this.resolve(nextTarget, this.level);
                if (this.currentTile != this.value) {
                    this.currentOffset = nextTarget.getOffset() - this.startIndex;
                    return true;
                }
                ++this.cursor;
            }
            return false;
        }
    }

    @Override
    public CellValue currentTile() {
        return this.currentTile;
    }

    @Override
    public int getCurrentOffset() {
        return this.currentOffset;
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public int getLastOffset() {
        return this.currentOffset;
    }

    @Override
    public CellIterator sliceFrom(int runStart) {
        // runStart is relative; the node holds only the value of the run starting exactly there,
        // or the default value if none does.
        int runIndex = this.runs.indexOf(runStart += this.startIndex);
        if (runIndex < 0)
            return new EmptyShapeNode(this.value, 11);
        return new EmptyShapeNode(this.resolve(this.runs.targetAt(runIndex), this.level));
    }

    @Override
    public CellIterator getTileRun(int offset, int limit, int column, int maxColumns) {
        int runIndex = this.runs.indexOf(offset + this.startIndex);
        if (runIndex < 0)
            return new EmptyShapeNode(this.value, maxColumns);
        return new EmptyShapeNode(this.resolve(this.runs.targetAt(runIndex), this.level), maxColumns);
    }

    @Override
    public CellIterator narrowTo(int limit) {
        return this;
    }

    @Override
    public CellIterator subRange(int runStart, int offset, int limit, int maxColumns) {
        // The whole window returns this instance; otherwise with startIndex 5, offset 2 and limit
        // 3 the new iterator spans absolute 7 to 9.
        if (offset == 0 && limit == this.getSize())
            return this;
        final int start = offset + this.startIndex;
        return new SpanRangeIterator(this.owner, this.runs, this.level, start, start + limit - 1);
    }

    @Override
    public boolean isComputed() {
        return this.resolved;
    }

    @Override
    public int getFirstIndex() {
        // The first call can scan every run in the window and overwrites cursor and currentTile.
        if (!this.resolved)
            this.computeBounds();
        return this.firstOffset;
    }

    @Override
    public int getLastIndex() {
        if (!this.resolved)
            this.computeBounds();
        return this.lastOffset;
    }

    @Override
    public int getBeginBound() {
        if (!this.resolved)
            this.computeBounds();
        // 0 when a non-default run exists, -1 when the iterator is empty.
        return (this.firstOffset < 0) ? -1 : 0;
    }

    @Override
    public int getEndBound() {
        if (!this.resolved)
            this.computeBounds();
        return (this.firstOffset < 0) ? -1 : 0;
    }

    @Override
    public int getFirstPosition() {
        if (!this.resolved)
            this.computeBounds();
        return this.firstOffset;
    }

    @Override
    public int getLastPosition() {
        if (!this.resolved)
            this.computeBounds();
        return this.lastOffset;
    }

    // Narrows the run range to the first and last runs whose value differs from the default value.
    private void computeBounds() {
        this.resolved = true;
        // A forward pass finds the first non-default run; only then does a backward pass from
        // lastRun look for the last one, stopping before firstRun.
        for (this.cursor = this.firstRun; this.cursor <= this.lastRun; ++this.cursor) {
            final PropertyTarget target = this.runs.targetAt(this.cursor);
            this.currentTile = this.resolve(target, this.level);
            if (this.currentTile != this.value) {
                this.firstRun = this.cursor;
                this.firstOffset = target.getOffset() - this.startIndex;
                if (this.cursor < this.lastRun) {
                    for (this.cursor = this.lastRun; this.cursor > this.firstRun; --this.cursor) {
                        final PropertyTarget lastTarget = this.runs.targetAt(this.cursor);
                        this.currentTile = this.resolve(lastTarget, this.level);
                        if (this.currentTile != this.value) {
                            this.lastRun = this.cursor;
                            this.lastOffset = lastTarget.getOffset() - this.startIndex;
                            return;
                        }
                    }
                }
                // No later non-default run exists, so the range collapses to the first hit.
                this.lastRun = this.firstRun;
                this.lastOffset = this.firstOffset;
                this.currentOffset = this.firstOffset;
                return;
            }
        }
        this.firstRun = -1;
        this.lastRun = -1;
        this.firstOffset = -1;
        this.lastOffset = -1;
    }

}
