package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents the row of a table.
 */
public final class Row implements ICloneable2 {
    private static final Logger logger = DebugUtil.createLogger(Row.class.getName());

    /**
     * Null until set, or until getDefaultCellTextState() creates one.
     */
    private TextState defaultCellTextState;
    /**
     * Tallest cell content height from the last measureCells run, without border padding. It is
     * passed to each cell when arranging and laying out content.
     */
    private double contentHeight;
    private Color backgroundColor;
    private BorderInfo border;
    /**
     * Number of leading cells placed by layout. It is set to all cells, then lowered by splitRowAt
     * when the row is cut by width.
     */
    private int cellCount;
    private Cells cells;
    private BorderInfo defaultCellBorder;
    private double minRowHeight;
    private double fixedRowHeight;
    private double rowHeight;
    private boolean inNewPage;
    private boolean rowBroken;
    /**
     * Set by layout. True when the row starts at the top of the content area, or when a trial
     * measurement on an empty page overflows.
     */
    private boolean complete;
    private double xOffset;
    private MarginInfo defaultCellPadding;
    private VerticalAlignment verticalAlignment = VerticalAlignment.None;
    /**
     * Drawing operators for this row. layout appends to them, and a row-spanning cell in a later
     * row may clear them.
     */
    private GenericList<Operator> operators;

    /**
     * readXml switches on positions in this table, with 0 to 4 as attributes and 5 to 9 as child
     * elements, so entries must not be reordered.
     */
    private static final KeywordTable attributeKeys = new KeywordTable("BackgroundColor", "MinRowHeight",
            "IsInNewPage", "IsRowBroken", "FixedRowHeight",
            "Cell", "Border", "DefaultCellBorder", "DefaultCellPadding", "DefaultCellTextState");

    /**
     * Initialization of the objects
     */
    public Row() {
        // Color.Empty means no background, and layout and writeXml skip it.
        setBackgroundColor(Color.Empty);
        setCells(new Cells());
        setOperators(new GenericList<Operator>());
    }

    /**
     * Applies table properties to cells
     *
     * @param table Table
     */
    void applyTableDefaults(Table table) {
        // Text states are applied from the widest scope to the narrowest: table, then column, then
        // row default, then the cell's own state. The column state is skipped for cells overridden
        // by a fragment.
        for (int i = 0; i < getCells().getCount(); i++) {
            Cell cell = getCells().get_Item(i);
            cell.applyTextState(table.getDefaultCellTextState());

            // Column text states are indexed by cell position, so a non-null array must have an
            // entry for every cell.
            if ((table.getColumnTextStates() != null) && (table.getColumnTextStates()[i] != null) &&
                    !cell.isOverrideByFragment()) {
                cell.applyTextState(table.getColumnTextStates()[i]);
            }

            // The field is tested rather than the getter, because the getter would create an empty
            // state on the row.
            if (defaultCellTextState != null) {
                cell.applyTextState(getDefaultCellTextState());
            }

            cell.applyTextState(cell.getDefaultCellTextState());

            // Inherit the cell border from the row or the table if the cell has none
            if (cell.getBorder() == null) {
                // The row default border wins over the table default, and both are assigned by
                // reference, not copied.
                if (getDefaultCellBorder() != null) {
                    cell.setBorder(getDefaultCellBorder());
                } else if (table.getDefaultCellBorder() != null) {
                    cell.setBorder(table.getDefaultCellBorder());
                }
            }

            // A row border replaces edges of its cells: left only on the first cell, right only on
            // the last, top and bottom on every cell even when null. The cell border is cloned
            // first, so a border shared with the row or table defaults is not changed.
            if (getBorder() != null) {
                if (cell.getBorder() == null) {
                    cell.setBorder(new BorderInfo());
                } else {
                    cell.setBorder(TypeHelper.cast(cell.getBorder().deepClone(), BorderInfo.class));
                }

                if (i == 0 && getBorder().getLeft() != null) {
                    cell.getBorder().setLeft(getBorder().getLeft());
                }
                cell.getBorder().setTop(getBorder().getTop());
                cell.getBorder().setBottom(getBorder().getBottom());

                if (i == getCells().getCount() - 1 && getBorder().getRight() != null) {
                    cell.getBorder().setRight(getBorder().getRight());
                }
            }
            // Row padding takes precedence; table padding applies only if the cell still has no
            // margin.
            if (getDefaultCellPadding() != null && cell.getMargin() == null) {
                cell.setMargin(getDefaultCellPadding());
            }
            if (table.getDefaultCellPadding() != null && cell.getMargin() == null) {
                cell.setMargin(table.getDefaultCellPadding());
            }
        }
    }

