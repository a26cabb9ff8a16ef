package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemRange;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.StyleUpdater;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.LineStart;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.SpannedCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableRow;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Collects the line parts of each column into start/end/width arrays, then emits them as one row
 * box per pending line. Heights accumulate in accumulatedHeight, and offsets records the line
 * offsets, indexed from firstLineIndex.
 */
public class LineLayoutBuilder
{
    private LineLayouter owner;
    private LayoutState config;
    private int accumulatedHeight = 0;
    private int lineStart = 0;

    private int lineCount;

    private GenericList<Integer> offsets = new GenericList<Integer>();
    private TableRow columns = null;
    private int firstLineIndex;
    private int minLineIndex;

    private Border2 pendingLine;
    private GenericList<Parent> floats;

    private int[] runWidths;
    private boolean[] dirtyFlags;

    private LayoutPart[] startRuns;
    private LayoutPart[] endRuns;

    LineLayoutBuilder(LineLayouter owner, LayoutState config)
    {
        this.owner = owner;
        this.config = config;
        // Every per-column array has this length, so a cell's column index must stay below it.
        this.lineCount = owner.getBounds().getCount();

        runWidths = new int[lineCount];
        dirtyFlags = new boolean[lineCount];

        startRuns = new LayoutPart[lineCount];
        endRuns = new LayoutPart[lineCount];

        // -1 means unset. After a table end, minLineIndex becomes MAX_VALUE, so the check in
        // addRun no longer resets it.
        firstLineIndex = -1;
        minLineIndex = -1;
    }

    void beginLine(LineStart b)
    {
        Border2 line = b.getBorder();
        if (line.isPresent())
        {
            pendingLine = line;

            // The floats list is created once and kept. finishLine clears it but never nulls it.
            if (floats == null)
                floats = new GenericList<Parent>();
        }

        // finishLine uses accumulatedHeight - lineStart as the height of each border box.
        lineStart = accumulatedHeight;
    }

    void finishLine(boolean tableEnd, boolean objectEnd)
    {
        // Pending columns are laid out first, so accumulatedHeight already includes this line when
        // the boxes are measured.
        layoutPending(tableEnd, objectEnd);
        if (pendingLine != null)
        {
            LayoutContext ctx = owner.getContext();
            ElementEnumerator fi = new ListCursor<Parent>(floats);
            while (fi.hasNext())
            {
                Parent f = (Parent) fi.next();
                ContentWriter.writeBorderBox(
                    f, pendingLine, ctx,
                    -f.getDepth(), lineStart - f.getOrder(), ctx.getBaseline(), accumulatedHeight - lineStart);
            }

            // With no new beginLine, a later finishLine writes no boxes.
            pendingLine = null;
            floats.clear();
        }
    }

    int getAccumulatedHeight()
    {
        return accumulatedHeight;
    }

    void addRun(RowRun run)
    {
        // start running column?
        if (columns == null)
        {
            columns = run.getRow();
        }
        else
        {
            // next running column?
            TableRow next = run.getNextRow();
            // A wider next row flushes the pending parts against the old columns before switching.
            // A row of equal or smaller count keeps the current columns.
            if (next.getCount() > columns.getCount())
            {
                // layout current line
                layoutPending(false, false);
                columns = next;
            }
        }

        if (firstLineIndex < 0)
        {
            // This becomes the base index of offsets: getOffset(n) reads entry n - firstLineIndex.
            firstLineIndex = columns.getCount();
            if (minLineIndex < 0)
                minLineIndex = firstLineIndex;
        }

        ElementEnumerator c = new ListCursor<LayoutPart>(run.cells);
        while (c.hasNext())
        {
            LayoutPart cell = (LayoutPart) c.next();
            int i = cell.content.getColIndex();

            // if current line start is not specified
            if (startRuns[i] == null)
            {
                // Save start line index and the run width
                startRuns[i] = cell;
                // The first part of a column takes getStart, later parts add their ascent, and
                // every part adds its descent. For example, start 4 and descent 2, then ascent 3
                // and descent 2, gives 11.
                runWidths[i] = cell.getStart(dirtyFlags[i]);
            }
            else
            {
                // Otherwise, accumulate run width
                runWidths[i] += cell.getAscent();
            }

            // Accumulate run width
            runWidths[i] += cell.getDescent();
            // Save last part of the current line
            endRuns[i] = cell;
        }
    }

