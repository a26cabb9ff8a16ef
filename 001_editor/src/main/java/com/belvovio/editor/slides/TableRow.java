/*
 * Holds one table row's cell converters and size metrics. init creates one TableCellConverter per
 * ThElement child, in column order. layoutCells and process look up the matching table row by
 * index, first to apply merges and then to fill cells. trackCellSize gathers the row's largest
 * height and each width, and TableBuilder reads them through getRowSizes.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.ShapeStyle;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.tables.ThElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IRow;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITable;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.Pair;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class TableRow
        extends com.belvovio.editor.presentation.export.shapes.ShapeElement2
        implements com.belvovio.editor.presentation.export.shapes.TextFrameProcessor {
    /**
     * The first item is the largest cell height seen, starting at 0. The second item is the list
     * of widths in the order trackCellSize received them.
     */
    private final Pair<Double, List<Double>> rowMetrics = Pair.of(0d, new List<Double>());

    public TableRow(SlideElementBase parent, ElementNode htmlElement, int index, byte kind) {
        super(parent, htmlElement);
        setIndex(index);
        setKind(kind);
    }

    private int index;
    private byte kind;

    public final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    public final byte getKind() {
        return kind;
    }

    private void setKind(byte value) {
        kind = value;
    }

    private final List<TableCellConverter> cells = new List<TableCellConverter>();

    /**
     * Returns the widths as a new array on each call, so changing the returned array leaves the
     * stored widths unchanged.
     */
    public final Pair<Double, Double[]> getRowSizes() {
        return Pair.of(rowMetrics.getFirst(), rowMetrics.getSecond().toArray(new Double[0]));
    }

    @Override
    public final void process(ISlideComponent parent, ITextFrame textFrame) {
        // The parent must be the ITable; the row is chosen by the index assigned in
        // TableBuilder.buildRows.
        ITable table = (ITable) parent;
        IRow targetRow = table.getRows().get_Item(getIndex());

        for (int j = 0; j < cells.size(); j++) {
            cells.get_Item(j).process(targetRow, null);
        }

    }

    /**
     * Initializes this instance.
     */
    public final void init() {
        // Column index j is the child's position among the ThElement children. Each call appends a
        // new set of cells, so init is meant to run once per row.
        List<ThElement> cellSource = TableBuilder.findChildren(ThElement.class, getHtmlElement());
        for (int j = 0; j < cellSource.size(); j++) {
            ThElement cellNode = cellSource.get_Item(j);
            TableCellConverter cellSlide = new TableCellConverter(this, cellNode, j);
            cellSlide.init();
            cells.addItem(cellSlide);
        }
    }

    /**
     * Applies each cell's merge to the table row at this row's index; TableBuilder runs this for
     * every row before any row's process.
     */
    public final void layoutCells(ISlideComponent parent) {
        ITable table = (ITable) parent;
        IRow targetRow = table.getRows().get_Item(getIndex());
        for (int i = 0; i < cells.size(); i++) {
            cells.get_Item(i).applyMerge(targetRow);
        }
    }

    /**
     * tracks the row/column size to remember it for the future
     *
     * @param cell the cell.
     */
    public final void trackCellSize(TableCellConverter cell) {
        // Height keeps the maximum, so cells of height 20, 35 and 30 leave 35.
        ShapeStyle cellInfo = cell.fillInfo.boxReader.load();
        if (rowMetrics.getFirst() < cellInfo.getHeight()) {
            rowMetrics.setFirst((double) cellInfo.getHeight());
        }

        // Every call appends one width, so the width list grows by one entry per tracked cell.
        rowMetrics.getSecond().addItem((double) cellInfo.getWidth());

    }
}
