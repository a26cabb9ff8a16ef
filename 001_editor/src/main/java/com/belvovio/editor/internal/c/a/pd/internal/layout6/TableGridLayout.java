/*
 * Lays out the cells of a set of table rows, derives each row's height range and baseline, and
 * hands the rows to a splitter that turns them into layout elements. The public layout method runs
 * layoutRows, which first builds a layout for each cell that starts a span, sized to the combined
 * width of its columns. It then calls measureRows, which reads those cell layouts, and only after
 * that calls the splitter, which places rows from the top edge. Finally layout copies spacing and
 * border values from the first and last rows into the parent state, so the rows array must not be
 * empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutListeners;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderCalculator;

/**
 * Performs layout of individual rows in the table in order to compute row heights for the table.
 */
public class TableGridLayout {
    /**
     * Height range without an upper bound.
     */
    private static EdgeMetrics unboundedSize = EdgeMetrics.of(0, 0, Integer.MAX_VALUE);
    /**
     * Shared by all methods; the first and last entries also supply the outer spacing and borders
     * of the whole group.
     */
    private TableRow[] rows;
    private LayoutContext context;
    private RowSplitter splitter;

    /**
     * Initializes a new instance of the TableGridLayout class.
     *
     * @param ctx      The layout context.
     * @param rows     Rows to be laid out.
     * @param splitter The row splitter.
     */
    TableGridLayout(LayoutContext ctx, TableRow[] rows, RowSplitter splitter) {
        this.context = ctx;
        this.rows = rows;
        this.splitter = splitter;
    }

    /**
     * Performs rudimentary layout of row contents and measuring of height boundaries.
     *
     * @param state    The parent state.
     * @param leftEdge The left edge position passed to the cell layouts.
     * @param topEdge  The top edge position in the parent area.
     *
     * @return Laid out rows.
     */
    public GenericList<LayoutElement> layout(LayoutState state, int leftEdge, int topEdge) {
        GenericList<LayoutElement> elements = new GenericList<LayoutElement>();
        this.layoutRows(state, leftEdge, topEdge, elements);
        // Leading values come from the first row and trailing values from the last row, so with a
        // single row both come from the same row.
        state.setLeadingSpace(this.rows[0].getLeadingSpace());
        state.setTrailingSpace(this.rows[this.rows.length - 1].getTrailingSpace());
        int left = 0x09; // used when the row has no format
        CellFormat format = this.rows[0].getFormat();
        if (format != null) {
            left = format.getLeadingBorderStyle();
        }

        // The style, or the fixed default when the row has no format, is combined with the first
        // row's leading border width.
        state.setLeadingBorder(BorderCalculator.resolve(left, this.rows[0].getLeadingBorderWidth()));
        int right = 0x09;
        format = this.rows[this.rows.length - 1].getFormat();
        if (format != null) {
            right = format.getTrailingBorderStyle();
        }

        state.setTrailingBorder(BorderCalculator.resolve(right, this.rows[this.rows.length - 1].getTrailingBorderWidth()));
        return elements;
    }

    /**
     * Lays out rows.
     *
     * @param state     The parent state.
     * @param leftEdge  The left edge of the parent area.
     * @param topEdge   The top edge of the parent area.
     * @param elements  List of sub-elements.
     *
     */
    private void layoutRows(LayoutState state, int leftEdge, int topEdge,
                            GenericList<LayoutElement> elements) {
        // First pass: only blocks marked as span start create a layout, so a cell covering several
        // grid slots is laid out exactly once.
        for (int idx = 0; idx < this.rows.length; idx++) {
            TableRow row = this.rows[idx];
            ElementEnumerator cursor = new ListCursor<>(row.getBlocks());
            while (cursor.hasNext()) {
                TableBlock cell = (TableBlock) cursor.next();
                if (cell.isSpanStart()) {
                    TableCell tcell = cell.getCell();
                    tcell.createCellLayout();
                    tcell.getLayout().prepare(this.context);
                    int width = 0;
                    // The cursor starts at the cell's column index, and the widths of colspan
                    // consecutive columns are summed. For example, spanned columns of 120 and 80
                    // give a width of 200.
                    ElementEnumerator colspecs = new ListCursor<>(
                            this.context.getTableContext().getColumns(), tcell.getColIndex());
                    int colspan = tcell.getStyle().getColSpan();
                    for (int i = 0; i < colspan; i++) {
                        width += ((ColorSpace2) colspecs.next()).getWidthSpec().resolve(this.context);
                    }

                    // Each cell gets a child state of the parent that inherits its trailing space
                    // and has its width fixed to the spanned width.
                    LayoutState nestedState = new LayoutState(0, state);
                    nestedState.setTrailingSpace(state.getTrailingSpace());
                    nestedState.setWidth(width);
                    GenericList<LayoutElement> nestedElements = tcell.getLayout()
                            .layout(nestedState, leftEdge);
                    LayoutListeners.raise(nestedElements, "table-cell", tcell.getStyle().getSource());
                    tcell.setElements(nestedElements);
                }
            }
        }

        // Measuring must follow the first pass because it reads each cell's layout, and splitting
        // must follow measuring because it relies on the row heights set there.
        this.measureRows();
        elements.addRange(this.splitter.split(state, this.rows, topEdge));
    }