    private void layoutPending(boolean tableEnd, boolean objectEnd)
    {
        // Pads offsets through index columns.getCount() with the current height, so getOffset is
        // valid up to that line.
        extendOffsets(columns.getCount(), accumulatedHeight);

        // Maximum height of incomplete line
        int maxH = 0;
        // Check whether the first line in the current table row
        boolean atStart = true;
        // Check whether the last line in the current table row
        boolean atEnd = true;
        // For each column
        for (int i = 0; i < lineCount; i++)
        {
            TableBlock cell = columns.getBlock(i);
            // Spanned columns are placed as objects below
            if (!cell.isSpanned())
            {
                if (cell.getKind() == 0)
                {
                    // On table end or for a flowing column get height of the line and run
                    if ((tableEnd || cell.isFlowing()) && startRuns[i] != null)
                    {
                        // add height of the post-run
                        int h = runWidths[i] + endRuns[i].getLeading() + endRuns[i].getEnd(tableEnd);

                        // add height of the previous continuation
                        int start = getOffset(MathUtil.max(startRuns[i].content.getRowIndex(), firstLineIndex));
                        // Get height of incomplete row
                        int currentH = MathUtil.max(maxH, start + h - accumulatedHeight);

                        if (columns.getFormat() != null && columns.getFormat().getSpacing().getAlignment().measure(owner.getContext()).getKind() != 9)
                        {
                            maxH = MathUtil.max(columns.getSpace().getSize(), start + h - accumulatedHeight);
                        }
                        else
                        {
                            maxH = MathUtil.max(currentH, start + h - accumulatedHeight);
                        }
                    }
                }
                // Track whether all columns are at their first and last lines
                if (startRuns[i] != null && !startRuns[i].isFirst())
                    atStart = false;
                if (endRuns[i] != null && !endRuns[i].isWrapped())
                    atEnd = false;
            }
        }

        // Create row layout
        Parent rowBox = new Parent();
        LayoutContext ctx = owner.getContext();

        CellFormat format = columns.getFormat();
        if (format != null)
        {
            ContentWriter.writeExtraData(rowBox, format.getContent());
        }

        // rowBox becomes the container while its cells are placed, and it is restored below before
        // heights are committed.
        Parent container = ctx.container;
        container.addChild(rowBox);
        ctx.container = rowBox;
        rowBox.setBaseline(ctx.getBaseline());

        // For each column in row
        for (int i = 0; i < lineCount; i++)
        {
            TableBlock cell = columns.getBlock(i);
            // In vertical layout, spanned cells fall through to the kind check below instead.
            if (cell.isSpanned() && !owner.isVertical())
            {
                // Special case for objects
                placeObject((SpannedCell)cell, columns.getCount(), i, maxH, atStart ? (dirtyFlags[i] ? 1 : 0) : 2, atEnd ? (tableEnd ? 1 : 0) : 2,
                    objectEnd);
                dirtyFlags[i] = false;
            }
            else if (cell.getKind() == 0)
            {
                // Handle run runs
                if ((tableEnd || cell.isFlowing()) && startRuns[i] != null)
                {
                    // place continuation
                    placeGlyphRun(
                        startRuns[i].content,
                        startRuns[i].index,
                        endRuns[i].count, maxH,
                        startRuns[i].isFirst() ? (dirtyFlags[i] ? 1 : 0) : 2,
                        endRuns[i].isWrapped() ? (tableEnd ? 1 : 0) : 2,
                        objectEnd);
                    // Clearing the start makes the next addRun begin this column fresh from
                    // getStart. Dirty flags are cleared across every spanned column.
                    startRuns[i] = null;
                    for (int j = i; j < i + cell.getSpanInfo().getCount(); j++)
                        dirtyFlags[j] = false;
                }
            }
        }

        rowBox.setHeight(maxH);
        rowBox.setType(2);

        ctx.container = container;
        // Added only after placement, so placeGlyphRun sees the height at the top of this row.
        accumulatedHeight += maxH;

        // on table-end
        if (tableEnd)
        {
            // close layouter
            columns = null;
            // On table end all line state is reset. minLineIndex is set to MAX_VALUE so the
            // startRow == minLineIndex tests fail afterwards.
            firstLineIndex = -1;
            offsets.clear();
            minLineIndex = Integer.MAX_VALUE;
        }
    }

