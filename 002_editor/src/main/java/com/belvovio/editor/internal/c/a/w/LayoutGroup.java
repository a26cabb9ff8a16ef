/*
 * Builds horizontal column grids for tables and groups adjacent layout paragraphs for bulk
 * operations. On the table side, each table becomes a sorted map from x positions to the rows and
 * cells whose right edges fall there (createEmptyGrid, buildRowGrid). That map is rescaled for a
 * percentage width and shifted for alignment, then all tables are merged into one grid, snapping
 * each boundary to an existing one when findBestColumn and isAcceptableShift allow. On the
 * instance side, a LayoutGroup holds the paragraphs that share a group head and offers enabling,
 * moving, invalidating, re-fitting and indent measurement over them.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class LayoutGroup {
    /**
     * Filled once by the constructor from collectSiblings; several methods read element 0 and cast
     * entries to LayoutParagraph, so the group is expected to be non-empty and to hold paragraphs.
     */
    private ArrayList<LayoutElement> elements;

    // Merges the column boundaries of all tables into one grid, snapping boundaries that lie close together.
    static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> buildTableGrids(ArrayList<Table> tables, double containingWidth) {
        ArrayList<com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>> grids = new ArrayList<com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>>(tables.size());
        for (Table table : tables) {
            com.belvovio.editor.internal.cmap.DocumentListUtil.add(grids, buildTableGrid(table, containingWidth));
        }
        // GridCountComparator orders grids by descending boundary count, so the table with the
        // most boundaries seeds the common grid and tables with fewer boundaries snap onto it.
        Collections.sort(grids, new GridCountComparator());

        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> commonGrid = new com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>();

        for (com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid : grids) {
            // prevPos is the common-grid index of this table's last placed boundary; starting at
            // -1 lets the first boundary match any key, and later ones only keys to its right.
            int prevPos = -1;
            int maxPos = grid.getKey(grid.getCount() - 1);
            int validPos = grid.getKey(0);
            // weight rescales each remaining distance to this table's right edge after a snap, so
            // later boundaries keep their proportions within the space that is left.
            double weight = 1.0;
            for (int i = 0; i < grid.getCount(); i++) {
                int pos = grid.getKey(i);
                ArrayList<Node> nodes = grid.get(pos);

                // Example: maxPos 1000, pos 400, weight 0.9 gives offset = 1000 - round(600 * 0.9)
                // = 460.
                int offset = maxPos - com.belvovio.editor.internal.cmap.FloatUtils.round((maxPos - pos) * weight);

                // The last two arguments are the room back to the previously placed boundary and
                // the room up to this table's right edge.
                int index = findBestColumn(commonGrid, offset, prevPos, offset - validPos, maxPos - offset);
                if (index < 0) {
                    commonGrid.insert(offset, nodes);
                    // The index is read back after insertion because the sorted map places the new
                    // key among the existing ones.
                    prevPos = commonGrid.indexOfKey(offset);
                } else {
                    prevPos = index;
                    int newPos = commonGrid.getKey(index);
                    // Continuing the example, a snap from 460 to 480 makes weight 0.9 * 520 / 540;
                    // the guard skips the update when offset already equals maxPos, where the
                    // divisor would be zero.
                    if (maxPos - offset != 0)
                        weight *= (double) (maxPos - newPos) / (maxPos - offset);

                    offset = newPos;

                    // Nodes are merged into the snapped boundary: set when it has no list yet,
                    // appended otherwise.
                    if (nodes != null) {
                        if (commonGrid.get(offset) == null) {
                            commonGrid.set(offset, nodes);
                        } else {
                            ArrayList<Node> commonNodes = (ArrayList<Node>) commonGrid.get(offset);
                            com.belvovio.editor.internal.cmap.DocumentListUtil.add(commonNodes, nodes);
                        }
                    }
                }
                // validPos takes the position actually used, snapped or inserted, so the next
                // maxLeft is measured from there.
                validPos = offset;
            }
        }
        return commonGrid;
    }

    /**
     * Returns the common-grid index to snap offset to, or -1 when a new boundary should be
     * inserted. Keys are scanned from just after prevPos until one at or past offset, keeping the
     * best candidate; that candidate must then pass isAcceptableShift in both directions.
     */
    private static int findBestColumn(com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> commonGrid, int offset, int prevPos, int maxLeft, int maxRight) {
        // When the previous match is already the last key, nothing lies to its right to match.
        if (prevPos >= (commonGrid.getCount() - 1))
            return -1;

        int bestIndex = -1;
        int bestDiff = Integer.MAX_VALUE;

        int pos;
        do {
            // Pre-increment means keys at or before the previous match are never revisited,
            // keeping each table's boundaries in left-to-right order.
            pos = commonGrid.getKey(++prevPos);
            int previousDiff = Math.abs(bestDiff);
            int currentDiff = pos - offset;
            // A key to the right can also beat a nearer key to the left when the left shift would
            // use a large share of maxLeft. Example: maxLeft 30, best -20, candidate +30: 20 / (30
            // - 20) = 2 exceeds 30 / 30 = 1, so +30 wins.
            if ((Math.abs(currentDiff) < previousDiff) ||
                    ((maxLeft > 0) && (currentDiff > 0) && (bestDiff < 0)
                            && (((double) previousDiff / (maxLeft + bestDiff)) > ((double) currentDiff / maxLeft)))) {
                bestDiff = currentDiff;
                bestIndex = prevPos;
            }
        }
        while ((pos < offset) && (prevPos < commonGrid.getCount() - 1));

        if (bestIndex < 0)
            return -1;

        // A negative bestDiff moves the boundary left and is checked against maxLeft; a positive
        // one is negated and checked against maxRight.
        if (!isAcceptableShift(maxLeft, bestDiff) || !isAcceptableShift(maxRight, -bestDiff))
            return -1;

        return bestIndex;
    }

    private static boolean isAcceptableShift(int maxAvailable, int shift) {
        // A shift toward the limited side may use at most half of the available room, by integer
        // division.
        if (maxAvailable > 0) {
            if (-shift > maxAvailable / 2)
                return false;
        }

        // Small shifts, below 57 units, are accepted without the ratio test.
        if (Math.abs(shift) < 57)
            return true;

        // The ratio compares the stretched or squeezed span with the original. Example:
        // maxAvailable 300, shift -100: the half-room test passes (100 is not above 150), but 300
        // / 200 = 1.5 is not below the 1.5 limit for spans up to 567, so the shift is rejected.
        double weight = 0;
        if (shift > 0)
            weight = (double) (maxAvailable + shift) / maxAvailable;
        else
            weight = (double) maxAvailable / (maxAvailable + shift);
        // Wider spans tolerate a smaller relative change.
        if (maxAvailable <= 283) {
            return weight < 2;
        } else if (maxAvailable <= 567) {
            return weight < 1.5;
        } else if (maxAvailable <= 1134) {
            return weight < 1.25;
        } else {
            return weight < 1.1;
        }
    }

    /**
     * Order matters: scaling keeps the first boundary fixed, and alignment then shifts the scaled
     * grid using its last boundary.
     */
    private static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> buildTableGrid(Table table, double containingWidth) {
        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid = buildRowGrid(table);
        grid = applyPreferredWidth(grid, table, containingWidth);
        grid = applyAlignment(grid, table.getAlignment(), containingWidth);
        return grid;
    }

    private static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>
    applyPreferredWidth(com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid, Table table, double containingWidth) {

        // Only percentage widths rescale the grid; other widths and empty grids pass through
        // unchanged.
        if (grid.getCount() == 0
                || !table.getPreferredWidth().isPercent())
            return grid;

        int lastCol = grid.getCount() - 1;
        // Target width is the containing width times the percentage over 100, widened by half the
        // horizontal padding on each side and, without cell spacing outside legacy layout, by the
        // first cell's left and right border widths.
        double tableWidth = com.belvovio.editor.internal.cmap.ObjectHelper.toInt(containingWidth) * table.getPreferredWidth().getValue() / 100.0f;
        double cellPadding = getCellPadding(table.getFirstRow().getFirstCell());
        tableWidth += 2 * cellPadding;
        if (!table.hasCellSpacing() && !table.getDocument().getSettings().compatibility.isLegacyTableLayout()) {
            tableWidth += ArabicCharUtils.getLeftBorderWidth(table.getFirstRow().getFirstCell());
            tableWidth += ArabicCharUtils.getRightBorderWidth(table.getFirstRow().getFirstCell());
        }
        // Scale maps the grid's current span, last key minus first key, onto the target width.
        double scale = tableWidth / (grid.getKey(lastCol) - grid.getKey(0));

        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> shifted = new com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>(grid.getCount());
        int startPos = grid.getKey(0);
        // Positions are scaled relative to the first boundary, which stays put. Example: start
        // 100, pos 1100, scale 0.5 gives 100 + round(1000 * 0.5) = 600.
        shifted.add(startPos, grid.get(startPos));
        for (int i = 1; i < grid.getCount(); i++) {
            int pos = grid.getKey(i);
            shifted.add(startPos + com.belvovio.editor.internal.cmap.FloatUtils.round((pos - startPos) * scale), grid.get(pos));
        }

        return shifted;
    }

    private static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>
    applyAlignment(com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid, int alignment, double containingWidth) {
        // Alignment 0 keeps the grid as built; values other than 1 and 2 also return it unchanged
        // through the default case.
        if (alignment == 0)
            return grid;

        // The last key is an absolute position including the table offset, so freeSpace is the
        // room between it and the containing width.
        int lastColWidth = grid.getKey(grid.getCount() - 1);
        int freeSpace = com.belvovio.editor.internal.cmap.ObjectHelper.toInt(containingWidth) - lastColWidth;
        int shift = 0;
        switch (alignment) {
            case 2: // right
                shift = freeSpace;
                break;
            case 1: // center
                // Centering equalizes both margins. Example: containing width 10000, last key
                // 8000, first key 200: freeSpace 2000, shift 2000 - 2200 / 2 = 900, leaving 1100
                // on each side.
                shift = freeSpace - (freeSpace + grid.getKey(0)) / 2;
                break;
            default:
                return grid;
        }

        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> shifted = new com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>(grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            int pos = grid.getKey(i);
            shifted.add(pos + shift, grid.get(pos));
        }

        return shifted;
    }

    /**
     * Seeds a boundary at the table origin and one at each cumulative column width, each with an
     * empty node list, so every grid column edge exists even where no cell ends.
     */
    private static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> createEmptyGrid(Table table) {
        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid = new com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>>();
        com.belvovio.editor.internal.cmap.IntList columnWidths = getColumnWidths(table);
        int origin = getTableOffset(table, false);
        // The containsKey guards keep an existing list when positions repeat, for example after a
        // zero-width column.
        if (!grid.containsKey(origin))
            grid.set(origin, new ArrayList<Node>());

        int pos = origin;
        for (int i = 0; i < columnWidths.getCount(); i++) {
            pos += columnWidths.get(i);
            if (!grid.containsKey(pos))
                grid.set(pos, new ArrayList<Node>());
        }

        return grid;
    }

    /**
     * Width source, in priority order: grid info in mode 2, returned as is; otherwise the widths
     * of attribute 5107, then the list in attribute 5103, then an empty list, each normalized
     * before return.
     */
    private static com.belvovio.editor.internal.cmap.IntList getColumnWidths(Table table) {
        TableGridInfo tablePr = table.getTablePr().getGridInfo();
        if (tablePr != null && tablePr.getMode() == 2)
            return tablePr.getColumnWidths();
        GridColumnsAttr gridProp = (GridColumnsAttr) table.getTablePr().getAttr(5107);
        com.belvovio.editor.internal.cmap.IntList columnWidths = gridProp != null ? gridProp.widths : (com.belvovio.editor.internal.cmap.IntList) table.getTablePr().getAttr(5103);
        columnWidths = columnWidths != null ? columnWidths : new com.belvovio.editor.internal.cmap.IntList();
        TableGridUtil.normalize(columnWidths);
        return columnWidths;
    }

    /**
     * Records each row at the right edge of the grid columns it skips before its first cell, then
     * each cell at the right edge of the columns it spans, on top of the empty grid.
     */
    private static com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> buildRowGrid(Table table) {
        com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> grid = createEmptyGrid(table);
        com.belvovio.editor.internal.cmap.IntList columnWidths = getColumnWidths(table);
        int origin = getTableOffset(table, false);

        for (Row row : table.getRows()) {
            int gridSpan = row.getRowPr().getGridBefore();
            int x = 0;
            // With no skipped columns the sum is 0, so the row is recorded at the origin.
            int rightBorder = accumulateWidths(columnWidths, 0, x, gridSpan);
            int pos = rightBorder + origin;
            if (!grid.containsKey(pos))
                grid.set(pos, new ArrayList<Node>());
            ArrayList<Node> rowList = (ArrayList<Node>) grid.get(pos);
            com.belvovio.editor.internal.cmap.DocumentListUtil.add(rowList, (Object) row);
            // col tracks the grid column index so each span sums the right widths; x carries the
            // running edge to the next cell.
            int col = 0 + gridSpan;
            x = rightBorder;

            for (Cell cell : row.getCells()) {
                int cellSpan = cell.getCellPr().getGridSpan();
                rightBorder = accumulateWidths(columnWidths, col, x, cellSpan);
                pos = rightBorder + origin;
                if (!grid.containsKey(pos))
                    grid.set(pos, new ArrayList<Node>());
                ArrayList<Node> cellList = (ArrayList<Node>) grid.get(pos);
                com.belvovio.editor.internal.cmap.DocumentListUtil.add(cellList, (Object) cell);

                col += cellSpan;
                x = rightBorder;
            }
        }

        return grid;
    }

    private static int getCellPadding(Cell cell) {
        return com.belvovio.editor.internal.cmap.FloatUtils.divide(ArabicCharUtils.getHorizontalPadding(cell), 2);
    }

    /**
     * Origin of the table's grid: the first row's left indent plus the leading offset of its first
     * cell.
     */
    private static int getTableOffset(Table table, boolean isLayoutContext) {
        return table.getFirstRow().getRowPr().getLeftIndent() + getLeadingOffset(table);
    }

    /**
     * Without a first cell the offset is 0; legacy layout uses half the horizontal padding,
     * otherwise getCellLeadingEdge decides.
     */
    private static int getLeadingOffset(Table table) {
        int leadingOffset = 0;
        Cell firstCell = table.getFirstRow().getFirstCell();
        if (firstCell != null) {
            if (table.getDocument().getSettings().compatibility.isLegacyTableLayout())
                leadingOffset = getCellPadding(firstCell);
            else {
                leadingOffset = getCellLeadingEdge(firstCell);
            }
        }
        return leadingOffset;
    }

    /**
     * With cell spacing the edge moves right by the half padding; without it, it moves left by the
     * larger of the left border width and half padding, e.g. border 40 and half padding 100 give
     * -100.
     */
    private static int getCellLeadingEdge(Cell firstCell) {
        int cellMargin;
        if (firstCell.getParentRow().getParentTable().hasCellSpacing())
            cellMargin = getCellPadding(firstCell);
        else {
            cellMargin = -Math.max(ArabicCharUtils.getLeftBorderWidth(firstCell), getCellPadding(firstCell));
        }
        return cellMargin;
    }

    /**
     * Adds the widths of gridSpan columns starting at col to x. Example: widths [1000, 2000], col
     * 1, x 1000, span 2 gives 1000 + 2000 + 360 = 3360, the column past the list taking the
     * default; span 0 returns x.
     */
    private static int accumulateWidths(com.belvovio.editor.internal.cmap.IntList columnWidths, int col, int x, int gridSpan) {
        int rightBorder = x;
        for (int i = 0; i < gridSpan; i++) {
            int colMinW = 360; // Default column width: 1/4 inch (360/1440)
            if (col + i < columnWidths.getCount())
                colMinW = columnWidths.get(col + i);
            rightBorder += colMinW;
        }
        return rightBorder;
    }

    LayoutGroup(LayoutParagraph seed) { this(collectSiblings(seed)); }

    private LayoutGroup(Iterable<LayoutElement> elements) {
        this.elements = com.belvovio.editor.internal.cmap.DocumentListUtil.toArrayList(elements);
    }

    ArrayList<LayoutElement> getElements() { return elements; }

    void enableAll() { applyFlag(true); }

    void disableAll() { applyFlag(false); }

    void applyOffset(int offset) throws Exception {
        for (LayoutElement element : elements)
            element.move(offset);
    }

    /**
     * Reading element 0 first makes an empty group fail before any fitting.
     */
    void layoutAll() throws Exception {
        elements.get(0);
        ColumnFitter column = new ColumnFitter();
        // Start over from the first paragraph whenever one has been moved.
        for (int i = 0; i < elements.size(); ) {
            LayoutParagraph el = (LayoutParagraph) elements.get(i);
            // fit reports whether the paragraph moved; a move restarts the pass from the first
            // paragraph, and only paragraphs that stayed in place are updated, so the loop ends
            // only after a full pass without moves.
            boolean moved = column.fit(el, el.getHostColumn());
            if (moved)
                (new Object[1])[0] = el;
            if (!moved && el.needsUpdate()) {
                el.update();
            }
            i = moved ? 0 : i + 1;
        }
    }

    void markAll() throws Exception {
        for (LayoutElement element : elements)
            element.invalidate(5);
    }

    /**
     * Width from the first paragraph's left edge to its parent container's content right edge; the
     * parent must be a LayoutContainer.
     */
    int getIndentSpan() throws Exception {
        elements.get(0);
        LayoutParagraph el = com.belvovio.editor.internal.cmap.ObjectHelper.safeCast(elements.get(0), LayoutParagraph.class);
        return ((LayoutContainer) el.getParent()).getContentRight() - el.getLeft();
    }

    int measureFirst(boolean isRtl) throws Exception {
        elements.get(0);
        return ParagraphMeasurer.measure((LayoutParagraph) elements.get(0), isRtl);
    }

    /**
     * Scans paragraphs in order and stops at the first that yields a width: a list label gives its
     * first inner part's width plus the label offset, a non-empty paragraph gives its widest text
     * chain, and a non-empty paragraph mark gives its first inner part's width plus its offset; if
     * none qualify the result is 0.
     */
    int getFirstIndent() throws Exception {
        elements.get(0);
        elements.get(0);
        int indent = 0;

        for (LayoutElement element : elements) {
            LayoutParagraph el = (LayoutParagraph) element;
            if (ListLabelSpan.hasListLabel(el)) {
                el.getListLabel();
                indent = measurePart(((CompositeSpan) el.getListLabel().getFirstChild()).getFirstChild()) + el.getListLabel().getOffset();
                break;
            }
            if (!el.isEmpty()) {
                indent = measureLength(el);
                break;
            }
            if (el.getListLabel() != null)
                el.getListLabel().isEmpty();
            if ((el.getParagraphMark() != null) && !el.getParagraphMark().isEmpty()) {
                indent = measurePart(((CompositeSpan) el.getParagraphMark().getFirstChild()).getFirstChild()) + el.getParagraphMark().getOffset();
                break;
            }
        }
        return indent;
    }

    /**
     * Each measureChainPart call consumes a whole chain of continued parts and advances ref past
     * it; the widest chain becomes the length. Children are cast to TextPart.
     */
    private static int measureLength(LayoutParagraph element) throws Exception {
        if (element.isEmpty())
            return 0;
        int length = 0;
        LayoutParagraph parent = element;
        Ref<TextPart> ref;
        for (TextPart part = (TextPart) parent.getFirstChild(); part != null; part = ref.get()) {
            ref = new Ref<TextPart>(part);
            length = Math.max(length, measureChainPart(ref));
        }
        return length;
    }

    // Measures a chain of continued parts and moves the reference to the part after it.
    private static int measureChainPart(Ref<TextPart> start) throws Exception {
        if (start.get() == null)
            return 0;
        start.get().getParent();
        TextPart next = (TextPart) start.get().getNext();
        int length = 0;
        if (PartChain.isContinued(start.get()) && (next != null)) {
            Ref<TextPart> rest = new Ref<TextPart>(next);
            // A continued chain spans from the start part's left edge to the end of its last part.
            // Example: start left 100, next left 400 and not continued with width 250: 400 + 250 -
            // 100 = 550.
            length = next.getLeft() + measureChainPart(rest) - start.get().getLeft();
            next = rest.get();
        } else
            length = measurePart(start.get());

        // Moving the reference past the chain keeps measureLength from measuring its later parts
        // again.
        start.set(next);
        return length;
    }

    private static int measurePart(LayoutPart part) throws Exception {
        int apLength = 0;
        // Only shape and text parts have a width here; any other part type throws
        // IllegalStateException.
        switch (part.getPartType()) {
            case 8: {
                ShapePart ap = (ShapePart) part;
                apLength = ap.getWidth();
                break;
            }
            case 32: {
                TextPart tp = (TextPart) part;
                apLength = ArabicCharUtils.measurePartWidth(tp, false);
                break;
            }
            default:
                throw new IllegalStateException("Unexpected part type.");
        }
        return apLength;
    }

    /**
     * Walks forward from the seed's group head while siblings report the same head, stopping at
     * null or another head; the head itself is included only if its own getGroupHead returns it.
     */
    private static Iterable<LayoutElement> collectSiblings(LayoutParagraph seed) {
        ArrayList<LayoutElement> siblingPara = new ArrayList<LayoutElement>();
        LayoutParagraph parent = seed.getGroupHead();

        for (LayoutParagraph para = parent; (para != null) && (para.getGroupHead() == parent); para = (LayoutParagraph) para.getNextSibling()) {
            com.belvovio.editor.internal.cmap.DocumentListUtil.add(siblingPara, para);
        }

        return siblingPara;
    }

    private void applyFlag(boolean value) {
        for (LayoutElement element : elements)
            element.setEnabled(value);
    }

    /**
     * Raw Comparator used by buildTableGrids; compareCounts subtracts lhs from rhs, giving
     * descending order by boundary count.
     */
    static final class GridCountComparator implements Comparator {
        private GridCountComparator() {}

        private static int compareCounts(com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> lhs, com.belvovio.editor.internal.cmap.SortedIntMap<ArrayList<Node>> rhs) { return rhs.getCount() - lhs.getCount(); }

        @Override
        public final int compare(Object first, Object second) {
            return compareCounts((com.belvovio.editor.internal.cmap.SortedIntMap) first, (com.belvovio.editor.internal.cmap.SortedIntMap) second);
        }
    }
}
