/*
 * Models one table cell during layout. It stores its column index, row index, merge flags,
 * alignments, margins, and one array of adjacent blocks per spanned row. Border sizes come from
 * one of two paths: in fixed-layout tables, from the cell element's own borders plus half the
 * table's border width; otherwise, from the thickest matching border among the adjacent blocks of
 * a row. In the second case the result is halved unless the relevant merge flag is set. addRow
 * must populate rows before the non-fixed measurements or getEdges are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tables;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout6.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.text.LayoutContext;

/**
 * Represents a cell in a table.
 */
public class TableCell extends TableBlock {
    private LineBox cellLayout;
    private GenericList<LayoutElement> cellBoxes;
    private int colIndex;
    private int rowIndex;
    private boolean mergedLeft;
    private boolean mergedRight;
    /**
     * Stays -1 until computeCellIndex stores a computed value.
     */
    private int cellIndex = -1;
    private Alignment verticalAlignment = Alignment.DEFAULT;
    private Alignment horizontalAlignment = Alignment.DEFAULT;
    /**
     * Both margins start at 9 until they are set.
     */
    private int topMargin = 9;
    private int bottomMargin = 9;
    /**
     * One entry per spanned row, each listing the blocks along that row. It stays null until the
     * first addRow call.
     */
    private GenericList<TableBlock[]> rows;
    /**
     * Half the table border width, using integer division: a width of 5 gives 2.
     */
    private int borderOffset;
    /**
     * Captured once at construction, whereas getEdges re-reads the table's fixed-layout flag on
     * each call.
     */
    private boolean useFixedSizes;

    TableCell(CellElement context, int index) {
        super(context, 0, 0);
        this.colIndex = index;
        this.useFixedSizes = context.getTable().isFixedLayout();
        this.borderOffset = context.getTable().getBorderSettings().getBorder().getWidth().intValue() / 2;
    }

    public TableRow getRow() {
        LayoutContext parent = node.getParent();
        // Skips a CellFormat wrapper between the cell and its row. Any other parent type makes the
        // cast throw ClassCastException.
        if (parent instanceof CellFormat) {
            parent = parent.getParent();
        }
        return (TableRow) parent;
    }

    public LineBox getCellLayout() {
        return cellLayout;
    }

    @Override
    public TableCell asCell() {
        return this;
    }

    @Override
    public boolean isCell() {
        return true;
    }

    public void setCellBoxes(GenericList<LayoutElement> cellBoxes) {
        this.cellBoxes = cellBoxes;
    }

    public GenericList<LayoutElement> getCellBoxes() {
        return cellBoxes;
    }

    public int getWidth() {
        // Sums the top of row 0 and the bottom of the last spanned row, both on edge 0. Example in
        // fixed mode: a borderOffset of 2, a top width of 1 and a bottom width of 3 give 3 + 5 =
        // 8.
        return this.measureTop(0, 0)
                + this.getLastRowEdge(0);
    }

    public int measureTop(int row, int edge) {
        if (this.useFixedSizes) {
            if (getElement() == null) {
                return 0;
            }
            final Border2 border = getElement().getBorders();
            // Edges 0 and 1 use the plain top width. Edge 2 uses the other width variant and gives
            // 0 when side 0's style is none. Any other edge gives 0.
            switch (edge) {
                case 0:
                case 1:
                    return this.borderOffset + border.getTopWidth(false);
                case 2:
                    return border.getSide(0).getStyle().isNone() ? 0
                            : (this.borderOffset + border.getTopWidth(true));
                default:
                    return 0;
            }
        }
        // Example: block top thicknesses of 3 and 6 give 6, which is halved to 3 unless
        // mergedRight is set.
        int maxTop = 0;
        TableBlock[] aux = this.rows.get_Item(row);
        for (int i = 0; i < aux.length; i++) {
            maxTop = MathUtil.max(maxTop, aux[i].getTopBorder(edge)
                    .getThickness());
        }
        return (this.mergedRight ? maxTop : (maxTop / 2));
    }