    /**
     * Returns 0 for an empty range or when no item in it is skippable. Otherwise it sums skippable
     * or zero-width widths from the first skippable item, then adds the item length of the item at
     * end.
     */
    private static int measureSpan(TableCell c, int start, int end)
    {
        // If no elements to layout
        if (start > end)
            return 0;

        Enumerator cursor = new ListCursor<LayoutElement3>(c.getItems(), start);
        boolean inline = false;
        while (cursor.nextIndex() <= end && !inline)
            inline = ((LayoutElement3) cursor.next()).isSkippable();

        int w = 0;
        if (((LayoutElement3) cursor.previous()).isSkippable())
        {
            while (cursor.nextIndex() < end)
            {
                LayoutElement3 e = (LayoutElement3) cursor.next();
                if (e.isSkippable() || e.isZeroWidth())
                    w += e.getWidth();
            }

            w += CellLayoutCursor.itemLength((LayoutElement3) cursor.next());
        }

        return w;
    }

    private void placeGlyphRun(TableCell c, int start, int end, int lineHeight, int start_f, int end_f, boolean objEnd)
    {
        // Get width of current line
        int startWidth = 0;
        // Get column count
        int columnCount = columns.getCount();
        // By default use starting row
        int startRow = firstLineIndex;

        // Rows before firstLineIndex are clamped to it with startWidth 0. Otherwise startWidth is
        // that row's offset step, for example offsets 10 and 25 giving 15, or lineHeight at or
        // past the column count.
        if (c.getRowIndex() >= firstLineIndex)
        {
            startRow = c.getRowIndex();
            if (startRow < columnCount)
                startWidth = getOffset(startRow + 1) - getOffset(startRow);
            else
                startWidth = lineHeight;
        }

        // Use span for spanning object
        int[] spans = null;
        if (!owner.getContext().getTableContext().isAutoLayout() && c.hasSpan())
        {
            // Holds one entry per row from startRow to count-1, plus lineHeight for the current
            // row. For example, offsets 0, 10, 25 with startRow 0 and count 2 give {10, 15,
            // lineHeight}.
            spans = new int[columnCount - startRow + 1];
            int left = getOffset(startRow);
            for (int i = 0; i < columnCount - startRow; i++)
            {
                int right = getOffset(startRow + i + 1);
                spans[i] = right - left;
                left = right;
            }
            spans[columnCount - startRow] = lineHeight;
        }

        // Local offset of the cell
        int off = getOffset(startRow);
        // Local maximum available height of the cell
        int height = lineHeight + accumulatedHeight - off;

        // Save local offset and available height in each line box
        LineBox lineBox = c.getLineBox();
        lineBox.setOffsetX(owner.getLineOffset(c));
        lineBox.setOffsetY(off);
        lineBox.setAvailableWidth(measureSpan(c, start, end));
        lineBox.setAvailableHeight(height);

        // Count number of breaks till the beginning of the start item
        int breaks = ListChecks.countBreaks(c.getItems(), start);
        // Apply style to all runs from current item up to last index
        if (end >= 0)
            StyleUpdater.applyRange(c.getItems(), start, end, breaks);

        // Get full width of the cell
        int w = columns.getSpace().getSize();
        if (startRow < columnCount)
            w += getOffset(columnCount) - getOffset(startRow);

        // Vertical cells carry left padding on both sides, so twice padLeft is added before
        // comparing.
        boolean autoWidth;
        if (owner.isVertical())
        {
            // Tab col cell has paddings
            autoWidth = w != measureSpan(c, 0, c.getItems().size() - 1) + owner.getContext().getPadLeft() * 2;
        }
        else
        {
            autoWidth = w != measureSpan(c, 0, c.getItems().size() - 1);
        }

        // ItemRange takes an exclusive end, hence end + 1.
        lineBox.layout(
            new ItemRange(c.getItems(), start, end + 1), config, spans, startRow - c.getRowIndex(), columnCount - c.getRowIndex(),
            start_f, end_f,
            startRow == minLineIndex, objEnd, this, startWidth, autoWidth,
            columns.getMargins());
    }

