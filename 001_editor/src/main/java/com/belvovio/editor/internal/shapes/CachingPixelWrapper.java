/*
 * Wraps a cell iterator and passes every value it hands out through a PathTransform. A value the
 * wrapped iterator reports as its cached one is transformed only once and stored in cached. That
 * same object is returned on later calls and handed to each wrapper made by wrap, copy, withKey
 * and the non-collapsing slice and crop paths. getCachedBase keeps its own memo in
 * fetchedUncached, which containsCell, containsRow and isBlank clear. Slicing or cropping a
 * single-row or single-column source either returns this wrapper or collapses to an EmptyShapeNode
 * holding one transformed cell.
 */
package com.belvovio.editor.internal.shapes;

class CachingPixelWrapper extends ForwardingRange {

    /**
     * Area this wrapper's transform is scoped to; derived wrappers get a transform from
     * cache.forArea with it.
     */
    private final Area2 key;
    private final PathTransform cache;
    /**
     * Transformed form of the original's cached value, created lazily by whichever getter reaches
     * it first and shared with derived wrappers; isCached compares against it by identity.
     */
    private CellValue cached;
    /**
     * Memo for getCachedBase, reset by the containment and blank checks.
     */
    private CellValue fetchedUncached;

    public CachingPixelWrapper(CellIterator cursor, PathTransform transform, Area2 key) {
        super(cursor);
        this.key = key;
        this.cache = transform;
    }

    private CachingPixelWrapper(CellIterator original, PathTransform cache, Area2 key, CellValue cached) {
        super(original);
        this.key = key;
        this.cache = cache;
        this.cached = cached;
    }

    @Override
    protected CellIterator wrap(CellIterator wrapped) {
        // Derived wrappers get a transform scoped to this key and start with the current cached
        // value.
        return new CachingPixelWrapper(wrapped, (PathTransform) cache.forArea(key), key, cached);
    }

    @Override
    public CellIterator copy() {
        return new CachingPixelWrapper(original.withKey(key), (PathTransform) cache.forArea(key), key, cached);
    }

    @Override
    public CellIterator withKey(Area2 key) {
        // The parameter shadows the field, so the new wrapper, its original and its transform all
        // use the new key.
        return new CachingPixelWrapper(original.withKey(key), (PathTransform) cache.forArea(key), key, cached);
    }

    @Override
    public int cacheSize() {
        return cache.size();
    }

    @Override
    public CellValue getCellAt(int rowNum, int colNum) {
        CellValue cell = original.getCellAt(rowNum, colNum);
        // For the original's cached cell, transformCached runs once and its result, flagged false,
        // is returned on every later call; other cells are transformed afresh each time.
        if (original.isCached(cell)) {
            if (cached == null) {
                cached = cache.transformCached(cell, false);
                cached.setFlag(false);
            }
            return cached;
        }
        return cache.transform(cell);
    }

    @Override
    public CellValue getRowAt(int rowNum) {
        CellValue row = original.getRowAt(rowNum);
        // Same one-time path as getCellAt and the same cached field, so whichever getter runs
        // first fixes the value.
        if (original.isCached(row)) {
            if (cached == null) {
                cached = cache.transformCached(row, false);
                cached.setFlag(false);
            }
            return cached;
        }
        return cache.transform(row);
    }

    @Override
    public boolean containsCell(int rowNum, int colNum) {
        // Clearing the memo makes the next getCachedBase fetch and transform the original's base
        // again.
        fetchedUncached = null;
        return original.containsCell(rowNum, colNum);
    }

    @Override
    public boolean containsRow(int rowNum) {
        fetchedUncached = null;
        return original.containsRow(rowNum);
    }

    @Override
    public boolean isBlank() {
        fetchedUncached = null;
        return original.isBlank();
    }

    @Override
    public CellValue getCachedBase() {
        if (fetchedUncached != null)
            return fetchedUncached;
        CellValue base = original.getCachedBase();
        fetchedUncached = cache.transform(base);
        return fetchedUncached;
    }

    @Override
    public CellIterator sliceRows(int left) {
        // A single-row source is returned unchanged; a single-column one collapses to an
        // EmptyShapeNode holding the transformed cell at row left, column 0.
        if (original.isSingleRow())
            return this;
        if (original.isSingleColumn())
            return new EmptyShapeNode(getCellAt(left, 0), cache.size());
        return new CachingPixelWrapper(original.sliceRows(left), cache, key, cached);
    }

    @Override
    public CellIterator cropArea(int innerTop, int innerLeft, int innerBottom, int innerRight) {
        // A single-row source is kept as is only when the crop spans all of its columns;
        // cropRowRange receives top, left and bottom.
        if (original.isSingleRow() && innerLeft == 0 && innerRight == original.getColumnCount())
            return this;
        if (original.isSingleColumn())
            return new EmptyShapeNode(getCellAt(innerTop, 0), cache.size());
        return new CachingPixelWrapper(original.cropRowRange(innerTop, innerLeft, innerBottom), cache, key, cached);
    }

    @Override
    public CellIterator sliceColumns(int top) {
        if (original.isSingleColumn())
            return this;
        if (original.isSingleRow())
            return new EmptyShapeNode(getCellAt(0, top), cache.size());
        return new CachingPixelWrapper(original.sliceColumns(top), cache, key, cached);
    }

    @Override
    public CellIterator cropColumns(int top, int right, int bottom, int left) {
        // A single-column source is kept as is only when right is 0 and bottom equals its row
        // count.
        if (original.isSingleColumn() && right == 0 && bottom == original.getRowCount())
            return this;
        if (original.isSingleRow())
            return new EmptyShapeNode(getCellAt(0, top), cache.size());
        return new CachingPixelWrapper(original.cropColumnRange(top, right, bottom), cache, key, cached);
    }

    @Override
    public CellIterator wrapWithStyle(Area2 key) {
        // Fixed sources and those with a negative left index get no style cursor; others get area
        // bounds when they span several rows and columns, linear bounds otherwise, both seeded
        // with cached, which may still be null.
        if (original.isFixed() || original.getLeftIndex() < 0)
            return this;
        CursorBounds property;
        if (!original.isSingleRow() && !original.isSingleColumn())
            property = new AreaCursorBounds(this, cached);
        else
            property = new LinearCursorBounds(this, cached);
        return new CellRangeCursor(withKey(key), property, key);
    }

    @Override
    public CellValue getCachedFirst() {
        if (cached == null) {
            cached = cache.transformCached(original.getCachedFirst(), false);
            cached.setFlag(false);
        }
        return cached;
    }

    @Override
    public CellValue getCachedLast() {
        // Unlike getCachedFirst, this returns null when the original has no last value or
        // transformCached yields null.
        if (cached != null)
            return cached;
        CellValue last = original.getCachedLast();
        if (last == null)
            return null;
        cached = cache.transformCached(last, true);
        if (cached != null)
            cached.setFlag(false);
        return cached;
    }

    @Override
    public boolean isCached(CellValue row) {
        return row == cached;
    }

    @Override
    public boolean isFullyOpaque() {
        // A disabled transform always reports not fully opaque, whatever the original says.
        if (!cache.isEnabled())
            return false;
        return original.isFullyOpaque();
    }

    @Override
    public void setClipped(boolean clipped) {
        // Clipping is set on both the transform and the original so they stay in step.
        cache.setClipped(clipped);
        original.setClipped(clipped);
    }

    @Override
    public void setStyleKey(Area2 key) {
        // The transform is re-keyed with this wrapper's own key field, not the argument.
        super.setStyleKey(key);
        cache.setKey(this.key);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

}
