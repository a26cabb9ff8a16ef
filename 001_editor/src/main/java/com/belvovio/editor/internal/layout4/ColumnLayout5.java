/*
 * Lays out one row of a math table: each child cell is laid out and its height and math offset are
 * reported to the shared MathTableLayout, then each cell is placed horizontally from the table's
 * column widths and alignments and centered vertically on the row. The offset field is a running x
 * position that grows by each column width and the table's gap as cells are placed, and the
 * default placement and getAlignment read it along with the table.
 */
package com.belvovio.editor.internal.layout4;

class ColumnLayout5 extends MathBox {
    private float offset;
    private int columnIndex;
    private int defaultAlignment = 0;
    private int[] alignments;
    private MathTableLayout table;
    private boolean autoFit;

    ColumnLayout5(DocumentContext context, MathTableLayout table, OfficeMath mathObject) {
        super(context, mathObject);
        this.table = table;

        // For this object type the row takes its auto-fit setting from the flag object; otherwise
        // autoFit stays false.
        if (mathObject.getMathObject().getMathObjectType() == 20) {
            autoFit = ((MathObjectFlag)mathObject.getMathObject()).getFlag();
        }
    }

    @Override
    void layoutEachChild() throws Exception {
        for (int cellIndex = 0; cellIndex < getChildren().size(); cellIndex++) {
            MathBox column = (MathBox)getChildren().get(cellIndex);
            column.layout();
            this.table.updateExtents(column.getHeight(), column.getMathOffset(), cellIndex);
            alignToChild(column);
        }
    }

    @Override
    final void addChild(MathBox cell) {
        // A row may hold at most as many cells as the table has columns; columnIndex counts the
        // cells added so far.
        if (columnIndex >= this.table.getColumnsCount()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" +
                    "Parameter name: Cannot add column at this index");
        }
        super.addChild(cell);
        columnIndex++;
    }

    @Override
    protected final void layoutChildren() throws Exception {
        float width = 0.0f;
        // In auto-fit mode each cell is placed within the widest column width among this row's
        // cells, and the row width becomes that width instead of the summed offset.
        if (autoFit) {
            for (int i = 0; i < getChildren().size(); i++) {
                float columnWidth = this.table.getColumnWidth(i);
                width = Math.max(width, columnWidth);
            }
        }

        for (int columnIndex = 0; columnIndex < getChildren().size(); columnIndex++) {
            MathBox column = (MathBox)getChildren().get(columnIndex);
            getContent().add(column.getContent());

            float columnWidth = this.table.getColumnWidth(columnIndex);
            float offset = autoFit ? alignColumn(columnIndex, width, columnWidth) : computeX(columnIndex, column);
            // This vertical shift lines up the cell's center with the row's center.
            float offsetY = getCenter() - column.getCenter();

            // A missing transform is created first so the translation has a matrix to act on; an
            // existing one is translated in place.
            if (column.getContent().getTransform() == null) {
                column.getContent().setTransform(new com.belvovio.editor.internal.support.internal.Matrix3());
            }
            column.getContent().getTransform().translate(offset, offsetY, 1);

            this.offset += columnWidth;
            // The table's gap is added between columns but not after the last one, so widths 10
            // and 20 with gap 2 leave the running offset at 32.
            if (columnIndex < getChildren().size() - 1) {
                this.offset += this.table.getLeftOffset();
            }
        }

        setBounds(new com.belvovio.editor.internal.graphics.RectF(getBounds().getX(), getBounds().getY(),
                autoFit ? width : this.offset, getBounds().getWidth()));
        insertBackground();
    }

    /**
     * Places a cell inside the auto-fit width: code 2 gives 0, code 3 the far edge, anything else
     * centers; with maxWidth 30 and column width 10 these give 0, 20 and 10.
     */
    private float alignColumn(int index, float maxWidth, float columnWidth) {
        switch (getAlignment(index)) {
            default:
                return (maxWidth - columnWidth) / 2.0f;
            case 2:
                return 0.0f;
            case 3:
                return maxWidth - columnWidth;
        }
    }

    float computeX(int index, MathBox column) {
        float columnWidth = table.getColumnWidth(index);
        int alignment = getAlignment(index);
        return computeCellX(alignment, column, columnWidth, index);
    }

    /**
     * Unlike alignColumn, results here start from the running offset: code 1 centers, 2 sits at
     * the offset, 3 at the column's far edge, and any other code lines the cell's math offset up
     * with the table's left extent for that cell, using half the bounds height when the math
     * offset is NaN.
     */
    private float computeCellX(int halign, MathBox column, float columnWidth, int cellIndex) {
        switch (halign) {
            default: {
                float mathOffset = table.getLeftExtent(cellIndex);
                float columnMathOffset = Float.isNaN(column.getMathOffset())
                                                 ? column.getBounds().getHeight() / 2.0f
                                                 : column.getMathOffset();
                return this.offset + mathOffset - columnMathOffset;
            }
            case 1:
                return offset + columnWidth / 2.0f - column.getHeight() / 2.0f;
            case 2:
                return this.offset;
            case 3:
                return offset + columnWidth - column.getHeight();
        }
    }

    /**
     * Precedence is this row's own alignments entry, then a non-zero default alignment, then the
     * table's entry for the column, else 0, so a non-zero default overrides the table wherever the
     * row has no entry of its own.
     */
    int getAlignment(int columnIndex) {
        return alignments != null && alignments.length > columnIndex
                       ? alignments[columnIndex]
                       : defaultAlignment != 0
                                 ? defaultAlignment
                                 : table.getAlignments()
                                           .length > columnIndex ? table.getAlignments()[columnIndex]
                                                                         : 0;
    }

    @Override
    final boolean isSpacer() {
        return false;
    }

    final MathTableLayout getTable() {
        return table;
    }

    final int getDefaultAlignment() {
        return defaultAlignment;
    }

    final void setDefaultAlignment(int value) {
        defaultAlignment = value;
    }
}