    /**
     * Extends ColSpan of the column
     *
     * @param index Index of element
     * @return the cell before the index
     */
    private Cell extendColSpan(int index) {
        // Requires index of at least 1. If the cell before index is spanned, walks left counting
        // cells up to and including the first non-spanned one, and stores that count as its column
        // span. Example: cells 1 and 2 spanned, cell 0 not, index 3, so cell 2 gets span 3. The
        // cell before index is returned in either case.
        int span = 0;
        Cell cell = getCells().get_Item(index - 1);
        if (cell.isSpanned()) {
            for (int j = index - 1; j >= 0; j--) {
                span++;
                if (!getCells().get_Item(j).isSpanned()) {
                    break;
                }
            }
            cell.setColSpan(span);
            return cell;
        }
        return cell;
    }

    /**
     * Modifies cells if you need to split into several pages
     *
     * @param index Index of element
     */
    private void adjustSplitCells(int index) {
        // The split cell is the one just before index, after its span has been recounted.
        Cell firstCell = getCells().get_Item(0);
        Cell splitCell = extendColSpan(index);

        // Both the first cell and the split cell are marked split only when the first cell is
        // merged, not continued, not spanned and one column wide.
        if (!firstCell.isContinued() && firstCell.isMerged() && !firstCell.isSpanned() &&
                firstCell.getColSpan() == 1) {
            firstCell.setSplit(true);
            splitCell.setSplit(true);
        }

        // A merged split cell no longer starts a merge, and if it spans columns it is also flagged
        // as laid out.
        if (splitCell.isMerged()) {
            splitCell.setMergeStart(false);
            if (splitCell.getColSpan() > 1) {
                splitCell.setLaidOut(true);
            }
        }
    }

    /**
     * Performs split row at defined position
     *
     * @param table Table
     * @param splitY split position
     */
    private void splitRowAt(Table table, double splitY) {
        // Does nothing unless table.getBroken() is 1 or 2. Cells past the repeating columns read
        // column i plus columnOffset, the number of table columns not covered by this row's cells.
        // Example: 6 columns, 4 cells and 1 repeating column give offset 2, so cell 2 reads column
        // 4.
        if ((table.getBroken() == 1) || (table.getBroken() == 2)) {
            int columnOffset = table.getColumnCount() - getCellCount();
            double usedWidth = 0;
            for (int i = 0; i <= getCells().getCount(); i++) {
                double columnWidth =
                        table.getColumnWidthAt(i >= table.getRepeatingColumnsCount() ? i + columnOffset : i);
                // The first column after the first whose right edge passes splitY is where the row
                // is cut.
                if (usedWidth + columnWidth > splitY && i > 0) {
                    double x = table.getRepeatingColumnsWidth();
                    // If the first column after the repeating ones alone overflows the width left
                    // beside them, it is narrowed to fit and kept instead of cutting. Example:
                    // splitY 300, repeating width 100 and column 250 narrow it to 200.
                    if ((columnWidth > splitY - x) && (i == table.getRepeatingColumnsCount())) {
                        table.getColumnSizes()[columnOffset] = splitY - x;
                        getCells().get_Item(i).setWidth(table.getColumnSizes()[columnOffset]);
                        usedWidth += table.getColumnSizes()[columnOffset];
                        continue;
                    }

                    // Only the cells before i are arranged by layout; the rest are left for the
                    // next part.
                    setCellCount(i);
                    adjustSplitCells(i);

                    // When the cut falls inside a span, the spanned cells from i on get a single
                    // space as content, and the last of them takes a span of the cells walked.
                    // Example: i 2, cells 2 and 3 spanned, cell 4 not, so cell 3 gets span 2.
                    if (i < getCells().getCount() && getCells().get_Item(i).isSpanned()) {
                        // Merge the spanned cells that follow the split point
                        for (int j = i; j < getCells().getCount(); j++) {
                            if (!getCells().get_Item(j).isSpanned()) {
                                getCells().get_Item(j - 1).setColSpan(j - i);
                                break;
                            } else {
                                getCells().get_Item(j).getParagraphs().clear();
                                getCells().get_Item(j).getParagraphs().add(new TextFragment(CharHelper.asString(' ')));
                            }
                        }

                        getCells().get_Item(i).setMerged(false);
                    }
                    break;
                } else {
                    // i equals the cell count on the last step, so it is checked before get_Item.
                    // A non-spanned cell after a spanned one closes a span group, whose span is
                    // then recounted.
                    if ((i != getCells().getCount()) && !getCells().get_Item(i).isSpanned()) {
                        if ((i > 0) && getCells().get_Item(i - 1).isSpanned()) {
                            adjustSplitCells(i);
                        }
                    }
                    usedWidth += columnWidth;
                }
            }
        }
    }

