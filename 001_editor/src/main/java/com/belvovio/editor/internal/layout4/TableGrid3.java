package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/// <summary>
/// Builds a grid of cells for a table: collects the column boundaries of all rows,
/// computes horizontal and vertical spans of the cells and marks heading rows.
/// 
/// The current row and cell allow to go through the cells of the grid in order.
/// </summary>
final class TableGrid3
{
    private Table table;
    private AngleMap<Object> columnBoundaries = new AngleMap<Object>();
    private ArrayList<RowState> rowInfos = new ArrayList<RowState>();
    private int currentRowIndex;
    private int currentCellIndex;
    private boolean hasGaps;
    private boolean hasEmptyRow;

    private boolean fetchInheritedAttrs;
    private boolean spanAttrsApplied;
    private boolean inheritSecondaryAttrs;
    private boolean skipMergedCells;

    /// <summary>
    /// Bit 1 of mode fetches inherited values for the secondary cell attributes,
    /// bit 2 turns off skipping of merged cells when moving to the next cell.
    /// </summary>
    TableGrid3(Table table, int mode)
    {
        this.table = table;

        // Always true here, so the primary cell attributes are always read with inheritance.
        fetchInheritedAttrs = true;

        spanAttrsApplied = false;
        inheritSecondaryAttrs = (mode & 1) != 0;
        // With bit 2 set, nextCell advances one column at a time. Otherwise it passes over merged
        // entries.
        skipMergedCells = (mode & 2) != 0;

        // Boundaries must be collected first: row arrays are sized by the column count, and cells
        // are placed by looking up boundary keys.
        collectGridBoundaries();

        // A table whose rows give at most one boundary has no columns. No rows are built then, so
        // getCurrentRow returns null.
        if (getColumnCount() == 0)
            return;

        buildCells();
        computeHorizontalSpans();
        // Vertical spans must be known before computeLayout, which reads row spans to adjust
        // vertical merges.
        computeVerticalSpans();
        computeLayout();
        // Virtual cells exist only in rows that start late or end early, so borders are needed
        // only then.
        if (hasGaps)
            applyBorders();

        markHeadingRows();
    }

    final void resetCurrentRow()
    {
        currentRowIndex = 0;
    }

    final void nextRow()
    {
        currentRowIndex++;
    }

    final void resetCurrentCell()
    {
        currentCellIndex = -1;
        // Starting from -1 makes the first current cell column 0, or the first non-merged column
        // after it.
        nextCell();
    }

    final void nextCell()
    {
        if (skipMergedCells)
            currentCellIndex++;
        else // skip merged cells
        {
            // Stops at the first non-merged entry, or past the last column where getCurrentCell
            // returns null.
            do
            {
                currentCellIndex++;
            }
            while (getCurrentCell() != null && getCurrentCell().getProperties().isMerged());
        }
    }

    /// <summary>
    /// Returns width dimensions of a column located at the specified column index.
    /// </summary>
    final int getColumnWidth(int columnIndex)
    {
        return getSpanWidth(columnIndex, 1);
    }

    /// <summary>
    /// Returns width of the cell spanning colCount columns beginning with the specified column index.
    /// </summary>
    /// <param name="columnIndex"> - a column index at the beginning of the cell.</param>
    /// <param name="colCount"> - number of columns spanned by a cell.</param>
    /// <returns> - cell width.</returns>
    private int getSpanWidth(int columnIndex, int colCount)
    {
        // Column i runs from boundary i to boundary i+1. Example: boundaries 0, 100, 250 give
        // getSpanWidth(0, 2) = 250 and getSpanWidth(1, 1) = 150.
        return getGridOffset(columnIndex + colCount) - getGridOffset(columnIndex);
    }

    /// <summary>
    /// Returns widths of all columns.
    /// </summary>
    final int[] getColumnWidths()
    {
        // n boundaries give n - 1 column widths.
        int[] widths = new int[columnBoundaries.getCount() - 1];
        for (int i = 0; i < widths.length; i++)
            widths[i] = getSpanWidth(i, 1);
        return widths;
    }

    private int getGridOffset(int columnIndex)
    {
        return columnBoundaries.getKeyAt(columnIndex);
    }

    /// <summary>
    /// Returns the table to which this grid is related to.
    /// </summary>
    final Table getTable()
    {
        return table;
    }

