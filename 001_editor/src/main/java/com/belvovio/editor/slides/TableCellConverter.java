/*
 * Maps one HTML table cell onto a cell of a slide table. The parent must be a TableRow, because
 * the row index, row kind and size tracking all come from it. The constructor builds the merge
 * list at once from the cell's row and column spans. process() fills the cell at this index in the
 * given row and formats its first child element as text. applyMerge marks the first or last row
 * and merges this cell with every listed target, and init() registers the cell with the row's size
 * tracking.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.tables.TableCellElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ICell;
import com.belvovio.editor.internal.presentation.IRow;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITable;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.Pair;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class TableCellConverter extends ShapeElement2 implements TextFrameProcessor
{
    /**
     * The HTML cell viewed as a TableCellElement; its row and column spans drive buildMergeList.
     */
    private final TableCellElement cellInfo;
    /**
     * The parent as a TableRow; it is null when the parent is of another type, and getRowIndex,
     * applyMerge and init then fail.
     */
    private final TableRow tableRow;

    /**
     * Each pair holds (row, column) of a cell that this cell spans over.
     */
    private final List<Pair<Integer, Integer>> mergeTargets = new List<Pair<Integer, Integer>>();

    /**
     * Gets the index.
     *
     * @return The index.
     */
    private int index;

    public final int getIndex()
    {
        return index;
    }

    private void setIndex(int value)
    {
        index = value;
    }

    /**
     * Gets the rowIndex.
     *
     * @return The rowIndex.
     */
    public final int getRowIndex()
    {
        // The row index is taken from the parent row on each call and is not stored in the cell.
        return tableRow.getIndex();
    }

    public TableCellConverter(SlideElementBase parent, ElementNode htmlElement, int index)
    {
        super(parent, htmlElement);
        // Both fields must be set before buildMergeList, which reads the spans and the row index.
        tableRow = Operators.as(parent, TableRow.class);
        cellInfo = Operators.as(htmlElement, TableCellElement.class);
        setIndex(index);
        buildMergeList();
    }

    @Override
    public final void process(ISlideComponent slideComponent, ITextFrame textFrame)
    {
        // The component must be an IRow, and the index selects the cell within it.
        ICell cell = ((IRow) slideComponent).get_Item(getIndex());

        // apply fill
        FillConverter.applyFill(cell.getCellFormat().getFillFormat(), this);

        // apply text
        ContainerElement htmlText = Operators.as(getHtmlElement().getFirstChildElement(), ContainerElement.class);
        if (htmlText != null)
        {
            ShapeTextFrameFormatter formatter = new ShapeTextFrameFormatter(this, htmlText);
            formatter.process(cell, null);
        }
    }

    public final void applyMerge(ISlideComponent slideComponent)
    {
        ITable table = ((IRow) slideComponent).get_Item(getIndex()).getTable();

        // Kind 1 marks the table's first row and kind 2 its last row; any other kind leaves both
        // flags as they are.
        switch (tableRow.getKind())
        {
            case 1:
                table.setFirstRow(true);
                break;

            case 2:
                table.setLastRow(true);
                break;
        }

        for (int i = 0; i < mergeTargets.size(); i++)
        {
            Pair<Integer, Integer> targetPair = mergeTargets.get_Item(i);
            // The table is indexed (column, row), so each stored pair is read with getSecond as
            // the column and getFirst as the row.
            table.mergeCells(table.get_Item(getIndex(), getRowIndex()), table.get_Item(targetPair.getSecond(), targetPair.getFirst()), false);
        }
    }

    public final void init()
    {
        // Registers this cell with its row for size tracking.
        tableRow.trackCellSize(this);
    }

    private void buildMergeList()
    {
        // For a cell at row 1, column 4 with rowSpan 3 and colSpan 2, the targets are (2, 4), (3,
        // 4) and (1, 5). A span of 0 or 1 adds nothing.
        int rowSpan = cellInfo.getRowSpan();
        for (int i = 1; i < rowSpan; i++)
        {
            mergeTargets.addItem(Pair.of(getRowIndex() + i, getIndex()));
        }

        int colSpan = cellInfo.getColSpan();
        for (int i = 1; i < colSpan; i++)
        {
            mergeTargets.addItem(Pair.of(getRowIndex(), getIndex() + i));
        }
    }

}