    /**
     * Checks if all cells layout placement is complete
     *
     * @return all cells status
     */
    private boolean allCellsComplete() {
        // Does not stop at the first incomplete cell. An empty row counts as complete.
        boolean allComplete = true;
        for (Cell cell : getCells()) {
            if (!cell.isComplete()) {
                allComplete = false;
            }
        }

        return allComplete;
    }

    /**
     * Resets nested fragments
     *
     * @param cell Cell to reset nested fragments from
     */
    private void resetNestedFragments(Cell cell) {
        // Clears the processed flag of every HtmlFragment in the cell, recursing through nested
        // tables at any depth.
        for (BaseParagraph paragraph : cell.getParagraphs()) {
            if (TypeHelper.isInstance(paragraph, HtmlFragment.class)) {
                TypeHelper.cast(paragraph, HtmlFragment.class).setProcessed(false);
            } else if (TypeHelper.isInstance(paragraph, Table.class)) {
                for (Row row : TypeHelper.cast(paragraph, Table.class).getRows()) {
                    for (Cell cl : row.getCells()) {
                        resetNestedFragments(cl);
                    }
                }
            }
        }
    }

    /**
     * Layouts elements in the row
     *
     * @param table Table object
     * @param yPos Y position
     * @param xPos X position
     * @param measureOnly flag to check if it's measuring process
     * @param splitY width at which the row is split
     * @param bottomMargin bottom margin
     * @param page destination page
     * @param indexOfStartRowWithSpannedRow index of start row with spanned row
     * @return true if the row fits
     */
    boolean layout(Table table, double[] yPos, double[] xPos, boolean measureOnly, double splitY,
                   double bottomMargin, Page page, int[] indexOfStartRowWithSpannedRow) {
        // yPos and xPos are one-element arrays that are read and updated here;
        // indexOfStartRowWithSpannedRow is only written.
        setComplete(false);

        // The measuring flag and limit are set on the page only around each measurement and
        // cleared after it.
        page.setMeasuring(true);
        // Set limit, then measure content
        page.setMeasureLimit(yPos[0] - bottomMargin);
        boolean overflow = measureCells(table, page, yPos[0], bottomMargin, table.getRows().indexOf(this));
        page.setMeasuring(false);
        double pageHeight = page.getPageInfo().isLandscape() ? page.getPageInfo().getWidth() : page.getPageInfo().getHeight();
        // Exact comparison: complete means the row starts at the top of the content area, below
        // the page and table top margins. A landscape page uses its width as height.
        setComplete(yPos[0] == pageHeight - page.getPageInfo().getMargin().getTop() - table.getMargin().getTop());

        // If we overflow bottomMargin and there is not enough space on this page
        if (overflow && !isComplete()) {
            // A row already marked broken returns false only when every cell has finished;
            // otherwise it is laid out here.
            if (isRowBroken()) {
                if (allCellsComplete()) {
                    return false;
                }

            } else {
                // Measures a clone as if on an empty page, so this row's cells are not touched by
                // the trial. The clone is not in the table, so the index of this row is passed.
                double bottomSpace = Table.getTopBottomWidth(table.getBorder()) +
                        table.getAbsoluteTop() + table.getMargin().getBottom();
                double freeSpace = page.getPageInfo().getPureHeight() - bottomSpace;
                if (freeSpace < 0) {
                    throw new PdfException("There are not enough space on page to place paragraph");
                }

                Row continuation = TypeHelper.cast(deepClone(), Row.class);

                page.setMeasuring(true);
                page.setMeasureLimit(freeSpace);
                // complete receives the clone's overflow result, so it is true when the row would
                // overflow even on an empty page.
                setComplete(continuation.measureCells(table, page,
                        pageHeight - page.getPageInfo().getMargin().getTop() - bottomSpace - table.getMargin().getTop(),
                        page.getPageInfo().getMargin().getBottom() + table.getRepeatingRowsHeight(),
                        table.getRows().indexOf(this)));
                page.setMeasuring(false);

                // If so, and some clone cell finishes with content, the row is reported as fitting
                // without being laid out, and yPos is left unchanged.
                if (isComplete()) {
                    for (Cell cell : continuation.getCells()) {
                        if (cell.isComplete() && cell.getParagraphs().getCount() > 0) {
                            return true;
                        }
                    }
                } else {
                    // Otherwise the row goes to the next page, so cells already laid out get their
                    // HTML fragments reset.
                    for (Cell cell : getCells()) {
                        if (cell.isLaidOut()) {
                            resetNestedFragments(cell);
                        }
                    }
                }

                // A laid-out cell that spans rows clears the operators of the earlier rows it
                // covers and reports the first of them. Example: this row at index 5 with row span
                // 3 clears rows 3 and 4 and reports 3. With several such cells the last one wins.
                for (Cell cell : getCells()) {
                    if (cell.isLaidOut() && cell.getRowSpan() > 1 && cell.isSpanned()) {
                        // Clear the operators of the rows covered by the spanned cell
                        indexOfStartRowWithSpannedRow[0] = table.getRows().indexOf(this) - cell.getRowSpan() + 1;
                        for (int i = indexOfStartRowWithSpannedRow[0]; i < table.getRows().indexOf(this); i++) {
                            table.getRows().get_Item(i).getOperators().clear();
                        }
                    }
                }

                // If after measure it is still not complete then break the row
                if (!isComplete()) {
                    return false;
                }
            }
        }

        // A measure-only pass skips arranging but still moves yPos down by the row height.
        if (!measureOnly) {
            // Reset to all cells first, because splitRowAt may lower it.
            setCellCount(getCells().getCount());

            // Split the row if it is wider than the available width
            splitRowAt(table, splitY);

            GenericList rowOperators = new GenericList();

            setXOffset(0);
            for (int i = 0; i < getCellCount(); i++) {
                Cell cell = getCells().get_Item(i);
                cell.arrange(xPos[0], yPos[0], this, table, i, contentHeight);

                // xPos advances by each cell's width, and XOffset holds the same total for this
                // row, starting from 0.
                xPos[0] += cell.getWidth();
                setXOffset(getXOffset() + cell.getWidth());

                GenericList<Operator> cellOperators = new GenericList();

                double borderRadius = 0;
                if (table.getBorder() != null) {
                    borderRadius = table.getBorder().getRoundedBorderRadius();
                }

                // Border operators are added for every arranged cell, merged ones included, and
                // come before that cell's content. Merged cells get no content.
                cell.addBorderOperators(rowOperators, borderRadius);

                if (!cell.isMerged()) {
                    cellOperators.addRange(cell.layoutContent(table, page, contentHeight, isRowBroken()));
                    rowOperators.addRange(cellOperators);
                }
            }

            // The background goes into the row's operators before rowOperators are appended, so it
            // precedes all borders and content. It spans from the first cell's left edge to the
            // last cell's right edge.
            if (Color.op_Inequality(getBackgroundColor(), Color.Empty) && getCells().getCount() > 0) {
                Cell firstCell = getCells().get_Item(0);
                Cell lastCell = getCells().get_Item(getCells().getCount() - 1);

                Table.appendBackground(new Point(firstCell.getRect().getLLX(),
                                firstCell.getRect().getURY()),
                        lastCell.getRect().getURX() - firstCell.getRect().getLLX(),
                        firstCell.getRect().getLLY() - firstCell.getRect().getURY(),
                        getBackgroundColor(),
                        getOperators(),
                        0,
                        0);
            }

            getOperators().addRange(rowOperators);
        }

        yPos[0] -= getRowHeight();
        // The result comes from the first measurement, even after the row has been laid out.
        return !overflow;
    }

