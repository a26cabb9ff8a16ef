/*
 * Lays out table rows piece by piece: addRow collects, per column, the first and last LinePart
 * seen and a running extent, and when a row with a higher index arrives or flush is called,
 * layoutRow turns the pending row into a rendered row node. Row height comes from the columns
 * whose cells end in that row. Border cells are drawn through layoutCell and content cells through
 * layoutContext, and the running height then grows by the row height. The widths list keeps the
 * height already reached at each row since startRow, so a spanning cell can find where it began.
 * beginVisit and flush bracket a section whose bordered nodes, registered through addNode, are
 * stretched to cover that section.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderedCell;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ItemRange;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class BorderSpec {

    /**
     * Row currently being collected; null until the first addRow and again after a completed
     * layoutRow.
     */
    private LineBox row = null;
    private LayoutConstraints constraints;
    /**
     * Per column, set by markCarried and cleared once that column's cell is laid out; it picks the
     * left space of a first part and the top state 1 instead of 0.
     */
    private boolean carried[];
    private LinePart firstParts[];
    private LinePart lastParts[];
    /**
     * Entry k holds the total height reached before row startRow + k was laid out, filled by
     * addWidths.
     */
    private GenericList<Integer> widths = new GenericList<>();
    /**
     * Sum of all laid-out row heights; it only grows, so it doubles as the top offset of the next
     * row.
     */
    private int height = 0;
    /**
     * Created on the first bordered beginVisit and reused after flush clears it; addNode fails
     * with a NullPointerException while it is still null.
     */
    private GenericList<ApsContentNode> pendingNodes;
    private BorderInsets insets;
    private int sectionStart = 0;
    private LineBuilder builder;
    private int startRow;
    private int firstRow;
    /**
     * Per column extent of the collected parts, later compared against widths to derive the row
     * height.
     */
    private int[] sums;
    private int columnCount;

    public BorderSpec(LineBuilder builder, LayoutConstraints constraints) {
        this.builder = builder;
        this.constraints = constraints;
        columnCount = builder.getParentBox().getColumnCount();
        sums = new int[columnCount];
        carried = new boolean[columnCount];
        firstParts = new LinePart[columnCount];
        lastParts = new LinePart[columnCount];
        // -1 means no row has been collected yet; addRow replaces it with the first row index.
        startRow = -1;
        firstRow = -1;
    }

    // Skips to the first line end in the range, then sums the widths of the line-end and
    // placeholder items that follow it plus the span of the last item.
    private static int measureRange(LineContext lineContext, int startIndex,
                                    int endIndex) {
        // An inverted range measures as zero, which covers an empty item range.
        if (startIndex > endIndex)
            return 0;

        ChildList enumerator = new ListCursor<>(lineContext.getItems(), startIndex);
        boolean isLineEnd = false;

        while (enumerator.index() <= endIndex && !isLineEnd)
            isLineEnd = ((LayoutItem) enumerator.next()).isLineEnd();

        int num = 0;

        // Widths are summed only when the item at the cursor after the scan is a line end;
        // otherwise the result stays 0.
        if (((LayoutItem) enumerator.peek()).isLineEnd()) {
            while (enumerator.index() < endIndex) {
                LayoutItem current = (LayoutItem) enumerator.next();

                if (current.isLineEnd() || current.isPlaceholder())
                    num += current.getWidth();
            }

            LayoutItem layoutItem = (LayoutItem) enumerator.next();
            int span = TableCellIterator.getSpan(layoutItem);

            num += span;
        }

        return num;
    }

    public void beginVisit(LayoutVisitor visitor) {
        BorderInsets insets = visitor.getInsets();

        if (insets.hasBorders()) {
            this.insets = insets;
            if (pendingNodes == null) {
                pendingNodes = new GenericList<>();
            }
        }

        // The section starts at the height reached so far, which flush later uses as the top of
        // the bordered area.
        sectionStart = height;
    }

    public void flush(boolean includeLast,
                      boolean isLastLine) {
        // The pending row is laid out before the bordered nodes are stretched, so height already
        // includes it.
        layoutRow(includeLast, isLastLine);

        if (insets != null) {
            BlockBox layoutContext = builder.getLayoutContext();
            Enumerator enumerator = new ListCursor<>(pendingNodes);

            while (enumerator.hasNext()) {
                ApsContentNode contentNode = (ApsContentNode) enumerator.next();

                // Moves each node to the section's origin and gives it the full content width and
                // the section height; for example, sectionStart 40, height 100 and a node top of
                // 55 give a top shift of -15 and a height of 60.
                BoxAdjuster.adjust(contentNode, insets, layoutContext,
                        -contentNode.getLeft(), sectionStart - contentNode.getTop(),
                        layoutContext.getContentWidth(), height - sectionStart);
            }

            // Clearing insets makes a second flush without a new bordered beginVisit skip this
            // block.
            insets = null;
            pendingNodes.clear();
        }
    }

    public int getHeight() {
        return height;
    }

    public void addRow(TableContentPosition position) {
        if (row == null) {
            row = position.getCurrentRow();
        } else {
            LineBox currentRow = position.getRow();

            // A later row index means the collected row is done, so it is laid out (not complete)
            // before collecting for the new row; a part from the same row just adds to it.
            if (currentRow.getIndex() > row.getIndex()) {
                layoutRow(false, false);
                row = currentRow;
            }
        }

        if (startRow < 0) {
            startRow = row.getIndex();

            // firstRow is set only once; after a completed row it becomes Integer.MAX_VALUE, so no
            // later row counts as the first.
            if (firstRow < 0)
                firstRow = startRow;
        }

        for (Enumerator enumerator = new ListCursor<>(position.cells); enumerator.hasNext(); ) {
            LinePart current = (LinePart) enumerator.next();
            int columnIndex = current.element.getColumnIndex();

            // The first part of a column starts its sum with the left space, which depends on
            // whether the column was carried; later parts add their width instead.
            if (firstParts[columnIndex] == null) {
                firstParts[columnIndex] = current;
                sums[columnIndex] = current.getLeftSpace(carried[columnIndex]);
            } else {
                sums[columnIndex] += current.getWidth();
            }

            sums[columnIndex] += current.getHeight();
            lastParts[columnIndex] = current;
        }
    }

    private void layoutRow(boolean complete, boolean lastRow) {
        // Pads widths up to this row with the current height; with startRow 3, height 40 and row 5
        // on an empty list, three entries of 40 are added and widthAt(5) reads the third.
        addWidths(row.getIndex(), height);

        int hStart = 1;
        int hEnd = 1;
        int rowHeight = 0;

        int col;
        int lastIdx;
        int idx;

        for (col = 0; col < columnCount; ++col) {
            CellRun cell = row.getCell(col);

            if (!cell.isBorderCell()) {
                if (cell.getKind() == 0) {
                    // Only cells that end here (the row is complete or the cell is terminal)
                    // decide the row height.
                    if (complete || cell.isTerminal()) {
                        if (firstParts[col] != null) {
                            lastIdx = lastParts[col].getDepth() + sums[col];
                            lastIdx += lastParts[col].getRightSpace(complete);
                            // A cell that started before startRow is measured from startRow, the
                            // first row still held in widths.
                            idx = MathUtil.max(firstParts[col].element.getStartIndex(), startRow);
                            int startWidth = widthAt(idx);

                            // The extent is the cell's reach past the height already laid out;
                            // with startWidth 20, lastIdx 50 and height 40 it is 30. With a border
                            // box whose computed kind is not 9, the border spacing width is the
                            // lower bound.
                            if (row.getBorderBox() != null && row.getBorderBox().getStyleSheet().getComputed().getComputedValue(builder.getLayoutContext()).getKind() != 9)
                                rowHeight = (MathUtil.max(row.getBorderSpacing().getWidth(), startWidth + lastIdx - height));
                            else
                                rowHeight = (MathUtil.max(rowHeight, startWidth + lastIdx - height));
                        }
                    }
                }

                // hStart and hEnd stay 1 only when every collected column starts with a first part
                // and ends with a wrapped part; they set the border cell states below.
                if (firstParts[col] != null && !firstParts[col].isFirst())
                    hStart = 0;

                if (lastParts[col] != null && !lastParts[col].isWrapped())
                    hEnd = 0;
            }
        }

        ApsContentNode rowNode = new ApsContentNode();
        BlockBox layCtx = builder.getLayoutContext();
        BorderBox borderBox = row.getBorderBox();

        if (borderBox != null) {
            BoxAdjuster.adjust(rowNode, borderBox.getStartEdge());
            BoxAdjuster.adjust(rowNode, borderBox.getEndEdge());
        }

        // The row node becomes the current render box so nodes made while laying out cells attach
        // under it; the original box is put back afterwards.
        ApsContentNode originRender = layCtx.renderBox;
        originRender.addChild(rowNode);
        layCtx.renderBox = rowNode;

        rowNode.setWidth(layCtx.getContentWidth());

        for (col = 0; col < columnCount; ++col) {
            CellRun cell = row.getCell(col);

            // State values: 2 when the edge is not the cell's own start or end, else 1 or 0 from
            // carried (top) or complete (bottom).
            if (cell.isBorderCell() && !builder.isVertical()) {
                if (hStart != 0)
                    if (carried[col])
                        lastIdx = 1;
                    else
                        lastIdx = 0;
                else
                    lastIdx = 2;

                if (hEnd != 0)
                    if (complete)
                        idx = 1;
                    else
                        idx = 0;
                else
                    idx = 2;

                layoutCell((BorderedCell) cell, row.getIndex(), col, rowHeight, lastIdx, idx, lastRow);
                carried[col] = false;
            } else if (cell.getKind() == 0 && (complete || cell.isTerminal())) {
                if (firstParts[col] != null) {
                    int v4, v5;

                    if (firstParts[col].isFirst())
                        if (carried[col])
                            v4 = 1;
                        else
                            v4 = 0;
                    else
                        v4 = 2;

                    if (lastParts[col].isWrapped())
                        if (complete)
                            v5 = 1;
                        else
                            v5 = 0;
                    else
                        v5 = 2;

                    layoutContext(firstParts[col].element, firstParts[col].kind, lastParts[col].level, rowHeight, v4, v5, lastRow);
                    // Clearing firstParts lets the next addRow start a fresh sum for this column.
                    firstParts[col] = null;

                    // Carried is cleared for every column the cell spans, not only its first
                    // column.
                    for (int i = col; i < col + cell.getSpan().getCount(); ++i)
                        carried[i] = false;
                }
            }
        }

        rowNode.setHeight(rowHeight);
        rowNode.setType(2);

        layCtx.renderBox = originRender;
        height += rowHeight;

        // A complete row resets the collection so the next addRow starts a new widths list at its
        // own row index.
        if (complete) {
            row = null;
            startRow = -1;
            widths.clear();
            firstRow = Integer.MAX_VALUE;
        }
    }

    private void layoutContext(LineContext lineContext, int startIndex,
                               int endIndex, int contentHeight, int topState,
                               int bottomState, boolean isLastRow) {
        int endRow = row.getIndex();
        int idxUsed;
        int topAdjust;

        // When the cell began within the held rows, topAdjust is the height of its first row, or
        // contentHeight if that row is the current one; a cell from before startRow starts at
        // startRow with no adjustment.
        if (lineContext.getStartIndex() >= startRow) {
            idxUsed = lineContext.getStartIndex();

            if (idxUsed < endRow)
                topAdjust = widthAt(idxUsed + 1) - widthAt(idxUsed);
            else
                topAdjust = contentHeight;
        } else {
            idxUsed = startRow;
            topAdjust = 0;
        }

        int[] adjustRows = null;

        // With separate borders, a spanning cell gets each spanned row's height; with widths 0,
        // 25, 60 for rows 3 to 5 and endRow 5 this gives 25, 35 and then contentHeight.
        if (!builder.getLayoutContext().getTable().isBorderCollapse() && lineContext.isSpanning()) {
            int baseHeight;
            int currentHeight;
            adjustRows = new int[endRow - idxUsed + 1];
            baseHeight = widthAt(idxUsed);

            for (int i = 0; i < endRow - idxUsed; ++i) {
                currentHeight = widthAt(idxUsed + i + 1);
                adjustRows[i] = currentHeight - baseHeight;
                baseHeight = currentHeight;
            }

            adjustRows[endRow - idxUsed] = contentHeight;
        }

        int lineWidth = widthAt(idxUsed);
        // The height from the cell's start row to the bottom of this row; height 60, lineWidth 0
        // and contentHeight 30 give 90.
        int containerWidth = contentHeight + height - lineWidth;
        TableCellBox cellBox = lineContext.getCellBox();
        cellBox.newSpacer(builder.getCachedValue(lineContext));
        cellBox.setLineWidth(lineWidth);
        cellBox.setExtraSpace(measureRange(lineContext, startIndex, endIndex));
        cellBox.setContainerWidth(containerWidth);

        int itemCount = FlowHelper.countItems(lineContext.getItems(), startIndex);

        if (endIndex >= 0)
            LayoutSorter.sort(lineContext.getItems(), startIndex, endIndex, itemCount);

        // Adds the heights of earlier spanned rows to the row's border spacing so it can be
        // compared with the full measured content.
        int borderSpacing = row.getBorderSpacing().getWidth();

        if (idxUsed < endRow)
            borderSpacing += widthAt(endRow) - widthAt(idxUsed);

        boolean needPadding;

        // Padding is requested when that spacing differs from the measure of all items, plus twice
        // the table border spacing in vertical mode.
        if (builder.isVertical())
            needPadding = borderSpacing != measureRange(lineContext, 0,
                    lineContext.getItems().size() - 1) +
                    builder.getLayoutContext().getBorderSpacing() * 2;
        else
            needPadding = borderSpacing != measureRange(lineContext, 0,
                    lineContext.getItems().size() - 1);

        // Row indices are passed relative to the context's start index, and the first-row flag
        // holds only for the very first collected row.
        cellBox.layoutCellContent(new ItemRange(lineContext.getItems(), startIndex,
                endIndex + 1), this.constraints, adjustRows, idxUsed - lineContext.getStartIndex(),
                endRow - lineContext.getStartIndex(), topState, bottomState, idxUsed == firstRow,
                isLastRow, this, topAdjust, needPadding, row.getVerticalAlign());
    }

    private void layoutCell(BorderedCell cell, int rowIndex, int colIndex,
                            int height, int topState, int bottomState,
                            boolean last) {
        BorderInfo topBorder = cell.getTopBorder(topState);
        BorderInfo bottomBorder = cell.getBottomBorder(bottomState);
        BorderInfo leftBorder = cell.getLeftBorder();
        BorderInfo rightBorder = cell.getRightBorder();

        // A cell with no visible border on any side produces no node.
        if (topBorder.getWidth() == 0 && bottomBorder.getWidth() == 0 && leftBorder.getWidth() == 0 && rightBorder.getWidth() == 0) {
            return;
        }

        BlockBox layoutContext = builder.getLayoutContext();
        ElementList elementList = layoutContext.getTable();
        CellSpec cellSpec = builder.getParentBox().getCell(colIndex + 1);
        boolean isFirstRow = rowIndex == firstRow;
        boolean isFirstColumn = colIndex == 0;
        boolean isLastColumn = colIndex == elementList.getColumnCount() - 1;
        // Inner edges use half the border width, shared with the neighbour, while outer table
        // edges use it all; a 3-wide left border on a middle column counts as 1 by integer
        // division.
        int halfLeftWidth = !isFirstColumn ? leftBorder.getWidth() / 2 : leftBorder.getWidth();
        int halfRightWidth = !isLastColumn ? rightBorder.getWidth() / 2 : rightBorder.getWidth();
        int halfTopWidth = rowIndex != 0 ? topBorder.getWidth() / 2 : topBorder.getWidth();
        int halfBottomWidth = rowIndex != layoutContext.getTable().getRowCount() - 1 ? bottomBorder.getWidth() / 2 : bottomBorder.getWidth();
        int width = cellSpec.getDimension().measure(layoutContext) - halfLeftWidth - halfRightWidth;
        int contentHeight = height - halfTopWidth - halfBottomWidth;
        ApsContentNode contentNode = new ApsContentNode();
        contentNode.setType(2);
        contentNode.setAttribute(ApsAttributeKeys.CELL_FLAG, Boolean.valueOf(true));
        contentNode.setWidth(width);
        contentNode.setHeight(contentHeight);
        contentNode.setLeft(builder.getOffsetAt(colIndex, 1) + halfLeftWidth, false, false);
        // The top is the height reached before this row, raised by the half top border.
        contentNode.setTop(widthAt(rowIndex) - halfTopWidth, false, false);
        // Flag order is first row, last row, first column, last column.
        BoxAdjuster.adjust(contentNode, topBorder, bottomBorder, leftBorder, rightBorder, new boolean[]{isFirstRow, last, isFirstColumn, isLastColumn});
        layoutContext.attachNode(contentNode);
    }

    public void addNode(ApsContentNode contentNode) {
        builder.getLayoutContext().appendNode(contentNode);
        // Recorded so flush can stretch the node over the whole section.
        pendingNodes.addItem(contentNode);
    }

    /**
     * Appends width until the list reaches rowIndex - startRow, leaving entries already present
     * unchanged.
     */
    private void addWidths(int rowIndex, int width) {
        int size = this.widths.size();

        while (size <= rowIndex - startRow) {
            this.widths.addItem(width);
            ++size;
        }
    }

    /**
     * The row must lie between startRow and the last row padded in by addWidths, or get_Item is
     * asked for an index outside the list.
     */
    private int widthAt(int rowIndex) {
        return ((this.widths.get_Item(rowIndex - startRow)));
    }

    public void markCarried() {
        for (int index = 0; index < carried.length; ++index) {
            carried[index] = true;
        }
    }

    public void clearCarried() {
        for (int index = 0; index < carried.length; ++index) {
            carried[index] = false;
        }
    }


}
