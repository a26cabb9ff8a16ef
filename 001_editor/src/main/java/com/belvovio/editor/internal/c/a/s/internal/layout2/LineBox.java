/*
 * Wraps one table cell's geometry node and its TableModel source as a breakable line of layout
 * items, then draws the cell's box, borders and backgrounds. The constructor marks the line empty
 * unless some child node has children of its own. layoutLines runs first: it measures each item
 * against the width left after the cell edges and hands start breaks, pending breaks and end
 * penalties to lineSource. The offset and width setters must be called next, because layoutLine
 * reads topOffset, leftOffset, usedWidth and availableWidth3 to build the box in currentBox.
 * getTotalWidth overwrites the inherited contentWidth and paddingWidth fields, which the box and
 * decoration code then read.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutCache;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.table.ShapeGeometry;
import com.belvovio.editor.internal.c.a.s.internal.table.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.table.RangeInfo;
import com.belvovio.editor.internal.c.a.s.internal.table.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.table.TableModel;
import com.belvovio.editor.internal.c.a.s.internal.table.GridCell;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutAdjuster;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineFit;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutPenalty;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Box;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ContentPlacer;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.CellBorder;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.markup.NodeNavigator;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.util.ListHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LineBox extends ParagraphLayout {
    /**
     * Box being built for the current layoutLine call; ensureBox creates it once, and layoutLine
     * clears it when it ends.
     */
    private com.belvovio.editor.internal.c.a.s.internal.pagination.Element2 currentBox;
    /**
     * Set through setWidth; the x origin for the cell box, decoration boxes and merged-cell border
     * segments.
     */
    private int leftOffset;
    public TableModel lineSource;
    /**
     * Set through newPenaltyBreak; the y origin for the same boxes.
     */
    private int topOffset;
    /**
     * Width left for content after the cell edges; getLayoutWidth returns it, and it is the box
     * width outside fixed layout.
     */
    private int indent;
    /**
     * Set through setAvailableWidth; layoutLine subtracts the border markers from it to get the
     * box height.
     */
    private int availableWidth3;
    /**
     * Set through setUsedWidth; compared with the required size to size the alignment spacer.
     */
    private int usedWidth;
    private boolean empty;
    /**
     * Result format of the last item laid out in layoutLines; stays null until an item is laid
     * out.
     */
    private LayoutInset lineFormat;

    public LineBox(ShapeGeometry geom, TableModel source) {
        super(geom);
        lineSource = source;
        empty = true;

        if (getWidth().hasChildren()) {
            NodeNavigator en = getWidth().getChildNavigator();

            // The line is not empty as soon as any child has children of its own
            while (en.moveNext()) {
                // Setting empty does not stop the loop, so every child is still visited.
                NodeNavigator child = en.nextSibling().getChildNavigator();
                if (child != null && child.moveNext()) {
                    empty = false;
                }
            }
        }

    }

    /**
     * Returns the inherited layoutNode cast to ShapeGeometry; a node of any other type makes the
     * cast throw.
     */
    public final ShapeGeometry getWidth(){
        return (ShapeGeometry) layoutNode;
    }

    public final boolean newEmptyBreak() {
        return empty;
    }

    private boolean isVerticalLayout() {
        return newEndMarker().isVertical();
    }

    public final CellLayout newEndMarker() {
        return getWidth().getCellLayout();
    }

    /**
     * Returns the inherited availableWidth, which layoutLines takes from the parent flags and may
     * widen.
     */
    public final int getBorderContext(){
        return availableWidth;
    }

    @Override
    public final boolean isBreakable() {
        // The line can grow only in fixed layout, and only if its column allows growth.
        CellLayout i = newEndMarker();
        if (i.isFixedLayout()) {
            return i.getColumn(lineSource.getColumnIndex()).canGrow();
        } else {
            return false;
        }
    }

    @Override
    public int getTotalWidth() {
        int[] parent = lineSource.getEdgeWidths();
        contentWidth = parent[0];
        paddingWidth = parent[1];
        if (isVerticalLayout()) {
            int span = newEndMarker().getBorders().getInsideBorders().getHorizontal().getLine().computeWidth(this);
            contentWidth += span / 2;
            paddingWidth += span / 2;
        } else {
            contentWidth /= 2;
            paddingWidth /= 2;
        }
        contentWidth += getWidth().getBordersAndPadding().getStartWidth(false, this);
        paddingWidth += getWidth().getBordersAndPadding().getEndWidth(false, this);
        return contentWidth + paddingWidth;
    }

    @Override
    public List<RenderContext2> layoutLines(LayoutFlags parentFlags, int index) {
        // Results cached by an earlier pass are released or marked for a new layout
        List layouted = LayoutCache.getInstance().getResults(this);
        if (layouted != null) {
            Iterator iterator = layouted.iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode res = (LayoutNode) iterator.next();
                    if (res.getLayouter() != null) {
                        res.getLayouter().release();
                        continue;
                    }
                    res.setLayoutPending(true);
                    res.invalidate();
                    res.owner.invalidate();
                }
            } finally {
                // The iterator is disposed even if releasing or invalidating throws.
                if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        LayoutInset level = parentFlags.getFormat();

        // An available width of 0 is kept as is; otherwise the edges are taken off. Example: 200
        // available and 14 of edges give an indent of 186.
        availableWidth = parentFlags.getAvailableWidth();
        indent = availableWidth;
        if (indent != 0) {
            indent -= getTotalWidth();
        }

        List itemsIn = new List<>();
        List itemsOut = new List<>();

        ItemTransform previous = null;
        ItemTransform i;
        while ((i = nextItem()) != null) {
            LayoutFlags flags = new LayoutFlags(0);
            // Each item gets fresh flags whose format is the parent format merged with the one
            // read before the loop, and whose width limit is the current indent.
            flags.setFormat(parentFlags.getFormat().merge(level));
            flags.setAvailableWidth(indent);

            List layout = i.layout(flags, index);

            // The width the item reports back, plus the edges. Example: availableWidth 200, item
            // reports 220 and edges are 14, so ww is 234. That exceeds 200, so a breakable line
            // widens to 234 and indent becomes 220 for the items that follow.
            int ww = flags.getAvailableWidth() + getTotalWidth();
            // Overwritten on every item, so computeBreakCode ends up with the last item's format.
            lineFormat = flags.getResultFormat().withWidth(getTotalWidth());

            if (getBorderContext() < ww && isBreakable()) {
                availableWidth = ww;
                indent = getBorderContext() - getTotalWidth();
            }

            if (flags.hasBreak()) {}

            // A start break at the very beginning of the line is handed over to the source
            if (itemsIn.size() == 0 && flags.hasStartBreak()) {
                lineSource.setStartBreak(flags.getStartBreak());
                flags.clearStartBreak();
            }

            // Break items go only between items, after an earlier item produced output, and not
            // when LineFit.startsWithBreakable reports true for the collected list.
            if (previous != null && !LineFit.startsWithBreakable(itemsIn)) {
                addBreakItem(itemsIn, parentFlags, flags);
            }

            ListHelper.addAll(itemsIn, layout);

            // An item with no output passes on no pending break and does not count as previous.
            if (layout.size() == 0) {
                continue;
            }

            if (flags.hasBreak()) {
                // A later item's pending break replaces an earlier one; the last one reaches
                // lineSource below.
                parentFlags.setPendingBreak(flags.getPendingBreak());
                flags.clearPendingBreak();
            }

            previous = i;
        }

        lineSource.setPendingBreak(parentFlags.getPendingBreak());

        new List<>();
        // With nothing collected, the line gets a single Box built with 0 and a position box for
        // this layout.
        if (itemsIn.size() != 0) {
            mergeItems(itemsIn, itemsOut);
        } else {
            itemsOut.addItem(new Box(0, createPositionBox(new Position2(this)), true));
        }

        LayoutAdjuster.adjust(itemsOut);

        // Penalties at both ends of the line are moved to the source
        if (((SizedItem) itemsOut.get_Item(0)).isPenalty()) {
            lineSource.setLeadingPenalty(((LayoutPenalty) itemsOut.get_Item(0)).getPenalty());
            itemsOut.removeAt(0);
        }

        SizedItem v = (SizedItem) ListHelper.last(itemsOut);
        if (v.isPenalty()) {
            LayoutPenalty penalty = (LayoutPenalty) v;
            lineSource.setTrailingPenalty(penalty.getPenalty());
            penalty.setPenalty(0);
        }

        setLayouted(true);

        return itemsOut;
    }

    public final void newPenaltyBreak(int value) {
        topOffset = value;
    }

    public final void setWidth(int value) {
        leftOffset = value;
    }

    public final void setUsedWidth(int value) {
        usedWidth = value;
    }

    public final void setAvailableWidth(int value) {
        this.availableWidth3 = value;
    }

    /**
     * Draws the cell box after layoutLines and the setters have run. The sizes array holds one
     * height per row, from gapBefore through gapAfter.
     */
    public final <T> void layoutLine(LayoutCursor<T> cursor, LayoutFlags flags, int[] sizes, int gapBefore,
                                     int gapAfter, int firstSide, int lastSide, boolean showTop,
                                     boolean showBottom, TableLayoutBuilder lb, int index) {

        ensureBox((LayoutItem) null);

        clearContent();

        int markerBefore = lineSource.getBorderBefore(gapBefore, firstSide);
        int markerAfter = lineSource.getBorderAfter(gapAfter, lastSide);

        CommonBordersAndPadding lineInsets = lineSource.getOwnerCell().getBordersAndPadding();
        // Example: availableWidth3 100 with markers 4 and 6 gives 90; padding of 5 before and 5
        // after leaves 80. Padding counts as a full side only when the side value is 2.
        int innerWidth = availableWidth3 - markerBefore - markerAfter;
        int requiredWidth = innerWidth
                - lineInsets.getBeforeWidth(firstSide == 2, this) - lineInsets.getAfterWidth(lastSide == 2, this);

        // Decorations use innerWidth as their height and markerBefore as their y shift.
        addDecorations(lb, index, markerBefore, innerWidth);

        if (isVerticalLayout()) {
            // An empty vertical line draws borders only when the geometry asks for them always.
            if (!empty || getWidth().alwaysDrawBorders()) {

                if (markerBefore > 0) {
                    int size = getWidth().getCellLayout().getBorders().getOuterBorders().getLine().getComputedWidth();
                    // Shifts the box down by half the outer border line width.
                    offsetY(currentBox, size / 2);
                }

                LayoutHelper.applyBorders(currentBox, getWidth().getBordersAndPadding(), markerBefore == 0,
                        markerAfter == 0, false, false, this);
            }
        } else {
            // Manual table layout
            boolean lastLine = lineSource.getColumnIndex() == 0;
            // True when the cell's column span reaches the table's column count.
            boolean lastColumn = lineSource.getColumnIndex() + getWidth().getColumnSpan() == newEndMarker().getColumnCount();

            if (!lineSource.isMerged()) {
                offsetY(currentBox, -markerBefore);
                LayoutHelper.applyCellBorders(currentBox, lineSource.getTopBorders(firstSide),
                        lineSource.getBottomBorders(lastSide), lineSource.getLeftBorders(), lineSource.getRightBorders(),
                        new boolean[]{showTop, showBottom, lastLine, lastColumn});
            } else {

                offsetY(currentBox, markerBefore);

                // One row of segments per spanned row; gapBefore and gapAfter index this grid
                // directly, so both must be below the row span.
                Element2[][] grid = new Element2[getWidth().getRowSpan()][];
                for (int i = 0; i < getWidth().getRowSpan(); i++) {
                    grid[i] = new Element2[getWidth().getColumnSpan()];
                }

                // Draw first line with top border
                GridCell[] row = (GridCell[]) lineSource.getRows().get_Item(gapBefore);
                for (int i = 0; i < getWidth().getColumnSpan(); i++) {
                    CommonBordersAndPadding.BorderInfo2 border = row[i].getTopBorder(firstSide);

                    // A border of width 0 or 1 halves to 0 and is skipped. Example: width 3 gives
                    // a half of 1, so the top segment moves up by 1 and its height shrinks by 1.
                    int halfSize = border.getComputedWidth() / 2;
                    if (halfSize > 0) {
                        setBorderSegment(grid, gapBefore, i, 17, border, showTop);
                        offsetY(grid[gapBefore][i], -halfSize);
                        expandWidth(grid[gapBefore][i], -halfSize);
                    }
                }

                // Draw last line with bottom border
                row = (GridCell[]) lineSource.getRows().get_Item(gapAfter);
                for (int i = 0; i < getWidth().getColumnSpan(); i++) {
                    CommonBordersAndPadding.BorderInfo2 border = row[i].getBottomBorder(lastSide);

                    int halfSize = border.getComputedWidth() / 2;

                    if (halfSize > 0) {
                        setBorderSegment(grid, gapAfter, i, 18, border, showBottom);
                        expandWidth(grid[gapAfter][i], -halfSize);
                    }
                }

                // Draw all lines with left and right borders
                for (int i = gapBefore; i <= gapAfter; i++) {
                    row = (GridCell[]) lineSource.getRows().get_Item(i);

                    CommonBordersAndPadding.BorderInfo2 border = row[0].getLeftBorder();

                    int halfSize = border.getComputedWidth() / 2;

                    if (halfSize > 0) {
                        setBorderSegment(grid, i, 0, 15, border, lastLine);
                        offsetX(grid[i][0], halfSize);
                        expandHeight(grid[i][0], -halfSize);
                    }

                    border = row[row.length - 1].getRightBorder();

                    halfSize = border.getComputedWidth() / 2;

                    if (halfSize > 0) {
                        setBorderSegment(grid, i, row.length - 1, 16, border, lastColumn);
                        expandHeight(grid[i][row.length - 1], -halfSize);

                    }
                }

                // Example: topOffset 0, sizes [20, 30], leftOffset 5, column widths 40 and 60. The
                // first row's segments land at x 5 and 45 with y 0, and the next row at y 20.
                int dy = topOffset;

                for (int i = gapBefore; i <= gapAfter; i++) {
                    int height = sizes[i - gapBefore];
                    int dx = leftOffset;

                    // Uses the length of the last row read in the loops above, the gapAfter row.
                    for (int j = 0; j < row.length; j++) {

                        int width = newEndMarker().getColumn((lineSource.getColumnIndex() + j)).getWidthSpec()
                                .resolve(getMeasureContext());

                        if (grid[i][j] != null) {
                            Element2 box = grid[i][j];

                            offsetY(box, dy);
                            offsetX(box, dx);
                            // Adds the column width to the segment's width and the row height to
                            // its height, on top of the half-width reductions above.
                            expandHeight(box, width);
                            expandWidth(box, height);

                            parentBox.addBorderBox(box);
                        }

                        dx += width;
                    }
                    dy += height;
                }
            }
        }

        LayoutHelper.applyBackground(currentBox, getWidth().getBackground());
        LayoutHelper.applyPadding(currentBox, lineInsets, firstSide == 2,
                lastSide == 2, false, false, this);

        // Vertical alignment of the content inside the remaining space
        if (usedWidth < requiredWidth) {

            if (getWidth().getVerticalAlignment() == 23) {
                Element2 box = new Element2();
                box.setHeight((requiredWidth - usedWidth) / 2);
                currentBox.addChild(box);
            } else if (getWidth().getVerticalAlignment() == 3) {
                Element2 box = new Element2();
                box.setHeight(requiredWidth - usedWidth);
                currentBox.addChild(box);
            }
        }

        ContentPlacer.place(this, cursor, flags);

        // The box height is fixed to the required size whatever the content measured.
        currentBox.setHeight(requiredWidth);

        // Outer borders are skipped only for an empty vertical line that does not always draw its
        // borders.
        if (!isVerticalLayout() || !empty || getWidth().alwaysDrawBorders()) {
            LayoutHelper.applyOuterBorders(currentBox, getWidth().getBordersAndPadding(), this);
        }

        refreshFrame();

        // After this, appendLayoutItem drops items until ensureBox builds a new box.
        currentBox = null;

        finishLayout();
    }

    /**
     * Adds up to three backgrounds, for the column, the row and the range, each in its own
     * decoration box. The parent box must be a LineLayout for the column and range cases.
     */
    private void addDecorations(TableLayoutBuilder lb, int index,
                                int markerBefore, int requiredWidth) {
        ItemMetrics i = newEndMarker().getColumn(lineSource.getColumnIndex());
        if (i.getBackground().isVisible()) {
            com.belvovio.editor.internal.c.a.s.internal.pagination.Element2 deco = createDecorationBox(requiredWidth, markerBefore);
            ((LineLayout) parentBox)
                    .addColumnBackground(i, deco, -contentWidth);
        }
        if (lineSource.getRow().getBackground().isVisible()) {
            lb.addBackgroundBox(createDecorationBox(requiredWidth, markerBefore));
        }
        RangeInfo ir = lineSource.getRange();
        if (ir != null && ir.getBackground().isVisible()) {
            com.belvovio.editor.internal.c.a.s.internal.pagination.Element2 deco = createDecorationBox(requiredWidth,
                    markerBefore);
            ((LineLayout) parentBox).addBackgroundBox(deco);
            LayoutHelper.drawBackground(deco, ir.getBackground(), parentBox, -leftOffset
                    - contentWidth, -markerBefore, parentBox.getOffset(), index);
        }
    }

    private static void setBorderSegment(Element2[][] grid, int i, int j, int pos,
                                         CommonBordersAndPadding.BorderInfo2 border, boolean outer) {

        // Segments are created lazily, so a corner cell gathers several border properties on one
        // element.
        if (grid[i][j] == null) {
            grid[i][j] = new Element2();
            grid[i][j].setProperty(31, true);
            grid[i][j].setKind(2);
        }
        // The outer flag is stored as 2 and inner as 1, with the colour converted to ARGB.
        grid[i][j].setProperty(pos, new CellBorder(border.getStyle(), border
                .getComputedWidth(), border.getColor().toArgb(), outer ? 2 : 1,
                border.line));
    }

    private static void offsetX(Element2 q, int i) {
        q.setLeft(q.getLeft() + i, false, false);
    }

    private static void offsetY(Element2 q, int i) {
        q.setTop(q.getTop() + i, false, false);
    }

    /**
     * Changes the element's width, not its height.
     */
    private static void expandHeight(Element2 q, int i) {
        q.setWidth(q.getWidth() + i);
    }

    /**
     * Changes the element's height, not its width.
     */
    private static void expandWidth(Element2 q, int i) {
        q.setHeight(q.getHeight() + i);
    }

    private com.belvovio.editor.internal.c.a.s.internal.pagination.Element2 createDecorationBox(
            int height, int dy) {
        CommonBordersAndPadding insets = getWidth().getBordersAndPadding();

        int before = insets.getStartWidth(false, this);
        int after = insets.getEndWidth(false, this);

        Element2 b = new Element2();

        LayoutHelper.applyStyle(b, newEndMarker().getBoxStyle());
        b.setKind(2);

        // Spans the content plus the start and end border-and-padding widths. Example: indent 186,
        // before 2 and after 4 give width 192. With leftOffset 10 and contentWidth 7, left is 15,
        // which is 2 left of the cell box.
        b.setWidth(indent + before + after);
        b.setHeight(height);

        b.setLeft(leftOffset + contentWidth - before, false,false);
        b.setTop(topOffset + dy, false,false);

        return b;
    }

    @Override
    public LayoutItem ensureBox(LayoutItem forLastResult) {
        // Builds the box only once per layoutLine pass; later calls return the same box.
        if (currentBox == null) {
            currentBox = new Element2();
            currentBox.setProperty(31, true);
            LayoutHelper.applyStyle(currentBox, getWidth().getBoxStyle());
            currentBox.setKind(2);
            // Uses contentWidth from the last getTotalWidth call; in fixed layout, the call below
            // refreshes it only after this.
            currentBox.setLeft(leftOffset + contentWidth, false, false);
            currentBox.setTop(topOffset, false, false);

            CellLayout ie = newEndMarker();
            if (ie.isFixedLayout()) {
                int width = lineSource.getWidthKey();
                ItemMetrics t = ie.getColumn(lineSource.getColumnIndex());
                int twidth = t.defaultWidth;

                // Example: default width 120 with an override of 150 for this source's key, minus
                // 14 of edges, gives a box width of 136.
                if (t.widthOverrides.containsKey(width)) {
                    twidth = t.widthOverrides.get_Item(width);
                }

                currentBox.setWidth(twidth - getTotalWidth());
            } else {
                currentBox.setWidth(indent);
            }

            parentBox.addBox(currentBox);
            // currentBox is already set here, so this call returns at once.
            ensureBox(currentBox);
        }
        return currentBox;
    }

    @Override
    public void appendLayoutItem(LayoutItem arg1) {
        // Items that arrive while no box exists are dropped.
        if (currentBox != null) {
            currentBox.addChild((Element2) arg1);
        }
    }

    /**
     * Returns 0 and leaves the line unchanged.
     */
    @Override
    public int insertAt(int index, SizedItem value) {
        return 0;
    }

    @Override
    public void addChild(LayoutSpacing item) {

    }

    @Override
    public BreakOption getParagraphs() {
        return BreakOption.AUTO;
    }

    @Override
    public BreakOption getTrailingPolicy() {
        return BreakOption.AUTO;
    }

    @Override
    public BreakOption getLeadingPolicy() {
        return BreakOption.AUTO;
    }

    @Override
    public int getLayoutWidth() {
        return indent;
    }

    /**
     * The box height once a box exists, otherwise -1.
     */
    @Override
    public int getPriority() {
        if (currentBox != null) {
            return currentBox.getHeight();
        } else {
            return -1;
        }
    }

    @Override
    public boolean allowsPageBreak() {
        return true;
    }

    @Override
    public boolean isLeadingBreakable() {
        return true;
    }

    /**
     * Null until layoutLines has laid out at least one item.
     */
    public final LayoutInset computeBreakCode() {
        return lineFormat;
    }
}