    private void scaleNestedRows(Cell cell) {
        // Scale nested table, if it is single paragraph
        if (cell.getParagraphs().getCount() == 1 && (cell.getParagraphs().get_Item(0) instanceof Table)) {
            // Only a cell holding a single nested table is scaled. Example: fixed height 40 and
            // content 80 halve each nested row's fixed height. This is reached only when the
            // content exceeds the fixed height.
            double scale = getFixedRowHeight() / cell.getContentHeight();
            for (Row r : TypeHelper.cast(cell.getParagraphs().get_Item(0), Table.class).getRows()) {
                r.setFixedRowHeight(r.getFixedRowHeight() * scale);
            }
        }
    }

    /**
     * Measures row height depending on its cells
     *
     * @param table Table
     * @param page Page architecture object
     * @param limit Min Y coordinate
     * @param originY Y coordinate of the top position
     * @return measured row height
     */
    final double measureHeight(Table table, Page page, double limit, double originY) {
        // The overflow result is dropped and only the row height is returned. limit and originY
        // are passed through to measureCells unchanged.
        measureCells(table, page, limit, originY, table.getRows().indexOf(this));
        return getRowHeight();
    }

    /**
     * Measure row cells
     */
    private boolean measureCells(Table table, Page page, double limit, double originY, int rowNumber) {
        // limit is the upper Y and originY the lower Y of the available band, since each cell
        // rectangle runs from originY up to limit. Returns true if any cell, or the fixed height,
        // overflows that band.
        double padding = 0;
        contentHeight = 0;
        boolean overflow = false;

        for (int i = 0; i < getCells().getCount(); i++) {
            Cell cell = getCells().get_Item(i);
            // Merged cells that are one row tall or spanned are not measured. They take the
            // tallest content height among themselves and the cells before them.
            if (cell.isMerged() && (cell.getRowSpan() == 1 || cell.isSpanned())) {
                // Raise the cell to the tallest of the preceding cells
                for (int j = i; j >= 0; j--) {
                    if (getCells().get_Item(j).getContentHeight() > cell.getContentHeight()) {
                        cell.setContentHeight(getCells().get_Item(j).getContentHeight());
                    }
                }

                continue;
            }

            if (cell.getRowSpan() > 1 && cell.getRowSpan() == rowNumber + 1
                    && cell.getColSpan() > 1 && cell.getColSpan() - 1 == i && cell.isSpanned()) {
                continue;
            }

            // padding is overwritten for each measured cell, so the row height uses the top and
            // bottom border width of the last measured cell.
            padding = Table.getTopBottomWidth(cell.getBorder());
            double borderLeft = 0;
            double borderRight = 0;
            if (cell.getBorder() != null) {
                borderLeft = Table.getLineWidth(cell.getBorder().getLeft());
                borderRight = Table.getLineWidth(cell.getBorder().getRight());
            }
            double cellWidth = cell.getWidth();
            // A cell spanning columns is the last of its group, so its width adds the cells before
            // it. Example: i 3 with span 3 adds cells 1 and 2.
            if (cell.getColSpan() > 1) {
                for (int j = i - 1; j > i - cell.getColSpan(); j--) {
                    cellWidth += j >= 0 ? getCells().get_Item(j).getWidth() : 0;
                }
            }
            cell.setRect(new Rectangle(borderLeft, originY, cellWidth - borderRight, limit));
            // A fixed height counts as set when its raw bits are non-zero, which includes -0.0 and
            // NaN.
            overflow |= cell.measure(table, page, originY, limit,
                    Double.doubleToRawLongBits(getFixedRowHeight()) != 0);

            if (Double.doubleToRawLongBits(getFixedRowHeight()) != 0) {
                // With a fixed height, content height is that height minus the border padding. The
                // row overflows when that height does not fit between limit and originY, and
                // taller cell content is clipped to it.
                contentHeight = getFixedRowHeight() - padding;

                if (limit - getFixedRowHeight() < originY) {
                    overflow = true;
                }

                if (cell.getContentHeight() > getFixedRowHeight()) {
                    scaleNestedRows(cell);
                    cell.setContentHeight(contentHeight);
                }
            } else {
                // Set minimum height
                if (cell.getRowSpan() > 1 && !cell.isSpanned()) // If spans more than 1 row, divide its height equally along all of them
                {
                    // Each row under a multi-row cell gets at least an equal share of its height.
                    // Example: content 90 over 3 rows gives each a min height of 30. Rows past the
                    // end of the table are skipped.
                    for (int k = rowNumber; k < rowNumber + cell.getRowSpan(); k++) {
                        if (k >= 0 && (k < table.getRows().getCount())) {
                            if (cell.getContentHeight() / cell.getRowSpan() > table.getRows().get_Item(k).getMinRowHeight()) {
                                table.getRows().get_Item(k).setMinRowHeight(cell.getContentHeight() / cell.getRowSpan());
                            }
                        }
                    }
                }

                if (cell.getContentHeight() > contentHeight) {
                    // A multi-row cell does not raise contentHeight directly. Its share raises the
                    // min height of the row at rowNumber, which is read back below when that row
                    // is this one.
                    if (cell.getRowSpan() == 1) {
                        contentHeight = cell.getContentHeight();
                    } else {
                        double temp = cell.getContentHeight() / cell.getRowSpan();
                        table.getRows().get_Item(rowNumber).setMinRowHeight(
                                temp > getMinRowHeight() ? temp : getMinRowHeight());
                    }
                }

                // The min height is applied as a floor after each measured cell.
                contentHeight = getMinRowHeight() > contentHeight ? getMinRowHeight() : contentHeight;
            }
        }

        // An empty row, or one whose cells are all skipped, ends with height 0 and ignores its min
        // height.
        setRowHeight(contentHeight + padding);

        return overflow;
    }

