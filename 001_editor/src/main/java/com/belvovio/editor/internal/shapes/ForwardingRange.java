/*
 * Wraps a CellIterator and forwards every query, navigation call and flag setter to it, so
 * setReadOnly and setDirty change the shared source. Methods that yield another range pass the
 * source's result through the abstract wrap, so the subclass decides what object callers receive
 * for a derived range. The exceptions are a null from getNext, an intersection the source reports
 * as itself, and offsets that leave an entire row or column unchanged, which skip wrap.
 */
package com.belvovio.editor.internal.shapes;

/**
 * A cell range that delegates all operations to a wrapped source range.
 */
abstract class ForwardingRange extends CellRegion {

    /**
     * Source range that every call goes to; it is set once in the constructor.
     */
    protected final CellIterator wrapped;

    protected ForwardingRange(CellIterator source) {
        wrapped = source;
    }

    /**
     * Called by offsetRows, offsetColumns, getEntireRows, getEntireColumns, intersect, getNext and
     * union with the range the source produced; the implementation chooses the object handed back
     * to callers.
     */
    protected abstract CellIterator wrap(CellIterator range);

    @Override
    public int getSheetIndex() { return wrapped.getSheetIndex(); }

    @Override
    public int getFirstRow() { return wrapped.getFirstRow(); }

    @Override
    public int getFirstColumn() { return wrapped.getFirstColumn(); }

    @Override
    public int getLastRow() { return wrapped.getLastRow(); }

    @Override
    public int getLastColumn() { return wrapped.getLastColumn(); }

    @Override
    public int getRowCount() { return wrapped.getRowCount(); }

    @Override
    public int getColumnCount() { return wrapped.getColumnCount(); }

    @Override
    public CellValue getCurrentCell() { return wrapped.getCurrentCell(); }

    @Override
    public boolean isEmpty() { return wrapped.isEmpty(); }

    @Override
    public boolean isEntireColumn() { return wrapped.isEntireColumn(); }

    @Override
    public boolean isEntireRow() { return wrapped.isEntireRow(); }

    @Override
    public boolean isSingleRow() { return wrapped.isSingleRow(); }

    @Override
    public boolean isSingleColumn() { return wrapped.isSingleColumn(); }

    @Override
    public boolean isSingleCell() { return wrapped.isSingleCell(); }

    @Override
    public int getCurrentRow() { return wrapped.getCurrentRow(); }

    @Override
    public int getCurrentColumn() { return wrapped.getCurrentColumn(); }

    @Override
    public int getNextRow() { return wrapped.getNextRow(); }

    @Override
    public int getNextColumn() { return wrapped.getNextColumn(); }

    @Override
    public int getMaxRow() { return wrapped.getMaxRow(); }

    @Override
    public int getMaxColumn() { return wrapped.getMaxColumn(); }

    @Override
    public CellValue getFirstCell() { return wrapped.getFirstCell(); }

    @Override
    public CellValue getLastCell() { return wrapped.getLastCell(); }

    @Override
    public boolean moveNext() { return wrapped.moveNext(); }

    @Override
    public void reset() { wrapped.reset(); }

    @Override
    public boolean isValid() { return wrapped.isValid(); }

    @Override
    public boolean contains(int row, int col) { return wrapped.contains(row, col); }

    @Override
    public boolean containsColumn(int col) { return wrapped.containsColumn(col); }

    @Override
    public CellValue getCell(int row, int col) { return wrapped.getCell(row, col); }

    @Override
    public CellIterator offsetRows(int rows) {
        // An entire-column range returns this wrapper for a row offset instead of asking the
        // source, so no new wrapper is built.
        if (isEntireColumn()) return this;
        return wrap(wrapped.offsetRows(rows));
    }

    @Override
    public CellIterator offsetColumns(int cols) {
        // In the same way, an entire-row range returns itself for a column offset.
        if (isEntireRow()) return this;
        return wrap(wrapped.offsetColumns(cols));
    }

    @Override
    public boolean containsCell(CellValue cell) { return wrapped.containsCell(cell); }

    @Override
    public boolean isReadOnly() { return wrapped.isReadOnly(); }

    @Override
    public void setReadOnly(boolean flag) { wrapped.setReadOnly(flag); }

    @Override
    public boolean isShared() { return wrapped.isShared(); }

    @Override
    public boolean isDirty() { return wrapped.isDirty(); }

    @Override
    public void setDirty(boolean flag) { wrapped.setDirty(flag); }

    @Override
    public void setArea(Area2 area) { wrapped.setArea(area); }

    @Override
    public boolean tryIntersectRows(Area2 area, int[] values) { return wrapped.tryIntersectRows(area, values); }

    @Override
    public boolean tryIntersectColumns(Area2 area, int[] values) { return wrapped.tryIntersectColumns(area, values); }

    @Override
    public CellIterator getEntireRows() { return wrap(wrapped.getEntireRows()); }

    @Override
    public CellIterator getEntireColumns() { return wrap(wrapped.getEntireColumns()); }

    @Override
    public CellIterator intersect(Area2 area) {
        CellIterator result = wrapped.intersect(area);
        // When the source reports the intersection as itself, this wrapper is returned rather than
        // a second layer around the same source.
        if (result != wrapped) return wrap(result);
        return this;
    }

    @Override
    public CellIterator getNext() {
        CellIterator result = wrapped.getNext();
        // A null from the source ends traversal, so it is passed back without calling wrap.
        if (result == null) return null;
        return wrap(result);
    }

    /**
     * union, like getEntireRows and getEntireColumns, always goes through wrap, with no identity
     * check.
     */
    @Override
    public CellIterator union(Area2 area) { return wrap(wrapped.union(area)); }
}
