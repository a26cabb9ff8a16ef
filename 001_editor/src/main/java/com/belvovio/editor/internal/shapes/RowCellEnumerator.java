/*
 * Steps a FrameIterator over a row's cell data and builds a Cell for the current position only
 * when one is asked for. That Cell is cached until the next moveNext.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Enumerates the cells of a Row lazily through a FrameIterator over the row's
 * cell data, exposing the current cell as a Cell wrapper.
 */
class RowCellEnumerator extends FormulaPart {

    private final Row row;
    private FrameIterator cursor;
    private int columnIndex = -1;
    private Cell currentCell;

    public RowCellEnumerator(Row row) {
        // By default both column bounds are -1, flags are 7, step is on and the other options are
        // off; what these mean is up to FrameIterator.
        this(row, -1, -1, false, 7, true, false);
    }

    public RowCellEnumerator(Row row, int startColumn, int endColumn, boolean populated, int flags, boolean step,
            boolean reset) {
        this.row = row;
        this.cursor = new FrameIterator(row.cellData, startColumn, endColumn, populated, flags, step, reset);
    }

    @Override
    public boolean moveNext() {
        // Clearing the cached cell makes getCurrentCell build a fresh wrapper at the new position.
        currentCell = null;
        return cursor.moveNext();
    }

    @Override
    public Object current() {
        return getCurrentCell();
    }

    public Cell getCurrentCell() {
        if (currentCell == null) {
            currentCell = new Cell(row, cursor.getPosition(), cursor.getCoordinates(), cursor.isReuse());
        }
        return currentCell;
    }

    @Override
    public void reset() {
        // Only the cursor is reset; a cell that is already cached stays until the next moveNext.
        cursor.reset();
    }

    @Override
    public int getRowIndex() {
        return row.getIndex();
    }

    @Override
    public CellCoordinates getCoordinates() {
        return cursor.getCoordinates();
    }

    @Override
    public ValueEvaluator getExpression() {
        return row.cellData;
    }
}
