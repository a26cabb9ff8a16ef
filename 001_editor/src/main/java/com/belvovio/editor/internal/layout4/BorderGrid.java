/*
 * Builds a linked grid of BorderNode segments from cell rectangles and their four borders, then
 * turns that grid into border shapes. Each layoutBorders or layoutBordersDetailed call trims the
 * cell by its shadow widths, then places or reuses nodes at the cell's corners and edges through
 * the cursor fields currentSegment, lastSegment, pendingSegment and newSegment. It then shifts
 * that cursor for the next cell, so cells must arrive in the order the cursor expects. Nodes
 * within a group are chained through getPrevious, and groups through sibling links that nextGroup
 * follows. resolveBorders normalizes the grid, emits horizontal, vertical and corner pieces into a
 * TransformStack, and clears all state so the grid can be reused.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class BorderGrid {
    private BorderPainter borderResolver;
    /**
     * Root of the first group: every walk over the grid starts here, and hasSegments tests only
     * this field.
     */
    private BorderNode firstSegment;
    /**
     * Cursor node at the current cell's origin; most insertion steps read its offset and relink
     * nodes around it.
     */
    private BorderNode currentSegment;
    /**
     * Mode 2 turns on column alignment in normalize, and the test mode == 0 is passed to the
     * painter for every pair it configures.
     */
    private int mode;
    private BorderNode lastSegment;
    private BorderNode pendingSegment;
    /**
     * Node the cursor moves onto at the next advanceSegment; appendSegment and
     * ensurePendingSegment set it when they create a node.
     */
    private BorderNode newSegment;
    /**
     * Every node that is created or split off is added here, so reset can drop them all at once.
     */
    private ArrayList<BorderNode> segments;

    BorderGrid(int mode) {
        this.mode = mode;
        borderResolver = new BorderPainter();
        segments = new ArrayList<>();
    }

    /**
     * Moves the cursor onto newSegment and takes that node's previous as lastSegment; before the
     * first cell currentSegment is null, so nothing happens.
     */
    final void advanceSegment() {
        if (currentSegment == null) return;
        currentSegment = newSegment;
        lastSegment = currentSegment.getPrevious();
        pendingSegment = null;
    }

    /**
     * Inserts one cell: insertBorders places its corners and edges, then insertBorder adds the
     * joining node at the far corner and shifts the cursor for the next cell.
     */
    final void layoutBorders(RectF cellRect, Border topBorder, Border leftBorder, Border rightBorder, Border bottomBorder) {
        insertBorders(cellRect, topBorder, leftBorder, rightBorder, bottomBorder);
        insertBorder(leftBorder, bottomBorder);
    }

    private void insertBorders(RectF cellRect, Border topBorder, Border leftBorder, Border rightBorder, Border bottomBorder) {
        // Every position below comes from the shadow-trimmed rectangle, not from the raw cell.
        RectF adjusted = applyShadows(cellRect, topBorder, leftBorder, rightBorder, bottomBorder);
        float originX = adjusted.getLeft();
        float originY = adjusted.getTop();
        long origin = PointFactory.pointOf(originX, originY);
        // The first cell creates the root node; a later cell adds a node only if its origin has
        // moved past the cursor.
        ensureCurrentSegment(origin);
        appendSegment(origin);
        adjusted.getTop();
        currentSegment.getOffset();
        float middleY = adjusted.getCenterY();
        ensureLastSegment(middleY, rightBorder);
        float left = adjusted.getLeft();
        // splitAt walks back to the cell's left edge and leaves currentSegment on that edge;
        // extendBorder then merges rightBorder into each node up to centerY.
        splitAt(left);
        middleY = adjusted.getCenterY();
        extendBorder(middleY, rightBorder);
        float bottom = adjusted.getBottom();
        // The bottom coordinate is handed over as height and is added to the cursor's offset if a
        // new pending node is made.
        ensurePendingSegment(bottom, topBorder);
    }

    private void insertBorder(Border leftBorder, Border bottomBorder) {
        // The joint is built from the current lastSegment and pendingSegment, so it must be
        // created before the cursor fields are shifted below.
        BorderNode node = createJoinSegment(bottomBorder, leftBorder);
        currentSegment = lastSegment;
        lastSegment = currentSegment.getPrevious();
        pendingSegment = node;
    }

    /**
     * Works like layoutBorders but also stamps a bottom border and level on the origin node and a
     * right border on the pending node. These must be set between the two steps, while the cursor
     * still points at this cell.
     */
    final void layoutBordersDetailed(RectF cellRect, Border topBorder, Border leftBorder, Border rightBorder, Border bottomBorder, Border shadowBorder, Border trailingBorder, int segmentIndex) {
        insertBorders(cellRect, topBorder, leftBorder, rightBorder, bottomBorder);
        currentSegment.setBottomBorder(shadowBorder);
        currentSegment.setLevel(segmentIndex);
        pendingSegment.setRightBorder(trailingBorder);
        insertBorder(leftBorder, bottomBorder);
    }

    /**
     * Returns a new rectangle trimmed by the render width of each border flagged as shadow.
     * Example: cell 0,0,100,50 with a shadowed top border of width 2 gives left 2 and right 98,
     * and a shadowed right border of width 3 then gives top 3 and bottom 47.
     */
    private static RectF applyShadows(RectF cellRect, Border topBorder, Border leftBorder, Border rightBorder, Border bottomBorder) {
        float left = cellRect.getLeft();
        float top = cellRect.getTop();
        float right = cellRect.getRight();
        float bottom = cellRect.getBottom();
        if (topBorder.getShadow()) {
            left += topBorder.getRenderWidth();
            right -= topBorder.getRenderWidth();
        }

        if (leftBorder.getShadow()) {
            right -= leftBorder.getRenderWidth();
        }

        if (rightBorder.getShadow()) {
            top += rightBorder.getRenderWidth();
            bottom -= rightBorder.getRenderWidth();
        }

        if (bottomBorder.getShadow()) {
            bottom -= bottomBorder.getRenderWidth();
        }

        return new RectF(left, top, right, bottom);
    }

    /**
     * Creates the root only once; later calls keep the existing chain.
     */
    private void ensureCurrentSegment(long point) {
        if (currentSegment == null) {
            currentSegment = newSegment();
            currentSegment.setOffset(point);
            firstSegment = currentSegment;
        }
    }

    private void appendSegment(long point) {
        // Offsets closer than 0.005 are treated as the same position.
        boolean moved = PointFactory.toFloat(point) - PointFactory.toFloat(currentSegment.getOffset()) > 0.005F;
        // The difference is signed, so an origin at or behind the current offset never adds a
        // node.
        if (moved) {
            newSegment = newSegment();
            newSegment.setOffset(point);
            // The new node becomes the current node's sibling and points back to it through next;
            // advanceSegment then makes it the cursor.
            currentSegment.setSibling(newSegment);
            newSegment.setNext(currentSegment);
            newSegment.setTopBorder(Border.defaultBorder);
            advanceSegment();
        }
    }

    /**
     * Only when the cursor has no previous chain yet, adds its first node at the given position
     * and carries the right-hand border as that node's left border.
     */
    private void ensureLastSegment(float position, Border border) {
        if (lastSegment == null) {
            lastSegment = newSegment();
            lastSegment.setOffset(PointFactory.pointOf(position, PointFactory.toFloat(currentSegment.getOffset())));
            lastSegment.setLeftBorder(border);
            currentSegment.setPrevious(lastSegment);
            lastSegment.setParent(currentSegment);
        }
    }

    /**
     * Walks back along getPrevious while position lies more than 0.005 beyond the node's offset
     * and a previous node exists. Example: with offsets 0, 50 and 100, position 50 stops at the 50
     * node, while position 70 stops at the 100 node.
     */
    private void splitAt(float position) {
        BorderNode node;
        node = currentSegment;
        for (float delta = position - Float.intBitsToFloat((int)node.getOffset()); delta > 0.005F && !node.hasNoPrevious(); delta = position - Float.intBitsToFloat((int)node.getOffset())) {
            node = node.getPrevious();
        }

        BorderNode split;
        // An existing node within tolerance is reused and its previous becomes lastSegment. A
        // position past the chain's end splits before it and leaves lastSegment null. Otherwise a
        // node is split after: a rootless node resets its own left border to the default, and any
        // other node passes its left border on to the split.
        if (Math.abs(position - Float.intBitsToFloat((int)node.getOffset())) < 0.005F) {
            split = node;
            node = node.getPrevious();
        } else if (position > Float.intBitsToFloat((int)node.getOffset())) {
            split = node.splitBefore(position);
            ListUtil.add(segments, split);
            split.setLeftBorder(Border.defaultBorder);
            node = null;
        } else if (node.isRootless()) {
            split = node.splitAfter(position);
            ListUtil.add(segments, split);
            node.setLeftBorder(Border.defaultBorder);
        } else {
            split = node.splitAfter(position);
            ListUtil.add(segments, split);
            split.setLeftBorder(node.getLeftBorder());
        }

        currentSegment = split;
        lastSegment = node;
    }

    /**
     * Merges border into the left border of each node from lastSegment onward while its offset is
     * more than 0.005 before position. It then ends the run at position: by splitting past the
     * last visited node if the chain ran out, by merging into a node already within tolerance, or
     * by splitting off a node that combines the stopping node's border with border.
     */
    private void extendBorder(float position, Border border) {
        BorderNode node = lastSegment;
        // previous starts at the cursor, so a split is still possible when lastSegment is null and
        // the loop never runs.
        BorderNode previous = currentSegment;

        for (; node != null && position - Float.intBitsToFloat((int)node.getOffset()) > 0.005F; node = node.getPrevious()) {
            node.setLeftBorder(Border.resolveConflict(node.getLeftBorder(), border));
            previous = node;
        }

        BorderNode split;
        if (node == null) {
            split = previous.splitBefore(position);
            ListUtil.add(segments, split);
            split.setLeftBorder(border);
        } else if (Math.abs(position - Float.intBitsToFloat((int)node.getOffset())) < 0.005F) {
            split = node;
            node.setLeftBorder(Border.resolveConflict(node.getLeftBorder(), border));
        } else {
            split = previous.splitBefore(position);
            ListUtil.add(segments, split);
            split.setLeftBorder(Border.resolveConflict(node.getLeftBorder(), border));
        }

        lastSegment = split;
    }

    /**
     * A cell that shares an existing pending node only merges its top border into it. Otherwise a
     * new node hangs off the cursor as its sibling and is queued in newSegment, so the next
     * advanceSegment moves onto it.
     */
    private void ensurePendingSegment(float height, Border border) {
        if (pendingSegment == null) {
            pendingSegment = newSegment();
            pendingSegment.setOffset(PointFactory.pointOf(Float.intBitsToFloat((int)currentSegment.getOffset()), PointFactory.toFloat(currentSegment.getOffset()) + height));
            pendingSegment.setTopBorder(border);
            currentSegment.setSibling(pendingSegment);
            pendingSegment.setNext(currentSegment);
            newSegment = pendingSegment;
        } else {
            pendingSegment.setTopBorder(Border.resolveConflict(pendingSegment.getTopBorder(), border));
        }

    }

    /**
     * Creates the far-corner node, taking its low-bits coordinate from lastSegment and its
     * PointFactory.toFloat coordinate from pendingSegment. It is linked as sibling of lastSegment
     * and as previous of pendingSegment.
     */
    private BorderNode createJoinSegment(Border border, Border otherBorder) {
        BorderNode joint;
        (joint = newSegment()).setOffset(PointFactory.pointOf(Float.intBitsToFloat((int)lastSegment.getOffset()), PointFactory.toFloat(pendingSegment.getOffset())));
        joint.setLeftBorder(border);
        joint.setTopBorder(otherBorder);
        lastSegment.setSibling(joint);
        joint.setNext(lastSegment);
        pendingSegment.setPrevious(joint);
        joint.setParent(pendingSegment);
        return joint;
    }

    /**
     * Does nothing on an empty grid; otherwise writes into the caller's result with a fresh
     * LayoutState.
     */
    final void resolveInto(ShapeResult result) {
        if (hasSegments()) {
            TransformStack stack = new TransformStack(result, new LayoutState());
            resolveBorders(stack);
        }
    }

    final void resolveBorders(TransformStack stack) {
        if (hasSegments()) {
            // normalize runs first so offsets are aligned and kinds computed before any piece is
            // emitted; reset at the end empties the grid, so a second call finds no segments.
            normalize();
            collectHorizontal(stack);
            collectVertical(stack);
            collectCorners(stack);
            reset();
        }
    }

    /**
     * Returns null, not an empty result, when there are no segments.
     */
    final ShapeResult resolveToNew() {
        ShapeResult result = null;
        if (hasSegments()) {
            result = new ShapeResult();
            TransformStack stack = new TransformStack(result, new LayoutState());
            resolveBorders(stack);
        }

        return result;
    }

    final void translateY(float dx, float dy) {
        // Visits every node: nextGroup steps between groups and getPrevious walks within each
        // group; only dy is applied.
        for (BorderNode group = firstSegment; group != null; group = nextGroup(group)) {
            for (BorderNode node = group; node != null; node = node.getPrevious()) {
                node.translate(0.0F, dy);
            }
        }
    }

    /**
     * Walks back from startNode to the first node with a sibling and returns that sibling's root,
     * or null if the chain ends without one.
     */
    private static BorderNode nextGroup(BorderNode startNode) {
        startNode.isRootless();
        BorderNode node = startNode;

        BorderNode sibling;
        do {
            sibling = node.getSibling();
            node = node.getPrevious();
        } while (sibling == null && node != null);

        return sibling == null ? null : sibling.getRoot();
    }

    private void normalize() {
        this.alignColumns();

        for(BorderNode group = this.firstSegment; group != null; group = nextGroup(group)) {
            for(BorderNode node = group; node != null; node = node.getPrevious()) {
                node.computeKind();
            }
        }

    }

    // In mode 2 every row is stretched from the smallest start offset over the widest extent.
    private void alignColumns() {
        if (mode == 2) {
            // Starting near the int range means the first row replaces both bounds. Example: rows
            // 10..110 and 5..90 give minStart 5 and maxExtent 100, because 110 - 10 beats 90 - 5,
            // so both rows become 5..105. Every row reached through getSibling must have a
            // previous node.
            float minStart = 2.14748365E9F;
            float maxExtent = -2.14748365E9F;

            BorderNode row;
            for(row = firstSegment; row != null; row = row.getSibling()) {
                minStart = Math.min(minStart, Float.intBitsToFloat((int)row.getOffset()));
                maxExtent = Math.max(maxExtent, Float.intBitsToFloat((int)row.getPrevious().getOffset()) - minStart);
                row.getPrevious().getPrevious();
            }

            for(row = firstSegment; row != null; row = row.getSibling()) {
                row.setOffset(PointFactory.pointOf(minStart, PointFactory.toFloat(row.getOffset())));
                row.getPrevious().setOffset(PointFactory.pointOf(minStart + maxExtent, PointFactory.toFloat(row.getOffset())));
            }

        }
    }

    /**
     * Drops every node and cursor, so the next cell starts a new root.
     */
    private void reset() {
        segments.clear();
        firstSegment = null;
        currentSegment = null;
        lastSegment = null;
        pendingSegment = null;
        newSegment = null;
    }

    /**
     * Only nodes without a next link start a run along the sibling chain. The anchor skips ahead
     * while its left border is invisible; otherwise it is paired with each following non-hidden
     * sibling, so hidden siblings are passed over without breaking the run.
     */
    private void collectHorizontal(TransformStack stack) {
        for (BorderNode first = firstSegment; first != null; first = nextGroup(first)) {
            for (BorderNode current = first; current != null; current = current.getPrevious()) {
                boolean hasOwnBorder = !current.hasNoNext();
                if (!hasOwnBorder) {
                    BorderNode anchor = current;
                    for (BorderNode sibling = current.getSibling(); sibling != null; sibling = sibling.getSibling()) {
                        if (!anchor.getLeftBorder().isVisible()) {
                            anchor = sibling;
                        } else if (!sibling.isHidden()) {
                            borderResolver.configure(anchor, sibling, mode == 0, stack);
                            anchor = sibling;
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same pairing along getPrevious within each group, but tests the anchor's right
     * border and skips collapsed nodes.
     */
    private void collectVertical(TransformStack stack) {
        for(BorderNode group = firstSegment; group != null; group = nextGroup(group)) {
            BorderNode anchor = group;

            for(BorderNode node = group.getPrevious(); node != null; node = node.getPrevious()) {
                if (!anchor.getRightBorder().isVisible()) {
                    anchor = node;
                } else if (!node.isCollapsed()) {
                    borderResolver.configure(anchor, node, mode == 0, stack);
                    anchor = node;
                }
            }
        }

    }

    /**
     * Pairs each node that has a visible top border with findNextBorder, and each node that has a
     * visible bottom border with findPreviousBorder, when those exist; null borders are skipped.
     */
    private void collectCorners(TransformStack stack) {
        for(BorderNode group = firstSegment; group != null; group = nextGroup(group)) {
            BorderNode groupStart = group;

            for(BorderNode node = group; node != null; node = node.getPrevious()) {
                if (node.getTopBorder() != null && node.getTopBorder().isVisible() && node.findNextBorder() != null) {
                    borderResolver.configure(node, node.findNextBorder(), mode == 0, stack);
                }

                if (node.getBottomBorder() != null && node.getBottomBorder().isVisible() && node.findPreviousBorder() != null) {
                    borderResolver.configure(node, node.findPreviousBorder(), mode == 0, stack);
                }
            }
        }

    }

    /**
     * Every allocation goes through here so that segments lists all nodes for reset.
     */
    private BorderNode newSegment() {
        BorderNode node = new BorderNode();
        ListUtil.add(segments, node);
        return node;
    }

    final boolean hasSegments() {
        return firstSegment != null;
    }
}