    @Override
    public Object deepClone() {
        // Cells, borders and padding are deep cloned, while the text state and color are shared.
        // Operators go into a new list but the operator objects are shared. Content and row
        // heights, the complete flag, x offset and vertical alignment are not copied and start at
        // their defaults.
        Row row = new Row();
        for (Cell cell : getCells()) {
            row.getCells().add(TypeHelper.cast(cell.deepClone(), Cell.class));
        }
        if (getDefaultCellBorder() != null) {
            row.setDefaultCellBorder(TypeHelper.cast(getDefaultCellBorder().deepClone(), BorderInfo.class));
        }
        row.setBackgroundColor(getBackgroundColor());
        if (getBorder() != null) {
            row.setBorder(TypeHelper.cast(getBorder().deepClone(), BorderInfo.class));
        }
        row.setCellCount(getCellCount());
        row.setMinRowHeight(getMinRowHeight());
        row.setFixedRowHeight(getFixedRowHeight());
        row.setInNewPage(isInNewPage());
        row.setRowBroken(isRowBroken());
        row.setDefaultCellTextState(getDefaultCellTextState());
        row.setOperators(new GenericList<Operator>());
        row.getOperators().addRange(getOperators());
        if (getDefaultCellPadding() != null) {
            row.setDefaultCellPadding(TypeHelper.cast(getDefaultCellPadding().deepClone(), MarginInfo.class));
        }

        return row;
    }