    /// <summary>
    /// Returns the number of columns in argument table.
    /// </summary>
    final int getColumnCount()
    {
        return columnBoundaries.getCount() - 1;
    }

    /// <summary>
    /// Returns the total width of the table.
    /// </summary>
    final int getTotalWidth()
    {
        return getSpanWidth(0, getColumnCount());
    }

    /// <summary>
    /// Returns a row which is on the current position in the grid now.
    /// </summary>
    final RowState getCurrentRow()
    {
        if (currentRowIndex < rowInfos.size())
            return rowInfos.get(currentRowIndex);
        else
            return null;
    }

    /// <summary>
    /// Returns a cell which is on the current position in the grid now.
    /// </summary>
    final MergedCell getCurrentCell()
    {
        // An index past the last column or row gives null, which ends the loop in nextCell.
        if (getCurrentRow() != null && currentCellIndex < getColumnCount())
            return getCurrentRow().getCells()[currentCellIndex];
        else
            return null;
    }

    /// <summary>
    /// Collects the X coordinates of the cell boundaries of all rows.
    /// Column boundaries are determined from this data.
    /// </summary>
    private void collectGridBoundaries()
    {
        // The keys are the union over all rows. Example: a row at 0 with cells 100 and 150 adds 0,
        // 100, 250. A row at 0 with one cell of 250 adds only keys already present, so the grid
        // has two columns. Only keys matter; values stay null.
        for (Row row = table.getFirstRow(); row != null; row = (Row)row.getNextSibling())
        {
            int rowOffset = getRowTop(row);
            columnBoundaries.set(rowOffset, null);

            for (Cell cell : row.getCells())
            {
                // Uses the same width sums as getCellLeft, so every cell edge looked up later is a
                // key of the map.
                rowOffset += cell.getAttrs().getWritableCopy().getWidthValue();
                columnBoundaries.set(rowOffset, null);
            }
        }
    }

    /// <summary>
    /// Builds cells for the grid based on the table.
    /// </summary>
    private void buildCells()
    {
        RowCollection rows = table.getRows();
        int rowCount = rows.getCount();

        int rowNum;
        hasEmptyRow = false;
        for (rowNum = 0; rowNum < rowCount; rowNum++)
        {
            RowState state = new RowState(getColumnCount(), rows.get(rowNum));
            ListUtil.add(rowInfos, state);
            // Gap entries go in first. Real cells then fill the columns between the row's left and
            // right edges.
            fillRowGaps(state);

            // Horizontal layout
            CellCollection cells = state.getRow().getCells();
            int cellCount = cells.getCount();
            boolean isRowEmpty = true;

            for (int cellIndex = 0; cellIndex < cellCount; cellIndex++)
            {
                Cell cell = cells.get(cellIndex);
                CellAttrCollection cf = cell.getAttrs().getWritableCopy();
                int width = cf.getWidthValue();
                // A merged cell of zero width covers no grid column and gets no entry.
                if (cf.isMerged() && width == 0)
                {
                    continue;
                }

                MergedCell cellState = MergedCell.fromCell(cf, cell);

                // Get left and right coordinates of the cell
                int left = getCellLeft(state.getRow(), cellIndex);
                int startColumn = columnBoundaries.indexOfKey(left);
                // Both edges are boundary keys, so the lookups give exact indexes. The cell covers
                // columns startColumn to stopColumn - 1.
                int stopColumn = columnBoundaries.indexOfKey(left + width);
                state.getCells()[startColumn] = cellState;

                Cell horizontalMergeEnd = cell;
                Cell verticalMergeEnd = cell;
                CellAttrCollection nextCF;

                // One attribute below comes from the last cell of a horizontal merge, so the
                // following PREVIOUS cells are scanned.
                if (cf.getHorizontalMerge() == CellMerge.FIRST)
                {
                    // find the end of merge
                    for (int i = (cellIndex + 1); i < cellCount; i++)
                    {
                        Cell nextCell = cells.get(i);
                        nextCF = nextCell.getAttrs().getWritableCopy();
                        if (nextCF.getHorizontalMerge() == CellMerge.PREVIOUS)
                            horizontalMergeEnd = nextCell;
                        else
                            break;
                    }
                }

                if (cf.getVerticalMerge() == CellMerge.FIRST)
                {
                    // find the end of merge
                    for (int i = (rowNum + 1); i < rowCount; i++)
                    {
                        Cell nextCell = findCellAt(rows.get(i), left);
                        if (nextCell != null)
                        {
                            nextCF = nextCell.getAttrs().getWritableCopy();
                            if (nextCF.getVerticalMerge() == CellMerge.PREVIOUS)
                                verticalMergeEnd = nextCell;
                            else
                                break;
                        }
                        else
                            break;
                    }
                }

                // Now take all formatting for the cell
                CellAttrCollection blank = cellState.getProperties();

                applyCellProperty(blank, cell, 3110);
                applyCellProperty(blank, cell, 3120);
                // These two are read from the end of the vertical and the horizontal merge; the
                // rest come from the cell itself.
                applyCellProperty(blank, verticalMergeEnd, 3130);
                applyCellProperty(blank, horizontalMergeEnd, 3140);

                applyCellProperty(blank, cell, 3150);
                applyCellProperty(blank, cell, 3160);
                // These four follow the secondary mode set by bit 1.
                applyCellPropertyFromTable(blank, cell, 3070);
                applyCellPropertyFromTable(blank, cell, 3090);
                applyCellPropertyFromTable(blank, cell, 3080);
                applyCellPropertyFromTable(blank, cell, 3100);

                // Create cell for all columns that belong to this cell
                for (int i = startColumn + 1; i < stopColumn; i++)
                    state.getCells()[i] = MergedCell.fromMergedCell(blank, cell);

                // The row counts as empty when none of its cells spans more than one grid column.
                if (stopColumn - startColumn > 1)
                    isRowEmpty = false;
            }
            if (isRowEmpty)
                hasEmptyRow = true;
        }
    }

