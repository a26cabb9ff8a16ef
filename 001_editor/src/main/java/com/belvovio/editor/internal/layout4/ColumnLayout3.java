/*
 * Lays out a math table of column children, treating a table with exactly one child as a single
 * centred column. Each child is laid out in turn, its extents are reported to the table and it is
 * aligned. After that, column widths are adjusted unless the table auto-fits. With more than one
 * child, columns 0 and 1 get fixed alignments 3 and 2, and later columns use the base layout.
 */
package com.belvovio.editor.internal.layout4;

final class ColumnLayout3 extends ColumnLayout5 {
    ColumnLayout3(DocumentContext context, MathTableLayout owner, OfficeMath source) {
        super(context, owner, source);
    }

    @Override
    final void layoutEachChild()
            throws Exception {
        for (int i = 0; i < getChildren().size(); i++) {
            MathBox currentChild = (MathBox) getChildren().get(i);
            currentChild.layout();

            // A single column reports zero depth. Otherwise the child's bounds height is passed
            // along with its math offset and index.
            float depth = isSingleColumn() ? 0 : currentChild.getBounds().getHeight();
            getTable().updateExtents(depth, currentChild.getMathOffset(), i);

            alignToChild(currentChild);
        }
        adjustColumnWidths();
    }

    @Override
    final float computeX(int column, MathBox group) {
        if (isSingleColumn()) {
            // Centres the group. With 100 available and a height of 40 the offset is (100 - 40) /
            // 2 = 30, and the max with 0 keeps an oversized group at 0 instead of a negative
            // offset.
            return Math.max(0, ((MathColumnTable) getTable()).getAvailableWidth() - group.getBounds().getHeight()) / 2;
        } else {
            return super.computeX(column, group);
        }
    }

    @Override
    final int getAlignment(int columnIndex) {
        if (isSingleColumn() || columnIndex >= 2) {
            return super.getAlignment(columnIndex);
        }
        if (columnIndex == 0) {
            return 3;
        }
        return 2;
    }

    private void adjustColumnWidths() {
        if (((MathColumnTable) getTable()).isAutoFit()) {
            return;
        }
        if (isSingleColumn()) {
            MathColumnTable table = (MathColumnTable) getTable();
            // The single column's width is its child's bounds height, but never less than the
            // table's minimum width.
            table.setWidth(Math.max(((MathColumnTable) getTable()).getMinimumWidth(), ((MathBox) getChildren().get(0)).getBounds().getHeight()));
            return;
        }

        // This path needs at least two children, since only exactly one child counts as
        // single-column.
        float leftColumn = ((MathBox) getChildren().get(0)).getBounds().getHeight();
        float rightColumn = ((MathBox) getChildren().get(1)).getBounds().getHeight();
        // When both sizes fit in the available width, the existing widths stay. With 200
        // available, 80 + 90 returns early, while 120 + 90 writes 120 and 90 into the first two
        // width slots.
        if (leftColumn + rightColumn < ((MathColumnTable) getTable()).getAvailableWidth()) {
            return;
        }
        ((MathColumnTable) getTable()).getColumnWidths()[0] = leftColumn;
        ((MathColumnTable) getTable()).getColumnWidths()[1] = rightColumn;
    }

    private boolean isSingleColumn() {
        if (getChildren().size() == 1) {
            return true;
        }
        return false;
    }
}
