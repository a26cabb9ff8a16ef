/*
 * Merges a tree of layout elements into fewer, larger groups by moving items between NodeCursor
 * slots, wrapping leaves in FrameElement objects or building grids of FlowBlocks. The public entry
 * points walk nested FlowBlocks bottom-up, handling child blocks before the block itself, and then
 * run the private passes on that block. Most passes report whether they changed anything, and
 * callers repeat them while any did, calling refresh() on the block after each changing round so
 * the next round's geometric queries see the new layout. An ItemList of cursors is threaded
 * through the passes that take it, and its members are skipped or removed from neighbor sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.Box;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static methods and no fields, so all state lives in the FlowBlock tree passed in and
 * in the ItemList handed between the passes.
 */
public class BlockMerger {
    /**
     * Starts with an empty ItemList, so no cursor is skipped at the top level.
     */
    public static void mergeNested(final FlowBlock flowBlock) {
        mergeNested(flowBlock, new ItemList());
    }
    
    /**
     * Recurses first into each child FlowBlock whose isEmpty() returns true, through the
     * one-argument overload, so the caller's list filters only this level's children. Afterwards
     * the block itself gets the full merge loop, but only when its own isEmpty() is true. A null
     * block is ignored.
     */
    public static void mergeNested(final FlowBlock flowBlock, final ItemList list) {
        if (flowBlock == null) {
            return;
        }
        for (final NodeCursor nodeCursor : flowBlock) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty() || !(nodeCursor.getItem() instanceof FlowBlock)) {
                continue;
            }
            mergeNested((FlowBlock)nodeCursor.getItem());
        }
        if (flowBlock.isEmpty()) {
            mergeFixpoint(flowBlock, list);
        }
    }
    
    /**
     * Walks the tree bottom-up like mergeNested but runs a lighter set of passes: only
     * mergeAdjacent in strict mode is repeated until nothing changes, then absorbGroups and
     * joinContainers run once. The skip list is created empty here and none of the called passes
     * add to it, so no cursor is excluded.
     */
    public static void mergeContainer(final FlowBlock flowBlock) {
        if (flowBlock == null) {
            return;
        }
        final ItemList itemList = new ItemList();
        for (final NodeCursor nodeCursor : flowBlock) {
            if (itemList.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty() || !(nodeCursor.getItem() instanceof FlowBlock)) {
                continue;
            }
            mergeContainer((FlowBlock)nodeCursor.getItem());
        }
        if (flowBlock.isEmpty()) {
            boolean mergeAdjacent;
            do {
                // Passing true makes mergeAdjacent reject pairs whose widths differ by a factor of
                // 2.5 or more.
                mergeAdjacent = mergeAdjacent(flowBlock, itemList, true);
                if (mergeAdjacent) {
                    // refresh() runs only after a change, before the next round queries the
                    // block's geometry again.
                    flowBlock.refresh();
                }
            } while (mergeAdjacent);
            absorbGroups(flowBlock, itemList);
            joinContainers(flowBlock, itemList);
        }
    }
    
    /**
     * Walks up the parent chain to the nearest FlowBlock, the element itself included, and reports
     * through array[0] whether one was found. On reaching a null parent it stores false and
     * returns null. The array must have at least one slot.
     */
    public static LayoutElement unwrapContainer(final LayoutElement layoutElement, final boolean[] array) {
        if (layoutElement == null) {
            array[0] = false;
            return null;
        }
        if (layoutElement instanceof FlowBlock) {
            array[0] = true;
            return layoutElement;
        }
        return unwrapContainer(layoutElement.getParent(), array);
    }
    
    /**
     * Rebuilds the block's structure out of FrameElement objects: nested FlowBlocks are converted
     * recursively, and every other child item is passed to add without being copied here. Returns
     * null for a null block.
     */
    public static FrameElement copyTree(final FlowBlock flowBlock) {
        if (flowBlock == null) {
            return null;
        }
        final FrameElement frameElement = new FrameElement();
        for (final NodeCursor nodeCursor : flowBlock) {
            if (nodeCursor.getItem() instanceof FlowBlock) {
                frameElement.add((LayoutElement)copyTree((FlowBlock)nodeCursor.getItem()));
            }
            else {
                frameElement.add(nodeCursor.getItem());
            }
        }
        return frameElement;
    }
    
    // Runs every merge pass until none of them changes the block any more.
    private static void mergeFixpoint(final FlowBlock flowBlock, final ItemList list) {
        // b collects the change flags of all six passes; |= does not short-circuit, so each pass
        // runs even when an earlier one already made a change.
        boolean b;
        do {
            b = false;
            b |= flattenNested(flowBlock, list);
            // Non-strict mode here, so the 2.5 width ratio test is skipped.
            b |= mergeAdjacent(flowBlock, list, false);
            b |= collapseSingles(flowBlock, list);
            b |= nestIntoContainers(flowBlock, list);
            b |= mergeOrdered(flowBlock, list);
            b |= reattachShapes(flowBlock, list);
            if (b) {
                flowBlock.refresh();
            }
        } while (b);
        // These two passes return no change flag, so they run once after the loop instead of
        // taking part in it.
        absorbGroups(flowBlock, list);
        joinContainers(flowBlock, list);
    }
    
    /**
     * Stacks a Box onto the single item found beneath it. The candidate must not be a FlowBlock,
     * must report isEmpty() true and must be a Box. The lower item must be the only hit within the
     * configured merge tolerance, must be neither a FlowBlock nor a TextLine, and must also report
     * isEmpty() true. Returns true if any pair was merged; b turns on the width ratio test.
     */
    private static boolean mergeAdjacent(final FlowBlock flowBlock, final ItemList list, final boolean b) {
        boolean b2 = false;
        for (final NodeCursor nodeCursor : flowBlock) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (nodeCursor.getItem() instanceof FlowBlock) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            Box item = null;
            if (nodeCursor.getItem() instanceof Box) {
                item = (Box)nodeCursor.getItem();
            }
            if (item == null) {
                continue;
            }
            // The vertical reach is read from EditorContext's settings for every candidate, so
            // changing the merge tolerance changes which pairs qualify.
            final ItemList below = flowBlock.findBelow(nodeCursor, EditorContext.getInstance().getSettings().getMergeTolerance(), 0.0f);
            if (below.size() != 1) {
                continue;
            }
            if (below.get(0).getItem() instanceof FlowBlock) {
                continue;
            }
            if (below.get(0).getItem() instanceof TextLine) {
                continue;
            }
            if (!below.get(0).getItem().isEmpty()) {
                continue;
            }
            // Rejects the pair when the left edge of the found set lies more than 10 units right
            // of the candidate's. For example, lefts of 50 and 65 give 15 and are skipped, while a
            // lower item further left gives a negative difference and passes.
            if (below.getBounds().getLeft() - item.getBounds().getLeft() > 10.0f) {
                continue;
            }
            // Collects everything that touches the union of both rectangles. More than two hits
            // means a third item overlaps the combined area, so the merge is refused.
            final ItemList covered = flowBlock.findIntersecting(Rectangle2.union(item.getBounds().toRectangle(), below.get(0).getItem().getBounds().toRectangle()).toRectangle());
            if (covered.size() > 2) {
                continue;
            }
            // Takes the width ratio of the first two covered items. For example, widths 120 and 40
            // give 3.0, which fails the < 2.5 test in strict mode and skips the pair; in
            // non-strict mode the ratio is ignored.
            final float maxWidth = MathUtil.max(covered.get(0).getItem().getBounds().getWidth(), covered.get(1).getItem().getBounds().getWidth());
            final float minWidth = MathUtil.min(covered.get(0).getItem().getBounds().getWidth(), covered.get(1).getItem().getBounds().getWidth());
            if (b && !(maxWidth / minWidth < 2.5)) {
                continue;
            }
            final ItemList above = flowBlock.findAbove(nodeCursor, EditorContext.getInstance().getSettings().getMergeTolerance(), 0.0f);
            // Skips the pair in two cases. In the first, an item above ends within 1 unit of this
            // item's bottom while this item's bottom exceeds the lower item's by 10 or more. In
            // the second, the lower item is more than four times as tall, as heights 50 over 10
            // give 5.
            if ((above.size() > 0 && Math.abs(above.get(0).getItem().getBounds().getBottom() - nodeCursor.getItem().getBounds().getBottom()) < 1.0f && nodeCursor.getItem().getBounds().getBottom() - below.get(0).getItem().getBounds().getBottom() >= 10.0f) || below.get(0).getItem().getBounds().getHeight() / nodeCursor.getItem().getBounds().getHeight() > 4.0f) {
                continue;
            }
            if (nodeCursor.getItem() instanceof FrameElement) {
                final FrameElement frameElement = (FrameElement)nodeCursor.getItem();
                // A FrameElement with more than two lines is only extended when its bottom exceeds
                // the lower item's bottom by at most 10 units.
                if (frameElement.getLineCount() > 2 && frameElement.getBounds().getBottom() - below.get(0).getItem().getBounds().getBottom() > 10.0f) {
                    continue;
                }
            }
            // A TextLine candidate is first wrapped in a new FrameElement that takes over its
            // cursor slot, and the lower item is then added to that frame rather than to the line.
            if (item instanceof TextLine) {
                item = wrapShape(item, nodeCursor, flowBlock);
            }
            b2 = true;
            // Moves the lower item into the candidate and resets the lower cursor, the pattern
            // used throughout this class whenever an item changes owner.
            item.add(below.get(0).getItem());
            below.get(0).reset();
        }
        return b2;
    }
    
    /**
     * Replaces the cursor's item with a new FrameElement that is parented to the block and holds
     * the original box, then returns that frame. The final cast relies on FrameElement being a
     * Box.
     */
    private static Box wrapShape(final Box box, final NodeCursor nodeCursor, final FlowBlock flowBlock) {
        final Box box2 = box;
        final FrameElement frameElement = new FrameElement();
        frameElement.setParent(flowBlock);
        frameElement.add((LayoutElement)box2);
        nodeCursor.setItem(frameElement);
        return (Box)nodeCursor.getItem();
    }
    
    /**
     * Moves an item into a neighboring FlowBlock when the two are aligned along the block's
     * direction. Items are visited in sorted order, with key 3 for horizontal blocks and 1
     * otherwise. For each item, neighbors on both sides, searched across the block's full height
     * or width, are tried until the first move succeeds.
     */
    private static boolean nestIntoContainers(final FlowBlock flowBlock, final ItemList list) {
        // Refreshes up front because earlier passes in the same round of mergeFixpoint may have
        // changed the block, and the loop there refreshes only at the end of a round.
        flowBlock.refresh();
        boolean merge = false;
        for (final NodeCursor nodeCursor : flowBlock.getSorted(flowBlock.isHorizontal() ? 3 : 1, false)) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            ItemList neighbors;
            if (flowBlock.isHorizontal()) {
                neighbors = flowBlock.findLeft(nodeCursor, flowBlock.getBounds().getHeight(), 0.0f);
                neighbors.addAll(flowBlock.findRight(nodeCursor, flowBlock.getBounds().getHeight(), 0.0f));
            }
            else {
                neighbors = flowBlock.findAbove(nodeCursor, 0.0f, flowBlock.getBounds().getWidth());
                neighbors.addAll(flowBlock.findBelow(nodeCursor, 0.0f, flowBlock.getBounds().getWidth()));
            }
            // Cursors in the skip list are dropped here and skipped as current items, so this pass
            // moves neither them nor anything into them.
            neighbors.removeAll(list);
            for (final NodeCursor nodeCursor2 : neighbors) {
                if (!nodeCursor2.getItem().isEmpty()) {
                    continue;
                }
                // Argument order matters: the current sorted item is the container and the
                // neighbor is the item moved into it. The break stops after the first successful
                // move for this item.
                if (mergeInto(nodeCursor2, nodeCursor, flowBlock.isHorizontal())) {
                    merge = true;
                    break;
                }
            }
        }
        return merge;
    }
    
    /**
     * Adds the first cursor's item into the second cursor's item when that item is a FlowBlock
     * aligned with it, horizontally when b is true and vertically otherwise. On success it resets
     * the first cursor, and it returns whether the move happened.
     */
    private static boolean mergeInto(final NodeCursor nodeCursor, final NodeCursor nodeCursor2, final boolean b) {
        boolean b2 = false;
        if (nodeCursor2.getItem() instanceof FlowBlock && (b ? ElementRelations.isAlignedHorizontally(nodeCursor2.getItem(), nodeCursor.getItem()) : ElementRelations.isAlignedVertically(nodeCursor2.getItem(), nodeCursor.getItem()))) {
            ((FlowBlock)nodeCursor2.getItem()).add(nodeCursor.getItem());
            nodeCursor.reset();
            b2 = true;
        }
        return b2;
    }
    
    /**
     * Pulls FrameElement neighbors found to the left of each horizontal FlowBlock into that
     * FlowBlock, visiting items in sort order 1. Both sides must report isEmpty() true, and
     * skip-list cursors are excluded. It reports no change flag, so callers run it once after
     * their loops.
     */
    private static void absorbGroups(final FlowBlock flowBlock, final ItemList list) {
        for (final NodeCursor nodeCursor : flowBlock.getSorted(1, false)) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            final ItemList neighbors = flowBlock.findLeft(nodeCursor, 0.0f, flowBlock.getBounds().getHeight());
            neighbors.removeAll(list);
            for (final NodeCursor nodeCursor2 : neighbors) {
                if (!nodeCursor2.getItem().isEmpty()) {
                    continue;
                }
                if (!(nodeCursor.getItem() instanceof FlowBlock)) {
                    continue;
                }
                if (!(nodeCursor2.getItem() instanceof FrameElement)) {
                    continue;
                }
                final FlowBlock flowBlock2 = (FlowBlock)nodeCursor.getItem();
                if (!flowBlock2.isHorizontal()) {
                    continue;
                }
                flowBlock2.add(nodeCursor2.getItem());
                nodeCursor2.reset();
            }
        }
    }
    
    /**
     * Concatenates pairs of horizontal FlowBlocks, visiting items in sort order 3. For each one,
     * every child of a horizontal FlowBlock found to its right is moved into it, and then the
     * right-hand cursor is reset.
     */
    private static void joinContainers(final FlowBlock flowBlock, final ItemList list) {
        for (final NodeCursor nodeCursor : flowBlock.getSorted(3, false)) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            final ItemList neighbors = flowBlock.findRight(nodeCursor, 0.0f, flowBlock.getBounds().getHeight());
            neighbors.removeAll(list);
            for (final NodeCursor nodeCursor2 : neighbors) {
                if (!nodeCursor2.getItem().isEmpty()) {
                    continue;
                }
                if (!(nodeCursor.getItem() instanceof FlowBlock)) {
                    continue;
                }
                if (!(nodeCursor2.getItem() instanceof FlowBlock)) {
                    continue;
                }
                final FlowBlock flowBlock2 = (FlowBlock)nodeCursor.getItem();
                final FlowBlock flowBlock3 = (FlowBlock)nodeCursor2.getItem();
                if (!flowBlock2.isHorizontal()) {
                    continue;
                }
                if (!flowBlock3.isHorizontal()) {
                    continue;
                }
                // Children move one at a time, with each child cursor reset after its item is
                // added, before the emptied container's own slot is reset.
                for (final NodeCursor nodeCursor3 : flowBlock3) {
                    flowBlock2.add(nodeCursor3.getItem());
                    nodeCursor3.reset();
                }
                nodeCursor2.reset();
            }
        }
    }
    
    /**
     * Merges each item with the neighbors that follow it: to the right in horizontal blocks and
     * below in vertical ones, with sort order 3 or 1 to match. Pairs of FlowBlocks go through
     * mergeContainers. Pairs of leaves are merged only in vertical blocks, via mergeLeaf, when
     * canJoin or isMergeable accepts them. Mixed pairs are skipped.
     */
    private static boolean mergeOrdered(final FlowBlock flowBlock, final ItemList list) {
        boolean merge = false;
        for (final NodeCursor nodeCursor : flowBlock.getSorted(flowBlock.isHorizontal() ? 3 : 1, false)) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            final ItemList neighbors = flowBlock.isHorizontal() ? flowBlock.findRight(nodeCursor, 0.0f, flowBlock.getBounds().getHeight()) : flowBlock.findBelow(nodeCursor, flowBlock.getBounds().getWidth(), 0.0f);
            neighbors.removeAll(list);
            for (final NodeCursor nodeCursor2 : neighbors) {
                if (!nodeCursor2.getItem().isEmpty()) {
                    continue;
                }
                boolean b = false;
                if (nodeCursor.getItem() instanceof FlowBlock && nodeCursor2.getItem() instanceof FlowBlock) {
                    // In this branch b stays false, so the check below skips mergeLeaf. merge is
                    // assigned rather than or-ed, so it holds the outcome of the latest attempt.
                    merge = mergeContainers(nodeCursor, nodeCursor2, flowBlock);
                }
                else {
                    if (nodeCursor.getItem() instanceof FlowBlock) {
                        continue;
                    }
                    if (nodeCursor2.getItem() instanceof FlowBlock) {
                        continue;
                    }
                    if (flowBlock.isHorizontal()) {
                        continue;
                    }
                    b = (ElementRelations.canJoin(nodeCursor.getItem(), nodeCursor2.getItem()) || isMergeable(nodeCursor.getItem(), nodeCursor2.getItem()));
                }
                if (!b) {
                    continue;
                }
                merge = mergeLeaf(nodeCursor, nodeCursor2);
            }
        }
        return merge;
    }
    
    /**
     * Turns two horizontal FlowBlocks with the same number of pairwise similar children into one
     * grid: a FlowBlock built with true that holds one FlowBlock built with false per child
     * position. For example, two rows of three cells give three columns of two cells, with column
     * i holding the i-th child of each row in sort order 3. Returns true only when the grid
     * replaced the first cursor's item.
     */
    private static boolean mergeContainers(final NodeCursor nodeCursor, final NodeCursor nodeCursor2, final FlowBlock flowBlock) {
        boolean b = false;
        final FlowBlock flowBlock2 = (FlowBlock)nodeCursor.getItem();
        final FlowBlock lhs = (FlowBlock)nodeCursor2.getItem();
        // Each early exit returns false and leaves both rows untouched.
        if (!flowBlock2.isHorizontal() || !lhs.isHorizontal()) {
            return b;
        }
        if (flowBlock2.getChildCount() != lhs.getChildCount()) {
            return b;
        }
        if (!sameStructure(flowBlock2, lhs)) {
            return b;
        }
        final FlowBlock flowBlock3 = new FlowBlock(true);
        final List<FlowBlock> list = new LinkedList<FlowBlock>();
        for (int i = 0; i < flowBlock2.getChildCount(); ++i) {
            list.add(new FlowBlock(false));
        }
        distributeChildren(flowBlock2, list);
        distributeChildren(lhs, list);
        final Iterator<FlowBlock> iterator = list.iterator();
        while (iterator.hasNext()) {
            flowBlock3.add((LayoutElement)iterator.next());
        }
        // The grid is rejected if its first sorted column overlaps any later one, or if any other
        // item of the parent block intersects the grid's bounds.
        if (hasOverlap(flowBlock3) || canMerge(flowBlock3, flowBlock, nodeCursor, nodeCursor2)) {
            b = true;
        }
        if (!b) {
            // On success the second row's slot is reset and the first slot takes the grid, so the
            // two rows become a single entry.
            nodeCursor2.reset();
            nodeCursor.setItem(flowBlock3);
        }
        return !b;
    }
    
    /**
     * Appends the block's i-th child in sort order 3 to the i-th list entry. The list must have at
     * least as many entries as the block has children, which mergeContainers ensures by comparing
     * child counts first.
     */
    private static void distributeChildren(final FlowBlock flowBlock, final List<FlowBlock> list) {
        int n = -1;
        for (final NodeCursor nodeCursor : flowBlock.getSorted(3, false)) {
            list.get(++n).add(nodeCursor.getItem());
        }
    }
    
    /**
     * Compares the first child in sort order 3 with each later child and returns true at the first
     * overlap. Later children are not compared with one another, because the reference cursor is
     * set only once.
     */
    private static boolean hasOverlap(final FlowBlock flowBlock) {
        boolean b = false;
        NodeCursor nodeCursor = null;
        final Iterator<NodeCursor> iterator = flowBlock.getSorted(3, false).iterator();
        while (iterator.hasNext()) {
            final NodeCursor nodeCursor2 = iterator.next();
            if (nodeCursor == null) {
                nodeCursor = nodeCursor2;
            }
            else {
                if (!ElementRelations.overlaps(nodeCursor.getItem(), nodeCursor2.getItem())) {
                    continue;
                }
                b = true;
                break;
            }
        }
        return b;
    }
    
    /**
     * Pairs the children of both blocks by position in sort order 3 and returns false at the first
     * pair that isSimilar rejects. The second block needs at least as many children as the first,
     * which the caller's count check ensures.
     */
    private static boolean sameStructure(final FlowBlock flowBlock, final FlowBlock flowBlock2) {
        boolean b = true;
        final Iterator<NodeCursor> iterator = flowBlock.getSorted(3, false).iterator();
        final ItemList list = flowBlock2.getSorted(3, false);
        int n = 0;
        while (iterator.hasNext()) {
            if (!ElementRelations.isSimilar(iterator.next().getItem(), list.get(n++).getItem())) {
                b = false;
                break;
            }
        }
        return b;
    }
    
    /**
     * Returns true when the parent block has any item, other than the two source cursors, that
     * intersects the candidate grid's bounds. mergeContainers treats true as a reason to reject
     * the grid.
     */
    private static boolean canMerge(final FlowBlock flowBlock, final FlowBlock flowBlock2, final NodeCursor nodeCursor, final NodeCursor nodeCursor2) {
        final ItemList intersecting = flowBlock2.findIntersecting(flowBlock.getBounds().toRectangle());
        intersecting.remove(nodeCursor);
        intersecting.remove(nodeCursor2);
        return !intersecting.isEmpty();
    }
    
    /**
     * Collects both leaves in one FrameElement. The first item is reused if it already is one;
     * otherwise it is wrapped in a new frame that takes its slot and its former parent. The second
     * item is then added and its cursor reset. Returns true if either add succeeded.
     */
    private static boolean mergeLeaf(final NodeCursor nodeCursor, final NodeCursor nodeCursor2) {
        boolean b = false;
        FrameElement frameElement;
        if (nodeCursor.getItem() instanceof FrameElement) {
            frameElement = (FrameElement)nodeCursor.getItem();
        }
        else {
            frameElement = new FrameElement();
            // The parent is read before the item goes into the new frame, so the frame can be
            // given the item's former parent.
            final LayoutElement parent = nodeCursor.getItem().getParent();
            if (frameElement.add(nodeCursor.getItem())) {
                nodeCursor.setItem(frameElement);
                frameElement.setParent(parent);
                b = true;
            }
        }
        if (frameElement.add(nodeCursor2.getItem())) {
            nodeCursor2.reset();
            b = true;
        }
        return b;
    }
    
    /**
     * Decides whether an element can join a following FrameElement, and any second argument that
     * is not a FrameElement gives false. For two frames it needs the second frame's line spacing
     * to be nonzero and at least the distance between them, a left shift of at most 10 and a
     * height ratio under 4. For a TextLine first, it needs the spacing test and isContinuation.
     */
    private static boolean isMergeable(LayoutElement layoutElement, LayoutElement layoutElement2) {
        boolean b = false;
        FrameElement frameElement = null;
        if (layoutElement2 instanceof FrameElement) {
            frameElement = (FrameElement)layoutElement2;
        }
        if (frameElement == null) {
            return b;
        }
        if (layoutElement instanceof FrameElement) {
            final float lineSpacing = frameElement.getLineSpacing();
            // Example: spacing 12, distance 8, left edges 30 and 36 (difference 6) and heights 40
            // over 20 (ratio 2) pass all four tests.
            b = (lineSpacing != 0.0f && lineSpacing >= ElementRelations.getDistance(layoutElement, layoutElement2) && layoutElement2.getBounds().getLeft() - layoutElement.getBounds().getLeft() <= 10.0f && layoutElement2.getBounds().getHeight() / layoutElement.getBounds().getHeight() < 4.0f);
        }
        else if (layoutElement instanceof TextLine && frameElement != null) {
            b = (frameElement.getLineSpacing() >= ElementRelations.getDistance(layoutElement, layoutElement2) && ElementRelations.isContinuation(layoutElement, layoutElement2));
        }
        // Whichever branch ran, both elements must also have exactly equal offsetY values,
        // compared as floats with ==.
        b &= (layoutElement2.getOffsetY() == layoutElement.getOffsetY());
        return b;
    }
    
    /**
     * Replaces each FlowBlock outside the skip list that has exactly one child with that child's
     * first element, which is then reparented to the outer block. Unlike most passes it does not
     * check isEmpty().
     */
    private static boolean collapseSingles(final FlowBlock flowBlock, final ItemList list) {
        boolean b = false;
        for (final NodeCursor nodeCursor : flowBlock) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!(nodeCursor.getItem() instanceof FlowBlock)) {
                continue;
            }
            final FlowBlock flowBlock2 = (FlowBlock)nodeCursor.getItem();
            if (flowBlock2.getChildCount() != 1) {
                continue;
            }
            nodeCursor.setItem(flowBlock2.getChildAt(0).getElement(0));
            nodeCursor.getItem().setParent(flowBlock);
            b = true;
        }
        return b;
    }
    
    // Groups text lines with matching style into frames; a frame is closed early when
    // growing it would cover any of the block's other items.
    private static void regroupLines(final FlowBlock flowBlock) {
        // A FrameElement counts as a line when it has exactly one child and that child is a
        // TextLine; every other non-TextLine item goes into others.
        final List<NodeCursor> lines = new LinkedList<NodeCursor>();
        final List<NodeCursor> others = new LinkedList<NodeCursor>();
        for (final NodeCursor nodeCursor : flowBlock) {
            if (nodeCursor.getItem() instanceof TextLine) {
                lines.add(nodeCursor);
            }
            else {
                FrameElement frameElement = null;
                if (nodeCursor.getItem() instanceof FrameElement) {
                    frameElement = (FrameElement)nodeCursor.getItem();
                }
                if (frameElement != null && frameElement.getChildCount() == 1) {
                    boolean b = false;
                    final Iterator<NodeCursor> children = frameElement.iterator();
                    while (children.hasNext()) {
                        if (children.next().getItem() instanceof TextLine) {
                            lines.add(nodeCursor);
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                }
                others.add(nodeCursor);
            }
        }
        final List<List<NodeCursor>> groups = new LinkedList<List<NodeCursor>>();
        // Groups are keyed by the style of their first member, compared with areEqual. The first
        // line opens a group, and each later line joins the first matching group or else opens a
        // new one.
        for (int i = 0; i < lines.size(); ++i) {
            final NodeCursor line = lines.get(i);
            if (i != 0) {
                boolean grouped = false;
                for (final List<NodeCursor> group : groups) {
                    final LayoutElement item = group.get(0).getItem();
                    final LayoutElement item2 = line.getItem();
                    if (ElementRelations.areEqual(item.getStyle().getKey(), item2.getStyle().getKey())) {
                        grouped = true;
                        group.add(line);
                        break;
                    }
                }
                if (!grouped) {
                    final LinkedList<NodeCursor> newGroup = new LinkedList<NodeCursor>();
                    newGroup.add(line);
                    groups.add(newGroup);
                }
            }
            else {
                final LinkedList<NodeCursor> firstGroup = new LinkedList<NodeCursor>();
                firstGroup.add(line);
                groups.add(firstGroup);
            }
        }
        final List<FrameElement> frames = new LinkedList<FrameElement>();
        for (final List<NodeCursor> group : groups) {
            // Groups with a single line are left in the block untouched.
            if (group.size() < 2) {
                continue;
            }
            FrameElement frameElement2 = new FrameElement();
            for (int j = 0; j < group.size(); ++j) {
                final NodeCursor nodeCursor = group.get(j);
                if (j != 0) {
                    // The trial area is the frame's current bounds plus the next line. If it
                    // touches any item in others, the frame so far is added to the block and a
                    // fresh frame is started, and the line goes into the current frame either way.
                    final Rectangle2 area = Rectangle2.union(frameElement2.getBounds().toRectangle(), nodeCursor.getItem().getBounds().toRectangle()).toRectangle();
                    for (final NodeCursor nodeCursor2 : others) {
                        if (area.intersects(nodeCursor2.getItem().getBounds().toRectangle())) {
                            flowBlock.add((LayoutElement)frameElement2);
                            frameElement2 = new FrameElement();
                            break;
                        }
                    }
                    frameElement2.add(nodeCursor.getItem());
                    nodeCursor.reset();
                }
                else {
                    frameElement2.add(nodeCursor.getItem());
                    nodeCursor.reset();
                }
            }
            // The last frame of each group is held back and added to the block only after every
            // group has been processed.
            if (frameElement2.getChildCount() > 0) {
                frames.add(frameElement2);
            }
        }
        final Iterator<FrameElement> frameIterator = frames.iterator();
        while (frameIterator.hasNext()) {
            flowBlock.add((LayoutElement)frameIterator.next());
        }
    }
    
    /**
     * Handles child FlowBlocks that report isEmpty() true. When isSimpleContainer accepts one, all
     * its children move into a new FrameElement that takes its slot and its parent. Any other is
     * regrouped in place by regroupLines, which does not count as a change for the caller's loop.
     */
    private static boolean flattenNested(final FlowBlock flowBlock, final ItemList list) {
        boolean b = false;
        for (final NodeCursor nodeCursor : flowBlock) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!(nodeCursor.getItem() instanceof FlowBlock)) {
                continue;
            }
            if (!nodeCursor.getItem().isEmpty()) {
                continue;
            }
            final FlowBlock flowBlock2 = (FlowBlock)nodeCursor.getItem();
            if (isSimpleContainer(flowBlock2)) {
                final FrameElement frameElement = new FrameElement();
                frameElement.setParent(flowBlock2.getParent());
                for (final NodeCursor child : flowBlock2) {
                    frameElement.add(child.getItem());
                    child.reset();
                }
                nodeCursor.setItem(frameElement);
                b = true;
            }
            else {
                regroupLines(flowBlock2);
            }
        }
        return b;
    }
    
    /**
     * Returns true when each child is a PlaceholderElement or a non-empty FrameElement whose
     * children are all PlaceholderElements. Any other child, or a frame with no children, gives
     * false, and a block with no children gives true.
     */
    private static boolean allTerminal(final FlowBlock flowBlock) {
        for (final NodeCursor nodeCursor : flowBlock) {
            if (nodeCursor.getItem() instanceof PlaceholderElement) {
                continue;
            }
            FrameElement frameElement = null;
            if (nodeCursor.getItem() instanceof FrameElement) {
                frameElement = (FrameElement)nodeCursor.getItem();
            }
            if (frameElement == null || frameElement.getChildCount() <= 0) {
                return false;
            }
            final Iterator<NodeCursor> children = frameElement.iterator();
            while (children.hasNext()) {
                if (!(children.next().getItem() instanceof PlaceholderElement)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * The first test accepts a horizontal block whose first element is text and which has narrow
     * items, but it is cancelled as soon as a child is a FrameElement or a FlowBlock or has an
     * aspect ratio of 3.5 or more. Failing that, a block with at least two children and wide items
     * that is not allTerminal also counts.
     */
    private static boolean isSimpleContainer(final FlowBlock flowBlock) {
        // Because && short-circuits, getChildAt(0) is read only for horizontal blocks.
        boolean hasNarrowItems = flowBlock.isHorizontal() && ElementRelations.isTextElement(flowBlock.getChildAt(0).getElement(0)) && flowBlock.hasNarrowItems();
        for (final NodeCursor nodeCursor : flowBlock) {
            if (nodeCursor.getItem() instanceof FrameElement || nodeCursor.getItem() instanceof FlowBlock || ElementRelations.getAspectRatio(nodeCursor.getItem()) >= 3.5) {
                hasNarrowItems = false;
                break;
            }
        }
        if (!hasNarrowItems) {
            hasNarrowItems = (flowBlock.getChildCount() >= 2 && flowBlock.hasWideItems() && !allTerminal(flowBlock));
        }
        return hasNarrowItems;
    }
    
    /**
     * For each FlowBlock with exactly one FrameElement beneath it within tolerance 0.5, finds the
     * first child of the block that is aligned horizontally with that frame. If that child is a
     * Box, every frame child for which belongsTo holds is moved into it. Returns true if anything
     * moved.
     */
    private static boolean reattachShapes(final FlowBlock flowBlock, final ItemList list) {
        boolean b = false;
        for (final NodeCursor nodeCursor : flowBlock) {
            if (list.contains(nodeCursor)) {
                continue;
            }
            if (!(nodeCursor.getItem() instanceof FlowBlock)) {
                continue;
            }
            Box item = null;
            final ItemList below = flowBlock.findBelow(nodeCursor, 0.5f, 0.0f);
            if (below.size() == 1 && below.get(0).getItem() instanceof FrameElement) {
                for (final NodeCursor nodeCursor2 : (FlowBlock)nodeCursor.getItem()) {
                    if (!ElementRelations.isAlignedHorizontally(nodeCursor2.getItem(), below.get(0).getItem())) {
                        continue;
                    }
                    if (nodeCursor2.getItem() instanceof Box) {
                        item = (Box)nodeCursor2.getItem();
                    }
                    // The break applies to the first aligned child even when it is not a Box; item
                    // then stays null and the block is skipped.
                    break;
                }
            }
            if (item == null) {
                continue;
            }
            for (final NodeCursor nodeCursor3 : (FrameElement)below.get(0).getItem()) {
                if (!ElementRelations.belongsTo(nodeCursor3.getItem(), item)) {
                    continue;
                }
                item.add(nodeCursor3.getItem());
                nodeCursor3.reset();
                b = true;
            }
        }
        return b;
    }
    
    /**
     * Builds a new block from the input through Disposable.build, then alternates mergeRows and
     * mergeColumns, each on a fresh Disposable wrapper. The one-element array carries the current
     * block into each call and the resulting block back out.
     */
    public static FlowBlock simplify(final FlowBlock flowBlock) {
        FlowBlock flowBlock2 = null;
        final Disposable disposable = new Disposable(flowBlock);
        final FlowBlock[] array = { flowBlock2 };
        disposable.build(false, array);
        flowBlock2 = array[0];
        boolean b;
        // Repeat both passes until neither of them changes the result.
        do {
            // array[0] is set before each call and read back after it, so a pass that replaced the
            // block hands its result to the next pass and to the next round.
            final Disposable disposable2 = new Disposable(flowBlock2);
            array[0] = flowBlock2;
            b = disposable2.mergeRows(array);
            flowBlock2 = array[0];
            final Disposable disposable3 = new Disposable(flowBlock2);
            array[0] = flowBlock2;
            b |= disposable3.mergeColumns(array);
            flowBlock2 = array[0];
        } while (b);
        return flowBlock2;
    }
}