    /// <summary>
    /// Takes the cell formatting property and places it into the blank.
    /// </summary>
    private void applyCellProperty(CellAttrCollection blank, Cell cell, int attrId)
    {
        applyCellAttr(fetchInheritedAttrs, blank, cell, attrId);
    }

    /// <summary>
    /// Takes the cell formatting property and places it into the blank, inherited or direct depending on the mode.
    /// </summary>
    private void applyCellPropertyFromTable(CellAttrCollection blank, Cell cell, int attrId)
    {
        applyCellAttr(inheritSecondaryAttrs, blank, cell, attrId);
    }

    private static void applyCellAttr(boolean fetchInherited, CellAttrCollection blank, Cell cell, int attrId)
    {
        Object attr = fetchInherited ? cell.fetchCellAttr(attrId) : cell.getDirectCellAttr(attrId);
        // With cell spacing, a cell without a direct value takes these four attributes from the
        // row instead. The row value replaces the inherited one even when it is null.
        if (fetchInherited && cell.getParentRow().getParentTable().getAllowCellSpacing() && cell.getDirectCellAttr(attrId) == null)
        {
            // With cell spacing allowed these attributes are taken from the row
            switch (attrId)
            {
                case 3110:
                case 3130:
                    attr = cell.getParentRow().fetchRowAttr(4090);
                    break;
                case 3120:
                case 3140:
                    attr = cell.getParentRow().fetchRowAttr(4100);
                    break;
                default:
                    break;
            }
        }
        // Null leaves whatever the blank already holds.
        if (attr != null)
            blank.setAttr(attrId, attr);
    }

    /// <summary>
    /// Fill empty cells which correspond gaps in the each row.
    /// </summary>
    private void fillRowGaps(RowState state)
    {
        int left = getRowTop(state.getRow());

        // gap at the beginning of the row
        int leftIndex = columnBoundaries.indexOfKey(left);
        for (int i = 0; i < leftIndex; i++)
            state.getCells()[i] = MergedCell.empty();

        // gap at the end of the row
        int right = getCellLeft(state.getRow(), state.getRow().getCells().getCount());
        int rightIndex = columnBoundaries.indexOfKey(right);
        for (int i = rightIndex; i < getColumnCount(); i++)
            state.getCells()[i] = MergedCell.empty();

        if (leftIndex > 0 || rightIndex < getColumnCount())
            hasGaps = true;
    }