    private void measureRows() {
        // Filled in row order, so a cell that spans rows can read the final optimum of every
        // earlier row it covers.
        EdgeMetrics[] rowheights = new EdgeMetrics[this.rows.length];
        for (int idx = 0; idx < this.rows.length; idx++) {
            TableRow row = this.rows[idx];
            int baseline = 0;
            CellFormat format = this.rows[idx].getFormat();
            EdgeMetrics rowHeight;
            // A row without a format gets a range with no upper bound instead of a resolved
            // height.
            if (format == null) {
                rowheights[idx] = unboundedSize;
                rowHeight = unboundedSize;
            } else {
                LengthSpec length = format.getHeight();
                rowheights[idx] = length.resolve(this.context);
                rowHeight = length.resolve(this.context);
            }

            ElementEnumerator cursor = new ListCursor<>(row.getBlocks());
            while (cursor.hasNext()) {
                TableBlock block = (TableBlock) cursor.next();
                // A cell counts only at its first column and in the row where its span ends, so a
                // cell spanning several rows adds height just once.
                if (!block.isPlaceholder() && block.getColumnOffset() == 0 && block.isSpanEnd()) {
                    TableCell cell = block.getCell();
                    int padding = 0;
                    LengthSpec length = cell.getStyle().getHeight();
                    if (!length.getMinimum(this.context).isAuto()) {
                        padding = length.getMinimum(this.context).getLength().resolve(this.context);
                    }

                    // When both are set, the maximum replaces the minimum as the floor.
                    if (!length.getMaximum(this.context).isAuto()) {
                        padding = length.getMaximum(this.context).getLength().resolve(this.context);
                    }

                    // The row's optimum raises the floor only for cells that start in this row.
                    if (block.getRowOffset() == 0) {
                        padding = MathUtil.max(padding, rowHeight.getOptimum());
                    }

                    // The floor is compared with computeCellIndex, and then the getWidth value and
                    // the before and after border widths are added.
                    int cellHeight = MathUtil.max(padding, cell.computeCellIndex());
                    int vspacing = cell.getWidth();
                    Border2 border = cell.getStyle().getBorder();
                    cellHeight += vspacing
                            + border.getBeforeWidth(false, cell.getLayout())
                            + border.getAfterWidth(false, cell.getLayout());
                    // rows spanned above this one already provide part of the height
                    for (int span = idx - 1; span >= idx - block.getRowOffset(); span--) {
                        // Subtracts the optimum of each earlier row the cell covers. For example,
                        // in row 5 with row offset 2, a total of 90 minus optimums of 30 (row 4)
                        // and 25 (row 3) leaves 35 for this row.
                        cellHeight -= rowheights[span].getOptimum();
                    }

                    // Only raises the minimum, so a larger specified minimum stays unchanged.
                    if (cellHeight > rowheights[idx].getMinimum()) {
                        rowheights[idx] = rowheights[idx].withMinimum(cellHeight);
                    }

                    // The baseline candidate is the cell layout's baseline plus the before border
                    // width and before padding. The row keeps the largest candidate, or 0 if no
                    // cell qualifies.
                    cellHeight = cell.getLayout().getBaseline() +
                            (border.getBeforeWidth(false, cell.getLayout()) +
                            border.getBeforePadding(false));
                    if (cellHeight > baseline) {
                        baseline = cellHeight;
                    }
                }
            }

            // The height receives the range as raised by the cells, while the specified height
            // keeps the range resolved from the format alone.
            row.setBaseline(baseline);
            row.setHeight(rowheights[idx]);
            row.setSpecifiedHeight(rowHeight);
        }
    }
}
