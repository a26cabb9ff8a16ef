/*
 * Represents a rectangular block of cells taken from a LayoutQuery. The constructor normalizes the
 * two corners so first indices never exceed last ones, then fetches the contained nodes once. The
 * ShapePathList accessors map onto this block: getWidth and getHeight return the first row and
 * first column, and the point and segment counts are the row and column spans. skipSegments and
 * takeSegments narrow the block to one row or one column by building a new CellRange2 over the
 * same geometry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.globalization.MathHelper;

class CellRange2 implements ShapePathList {
    private final LayoutQuery geometry;
    private final int firstRow;
    private final int firstColumn;
    private final int lastRow;
    private final int lastColumn;
    private IGenericList<ChartNode> nodes;

    @Override
    public final LayoutQuery getGeometry() {
        return this.geometry;
    }

    @Override
    public final int getWidth() {
        return this.firstRow;
    }

    @Override
    public final int getHeight() {
        return this.firstColumn;
    }

    public final int getLastRow() {
        return this.lastRow;
    }

    public final int getLastColumn() {
        return this.lastColumn;
    }

    @Override
    public final boolean isClosed() {
        // True when the block spans a single row; isFilled below does the same for columns.
        return this.getWidth() == this.getLastRow();
    }

    @Override
    public final boolean isFilled() {
        return this.getHeight() == this.getLastColumn();
    }

    @Override
    public final int getPointCount() {
        // The row count is inclusive, so rows 2 through 5 give 5 - 2 + 1 = 4.
        return this.getLastRow() - this.getWidth() + 1;
    }

    @Override
    public final int getSegmentCount() {
        return this.getLastColumn() - this.getHeight() + 1;
    }

    @Override
    public final int getCount() {
        return nodes.size();
    }

    @Override
    public final ChartNode getPoint(int index) {
        return this.nodes.get_Item(index);
    }

    @Override
    public final ChartNode getPointAt(int x, int y) {
        // x and y are 1-based offsets from the first cell: with first row 3 and first column 1, x
        // = 2 and y = 1 look up row 4, column 1.
        return this.getGeometry().findAt((this.getWidth() + x) - 1, (this.getHeight() + y) - 1);
    }

    public CellRange2(LayoutQuery geometry, int row, int column, int lastRow, int lastColumn) {
        this.geometry = geometry;
        this.firstRow = MathHelper.min(row, lastRow);
        this.firstColumn = MathHelper.min(column, lastColumn);
        this.lastRow = MathHelper.max(row, lastRow);
        this.lastColumn = MathHelper.max(column, lastColumn);

        this.loadCells();
    }

    @Override
    public final ShapePathList skipSegments(int index) {
        // The result is the single row at firstRow + index - 1, spanning all columns; index 1
        // keeps the first row.
        int trimmedRow = getWidth() + index - 1;

        return new CellRange2(getGeometry(),
                trimmedRow, getHeight(), trimmedRow, getLastColumn());
    }

    @Override
    public final ShapePathList takeSegments(int count) {
        // The result is the single column at firstColumn + count - 1, spanning all rows.
        int trimmedColumn = getHeight() + count - 1;

        return new CellRange2(getGeometry(),
                getWidth(), trimmedColumn, getLastRow(), trimmedColumn);
    }

    @Override
    public final ChartTextProvider getGuideList() {
        ChartNode start = this.getGeometry().findAt(this.getWidth(), this.getHeight());

        // A one-cell block returns that node's children directly. Otherwise a RangeReference runs
        // from the first corner's children to the last corner's children and carries the last
        // node's document index.
        if (this.getWidth() == this.getLastRow() &&
                this.getHeight() == this.getLastColumn()) {
            return start.getChildren();
        }

        ChartNode finish = this.getGeometry().findAt(this.getLastRow(), this.getLastColumn());
        return new RangeReference(start.getChildren(), finish.getChildren(),
                finish.getDocument().getIndex());
    }

    @Override
    public final IGenericEnumerator<ChartNode> iterator() {
        return this.nodes.iterator();
    }

    private void loadCells() {
        // The constructor calls this only after the bounds are normalized; the null check stops a
        // second fetch.
        if (this.nodes != null) {
            return;
        }

        this.nodes = this.getGeometry().findInRange(this.getWidth(), this.getHeight(),
                this.getLastRow(), this.getLastColumn());
    }
}