    /**
     Place spanning row object on single cell.
     @param cell object cell
     @param rowCount index of the current row
     @param col current column index
     @param height current line height
     @param start how the start boundary is merged
     @param end how the end boundary is merged
     @param objEnd whether the entire table or object is finished
     */
    private void placeObject(SpannedCell cell, int rowCount, int col, int height, int start, int end, boolean objEnd)
    {
        // Get borders of the cell
        Border2.RunMetrics leftBorder = cell.getLeftBorder(start);
        Border2.RunMetrics rightBorder = cell.getRightBorder(end);
        Border2.RunMetrics topBorder = cell.getTopBorder();
        Border2.RunMetrics bottomBorder = cell.getBottomBorder();
        // Ignore zero-width borders
        if (leftBorder.getWidth() == 0 && rightBorder.getWidth() == 0 && topBorder.getWidth() == 0 && bottomBorder.getWidth() == 0)
            return;

        // Get reference to the table information
        LayoutContext ctx = owner.getContext();
        FontResource table = ctx.getTableContext();
        // Get vertical cell range
        ColorSpace2 bounds = owner.getBounds().getRow(col + 1);

        boolean startRow = rowCount == minLineIndex;
        boolean isFirst = col == 0;
        boolean isLast = col == table.getRowCount() - 1;

        // Outer edges keep their full border width, while shared inner edges take half, so width 3
        // gives 1.
        int top = isFirst ? topBorder.getWidth() : topBorder.getWidth() / 2;
        int bottom = isLast ? bottomBorder.getWidth() : bottomBorder.getWidth() / 2;

        int left = rowCount == 0 ? leftBorder.getWidth() : leftBorder.getWidth() / 2;
        int right = rowCount == ctx.getSpanWidth() - 1 ? rightBorder.getWidth() : rightBorder.getWidth() / 2;

        int basePos = bounds.getLineLayout().measureLine(ctx);

        // Reserve space for the start and end borders
        height -= left;
        height -= right;

        // Create parent element of the cell
        Parent rowCell = new Parent();
        rowCell.setType(2);
        rowCell.setAttribute(Attributes.ENABLED, TypeHelper.box(true));
        rowCell.setBaseline(basePos);
        rowCell.setHeight(height);
        rowCell.setFlags(owner.getOffset(col) + top, false, false);
        rowCell.setPosition(getOffset(rowCount) - left, false, false);

        ContentWriter.writeFourRuns(rowCell, leftBorder, rightBorder, topBorder, bottomBorder, new boolean[] {startRow, objEnd, isFirst, isLast});

        // Add cell to container
        ctx.attachTo(rowCell);
    }

    /**
     * floats must already exist, which requires an earlier beginLine with a present border.
     */
    void addFloat(Parent parent)
    {
        owner.getContext().addChild(parent);
        floats.addItem(parent);
    }

    private void extendOffsets(int line, int height)
    {
        // Existing entries are kept and only missing ones are added. For example, firstLineIndex
        // 2, line 5 and size 1 add indexes 1 to 3.
        for (int i = offsets.size(); i <= line - firstLineIndex; i++)
        {
            offsets.addItem(height);
        }
    }

    private int getOffset(int line)
    {
        // A line below firstLineIndex or beyond the padded range fails in the list lookup.
        return offsets.get_Item(line - firstLineIndex).intValue();
    }

    void markAllDirty()
    {
        for (int i = 0; i < dirtyFlags.length; i++)
            dirtyFlags[i] = true;
    }

    void clearDirty()
    {
        for (int i = 0; i < dirtyFlags.length; i++)
            dirtyFlags[i] = false;
    }
}