    public int measureBottom(int row, int edge) {
        if (this.useFixedSizes) {
            if (getElement() == null) {
                return 0;
            }
            Border2 border = getElement().getBorders();
            switch (edge) {
                case 0:
                case 1:
                    return this.borderOffset + border.getBottomWidth(false);
                case 2:
                    return border.getSide(1).getStyle().isNone() ? 0
                            : (this.borderOffset + border.getBottomWidth(true));
                default:
                    return 0;
            }
        }
        int maxBottom = 0;
        TableBlock[] aux = this.rows.get_Item(row);
        for (int i = 0; i < aux.length; i++) {
            maxBottom = MathUtil.max(maxBottom, aux[i].getBottomBorder(edge)
                    .getThickness());
        }
        // The bottom is halved unless mergedLeft is set, while the top depends on mergedRight.
        return (this.mergedLeft ? maxBottom : (maxBottom / 2));
    }

    public int getLastRowEdge(int edge) {
        // With a row span of 1 this measures row 0; with a span of 3 it measures row 2.
        return this.measureBottom(getElement().getRowSpan() - 1, edge);
    }

    public int computeCellIndex() {
        // Stores the computed index in cellIndex as well as returning it.
        this.cellIndex = ListChecks.computeIndex(this.cellBoxes);
        return this.cellIndex;
    }

    public GenericList<TableBlock[]> getRows() {
        return this.rows;
    }

    public void addRow(TableBlock[] cellsInRow) {
        if (this.rows == null) {
            this.rows = new GenericList<TableBlock[]>();
        }
        this.rows.addItem(cellsInRow);
    }

    public void setMergedLeft(boolean isMergedLeft) {
        this.mergedLeft = isMergedLeft;
    }

    public void setMergedRight(boolean isMergedRight) {
        this.mergedRight = isMergedRight;
    }

    public boolean isMergedRight() {
        return this.mergedRight;
    }

    public boolean isMergedLeft() {
        return this.mergedLeft;
    }

    void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    public int getColIndex() {
        return this.colIndex;
    }

    public int[] getEdges() {
        int[] retval = new int[] { 0, 0 };
        if (this.getElement() == null) {
            return retval;
        }
        if (this.getElement().getTable().isFixedLayout()) {
            retval[0] = getElement().getBorders().getLeftWidth(false);
            retval[1] = getElement().getBorders().getRightWidth(false);
        } else {
            // For each row, the first block's left edge and the last block's right edge are read,
            // and the thickest of each across all rows is kept.
            for (int i = 0; i < this.rows.size(); i++) {
                TableBlock[] cellsInRow = this.rows.get_Item(i);
                retval[0] = MathUtil.max(retval[0],
                        cellsInRow[0].leftEdge.getBorder()
                                .getThickness());
                retval[1] = MathUtil.max(retval[1],
                        cellsInRow[cellsInRow.length - 1].rightEdge
                                .getBorder().getThickness());
            }
        }
        return retval;
    }

    /**
     * Returns a string that represents the current object.
     * 
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder(super.toString());
        sb.append(" rowIndex=").append(this.rowIndex);
        sb.append(" colIndex=").append(this.colIndex);
        return sb.toString();
    }

    public boolean hasSpan() {
        // True when the cell spans more than one column or more than one row.
        return ((this.getElement().getColSpan() > 1) || (this.getElement().getRowSpan() > 1));
    }

    public void createCellLayout() {
        // Each call replaces the previous layout; getCellLayout returns null until this runs.
        this.cellLayout = new LineBox(this.node, this);
    }

    public Alignment getVerticalAlignment() {
        return this.verticalAlignment;
    }

    public void setVerticalAlignment(Alignment value) {
        this.verticalAlignment = value;
    }

    public Alignment getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public void setHorizontalAlignment(Alignment value) {
        this.horizontalAlignment = value;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public void setTopMargin(int value) {
        this.topMargin = value;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public void setBottomMargin(int value) {
        this.bottomMargin = value;
    }
}
