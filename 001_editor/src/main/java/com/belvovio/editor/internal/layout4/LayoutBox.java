/*
 * A layout box (type id 8) sits under a link owner inside a line and measures its extents from the
 * owner's cells and border formats. Spacing values (minExtent, maxExtent) and edge values
 * (leadingOffset, outerWidth, leadingInner, innerWidth) are computed lazily on first read, with
 * Integer.MIN_VALUE marking a value that has not been computed yet. Height comes from relayout,
 * which clears the width caches, stores a new base height and makes each child cell resync its
 * width. isConstrained can store its result, and applyLayout compares a fresh reading with the
 * stored one to report whether the constraint state changed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

class LayoutBox extends LayoutNodeBase {
    /**
     * Width caches filled by getMinWidth and getMaxWidth; MIN_VALUE means not computed, and
     * applyLayout resets both to it.
     */
    private int minWidthCache = Integer.MIN_VALUE;
    private int maxWidthCache = Integer.MIN_VALUE;
    /**
     * Stored result of isConstrained(true); hasCachedResult is cleared by applyLayout, but
     * cachedResult keeps the last stored value so that applyLayout can compare against it.
     */
    private boolean cachedResult;
    private boolean hasCachedResult = false;
    /**
     * Filled together by computeMinMax; getSpacing treats minExtent == MIN_VALUE as not yet
     * computed.
     */
    private int minExtent = Integer.MIN_VALUE;
    private int maxExtent = Integer.MIN_VALUE;
    /**
     * Filled together by computeLayout; ensureMeasured checks only outerWidth, so all four must be
     * written in the same pass.
     */
    private int leadingOffset = Integer.MIN_VALUE;
    private int outerWidth = Integer.MIN_VALUE;
    private int leadingInner = Integer.MIN_VALUE;
    private int innerWidth = Integer.MIN_VALUE;
    /**
     * When set, updateSize adds no line width and canCollapse returns false.
     */
    private boolean trimmed;

    @Override
    final int getTypeId() {
        // Other methods test getTypeId() == 8 to recognise neighbouring boxes.
        return 8;
    }

    @Override
    final ShapeElement2 getRenderedBox() throws Exception {
        // The element is built and styled only on the first call; later calls return the stored
        // one.
        if (null == super.getRenderedBox()) {
            ShapeResult da = BorderPainter2.createElement(this, false);

            // A nonzero depth becomes a translation of depth / 1000 on the second axis, e.g. depth
            // 250 gives 0.25; a matrix is created first when the element has none.
            if (getDepth() != 0) {
                if (da.getMatrix() == null) {
                    da.setMatrix(new Matrix3());
                }

                int depth;
                da.getMatrix().translate(0.0F, (depth = getDepth()) / 1000.0F, 1);
            }

            super.setStyles(da);
        }

        return super.getRenderedBox();
    }

    /**
     * Without a context this returns the box's own base extent. Otherwise it starts from the
     * context metrics' base extent, subtracts the parent's base extent unless the context
     * auto-fits, and adds its own, e.g. 120 - 20 + 5 = 105.
     */
    final int getAdjustedOffset() throws Exception {
        if (getContext() == null) {
            return getBaseExtent();
        } else {
            // Metrics are read only after the context is loaded.
            getContext().ensureLoaded();
            int baseExtent = getContext().getMetrics().getBaseExtent();
            if (!getContext().isAutoFit()) {
                if (((ContainerNode2) getParent()).getTypeId() != 2) {
                    isFirstInRow();
                }

                baseExtent -= ((ContainerNode2) getParent()).getBaseExtent();
            }

            return baseExtent + getBaseExtent();
        }
    }

    @Override
    final int getOffsetAdjust() throws Exception {
        return NodeTypeChecker.computeOffsetAdjust(this);
    }

    @Override
    final int getHeight() throws Exception {
        // A constrained box reports zero height. Otherwise relayout runs only when no base height
        // is stored, and the outer extent is added, e.g. 100 + 12 = 112.
        if (isConstrained(true)) {
            return 0;
        } else {
            invalidate();
            if (super.getHeight() == Integer.MIN_VALUE) {
                relayout();
            }

            return super.getHeight() + getOuterExtent();
        }
    }

    @Override
    final int getFixedExtent() throws Exception {
        // A constrained box has no fixed extent; otherwise the extent is its border size.
        return isConstrained(true) ? 0 : NodeTypeChecker.getBorderSize(this);
    }

    @Override
    final boolean isMergeable(ContainerNode3 parentLink) throws Exception {
        // Merging is refused when the base class refuses or the parent has type 16. In strict mode
        // it is also refused when the previous owner's first box is excluded; otherwise the owner
        // style's wrappable flag decides.
        if (!super.isMergeable(parentLink)) {
            return false;
        } else if (getParent().getTypeId() == 16) {
            return false;
        } else {
            // First box of the previous row, if there is one.
            LayoutBox previousBox = ((LinkOwner) getOwner()).getPrevSibling() != null ? ((LinkOwner) ((LinkOwner) getOwner()).getPrevSibling()).getFirstBox() : null;
            return !getOptions().isStrictMode() || previousBox == null || !NodeChecker.isExcluded(previousBox)
                    ? ((ContainerProperties) ContainerNode5.of(getOwner()).getStyle()).isWrappable()
                    : false;
        }
    }

    @Override
    final LinkOwner getLinkOwner() {
        return (LinkOwner) getOwner();
    }

    final boolean allCellsEmpty() {
        // An empty row counts as all-empty; the scan stops at the first non-empty cell. Every
        // child is assumed to be a TableCell.
        TableCell cell = (TableCell) getFirstChild();

        do {
            if (cell == null) {
                return true;
            }

            if (!cell.isEmpty()) {
                return false;
            }

            cell = (TableCell) cell.getNext();
        } while (true);
    }

    // The first cell box of the row box, or null.
    final TableCell getFirstCell() {
        return (TableCell) getFirstChild();
    }

    // Walks back over preceding boxes that belong to the same line.
    final LayoutBox getFirstInRun() {
        ActionContext previous;
        ActionContext node;
        // The loop body is empty. It stops at the first previous node that is not a box or that
        // hangs under a different grand-owner, and it returns this when there is no such
        // predecessor.
        for (node = this; (previous = node.getPreviousNode()) != null && previous.getTypeId() == 8
                && previous.getOwner().getOwner() == getOwner().getOwner(); node = previous) {
        }

        return (LayoutBox) node;
    }

    // The following box when it belongs to the same line, otherwise null.
    final LayoutBox getNextInRun() {
        ActionContext next;
        return (next = this.getNextNode()) != null && next.getTypeId() == 8
                && next.getOwner().getOwner() == getOwner().getOwner()
                ? (LayoutBox) next : null;
    }

    final int getMaxWidth() throws Exception {
        // Computed once through applyFill with false; getMinWidth passes true instead.
        if (Integer.MIN_VALUE == maxWidthCache) {
            maxWidthCache = NodeTypeChecker.applyFill(this, false);
        }

        return maxWidthCache;
    }

    final int getMinWidth() throws Exception {
        if (Integer.MIN_VALUE == minWidthCache) {
            minWidthCache = NodeTypeChecker.applyFill(this, true);
        }

        return minWidthCache;
    }

    final boolean relayout() throws Exception {
        // The new base height is the computed offset plus the spacing. The result tells whether
        // the constraint state changed.
        return applyLayout(NodeTypeChecker.computeOffset(this) + getSpacing());
    }

    private boolean applyLayout(int baseExtent) throws Exception {
        // Order matters here: the uncached reading is taken before hasCachedResult is cleared. The
        // return value compares that reading with the last stored result.
        invalidate();
        minWidthCache = Integer.MIN_VALUE;
        maxWidthCache = Integer.MIN_VALUE;
        boolean wasConstrained = isConstrained(false);
        hasCachedResult = false;
        super.setHeight(baseExtent);

        // Children resync their widths only after the new base height is stored.
        for (TableCell child = (TableCell) getFirstChild(); child != null; child = (TableCell) child.getNext()) {
            child.syncWidth();
        }

        return wasConstrained != cachedResult;
    }

    final void setAvailableSpace(int width) throws Exception {
        isRotated();
        applyLayout(NodeTypeChecker.computeAvailable(this, width));
    }

    /**
     * The content width is set first, and the method stops there when a base extent already
     * exists. Otherwise wrapping is resolved and the size becomes the parent's column count plus
     * the line width, e.g. 3 + 40 = 43. The line width counts only when the owner has not started
     * and the box is not trimmed.
     */
    final void updateSize() throws Exception {
        LinkOwner owner = (LinkOwner) getOwner();
        setSize(NodeTypeChecker.computeContentWidth(this));
        if (this.getBaseExtent() != Integer.MIN_VALUE) {
            return;
        }

        this.resolveWrapping();
        int columnCount = getParent() == null ? 0 : getParent().getColumnCount();
        int lineWidth = 0;
        if (!((LinkOwner) getOwner()).isStarted() && !this.trimmed) {
            lineWidth = ((LineNode) ((LinkOwner) getOwner()).getOwner()).getLineWidth();
        }

        setSize(columnCount + lineWidth);
    }

    private void resolveWrapping() {
        // The line flag is set only when every condition holds and each owner, walking back
        // through previous siblings within the same line, has its start set; the first owner
        // without a start aborts the method.
        if (!((LineNode) ((LinkOwner) getOwner()).getOwner()).isComplete()
                && getParent().getTypeId() == 2
                && !((LineNode) ((LinkOwner) getOwner()).getOwner()).getRule().isBlank()
                && !((LinkOwner) getOwner()).isLastSibling()
                && isLinked()
                && getParent().isLinked()) {
            // The walk ends at the first sibling that belongs to a different line.
            for (LinkOwner ownerIter = (LinkOwner) getOwner(); ownerIter != null; ownerIter = (LinkOwner) ownerIter.getPrevSibling()) {
                if (ownerIter.getOwner() != ((LinkOwner) getOwner()).getOwner()) {
                    break;
                }

                if (!ownerIter.getFormat().isStartSet()) {
                    return;
                }
            }

            ((LineNode) ((LinkOwner) getOwner()).getOwner()).setFlag(true);
        }
    }

    /**
     * Walks from the owner's first cell to its last and fails when any cell before the last has no
     * previous cell. When the first and last cell are the same, the result is true at once.
     */
    final boolean isSameParentRun() {
        CellContext currentCell = (CellContext) ((LinkOwner) getOwner()).getFirstCell();
        while (currentCell != (CellContext) ((LinkOwner) getOwner()).getLastCell()) {
            if (currentCell.getPrevCell() == null) {
                return false;
            }

            currentCell = (CellContext) currentCell.getNextCell();
        }

        return true;
    }

    /**
     * A last sibling gets maxExtent. A linked box gets maxExtent, or, when it can collapse, the
     * larger of minExtent and the line range's last box size. An unlinked box gets minExtent,
     * raised to the previous node's size when the owner has no spacing.
     */
    final int getSpacing() {
        if (this.minExtent == Integer.MIN_VALUE) {
            this.computeMinMax();
        }

        if (((LinkOwner) getOwner()).isLastSibling()) {
            return this.maxExtent;
        }
        if (isLinked()) {
            if (this.canCollapse()) {
                LayoutBox box = ((LineNode) ((LinkOwner) getOwner()).getOwner()).getRange().getLastBox();
                return Math.max(this.minExtent, box.getSizeAlongAxis());
            } else {
                return this.maxExtent;
            }
        } else {
            int extent = this.minExtent;
            if (!((LinkOwner) getOwner()).hasSpacing()) {
                // This path assumes a previous node exists and is a box.
                LayoutBox previous = (LayoutBox) this.getPreviousNode();
                extent = Math.max(extent, previous.getSizeAlongAxis());
            }

            return extent;
        }
    }

    final int getTotalExtent() {
        this.ensureMeasured();
        // Total extent is the leading inner space plus the inner width.
        return this.leadingInner + this.innerWidth;
    }

    final int getOuterExtent() {
        // A rotated box uses its total extent. Otherwise the leading space is used, plus the size
        // along the axis when the owner has spacing.
        return this.isRotated() ? this.getTotalExtent() : (((LinkOwner) getOwner()).hasSpacing() ? this.getLeadingSpace() + this.getSizeAlongAxis() : this.getLeadingSpace());
    }

    final int getSizeAlongAxis() {
        this.ensureMeasured();
        // A rotated box reads the inner pair of values, and any other box reads the outer pair.
        return this.isRotated() ? this.innerWidth : this.outerWidth;
    }

    private void ensureMeasured() {
        if (Integer.MIN_VALUE == this.outerWidth) {
            this.computeLayout();
        }
    }

    final int getLeadingSpace() {
        this.ensureMeasured();
        return this.isRotated() ? this.leadingInner : this.leadingOffset;
    }

    final boolean isEdgeOfRun() {
        return isLinked() || this.isLastInRun();
    }

    final boolean isRotated() {
        // Rotated means the box has a leading edge or its owner is a first sibling.
        return this.hasLeadingEdge() || ((LayoutNode3)getOwner()).isFirstSibling();
    }

    final boolean isFirstInRow() {
        // Compares against the first box of the line's last row.
        return this == ((LinkOwner) ((LineNode) ((LinkOwner) getOwner()).getOwner()).getLastRow()).getFirstBox();
    }

    final boolean isLastInRun() {
        // Compares against the last box of the first row of the line.
        return this == ((LinkOwner) ((LineNode) ((LinkOwner) getOwner()).getOwner()).getFirstRow()).getLastBox();
    }

    final boolean isPairedWithParent() {
        // True only when the parent has type 2 and both the box and the parent are linked.
        if (getParent().getTypeId() != 2) {
            return false;
        } else if (!isLinked()) {
            return false;
        } else {
            return getParent().isLinked();
        }
    }

    final boolean isInLeadingRun() {
        LayoutBox box;
        // Climbs through grandparents while the box is linked. A parent of type 16 continues the
        // climb, type 2 returns the parent's linked state, and any other type returns false.
        for (box = this; box.isLinked(); box = MapUtil.cast(box.getParent().getParent(), LayoutBox.class)) {
            if (box.getParent().getTypeId() != 16) {
                if (box.getParent().getTypeId() == 2) {
                    return box.getParent().isLinked();
                }

                return false;
            }
        }

        return false;
    }

    final boolean canCollapse() {
        // Collapsing needs a linked, non-last, unstarted, untrimmed box on a merged line.
        return isLinked() && !((LinkOwner) getOwner()).isLastSibling() && ((LineNode) ((LinkOwner) getOwner()).getOwner()).isMergedLine()
                && !((LinkOwner) getOwner()).isStarted() && !this.trimmed;
    }

    final boolean isFitting() throws Exception {
        return isConstrained(true);
    }

    final boolean isConstrained(boolean shouldCache) throws Exception {
        // With shouldCache false the result is always recomputed and the stored value is left
        // untouched.
        if (shouldCache && hasCachedResult) {
            return cachedResult;
        } else {
            boolean result = NodeTypeChecker.isConstrained(this);
            if (shouldCache) {
                cachedResult = result;
                hasCachedResult = true;
            }

            return result;
        }
    }

    @Override
    final boolean isNoWrap() {
        return ((LinkOwner) getOwner()).isNoWrap();
    }

    @Override
    protected final LayoutNode3 getNextLink() {
        // Falls back to the line's next sibling when the owner has no next sibling;
        // getPreviousLink mirrors this backwards.
        LinkOwner nextLink = (LinkOwner) ((LinkOwner) getOwner()).getNextSibling();
        return nextLink == null ? (LayoutNode3) ((LineNode) ((LinkOwner) getOwner()).getOwner()).getNextSibling() : (LayoutNode3) nextLink;
    }

    @Override
    protected final LayoutNode3 getPreviousLink() {
        LinkOwner prevLink = (LinkOwner) ((LinkOwner) getOwner()).getPrevSibling();
        return prevLink == null ? (LayoutNode3) ((LineNode) ((LinkOwner) getOwner()).getOwner()).getPrevSibling() : (LayoutNode3) prevLink;
    }

    final boolean isTrimmed() {
        return this.trimmed;
    }

    final void setTrimmed(boolean value) {
        this.trimmed = value;
    }

    private void computeMinMax() {
        // For each cell before the last-cell marker, the cell's bottom margin is added to a border
        // width. A visible side-3 border on the cell replaces both defaults, otherwise min uses
        // the owner's border 4 and max uses border 3. Example: margin 5, no cell border, border 3
        // = 2, border 4 = 1 gives min 6 and max 7.
        int minExtent = 0;
        int maxExtent = 0;
        int leftWidth = ((LinkOwner) getOwner()).getFormat().getBorders().getBorder(3).getTotalWidth();
        int rightWidth = ((LinkOwner) getOwner()).getFormat().getBorders().getBorder(4).getTotalWidth();
        boolean isFloating = ((LinkOwner) getOwner()).hasSpacing();

        CellContext cell;
        int spacing;
        int borderWidth;
        for (cell = (CellContext) ((LinkOwner) getOwner()).getFirstCell(); cell != null && !cell.isLastCell(); cell = (CellContext) cell.getNextCell()) {
            borderWidth = rightWidth;
            spacing = leftWidth;
            BorderLineFormat borderFormat = ((CellFormat2) cell.getStyle()).getBorders().getSide(3);
            boolean hasBorder = borderFormat != null && !borderFormat.isSuppressed();
            if (hasBorder) {
                borderWidth = borderFormat.getTotalWidth();
                spacing = borderWidth;
            }

            int padding = ((CellFormat2) cell.getStyle()).getBottomMargin();
            minExtent = Math.max(minExtent, padding + borderWidth);
            maxExtent = Math.max(maxExtent, padding + spacing);
        }

        // With owner spacing 4, min becomes 10 and max becomes 7 + 4 + 2 = 13, or 17 for a last
        // sibling.
        if (isFloating) {
            minExtent += ((LinkOwner) getOwner()).getSpacing();
            maxExtent += ((LinkOwner) getOwner()).getSpacing() + leftWidth;
            if (((LinkOwner) getOwner()).isLastSibling()) {
                maxExtent += ((LinkOwner) getOwner()).getSpacing();
            }
        }

        this.minExtent = minExtent;
        this.maxExtent = maxExtent;
    }

    private void computeLayout() {
        // Mirrors computeMinMax for the top side: the cell side 0 overrides the defaults taken
        // from owner borders 0 and 4. Tracked are the largest top margin, the largest margin plus
        // spacing, the largest margin plus border width, and the largest spacing and border
        // widths.
        int innerWidth = 0;
        int outerWidth = 0;
        int leadingSize = 0;
        int totalInner = 0;
        int leadingMax = 0;
        int leftWidth = ((LinkOwner) getOwner()).getFormat().getBorders().getBorder(0).getTotalWidth();
        int rightWidth = ((LinkOwner) getOwner()).getFormat().getBorders().getBorder(4).getTotalWidth();
        boolean isFloating = ((LinkOwner) getOwner()).hasSpacing();

        CellContext cell;
        int spacing;
        int borderWidth;
        for (cell = (CellContext) ((LinkOwner) getOwner()).getFirstCell(); cell != null && !cell.isLastCell(); cell = (CellContext) cell.getNextCell()) {
            borderWidth = rightWidth;
            spacing = leftWidth;
            BorderLineFormat borderFormat = ((CellFormat2) cell.getStyle()).getBorders().getSide(0);
            boolean hasBorder = borderFormat != null && !borderFormat.isSuppressed();
            if (hasBorder) {
                borderWidth = borderFormat.getTotalWidth();
                spacing = borderWidth;
            }

            leadingMax = Math.max(leadingMax, ((CellFormat2) cell.getStyle()).getTopMargin());
            leadingSize = Math.max(leadingSize, ((CellFormat2) cell.getStyle()).getTopMargin() + spacing);
            totalInner = Math.max(totalInner, ((CellFormat2) cell.getStyle()).getTopMargin() + borderWidth);
            innerWidth = Math.max(innerWidth, spacing);
            outerWidth = Math.max(outerWidth, borderWidth);
        }

        int leadingInner;
        // With spacing, both leading fields equal the largest top margin, and the widths become
        // whatever exceeds it plus owner spacing. The inner width also adds the owner's border 0
        // width, plus one more spacing for a first sibling.
        if (isFloating) {
            this.leadingOffset = this.leadingInner = leadingMax;
            leadingInner = Math.max(0, leadingSize - leadingMax);
            int leadingOuter = Math.max(0, totalInner - leadingMax);
            outerWidth = leadingOuter + ((LinkOwner) getOwner()).getSpacing();
            innerWidth = leadingInner + (((LinkOwner) getOwner()).getSpacing() + leftWidth);
            if (((LinkOwner) getOwner()).isFirstSibling()) {
                innerWidth += ((LinkOwner) getOwner()).getSpacing();
            }
        } else {
            // Without spacing, the leading parts are what remains above the widths, clamped at
            // zero; e.g. margin 6 and border 2 give leadingSize 8, innerWidth 2 and leadingInner
            // 6.
            this.leadingInner = Math.max(0, leadingSize - innerWidth);
            this.leadingOffset = Math.max(0, totalInner - outerWidth);
        }

        this.outerWidth = outerWidth;
        this.innerWidth = innerWidth;
    }
}