    /**
     * Attributes are written only when they differ from the defaults: a color other than Empty,
     * non-zero heights, true flags.
     */
    void writeXml(ElementWriter writer) {
        writer.writeStartElement("Row");

        if (Color.op_Inequality(getBackgroundColor(), Color.Empty)) {
            writer.writeAttribute("BackgroundColor", getBackgroundColor().toString());
        }

        if (Double.doubleToRawLongBits(getMinRowHeight()) != 0) {
            writer.writeAttribute("MinRowHeight", DoubleHelper.formatDouble(getMinRowHeight()));
        }

        if (isInNewPage()) {
            writer.writeAttribute("IsInNewPage", BooleanHelper.formatBoolean(isInNewPage()));
        }

        if (isRowBroken()) {
            writer.writeAttribute("IsRowBroken", BooleanHelper.formatBoolean(isRowBroken()));
        }

        if (Double.doubleToRawLongBits(getFixedRowHeight()) != 0) {
            writer.writeAttribute("FixedRowHeight", DoubleHelper.formatDouble(getFixedRowHeight()));
        }

        if (getDefaultCellPadding() != null && !getDefaultCellPadding().isEmpty()) {
            writer.writeStartElement("DefaultCellPadding");
            getDefaultCellPadding().writeXml(writer);
            writer.writeEndElement();
        }

        if (getDefaultCellBorder() != null) {
            writer.writeStartElement("DefaultCellBorder");
            getDefaultCellBorder().writeXml(writer);
            writer.writeEndElement();
        }

        if (getBorder() != null) {
            writer.writeStartElement("Border");
            getBorder().writeXml(writer);
            writer.writeEndElement();
        }

        // getDefaultCellTextState() creates a state on first call, so once it has been read this
        // element is always written.
        if (getDefaultCellTextState() != null) {
            getDefaultCellTextState().writeXml(writer, "DefaultCellTextState");
        }

        for (Cell cell : getCells()) {
            cell.writeXml(writer);
        }

        writer.writeEndElement();
    }

