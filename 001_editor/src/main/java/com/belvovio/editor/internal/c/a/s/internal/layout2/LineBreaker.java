/*
 * Splits a run of rows into consecutive segments and emits, for each segment, a content element
 * followed by a break element, plus a spacing element when space is left over. Iterators for the
 * cells that start in the current row sit in activeNodes. Iterators for the next row wait in
 * pendingNodes until nextBlock moves them over. findFirstBreak and findNextBreak return each break
 * offset and set atEnd, forceBreak, adjusted and penalty as they go, and the loop in breakLines
 * reads these flags to build the elements. The loop ends once a search returns a negative offset,
 * such as the -1 given after the last row.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.table.LayoutOptions;
import com.belvovio.editor.internal.c.a.s.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.table.TableModel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Box;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListItemWithLabel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.util.BreakClassRules;

public class LineBreaker {
    private LineLayoutEngine context;
    private LayoutOptions[] items;
    /**
     * Number of cell slots scanned per row by addCandidates, read once in the constructor.
     */
    private int cellCount;
    /**
     * Sum of the row heights of every item, set by computeTotalWidth.
     */
    private int totalWidth;
    /**
     * Sum of the heights of the rows before the row whose candidates are added next; advance adds
     * the current row's height to it.
     */
    private int position;
    private int index;
    /**
     * Set by findBestBreak when every iterator ending in the current row finishes exactly at the
     * chosen offset.
     */
    private boolean atEnd;
    public List<TableCellIterator> activeNodes = new List<TableCellIterator>();
    private List<TableCellIterator> pendingNodes = new List<TableCellIterator>();
    private boolean forceBreak;
    /**
     * Largest current top seen on any iterator; it is the target offset for the first break and
     * the limit for forced breaks.
     */
    private int maxValue;
    /**
     * Marks that the last end-of-row snap moved the break below the requested offset; the next
     * break element then gets rank 1000, once.
     */
    private boolean adjusted;
    /**
     * Combined break class from combinePenalty; 9 is the starting value, and any other value
     * overrides the break element's value and priority.
     */
    private int penalty;

    public LineBreaker(LineLayoutEngine context) {
        this.context = context;
        cellCount = context.getOwner().getWidth().isFirst();
    }

    /**
     * Clears per-run state; totalWidth, atEnd and penalty are not touched here because
     * computeTotalWidth, findBestBreak and combinePenalty set them before they are read.
     */
    private void reset(LayoutOptions[] items) {
        this.items = items;
        position = 0;
        index = 0;
        activeNodes.clear();
        pendingNodes.clear();
        forceBreak = false;
        maxValue = 0;
        adjusted = false;
    }

    private void computeTotalWidth() {
        totalWidth = 0;
        for (int i = 0; i < items.length; i++)
            totalWidth += items[i].getRowFormat().getHeight();
    }

    /**
     * For each active cell, starts from its row bottom and subtracts the heights of the rows after
     * the current one that the cell still spans, keeping the largest result (never below 0). It
     * then adds the heights of all later rows. Example: heights 10, 20, 30, index 0, one cell with
     * bottom 25 spanning into row 1 gives 25-20=5, plus 20+30, so 55.
     */
    private int computeSlack() {
        int best = 0;

        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();

            int slack = node.getRowBottom();
            TableModel model = node.getTable();
            // The upper bound is the cell's end column taken relative to the first item's start
            // column, plus the border value.
            for (int col = index + 1; col < model.getEndColumn() - items[0].getStartColumn() + model.getBorder().isFirst(); col++)
                slack -= items[col].getRowFormat().getHeight();

            best = MathHelper.max(best, slack);
        }

        for (int col = index + 1; col < items.length; col++)
            best += items[col].getRowFormat().getHeight();

        return best;
    }

    /**
     * Only cells that are not spanned and start in row i get an iterator, anchored at the current
     * position, so position must already include the earlier rows.
     */
    private void addCandidates(List<TableCellIterator> list, int i) {
        LayoutOptions row = items[i];
        for (int col = 0; col < cellCount; col++) {
            TableCell cell = row.getCell(col);

            if (!cell.isSpanned() && cell.isStart())
                list.addItem(new TableCellIterator((TableModel)cell, row, i, position, getLayoutInfo()));
        }
    }

    /**
     * Expects a non-empty row array. The first element gets flag 1 and the last gets flag 2.
     * Border widths are added only when i is 0.
     */
    public final List<RenderContext2> breakLines(LayoutFlags layoutFlags, LayoutOptions[] vs, int i) {
        reset(vs);
        addCandidates(activeNodes, 0);
        computeTotalWidth();

        int offset = 0;
        TableContentPosition last = null;
        List list = new List();
        int firstBreak = findFirstBreak();

        do {
            // Worked example: break 40, slack 55, total 60 gives excess 35, so width is 40-0-35=5
            // and offset moves to 5. With excess -10, width is 40, offset moves to 50, and a
            // spacing of 10 is appended below.
            int excess = firstBreak + computeSlack() - totalWidth;
            int width = (firstBreak - offset) - MathHelper.max(0, excess);
            offset += width + MathHelper.max(0, -excess);

            List pending = new List();
            List cells = new List(activeNodes.size());

            RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
            while (cursor.hasNext()) {
                TableCellIterator node = (TableCellIterator)cursor.next();

                cells.addItem(node.createCellInfo());
                node.collectPending(pending);
            }

            TableContentPosition segment = new TableContentPosition(getLayoutInfo(), cells, items[index]);
            // A forced break hands the segment the following row as its current row.
            if (forceBreak)
                segment.setCurrentSegment(items[index + 1]);

            if (list.size() == 0) {
                // the first part produced by this run
                segment.setFlag(1, true);
            }

            last = segment;

            // Pending material collected from the iterators turns the plain box into a labelled
            // item that carries it.
            if (pending.size() == 0) {
                list.addItem(new Box(width, segment, false));
            } else
                list.addItem(new ListItemWithLabel(width, pending, new List(), segment, false));

            int leftExtra = MathHelper.max(0, excess);
            LineSpacing spacing = new LineSpacing(getLayoutInfo());

            if (i == 0) {
                if (!getLayoutInfo().getWidth().getTrailingPolicy()) {
                    leftExtra += context.getLeftWidth();
                    spacing.leftBorder = context.getLeftRuns();
                }

                if (!getLayoutInfo().getWidth().getLeadingBorder()) {
                    leftExtra += context.getRightWidth();
                    spacing.rightBorder = context.getRightRuns();
                }
            }

            BreakOption option = getLayoutInfo().getBreakOption();
            int maxIndex = 0;

            RemovableCursor cursor2 = new ListCursor<TableCellIterator>(activeNodes);
            while (cursor2.hasNext()) {
                TableCellIterator node = (TableCellIterator)cursor2.next();

                option = option.fromStyle(node.getBorderStyle());
                maxIndex = MathHelper.max(maxIndex, node.getCellIndex());
            }

            // Inside a row only that row's break option applies. At a row boundary, the trailing
            // and leading options of both rows apply, and their side classes feed the penalty.
            if (!atEnd)
                option = option.merge(items[index].getBreakOption());
            else if (index < items.length - 1) {
                option = option.merge(items[index].getTrailingBreak()).merge(items[index + 1].getLeadingBreak());
                penalty = BreakClassRules.maxBreakClass(penalty, items[index].getEndSide());
                penalty = BreakClassRules.maxBreakClass(penalty, items[index + 1].getStartSide());
            }

            int rank = option.getRank();
            if (adjusted) {
                adjusted = false;
                rank = 1000;
            }

            int breakValue = MathHelper.max(rank, maxIndex);
            int priority = option.getPriority();

            // A penalty left by combinePenalty replaces the computed value with -1000 and uses the
            // penalty as priority.
            if (penalty != 9) {
                breakValue = -1000;
                priority = penalty;
            }

            list.addItem(new BreakContext(spacing, leftExtra, breakValue, priority, layoutFlags));

            if (excess < 0)
                list.addItem(new LayoutSpacing(-excess, 0, 0, new Position2(null), true));

            // The do-while always runs once, so last is set before it is flagged after the loop.
            firstBreak = findNextBreak();
        } while (firstBreak >= 0);

        last.setFlag(2, true);
        return list;
    }

    private int findFirstBreak() {
        updateMaxValue(activeNodes);
        updateFitness();

        int best = findBestBreak(maxValue);
        combinePenalty(best);

        return best;
    }

    /**
     * When the previous break closed a row, iterators ending in that row are dropped and the next
     * break is forced. A forced candidate is used only while it lies before maxValue and within
     * the current row. Otherwise the search moves to the next row and reseeks from the saved
     * maxValue.
     */
    private int findNextBreak() {
        // reset when position is at the end of the page
        if (atEnd) {
            if (index == items.length - 1)
                return -1;

            atEnd = false;
            removeSatisfied();
            forceBreak = true;
        }

        if (forceBreak) {
            int candidate = minPosition();
            if (candidate < 0 || candidate >= maxValue || candidate > items[index].getRowBounds().getLastIndex()) {
                forceBreak = false;
                int savedMax = maxValue;
                nextBlock();
                updateFitness();
                candidate = findBestBreak(savedMax);
            }

            combinePenalty(candidate);
            return candidate;
        }

        int best = findBestBreak(minPosition());
        combinePenalty(best);

        return best;
    }

    private void updateMaxValue(List<TableCellIterator> list) {
        RemovableCursor cursor = new ListCursor<TableCellIterator>(list);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();
            maxValue = MathHelper.max(maxValue, node.getCurrentTop());
        }
    }

    private int minPosition() {
        int min = Integer.MAX_VALUE;
        boolean found = false;

        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();

            int candidate = node.moveNext();
            if (candidate >= 0) {
                found = true;
                min = MathHelper.min(min, candidate);
            }
        }

        if (found)
            return min;

        return -1;
    }

    private void updateFitness() {
        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();
            node.seekRow(maxValue);
        }
    }

    /**
     * Resets penalty to 9, then keeps the highest break class reported when each active iterator
     * begins a row at offset i.
     */
    private void combinePenalty(int i) {
        penalty = 9;

        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();
            penalty = BreakClassRules.maxBreakClass(penalty, node.beginRowAt(i));
        }
    }

    /**
     * atEnd becomes true when every iterator ending in the current row finishes at offset i, and
     * also when no iterator ends there. The offset is then snapped to the largest content bottom
     * of those cells, the other cells are moved to it, and the next row's candidates are queued.
     */
    private int findBestBreak(int i) {
        // may be break when position is at the end of page
        atEnd = true;
        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();
            if (node.isLastRow(index))
                atEnd &= node.isFinalCellAt(i);
        }

        if (atEnd) {
            int best = 0;

            RemovableCursor cursor2 = new ListCursor<TableCellIterator>(activeNodes);
            while (cursor2.hasNext()) {
                TableCellIterator node = (TableCellIterator)cursor2.next();
                if (node.isLastRow(index))
                    best = MathHelper.max(best, node.getContentBottom());
            }

            RemovableCursor cursor3 = new ListCursor<TableCellIterator>(activeNodes);
            while (cursor3.hasNext()) {
                TableCellIterator node = (TableCellIterator)cursor3.next();
                node.shiftEdge(index);

                if (!node.isLastRow(index))
                    node.seekPosition(best);
            }

            // Snapping to a lower bottom than requested marks the next break element for the fixed
            // rank.
            if (best < i)
                adjusted = true;

            i = best;
            advance();
        }

        return i;
    }

    /**
     * Does nothing on the last row, so no candidates are queued beyond the array.
     */
    private void advance() {
        if (index < items.length - 1) {
            position += items[index].getRowFormat().getHeight();
            addCandidates(pendingNodes, index + 1);
            updateMaxValue(pendingNodes);
        }
    }

    private void removeSatisfied() {
        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            if (((TableCellIterator)cursor.next()).isLastRow(index))
                cursor.remove();
        }
    }

    /**
     * Must run after removeSatisfied so only spanning cells are shifted down; then the queued
     * cells of the new row join the active set.
     */
    private void nextBlock() {
        index++;

        RemovableCursor cursor = new ListCursor<TableCellIterator>(activeNodes);
        while (cursor.hasNext()) {
            TableCellIterator node = (TableCellIterator)cursor.next();
            node.shiftRowDown();
        }

        activeNodes.addRange(pendingNodes);
        pendingNodes.clear();
    }

    /**
     * Returns line layout info.
     */
    private LineLayout getLayoutInfo() {
        return context.getOwner();
    }
}
