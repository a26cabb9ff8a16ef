/*
 * Lays out the cells of a group of table rows and turns them into render items. Each cell that
 * owns its run is laid out at the summed width of the columns it spans. computeRowHeights then
 * derives each row's height from its height rule and its cells. The splitter cuts the rows into
 * items, and finally the constraints receive the outer top, bottom and edge break classes of the
 * first and last rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.sizing.HeightRule;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.VerticalAligner;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.LineBreakUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;

/// <summary>
/// Table rows layouter.
/// </summary>
public class TableRowLayouter
{
    /**
     * Shared height for rows without a border box, with Integer.MAX_VALUE as its upper value.
     */
    private static Dimension2 emptyHeight = Dimension2.create(0, 0, 2147483647);
    private LineBox[] rows;
    private BlockBox box;
    private RowSplitter splitter;

    public TableRowLayouter(BlockBox box, LineBox[] rows, RowSplitter splitter)
    {
        this.box = box;
        this.rows = rows;
        this.splitter = splitter;
    }

    /**
     * rows must not be empty, since the first and last entries are read. Each edge class starts at
     * 9; when the border exists, the first row border's top style or the last row border's right
     * style replaces it. higherBreakClass then combines it with the row's edge.
     */
    public GenericList<RenderItem> layout(LayoutConstraints constraints, int startingRow, int initialRowHeight)
    {
        GenericList<RenderItem> items = new GenericList();
        this.layoutCells(constraints, startingRow, initialRowHeight, items);
        constraints.setTop(this.rows[0].getTopOffset());
        constraints.setBottom(this.rows[this.rows.length - 1].getBottomOffset());
        int leftType = 9;
        BorderBox firstBorder = this.rows[0].getBorder();
        if (firstBorder != null)
        {
            leftType = firstBorder.getTopStyle();
        }

        constraints.setLeftEdge(LineBreakUtil.higherBreakClass(leftType, this.rows[0].getLeftEdge()));
        int rightType = 9;
        BorderBox lastBorder = this.rows[this.rows.length - 1].getBorder();
        if (lastBorder != null)
        {
            rightType = lastBorder.getRightStyle();
        }

        constraints.setRightEdge(LineBreakUtil.higherBreakClass(rightType, this.rows[this.rows.length - 1].getRightEdge()));
        return items;
    }

    /**
     * Only owner runs are laid out, so a cell spanning several runs is processed once. Heights are
     * computed only after every cell in every row has been laid out, and the split items are
     * appended to the caller's list.
     */
    private void layoutCells(LayoutConstraints constraints, int startingRow, int initialRowHeight, GenericList<RenderItem> items)
    {
        for (int i = 0; i < this.rows.length; i++)
        {
            LineBox row = this.rows[i];
            Enumerator cursor = new ListCursor(row.getCells());
            while (cursor.hasNext())
            {
                CellRun run = (CellRun) cursor.next();
                if (run.isOwner())
                {
                    LineContext cell = run.getLineContext();
                    cell.prepare();
                    cell.getCellBox().attachTo(this.box);
                    int colWidth = 0;
                    // Sums the resolved widths of the column specs starting at the cell's column,
                    // one per column the cell spans. Example: widths of 120 and 80 give 200.
                    Enumerator child = new ListCursor(this.box.newFinalBreak()
                        .getItems(), cell.getColumn());
                    int cols = cell.getBox().getColumnCount();
                    for (int j = 0; j < cols; ++j)
                    {
                        colWidth += ((CellSpec) child.next()).getWidth().resolve(this.box);
                    }

                    // Each cell gets its own constraints, carrying the table's bottom and the
                    // summed column width.
                    LayoutConstraints cellConstraints = new LayoutConstraints(0, constraints);
                    cellConstraints.setBottom(constraints.getBottom());
                    cellConstraints.setWidth(colWidth);
                    GenericList<RenderItem> cellItems = cell.getCellBox()
                        .layoutLines(cellConstraints, startingRow);
                    VerticalAligner.apply(cellItems, "table-cell", cell.getBox().getVAlign());
                    cell.attachItems(cellItems);
                }
            }
        }

        this.computeRowHeights();
        items.addRange(this.splitter.split(constraints, this.rows, initialRowHeight));
    }

    /**
     * Starts each row from its border's resolved height rule, or from the shared empty height. It
     * then raises the row minimum to fit qualifying cells, after subtracting the rows the cell
     * spans above. The row height is the largest baseline displacement found, or the resulting
     * minimum when there is none.
     */
    private void computeRowHeights()
    {
        Dimension2[] heights = new Dimension2[this.rows.length];
        for(int i = 0; i < this.rows.length; ++i)
        {
            LineBox row = this.rows[i];
            int baseDisplacement = -1;
            Dimension2 emptyHeight;
            BorderBox border = this.rows[i].getBorder();
            if (border == null)
            {
                heights[i] = TableRowLayouter.emptyHeight;
                emptyHeight = TableRowLayouter.emptyHeight;
            }
            else
            {
                HeightRule ruler = border.getHeightRule();
                heights[i] = ruler.resolve(this.box);
                emptyHeight = ruler.resolve(this.box);
            }

            Enumerator cursor = new ListCursor(row.getCells());
            while(cursor.hasNext())
            {
                CellRun run = (CellRun) cursor.next();
                // Only runs that are not covered, sit at column 0 and are last in the row
                // contribute.
                if (!run.isCovered() && run.getColumn() == 0 && run.isLastInRow())
                {
                    LineContext lineContext = run.getLineContext();
                    int concreteHeight = 0;
                    HeightRule spec = lineContext.getBox().getHeightRule();
                    if (!spec.getTop(this.box).isEmpty())
                    {
                        concreteHeight = spec.getTop(this.box).getLength().resolve(this.box);
                    }

                    // When both are set, the bottom length replaces the top one.
                    if (!spec.getBottom(this.box).isEmpty())
                    {
                        concreteHeight = spec.getBottom(this.box).getLength().resolve(this.box);
                    }

                    // A rowSpan of 0 lifts the cell to at least the row's maximum height.
                    if (run.getRowSpan() == 0)
                    {
                        concreteHeight = MathUtil.max(concreteHeight, emptyHeight.getMax());
                    }

                    concreteHeight = MathUtil.max(concreteHeight, lineContext.getMinHeight());
                    int extraSpace = lineContext.getExtraSpace();
                    int paddingTop = 0;
                    BorderInsets insets = lineContext.getBox().getBorderInsets();
                    // paddingTop is 0, so this is the content height plus the top and bottom
                    // border insets and the extra space.
                    int cellHeight = concreteHeight + (paddingTop + insets.getTop(false, lineContext.getCellBox()) + insets.getBottom(false, lineContext.getCellBox())) + extraSpace;
                    // Subtracts the maximum heights of the rowSpan rows above. Example: rowSpan 2
                    // at row 3 subtracts heights[2] and heights[1], so 90 − 30 − 40 leaves 20 for
                    // this row.
                    int start = i - 1;
                    while(start >= i - run.getRowSpan())
                    {
                        cellHeight -= heights[start].getMax();
                        --start;
                    }

                    if (cellHeight > heights[i].getMin())
                    {
                        heights[i] = heights[i].withMin(cellHeight);
                    }

                    // For cells whose display value is 12, the baseline displacement is measured
                    // and the largest one is kept.
                    if (lineContext.getCellBox().getLineWidth().getDisplay() == 12)
                    {
                        int displacement = lineContext.getCellBox().getBaseOffset() + (insets.getTop(
                            false,
                            lineContext.getCellBox()) + insets.getTop(false));
                        if (displacement > baseDisplacement)
                        {
                            baseDisplacement = displacement;
                        }
                    }
                }
            }

            // baseDisplacement is still -1 when no cell supplied a displacement.
            row.setHeight(baseDisplacement == -1 ? heights[i].getMin() : baseDisplacement);
            row.setSpec(heights[i]);
            row.setEmptyHeight(emptyHeight);
        }
    }
}