    void readXml(ElementReader reader) {
        // Attribute names not in the table are ignored.
        int attributeCount = reader.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            reader.moveToAttribute(i);

            switch (attributeKeys.indexOf(reader.getName())) {
                case 0:
                    setBackgroundColor(Color.parse(reader.getValue()));
                    break;
                case 1:
                    setMinRowHeight(Convert2.parseDouble(reader.getValue()));
                    break;
                case 2:
                    setInNewPage(Convert2.parseBoolean(reader.getValue()));
                    break;
                case 3:
                    setRowBroken(Convert2.parseBoolean(reader.getValue()));
                    break;
                case 4:
                    setFixedRowHeight(Convert2.parseDouble(reader.getValue()));
                    break;
            }
        }

        // A child element that was read leaves the reader on the next node, so no further read is needed then
        for (boolean more = false; more || reader.hasNext(); ) {
            more = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    switch (attributeKeys.indexOf(reader.getName())) {
                        case 5:
                            Cell cell = new Cell();
                            cell.readXml(reader);
                            getCells().add(cell);
                            more = true;
                            break;
                        case 6:
                            setBorder(new BorderInfo());
                            getBorder().readXml(reader);
                            more = true;
                            break;
                        case 7:
                            setDefaultCellBorder(new BorderInfo());
                            getDefaultCellBorder().readXml(reader);
                            more = true;
                            break;
                        case 8:
                            setDefaultCellPadding(new MarginInfo());
                            getDefaultCellPadding().readXml(reader);
                            more = true;
                            break;
                        case 9:
                            setDefaultCellTextState(new TextState());
                            getDefaultCellTextState().readXml(reader);
                            more = true;
                            break;
                        default:
                            more = false;
                            break;
                    }

                    break;
                case 3: // text
                    logger.log(Level.INFO, reader.getValue());
                    break;
                case 15: // end element
                    // Only the closing Row ends reading, and end tags of other elements are passed
                    // over. Input without one ends when hasNext returns false.
                    if ("Row".equals(reader.getName())) {
                        return;
                    }

                    break;
            }
        }
    }

    /**
     * Gets background color of the row
     *
     * @return Background color
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets background color of the row
     *
     * @param backgroundColor Background color
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Gets border for the row
     *
     * @return Border object
     */
    public BorderInfo getBorder() {
        return border;
    }

    /**
     * Sets border for the row
     *
     * @param border Border object
     */
    public void setBorder(BorderInfo border) {
        this.border = border;
    }

    final int getCellCount() {
        return cellCount;
    }

    final void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public Cells getCells() {
        return cells;
    }

    public void setCells(Cells cells) {
        this.cells = cells;
    }

    /**
     * Gets default cell border
     *
     * @return Default cell border
     */
    public BorderInfo getDefaultCellBorder() {
        return defaultCellBorder;
    }

    /**
     * Sets default cell border
     *
     * @param defaultCellBorder BorderInfo to be set
     */
    public void setDefaultCellBorder(BorderInfo defaultCellBorder) {
        this.defaultCellBorder = defaultCellBorder;
    }

    /**
     * Gets minimum height for the row
     *
     * @return Minimum height
     */
    public double getMinRowHeight() {
        return minRowHeight;
    }

    /**
     * Sets minimum height for the row
     *
     * @param minRowHeight Minimum height
     */
    public void setMinRowHeight(double minRowHeight) {
        this.minRowHeight = minRowHeight;
    }

    /**
     * Gets fixed height of the row
     *
     * @return Fixed height
     */
    public double getFixedRowHeight() {
        return fixedRowHeight;
    }

    /**
     * Sets fixed height of the row
     *
     * @param fixedRowHeight Fixed height
     */
    public void setFixedRowHeight(double fixedRowHeight) {
        this.fixedRowHeight = fixedRowHeight;
    }

    double getRowHeight() {
        return rowHeight;
    }

    void setRowHeight(double rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Gets a flag which indicates if this row is in new page
     *
     * @return True if this row is in new page
     */
    public boolean isInNewPage() {
        return inNewPage;
    }

    /**
     * A flag which indicates if this row is in new page
     *
     * @param inNewPage True if this row is in new page
     */
    public void setInNewPage(boolean inNewPage) {
        this.inNewPage = inNewPage;
    }

    /**
     * Gets a flag which indicates if this row is broken
     *
     * @return True if this row is broken
     */
    public boolean isRowBroken() {
        return rowBroken;
    }

    /**
     * A flag which indicates if this row is broken
     *
     * @param rowBroken True if this row is broken
     */
    public void setRowBroken(boolean rowBroken) {
        this.rowBroken = rowBroken;
    }

    boolean isComplete() {
        return complete;
    }

    private void setComplete(boolean complete) {
        this.complete = complete;
    }

    double getXOffset() {
        return xOffset;
    }

    void setXOffset(double xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * Returns Default TextState. This TextState is used to get
     * default font properties for table cells
     *
     * @return default TextState
     */
    public TextState getDefaultCellTextState() {
        // Created on first access, so this never returns null.
        if (defaultCellTextState == null) {
            defaultCellTextState = new TextState();
        }

        return defaultCellTextState;
    }

    /**
     * Sets Default TextState. This TextState is used to get
     * default font properties for table cells
     *
     * @param defaultCellTextState Default text state
     */
    public void setDefaultCellTextState(TextState defaultCellTextState) {
        this.defaultCellTextState = defaultCellTextState;
    }

    /**
     * Gets default cell padding
     *
     * @return default padding
     */
    public MarginInfo getDefaultCellPadding() {
        return defaultCellPadding;
    }

    /**
     * Sets default cell padding
     *
     * @param defaultCellPadding Default padding
     */
    public void setDefaultCellPadding(MarginInfo defaultCellPadding) {
        this.defaultCellPadding = defaultCellPadding;
    }

    /**
     * Gets alignment of the content inside the cells of the row. See {@link VerticalAlignment} for the values.
     *
     * @return Vertical alignment
     */
    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * Sets alignment of the content inside the cells of the row. See {@link VerticalAlignment} for the values.
     *
     * @param verticalAlignment Vertical alignment
     */
    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    GenericList<Operator> getOperators() {
        return operators;
    }

    private void setOperators(GenericList<Operator> operators) {
        this.operators = operators;
    }
}