    /// <summary>
    /// Goes through the table and calculates all horizontal spans.
    /// </summary>
    private void computeHorizontalSpans()
    {
        for (int rowIndex = 0; rowIndex < rowInfos.size(); rowIndex++)
        {
            int span = 1;
            RowState rowState = rowInfos.get(rowIndex);

            // Walks right to left so PREVIOUS entries raise the span before the entry that starts
            // the merge is reached. Example: FIRST, PREVIOUS, PREVIOUS in columns 0 to 2 give
            // column 0 span 3 and width offset(3) - offset(0).
            for (int i = getColumnCount() - 1; i >= 0; i--)
            {
                MergedCell cellState = rowState.getCells()[i];
                switch (cellState.getProperties().getHorizontalMerge())
                {
                    case CellMerge.NONE:
                    case CellMerge.FIRST:
                        cellState.getProperties().setWidthValue(getSpanWidth(i, span));
                        cellState.setColumnSpan(span);
                        span = 1;
                        break;
                    case CellMerge.PREVIOUS:
                        span++;
                        break;
                    default:
                        throw new IllegalStateException("Unknown CellMerge type.");
                }
            }
        }
    }

    /// <summary>
    /// Goes through the table and calculates all vertical spans.
    /// </summary>
    private void computeVerticalSpans()
    {
        for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++)
        {
            int span = 1;

            // Same scheme bottom-up per column: the starting entry gets one plus the count of
            // PREVIOUS entries below it.
            for (int i = rowInfos.size() - 1; i >= 0; i--)
            {
                MergedCell cellState = rowInfos.get(i).getCells()[columnIndex];
                switch (cellState.getProperties().getVerticalMerge())
                {
                    case CellMerge.NONE:
                    case CellMerge.FIRST:
                        cellState.setRowSpan(span);
                        span = 1;
                        break;
                    case CellMerge.PREVIOUS:
                        span++;
                        break;
                    default:
                        throw new IllegalStateException("Unknown CellMerge type.");
                }
            }
        }
    }

    /// <summary>
    /// Applies borders to the so called virtual cells (gaps).
    /// </summary>
    private void applyBorders()
    {
        getColumnCount();

        int columnIndex;
        for (int rowIndex = 0; rowIndex < rowInfos.size(); rowIndex++)
        {
            RowState state = rowInfos.get(rowIndex);

            // Left to right
            columnIndex = 0;
            while (applyBorderToCell(state.getCells()[columnIndex], rowIndex, columnIndex))
                columnIndex++;

            // Right to left
            columnIndex = getColumnCount() - 1;
            while (applyBorderToCell(state.getCells()[columnIndex], rowIndex, columnIndex))
                columnIndex--;
        }
    }

    /// <summary>
    /// Apply borders for the specified cell and return 'true' if there is virtual cell.
    /// </summary>
    private boolean applyBorderToCell(MergedCell state, int rowIndex, int columnIndex)
    {
        boolean isVirtual = state.isVirtual();
        if (!isVirtual)
            return isVirtual;

        CellAttrCollection properties = state.getProperties();
        boolean isTopRow = rowIndex == 0;
        boolean isBottomRow = rowIndex == rowInfos.size() - 1;

        // A neighbour's facing border is copied first. Where one was copied, the inner border
        // below is not applied.
        boolean topHasOld = !isTopRow &&
                copyBorderAttr(properties, 3110,
                        rowInfos.get(rowIndex - 1).getCells()[columnIndex].getProperties(), 3130);

        boolean bottomHasOld = !isBottomRow &&
                copyBorderAttr(properties, 3130,
                        rowInfos.get(rowIndex + 1).getCells()[columnIndex].getProperties(), 3110);

        if (border != null)
        {
            // Outer edges take the border only when the matching edge flag is set. Inner edges
            // need the inner flag and no copied border.
            if (isTopRow && applyTopBorderFirstRow || !isTopRow && applyInnerHorizontal && !topHasOld)
                properties.setTopBorder(border);
            if (isBottomRow && applyBottomBorderLastRow || !isBottomRow && applyInnerHorizontal && !bottomHasOld)
                properties.setBottomBorder(border);

            boolean isLeftCol = columnIndex == 0;
            boolean isRightCol = columnIndex == getColumnCount() - 1;

            boolean leftHasOld = !isLeftCol &&
                    copyBorderAttr(properties, 3120,
                            rowInfos.get(rowIndex).getCells()[columnIndex - 1].getProperties(), 3140);

            boolean rightHasOld = !isRightCol &&
                    copyBorderAttr(properties, 3140,
                            rowInfos.get(rowIndex).getCells()[columnIndex + 1].getProperties(), 3120);

            if (isLeftCol && applyLeftBorderFirst || !isLeftCol && applyInnerVertical && !leftHasOld)
                properties.setLeftBorder(border);
            if (isRightCol && applyRightBorderLast || !isRightCol && applyInnerVertical && !rightHasOld)
                properties.setRightBorder(border);
        }

        return isVirtual;
    }

    /// <summary>
    /// Copies the border property to the blank only when property exists.
    /// </summary>
    /// <returns> - true if property exists.</returns>
    private static boolean copyBorderAttr(CellAttrCollection blank, int attrId, CellAttrCollection source, int srcAttrId)
    {
        Object border = source.getAttr(srcAttrId);
        boolean hasBorder = border != null;

        // Nothing is written when the source has no value, so the blank keeps its own.
        if (hasBorder)
            blank.setAttr(attrId, border);

        return hasBorder;
    }

    /// <summary>
    /// Returns true if at least one row contains a gap.
    /// </summary>
    final boolean hasGaps()
    {
        return hasGaps;
    }

    /// <summary>
    /// Returns true if the grid contains a row in which no cell spans more than one column.
    /// </summary>
    final boolean hasEmptyRow()
    {
        return hasEmptyRow;
    }


    private Border border;

    private boolean applyTopBorderFirstRow;
    private boolean applyBottomBorderLastRow;

    private boolean applyInnerHorizontal;
    private boolean applyInnerVertical;

    private boolean applyLeftBorderFirst;
    private boolean applyRightBorderLast;

    /// <summary>
    /// Computes the vertical merge information and the row heights.
    /// </summary>
    private void computeLayout()
    {
        markVerticalMergeRows();
        computeRowHeights();
        adjustVerticalMerges();
    }

    /// <summary>
    /// Marks rows in which every cell continues a vertical merge and counts them.
    /// </summary>
    private void markVerticalMergeRows()
    {
        // columnIndex holds a running count of rows in which every entry continues a vertical
        // merge. Example: with only row 2 of four fully merged, rows store 0, 0, 1, 1.
        int columnIndex = 0;
        for (RowState rowInfo : rowInfos)
        {
            boolean isCellMerged = true;
            for (MergedCell cell : rowInfo.getCells())
            {
                if (cell.getProperties().getVerticalMerge() != CellMerge.PREVIOUS)
                {
                    isCellMerged = false;
                    break;
                }
            }
            if (isCellMerged)
                columnIndex++;
            rowInfo.setCellMerged(isCellMerged);
            rowInfo.setColumnIndex(columnIndex);
        }
    }

    /// <summary>
    /// Calculates minimum row heights consulting also vertical merge info.
    /// </summary>
    private void computeRowHeights()
    {
        double minHeight = 0;
        RowState startRow = rowInfos.get(0);

        // Heights of fully merged rows are added to the nearest earlier row that is not fully
        // merged. Example: a start row of 12 followed by merged rows of 10 and 15 gets 37.
        for (RowState rowInfo : rowInfos)
        {
            if (rowInfo.isCellMerged())
            {
                minHeight += getRowMinHeight(rowInfo.getRow());
            }
            else
            {
                // Only a start row followed by merged rows of nonzero total height gets an
                // explicit height.
                if (minHeight > 0)
                {
                    startRow.setRowHeight(minHeight + getRowMinHeight(startRow.getRow()));
                }
                startRow = rowInfo;
                minHeight = 0;
            }
        }

        // Covers merged rows at the end of the table.
        if (minHeight > 0)
        {
            startRow.setRowHeight(minHeight + getRowMinHeight(startRow.getRow()));
        }
    }

    /// <summary>
    /// Adjusting vertical merge properties of the vertically merged cells.
    /// </summary>
    private void adjustVerticalMerges()
    {
        for (int rowIndex = 0; rowIndex < rowInfos.size(); rowIndex++)
        {
            RowState rowInfo = rowInfos.get(rowIndex);
            for (MergedCell cellInfo : rowInfo.getCells())
            {
                if (cellInfo.getRowSpan() > 1)
                {
                    // The span counts only rows from this one downward, so stopRow is the last row
                    // covered and stays inside the list.
                    RowState stopRow = rowInfos.get(rowIndex + cellInfo.getRowSpan() - 1);
                    // Fully merged rows inside the span are subtracted. Example: span 3 with one
                    // fully merged row inside gives 2.
                    cellInfo.setVerticalMerge(cellInfo.getRowSpan() - (stopRow.getColumnIndex() - rowInfo.getColumnIndex()));
                }
            }
        }
    }

    /// <summary>
    /// Calculates row's minimum height.
    /// </summary>
    private static double getRowMinHeight(Row row)
    {
        double fontHeight = 0;
        // A row whose first cell has no paragraph uses only its format height.
        if (row.getFirstCell() != null && row.getFirstCell().getFirstParagraph() != null)
        {
            Font fnt = row.getFirstCell().getFirstParagraph().getParagraphBreakFont();
            ClusterContext info = row.getDocument().getTextMeasurer().getFont(
                fnt.getName(), (float)fnt.getSize(), 0);
            fontHeight = info.getLineSpacingPoints();
        }
        // The larger of the format height and one line of the first paragraph's break font.
        return Math.max(row.getRowFormat().getHeight(), fontHeight);
    }

    /// <summary>
    /// Returns left coordinate of the row.
    /// </summary>
    /// <param name="row"> - row the method applies to.</param>
    /// <returns> - X coordinate of the left boundary of the row.</returns>
    private static int getRowTop(Row row)
    {
        TableProperties ti = row.getRowAttrs();
        // Header row width plus the row's left padding. This is the X of the row's left edge.
        return row.getParentTable().getHeaderRowWidth() + ti.getLeftPaddingAttr();
    }

    /// <summary>
    /// Returns X coordinate of the left boundary of the cell.
    /// </summary>
    private static int getCellLeft(Row row, int cellIndex)
    {
        int left = getRowTop(row);
        CellCollection cells = row.getCells();

        // Sums the widths of the cells before cellIndex. A cellIndex equal to the cell count gives
        // the row's right edge.
        for (int i = 0; i < cellIndex; i++)
            left += cells.get(i).getAttrs().getWritableCopy().getWidthValue();

        return left;
    }

    /// <summary>
    /// Finds the cell of the row that begins at the given X coordinate.
    /// </summary>
    private static Cell findCellAt(Row row, int x)
    {
        int left = getRowTop(row);
        // A row starting right of x has no cell there. Only an exact left-edge match counts.
        if (left <= x)
            for (Cell cell : row.getCells())
            {
                if (left == x)
                    return cell;
                left += cell.getAttrs().getWritableCopy().getWidthValue();
            }

        return null;
    }

    private void markHeadingRows()
    {
        // canBeHeading ends true only when the first row is a heading, since a row is heading only
        // if every earlier row is.
        boolean canBeHeading = false;
        RowState prevState = null;
        for (RowState rowState : rowInfos)
        {
            rowState.setHeading((prevState == null || prevState.isHeading()) && isHeadingRow(rowState.getRow()));
            canBeHeading |= rowState.isHeading();
            if (canBeHeading)
            {
                if (prevState == null)
                {
                    rowState.setBorder(true);
                }
                else
                {
                    // Where heading rows end, the last heading row gets shading and the next row a
                    // border.
                    if (prevState.isHeading() != rowState.isHeading())
                    {
                        prevState.setShading(true);
                        rowState.setBorder(true);
                    }
                }
            }

            prevState = rowState;
        }

        // The last row also gets shading when the table has heading rows.
        if (prevState != null && canBeHeading)
            prevState.setShading(true);
    }

    /// <summary>
    /// Returns true if the given row is actually heading row.
    /// </summary>
    /// <param name="row"> - The row to test if it is a repeat heading row.</param>
    private static boolean isHeadingRow(Row row)
    {
        boolean isHeading = row.getRowAttrs().getHeadingFormat();
        // Only the immediately preceding row's heading format is checked.
        if (!isHeading && (Row)row.getPreviousSibling() != null
                && ((Row)row.getPreviousSibling()).getRowAttrs().getHeadingFormat())
        {
            // A row that continues a vertical merge from a heading row counts as heading.
            for (Cell cell = row.getFirstCell(); cell != null; cell = (Cell)cell.getNextSibling())
            {
                if (cell.getAttrs().getVerticalMerge() == CellMerge.PREVIOUS)
                {
                    isHeading = true;
                    break;
                }
            }
        }

        return isHeading;
    }
}
