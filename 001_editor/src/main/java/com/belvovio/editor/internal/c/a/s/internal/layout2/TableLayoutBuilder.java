/*
 * Lays out a table by collecting the cell line parts of content rows per column and then placing
 * them one row band at a time. addSegment records the first and last line part of each column and
 * sums their extents. computeLayout, which flushRow and column-count growth both trigger, finds
 * the tallest column. It then emits border shapes and cell line layouts into a temporary group
 * element that is swapped into the owning line's layoutState, and adds the band height to
 * totalHeight. Shapes passed to addShape while beginRow has a bordered group pending are
 * positioned when flushRow runs. After an exact layout the row offsets and segment state reset.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding.BorderInfo2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutAdjuster;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineFit;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.CellBase;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.CellBorders;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.CellContent;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.LayoutOptions;
import com.belvovio.editor.internal.c.a.s.internal.tablemodel.RangeInfo;
import com.belvovio.editor.internal.globalization.MathHelper;

/// Assists in layout of table as a logical representation of columns and rows.
public class TableLayoutBuilder {
    /// Number of columns in table.
    private int columnCount;
    /**
     * Sum of the maxHeight of every computeLayout call; new row offsets are filled with this
     * value.
     */
    private int totalHeight = 0;
    /**
     * Segment being accumulated; null until the first addSegment and again after each exact
     * layout.
     */
    private LayoutOptions layoutSegment = null;
    private LayoutFlags layoutOptions;
    /**
     * Set to the segment's getColumnCount() when accumulation starts, and -1 when idle; rowOffsets
     * is indexed relative to it.
     */
    private int startRow;
    /**
     * Captures the first startRow; after an exact layout it becomes Integer.MAX_VALUE, so the "<
     * 0" check never sets it again and later equality tests against it fail.
     */
    private int firstRowIndex;
    /**
     * Vertical offsets indexed by index minus startRow; fillOffsets only appends and a reset
     * clears it.
     */
    private List<Integer> rowOffsets = new List<Integer>();
    private int[] columnExtents;
    /**
     * Per-column flag; a dirty column's first part is measured with true, and its start state
     * becomes 1 instead of 0 when all columns start at a break.
     */
    private boolean[] cellDirty;
    /**
     * startCells and endCells hold the first and last pending part per column; only startCells is
     * reset to null once a cell is placed.
     */
    private LinePart[] startCells;
    private LinePart[] endCells;
    private int rowStartHeight = 0;
    private CommonBordersAndPadding pendingGroup;
    private List<Element2> pendingShapes;
    private LineLayoutEngine layoutContext;

    /// Initializes a new instance of the TableLayoutBuilder class.
    public TableLayoutBuilder(LineLayoutEngine layoutContext, LayoutFlags options) {
        this.layoutContext = layoutContext;
        this.layoutOptions = options;

        this.columnCount = layoutContext.getPageSettings().getColumnCount();
        this.columnExtents = new int[columnCount];
        this.cellDirty = new boolean[columnCount];
        this.startCells = new LinePart[columnCount];
        this.endCells = new LinePart[columnCount];
        this.startRow = -1;
        this.firstRowIndex = -1;
    }

    //
    // Layout state.
    //

    /// Starts a row and remembers its border group when it has content.
    public final void beginRow(LabelInfo info) {
        // A row whose borders have content becomes the pending group; the shape list is created
        // once and reused afterwards.
        CommonBordersAndPadding containerData = info.getBorders();

        if (containerData.hasContent()) {
            pendingGroup = containerData;
            if (pendingShapes == null)
                pendingShapes = new List<Element2>();
        }

        // Saved so that flushRow can pass the row's height as totalHeight minus rowStartHeight.
        rowStartHeight = totalHeight;
    }

    /// Commits pending row.
    public final void flushRow(boolean exact, boolean adjustFix) {
        // Layout runs first so that totalHeight already includes this row when the grouped shapes
        // are placed.
        computeLayout(exact, adjustFix);

        if (pendingGroup != null) {
            LineLayout lineContext = layoutContext.getOwner();

            RemovableCursor enumerator = new ListCursor<>(pendingShapes);
            while (enumerator.hasNext()) {
                Element2 shape = (Element2) enumerator.next();
                LayoutHelper.placeShape(shape, pendingGroup, lineContext, -shape.getWidth(), rowStartHeight - shape.getStartLine(),
                        lineContext.getBaseline(), totalHeight - rowStartHeight);
            }

            // The group is dropped and the list emptied but kept, so the next bordered row reuses
            // it.
            pendingGroup = null;
            pendingShapes.clear();
        }
    }

    /// Gets measured height of table.
    public final int getTotalHeight() {
        return totalHeight;
    }

    //
    // Layout steps.
    //

    /// Adds the cells of a content row to the pending row.
    public final void addSegment(TableContentPosition row) {
        // The first segment comes from the current one. A later row with more initial columns
        // first lays out the pending data non-exactly and then switches; for example, pending 2
        // columns and new 3 columns lays out the 2 before switching.
        if (layoutSegment == null) {
            layoutSegment = row.getCurrentSegment();
        } else {
            LayoutOptions v = row.getInitialSegment();
            if (v.getColumnCount() > layoutSegment.getColumnCount()) {
                computeLayout(false, false);
                layoutSegment = v;
            }
        }

        // startRow is set only once per accumulation, so a segment switch above keeps the earlier
        // base.
        if (startRow < 0) {
            startRow = layoutSegment.getColumnCount();

            if (this.firstRowIndex < 0)
                this.firstRowIndex = startRow;
        }

        RemovableCursor enumerator = new ListCursor<>(row.cells);
        while (enumerator.hasNext()) {
            LinePart child = (LinePart) enumerator.next();
            int column = child.cell.getKind();
            // Column index comes from cell.getKind() and must be below columnCount. The first part
            // seeds the extent with getMeasure and later parts add their penalty, and every part
            // then adds getWidthStart. For example, measure 10 and widthStart 4, then penalty 2
            // and widthStart 5, give 21.
            if (startCells[column] == null) {
                startCells[column] = child;
                columnExtents[column] = child.getMeasure(cellDirty[column]);
            } else {
                columnExtents[column] += child.getPenalty();
            }

            columnExtents[column] += child.getWidthStart();
            endCells[column] = child;
        }
    }

    /// Lays out the pending row and adds its height to the total height.
    private void computeLayout(boolean exact, boolean adjustFix) {
        // Offsets are appended up to the segment's column count; for example, startRow 2, count 4
        // and an empty list add three entries equal to totalHeight.
        fillOffsets(layoutSegment.getColumnCount(), totalHeight);

        int maxHeight = 0;

        boolean allStart = true;
        boolean allEnd = true;
        // First pass, over unbordered columns only: a cell that is ready to place (no vertical
        // merge, exact or last in row, has a start part) contributes its start offset minus
        // totalHeight plus its height. For example, offset 100, height 30 and totalHeight 100 give
        // 30. allStart and allEnd survive only if every such part starts at a break or ends last.
        for (int i = 0; i < columnCount; i++) {
            CellBase c = layoutSegment.getCell(i);

            if (!c.hasBorders()) {
                if (c.getVerticalMerge() == 0 && (exact || c.isLastInRow()) &&
                        (startCells[i] != null)) {

                    int height = columnExtents[i] + endCells[i].getWidthEnd() + endCells[i].getSpan(exact);
                    maxHeight = MathHelper.max(maxHeight, getOffset(MathHelper.max(startCells[i].cell.getRowIndex(), startRow)) + height - totalHeight);
                }

                if (startCells[i] != null && !startCells[i].isBreak())
                    allStart = false;
                if (endCells[i] != null && !endCells[i].isLast())
                    allEnd = false;
            }
        }

        Element2 group = new Element2();
        LineLayout line = layoutContext.getOwner();

        RangeInfo range = layoutSegment.getRange();
        if (range != null)
            LayoutHelper.applyMargin(group, range.getMargin());

        line.layoutState.accumulateGroup(group);
        Element2 swap = line.layoutState;
        line.layoutState = group;
        group.setOffsetX(line.getBaseline());

        for (int i = 0; i < columnCount; i++) {
            CellBase c = layoutSegment.getCell(i);

            if (c.hasBorders() && !layoutContext.hasAutoWidth()) {
                // State 2 means not every column is at a boundary; otherwise start uses 1 for
                // dirty and end uses 1 for exact, and 0 otherwise.
                int startState = allStart
                        ? cellDirty[i] ? 1 : 0
                        : 2;
                int endState = allEnd
                        ? exact ? 1 : 0
                        : 2;

                // Bordered cells produce nothing when the owner has auto width, and their dirty
                // flag then stays set.
                addBorderLines((CellBorders) c, layoutSegment.getColumnCount(), i, maxHeight, startState, endState, adjustFix);

                cellDirty[i] = false;
            } else if (c.getVerticalMerge() == 0 && (exact || c.isLastInRow()) &&
                    (startCells[i] != null)) {

                int startState = startCells[i].isBreak()
                        ? cellDirty[i] ? 1 : 0
                        : 2;
                int endState = endCells[i].isLast()
                        ? exact ? 1 : 0
                        : 2;

                placeCellLayout(startCells[i].cell, startCells[i].type, endCells[i].penaltyValue, maxHeight,
                        startState, endState, adjustFix);

                // Only the start part is cleared; endCells and columnExtents are overwritten by
                // the next addSegment. Dirty flags are cleared across the whole span, so i plus
                // the span must stay within columnCount.
                startCells[i] = null;

                for (int j = i; j < i + c.getSpanInfo().getSpan(); j++)
                    cellDirty[j] = false;
            }
        }

        group.setOffsetY(maxHeight);
        group.setKind(2);
        line.layoutState = swap;

        totalHeight += maxHeight;

        // Only an exact layout ends the accumulation; a non-exact layout keeps the segment and
        // offsets so the rest of the row can continue.
        if (exact) {
            layoutSegment = null;
            startRow = -1;
            rowOffsets.clear();
            firstRowIndex = Integer.MAX_VALUE;
        }
    }

    /// Measures the total in-line horizontal space of a certain span.
    private static int sumSpanWidth(CellContent heights, int start, int end) {
        // Returns 0 if start is after end, or if no glue occurs from start to end.
        if (start > end) return 0;

        // The scan stops at the first glue at or before end.
        BidirectionalCursor it1 = new ListCursor<>(heights.getItems(), start);
        boolean found = false;
        while (it1.nextIndex() <= end && !found) {
            SizedItem x = (SizedItem) it1.next();
            found = x.isGlue();
        }

        int acc = 0;
        // previous() steps back onto the last item read. If that item is glue, the widths of glue
        // and penalty items from it up to end are summed, plus the itemHeight of the item at end.
        // For example, box, glue 5, penalty 2, box gives 7 plus the last box's itemHeight.
        if (((SizedItem) it1.previous()).isGlue()) {
            while (it1.nextIndex() < end) {
                SizedItem item = (SizedItem) it1.next();
                if (item.isGlue() || item.isPenalty())
                    acc += item.getWidth();
            }
            acc += TableCellIterator.itemHeight((SizedItem) it1.next());
        }

        return acc;
    }

    /// Layouts cell content within span obtained from start to end.
    private void placeCellLayout(CellContent part, int current, int end, int totalHeight, int startState, int endState, boolean adjustFix) {
        int totalColumns = layoutSegment.getColumnCount();

        int start = part.getRowIndex();
        int startColumn;
        int lineHeight;

        // A cell that starts at or after startRow gets the offset span of its own row, or the full
        // band height when it is past the segment's count. A cell that began before this
        // accumulation is clipped to startRow and gets lineHeight 0.
        if (start >= startRow) {
            startColumn = part.getRowIndex();
            if (startColumn < totalColumns)
                lineHeight = getOffset(startColumn + 1) - getOffset(startColumn);
            else
                lineHeight = totalHeight;
        } else {
            startColumn = startRow;
            lineHeight = 0;
        }

        int[] spaceState = null;
        // Per-row heights are computed only when the owner's width is not fixed and the part has
        // spacing; the extra last entry holds the band height.
        if (!layoutContext.getOwner().getWidth().isFixed() && part.hasSpacing()) {
            spaceState = new int[totalColumns - startColumn + 1];

            int pos = getOffset(startColumn);
            for (int i = 0; i < totalColumns - startColumn; i++) {
                int next = getOffset(startColumn + i + 1);
                spaceState[i] = next - pos;
                pos = next;
            }
            spaceState[totalColumns - startColumn] = totalHeight;
        }

        int offset = getOffset(startColumn);
        // The parameter totalHeight is the band height and shadows the field; for example, band
        // 30, field 100 and offset 100 give 30.
        int usedSpace = totalHeight + this.totalHeight - offset;

        LineBox layout = part.getLineBox();
        layout.newPenaltyBreak(layoutContext.getLinePosition(part));
        layout.setWidth(offset);
        layout.setUsedWidth(sumSpanWidth(part, current, end));
        layout.setAvailableWidth(usedSpace);

        // The break is looked up before adjust runs, and adjust runs only when end is not
        // negative.
        int breakIndex = LineFit.findPrevBreak(part.getItems(), current);
        if (end >= 0)
            LayoutAdjuster.adjust(part.getItems(), current, end, breakIndex);

        layout.layoutLine(new ChildEnumerator(part.getItems(), current, end + 1), layoutOptions, spaceState, startColumn - part.getRowIndex(), totalColumns - part.getRowIndex(),
                startState, endState, startColumn == firstRowIndex, adjustFix, this, lineHeight);
    }

    private void addBorderLines(CellBorders border, int rowCount, int column, int rowHeight, int state1, int state2, boolean adjustFix) {
        BorderInfo2 top = border.getTopBorder(state1);
        BorderInfo2 bottom = border.getBottomBorder(state2);
        BorderInfo2 left = border.getLeftBorder();
        BorderInfo2 right = border.getRightBorder();

        // A cell whose four borders all have zero computed width adds no shape.
        if (top.getComputedWidth() == 0 && bottom.getComputedWidth() == 0 &&
                left.getComputedWidth() == 0 && right.getComputedWidth() == 0)
            return;

        LineLayout line = layoutContext.getOwner();
        CellLayout gridInfo = line.getWidth();
        ItemMetrics columnRegion = layoutContext.getPageSettings().getColumn(column + 1);

        // rowCount is the segment's column count, so atTop holds only while it still equals
        // firstRowIndex.
        boolean atTop = rowCount == firstRowIndex;
        boolean atLeft = column == 0;
        boolean atRight = column == gridInfo.getCount() - 1;

        // Position a grid shape
        int x = columnRegion.getBox().measure(line) - (left.getComputedWidth() + right.getComputedWidth()) / 2;
        // Like x above, y is pulled back by half the summed opposite widths; for example, a row
        // height of 30 with top 2 and bottom 4 gives 27.
        int y = rowHeight - (top.getComputedWidth() + bottom.getComputedWidth()) / 2;
        Element2 sShape = new Element2();
        sShape.setKind(2);
        sShape.setProperty(31, true);
        sShape.setOffsetX(x);
        sShape.setOffsetY(y);
        sShape.setLeft(layoutContext.computeOffset(column) + left.getComputedWidth() / 2, false, false);
        sShape.setTop(getOffset(rowCount) - top.getComputedWidth() / 2, false, false);
        // The flag order is top, adjustFix, left, right.
        LayoutHelper.applyBorders(sShape, top, bottom, left, right, new boolean[]{atTop, adjustFix, atLeft, atRight});
        line.appendLayoutItem(sShape);
    }

    /// Adds shape to border group.
    public final void addShape(Element2 shape) {
        LineLayout owner = layoutContext.getOwner();
        owner.addChild(shape);
        // Needs pendingShapes, which exists only after beginRow has seen a border group with
        // content.
        pendingShapes.addItem(shape);
    }

    //
    // Row offset model.
    //

    /// Fills row offsets up to specified row index.
    private void fillOffsets(int rowCount, int value) {
        // Never shrinks; for example, size 3 with rowCount minus startRow equal to 4 appends two
        // entries.
        for (int i = rowOffsets.size(); i <= rowCount - startRow; i++)
            rowOffsets.addItem(value);
    }

    /// Gets offset of specified row of collected data.
    private int getOffset(int index) {
        // The index is relative to startRow, so rows below startRow fall outside the list.
        return rowOffsets.get_Item(index - startRow);
    }

    public final void markAllDirty() {
        // Marks every column, so each column's next first part is measured as dirty.
        for (int i = 0; i < cellDirty.length; i++) {
            cellDirty[i] = true;
        }
    }

    public final void clearDirty() {
        for (int i = 0; i < cellDirty.length; i++) {
            cellDirty[i] = false;
        }
    }
}
