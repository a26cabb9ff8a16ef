package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.textlayout.Box;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.DeletedTextGrouping;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.l17u.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.l17u.ElementStatistics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.LinkedList;
import java.util.List;

/**
 * Drives passes over document boxes to repair line and block structure.
 */
public class PassController {

    /**
     * Maximum ratio (average gap / 0.3) accepted as smooth spacing.
     */
    private static final float RATIO_LIMIT = 2.5f;

    /**
     * Number of passes reported by {@link #passCount()}.
     */
    private static final int MAX_PASSES = 5;

    /**
     * Merges neighboring lines across the entire container.
     *
     * @param container The container whose lines should be merged
     * @return True if any merge occurred
     */
    public static boolean process(Box container) {
        return process(container, new ItemList());
    }

    /**
     * Merges neighboring lines of the container, skipping the supplied cursors.
     *
     * @param container The container whose lines should be merged
     * @param cursors   Cursors to skip
     * @return True if any merge occurred
     */
    public static boolean process(Box container, ItemList cursors) {
        if (container == null) {
            return false;
        }
        boolean merged = false;
        final ElementCollection removedLines = new ElementCollection();
        for (NodeCursor lineCursor : container.cursors(1, false)) {
            if (cursors.contains(lineCursor)) {
                continue;
            }
            // Snapshot taken before merging so that a move caused by either merge attempt can be
            // detected afterwards.
            final PointF2 oldLocation = lineCursor.getItem().getLocation().copy();
            // merges are tried in both directions
            final boolean madeMerge = tryMerge(lineCursor, container, removedLines, cursors, false) ||
                tryMerge(lineCursor, container, removedLines, cursors, true);
            // A line that moved is queued for removal and detached, whether or not a merge was
            // reported.
            if (PointF2.hasMoved(oldLocation, lineCursor.getItem().getLocation())) {
                removedLines.add(lineCursor.getItem());
                lineCursor.reset();
            }
            merged |= madeMerge;
        }
        // Elements are only collected inside the loop; they are removed here, after every line has
        // been visited.
        container.removeElements(removedLines);
        container.relayout();
        return merged;
    }

    /**
     * Runs the line splitting pass of {@link TextSegmenter} over the container.
     *
     * @param container The container whose lines should be split
     * @return The result of the splitting pass
     */
    public static boolean splitWrapped(Box container) {
        return TextSegmenter.splitWrappedLines(container, new ItemList());
    }

    /**
     * Merges overlapping blocks across the entire container.
     *
     * @param container The container whose cells should be merged
     * @return True if any cell was combined, false otherwise
     */
    public static boolean mergeAdjacent(Box container) {
        return mergeAdjacent(container, new ItemList());
    }

    /**
     * Merges overlapping blocks of the container, skipping the supplied cursors.
     *
     * @param container The container whose cells should be merged
     * @param cursors   Cursors to skip
     * @return True if any cell was combined, false otherwise
     */
    public static boolean mergeAdjacent(Box container, ItemList cursors) {
        if (container == null) {
            return false;
        }
        boolean combined = false;
        final Iterable<NodeCursor> rangeCursors = container.cursors(9, true);
        final ElementCollection removedItems = new ElementCollection(); // collected for subsequent removal
        for (NodeCursor primaryCursor : rangeCursors) {
            // Only block items with non-empty bounds, other than FlowBlocks and skipped cursors,
            // start a group.
            if (primaryCursor.getItem() instanceof FlowBlock || cursors.contains(primaryCursor)) {
                continue;
            } else if (!primaryCursor.getItem().isBlock()) {
                continue;
            } else if (primaryCursor.getItem().getBounds().isEmpty()) {
                continue;
            }
            // The group is every cursor inside the primary's bounds; the cursors to skip are
            // appended after the FlowBlock reordering.
            final ItemList groupCursors = container.cursors(primaryCursor.getItem().getBounds().rect(), false);
            groupCursors.initFrom(primaryCursor);
            reorderFlowBlocks(groupCursors);
            groupCursors.addAll(cursors);
            final boolean mergeResult = mergeGroup(primaryCursor, groupCursors);
            if (mergeResult) {
                for (NodeCursor sideCursor : groupCursors) {
                    // When side parts of a kind-0 text line were detached, neither that item nor
                    // the primary is queued for removal.
                    if (!absorbSideParts(sideCursor, removedItems)) {
                        if (sideCursor.getItem() instanceof Box) {
                            ((Box) sideCursor.getItem()).relayout();
                        }
                        if (!(sideCursor.getItem() instanceof DeletedTextGrouping)) {
                            removedItems.add(sideCursor.getItem());
                        }
                        if (primaryCursor.getItem() instanceof Box) {
                            ((Box) primaryCursor.getItem()).relayout();
                        }
                        if (!(primaryCursor.getItem() instanceof DeletedTextGrouping)) {
                            removedItems.add(primaryCursor.getItem());
                        }
                    }
                    // reset cursors in any case
                    sideCursor.reset();
                    primaryCursor.reset();
                }
            }
            combined |= mergeResult;
        }
        container.removeElements(removedItems);
        container.relayout();
        return combined;
    }

    /**
     * Detaches side parts captured by a text line cursor.
     *
     * @param lineCursor    Cursor pointing at a {@link TextLine}
     * @param removedItems  Collection that receives detached side elements
     * @return              True if any side content was detached;
     *                      False otherwise
     */
    private static boolean absorbSideParts(NodeCursor lineCursor, ElementCollection removedItems) {
        boolean detached = false;
        TextLine textLine = TypeHelper.as(lineCursor.getItem(), TextLine.class);
        // Only text lines of kind 0 give up side parts.
        if (textLine != null && textLine.kind() == 0) {
            for (NodeCursor sideCursor : textLine.collectSideParts()) {
                detached = true;
                removedItems.add(sideCursor.getItem());
                sideCursor.reset();
            }
        }
        return detached;
    }

    /**
     * Transfers a node at the given index and optionally detaches it.
     *
     * @param sourceFrame Container supplying the node
     * @param nodeIndex   Index of the node
     * @param targetFrame Container receiving the node
     * @param detach      Detach node from its original collection
     */
    public static void moveElement(FrameElement sourceFrame, int nodeIndex, FrameElement targetFrame, boolean detach) {
        // The first element of the node at nodeIndex is taken through its cursor; without detach
        // it stays in the source as well.
        NodeCursor cursor = sourceFrame.get(nodeIndex).cursorAt(0);
        targetFrame.add(cursor.getItem());
        if (detach) {
            cursor.reset();
        }
    }

    /**
     * Transfers and detaches a node at the given index.
     *
     * @param sourceFrame Container supplying the node
     * @param nodeIndex   Index of the node
     * @param targetFrame Container receiving the node
     */
    public static void moveElement(FrameElement sourceFrame, int nodeIndex, FrameElement targetFrame) {
        moveElement(sourceFrame, nodeIndex, targetFrame, true);
    }

    /**
     * Merges the cursor with its neighbors in the given direction
     * @param lineCursor The cursor representing central item
     * @param container The container where merge can occur
     * @param removedLines Collection of lines to remove
     * @param cursors Cursors already visited
     * @param forward Selects the direction of the neighbors
     * @return True, if merge occurred; False otherwise
     */
    private static boolean tryMerge(NodeCursor lineCursor, Box container, ElementCollection removedLines,
                                    ItemList cursors, boolean forward) {
        boolean itemChanged = false;
        ItemList neighborsList = forward ? container.neighborsAbove(lineCursor, 0.3f, 0.0f) :
            container.neighborsBelow(lineCursor, 0.3f, 0.0f);
        reorderFlowBlocks(neighborsList);
        neighborsList.addAll(cursors);
        final FrameElement currentItem;
        if (isContained(neighborsList, lineCursor)) {
            currentItem = TypeHelper.as(lineCursor.getItem(), FrameElement.class);
            if (currentItem == null) {
                throw new InvalidOperationException2("Please report exception.");
            }
            FrameElement[] neighbors = {null};
            // Forward growth starts from the first element, backward growth from the last, so the
            // chain grows outward from that edge.
            final LayoutElement side = forward ? currentItem.get(0).elementAt(0) :
                currentItem.get(currentItem.size() - 1).elementAt(0);
            final boolean changed2 = growChain(side, neighborsList, neighbors, container, forward);
            FrameElement targetItem = neighbors[0];
            if (changed2) {
                // growChain creates targetItem on its first absorbed group, so it is non-null
                // whenever changed2 is true.
                currentItem.add((LayoutElement) targetItem);
                itemChanged = true;
                // remove the source lines that were merged
                for (NodeCursor neighbor : neighborsList) {
                    removedLines.add(neighbor.getItem());
                    neighbor.reset();
                }
            }
        }
        return itemChanged;
    }

    /**
     * Collects the FlowBlock cursors of the list and passes them back to it
     * @param neighborsList List of neighbors near central item
     */
    private static void reorderFlowBlocks(ItemList neighborsList) {
        ItemList flowBlocks = new ItemList();
        for (NodeCursor neighbor : neighborsList) {
            if (neighbor.getItem() instanceof FlowBlock) {
                flowBlocks.add(neighbor);
            }
        }
        // FlowBlock cursors are appended to the end of the same list, so they appear there again.
        neighborsList.addAll(flowBlocks);
    }

    private static boolean growChain(LayoutElement side, ItemList neighborsList, FrameElement[] node, Box cell, boolean tail) {
        boolean hasWrapped = false;
        // Cleared on entry so a caller never sees a frame left over from an earlier call.
        node[0] = null;
        List<LayoutElement> group = new LinkedList<>();
        group.add(side);
        boolean absorbL;
        do {
            final ItemList candidates = collectCandidates(neighborsList, tail, false);
            final ItemList nearby = collectCandidates(neighborsList, tail, true);
            // Java's & and | do not short-circuit, so all four checks run on every iteration, even
            // when candidates is empty. Precedence makes this allRelated AND ((smooth spacing AND
            // clustered) OR isolated).
            absorbL = allRelated(group, candidates) & (hasSmoothSpacing(group, candidates) & isClustered(side, candidates, cell) | isIsolated(candidates, nearby, side));
            if (absorbL) {
                hasWrapped = true;
                if (node[0] == null) {
                    node[0] = new FrameElement(); // created on the first absorbed group only
                }
                group.clear();
                for (NodeCursor neighbor : candidates) {
                    group.add(neighbor.getItem());
                    neighbor.reset();
                }
                node[0].addAll(group);
                // Frames emptied by the resets above are normalized, and degenerate ones are
                // detached before the next round.
                dropEmptyFrames(neighborsList);
            }
        } while (absorbL & !neighborsList.isEmpty());
        if (node[0] != null) {
            // The seed element is attached only when at least one group was absorbed.
            node[0].setLast(side);
        }
        return hasWrapped;
    }

    /**
     * Checks that the average distance between the candidates and the nearby cursors exceeds 1
     * and is greater than the average distance between the candidates and the side.
     */
    private static boolean isIsolated(ItemList candidates, ItemList nearby, LayoutElement side) {
        float totalDistance = 0.0f;
        int pairCount = 0;
        float sideDistance = 0.0f;
        for (int i = 0; i < candidates.size(); i++) {
            for (int j = 0; j < nearby.size(); j++) {
                pairCount++;
                totalDistance += (float) ElementRelations.distance(candidates.get(i).getItem(),
                    nearby.get(j).getItem());
            }
            sideDistance += (float) ElementRelations.distance(candidates.get(i).getItem(), side);
        }
        // An empty candidate list also yields NaN here, so the method returns false.
        float sideAverage = sideDistance / candidates.size();
        // With no nearby cursors pairCount is 0 and this is 0/0, which is NaN; NaN > 1 is false,
        // so an empty pairing never counts as isolated.
        float average = totalDistance / pairCount;
        return average > 1.0f && sideAverage < average;
    }

    private static boolean isClustered(LayoutElement rootNode, ItemList candidates, Box cell) {
        boolean clustered = true;
        // no box with at least two columns (vertical) or three rows may touch the joined bounds
        Rectangle2 clusterBounds = rootNode.getBounds().rect();
        for (NodeCursor cursor : candidates) {
            // The bounds grow by each candidate's parent, not by the candidate itself.
            Rectangle2.unionOf(clusterBounds.rect(), cursor.getItem().getParent().getBounds().rect()).expandTo(clusterBounds);
        }
        // The small tolerance also catches boxes that only touch the joined bounds.
        for (NodeCursor cursor : cell.cursorsNear(clusterBounds.rect(), 0.001f)) {
            if (cursor.getItem() instanceof Box) {
                Box box = (Box) cursor.getItem();
                if (ElementRelations.isVertical(cursor.getItem())) {
                    if (box.columns() >= 2) {
                        clustered = false;
                        break;
                    }
                } else if (box.rows() >= 3) {
                    clustered = false;
                    break;
                }
            }
        }
        return clustered;
    }

    /**
     * @param rootNodes  a single element or multiple elements making chain
     * @param leaves the candidate cursors
     * @return whether the candidates are not empty and every candidate is related to every chain element
     */
    private static boolean allRelated(List<LayoutElement> rootNodes, ItemList leaves) {
        // No candidates means no relation. Any unrelated pair leaves the result false, because
        // later chain members cannot set it back to true.
        boolean used = !leaves.isEmpty();
        for (LayoutElement rootNode : rootNodes) {
            for (NodeCursor leaf : leaves) {
                if (!ElementRelations.areRelated(rootNode, leaf.getItem()))     {
                    used = false;
                    break;
                }
            }
        }
        return used;
    }

    /**
     * Verifies that the average gap between consecutive cursors is at most
     * {@link #RATIO_LIMIT} times 0.3.
     *
     * @param rootNodes chain members to inspect
     * @param cursors neighbor cursors to evaluate
     * @return          True if the average gap is sufficiently small;
     *                  False otherwise
     */
    private static boolean hasSmoothSpacing(List<LayoutElement> rootNodes, ItemList cursors) {
        // Empty cursors or an empty chain fail at once; a single cursor produces no gaps and
        // passes.
        boolean used = !cursors.isEmpty() && rootNodes.size() != 0;
        if (used) {
            NodeCursor previous = null;
            List<Double> distances = new LinkedList<>();
            for (NodeCursor current : cursors) {
                if (previous != null) {
                    distances.add(ElementRelations.distanceBetween(current.getItem(), previous.getItem()));
                }
                previous = current;
            }
            if (distances.size() != 0) {
                double periodicity = ElementStatistics.average(distances);
                // A zero average gap counts as smooth. Otherwise the limit is 2.5 × 0.3 = 0.75: an
                // average gap of 0.6 gives 2.0 and passes, 0.9 gives 3.0 and fails.
                used = periodicity != 0 ? periodicity / 0.3f <= RATIO_LIMIT : true;
            }
        }
        return used;
    }

    private static void dropEmptyFrames(ItemList cursors) {
        final ItemList candidates = new ItemList();
        for (NodeCursor cursor : cursors) {
            FrameElement frame = TypeHelper.as(cursor.getItem(), FrameElement.class);
            if (frame != null) {
                frame.normalize();
                if (frame.isDegenerate()) {
                    cursor.reset();
                    candidates.add(cursor);
                }
            }
        }
        // Degenerate frames are appended again after being reset, as in reorderFlowBlocks.
        cursors.addAll(candidates);
    }

    /**
     * Collects edge elements from frames and keeps placeholder cursors.
     *
     * @param neighborsList Cursors to inspect
     * @param tail          True to use the trailing frame element;
     *                      False to use the leading element
     * @param pairwise      True to take the second edge element;
     *                      False to take the first edge element
     * @return              The filtered candidate cursor list
     */
    private static ItemList collectCandidates(ItemList neighborsList, boolean tail, boolean pairwise) {
        ItemList updatedCursors = new ItemList();
        for (NodeCursor neighbor : neighborsList) {
            final FrameElement frame = TypeHelper.as(neighbor.getItem(), FrameElement.class);
            if (frame != null) {
                // Frames with no content are reset here, so they drop out of every later round.
                if (frame.count() == 0) {
                    neighbor.reset(); // empty frames don't participate in search at all
                    continue;
                } else if (pairwise) {
                    if (tail) {
                        // Equivalent to size >= 2; a one-element frame gives no second-from-edge
                        // candidate.
                        if (frame.size() - 2 >= 0) {
                            updatedCursors.add(frame.get(frame.size() - 2).cursorAt(0));
                        }
                    } else if (frame.size() > 1) {
                        updatedCursors.add(frame.get(1).cursorAt(0));
                    }
                } else {
                    if (tail) {
                        updatedCursors.add(frame.get(frame.size() - 1).cursorAt(0));
                    } else {
                        updatedCursors.add(frame.get(0).cursorAt(0));
                    }
                }
            }
            // Placeholder cursors pass through unchanged in both pairwise and edge mode.
            if (TypeHelper.as(neighbor.getItem(), PlaceholderElement.class) != null) {
                updatedCursors.add(neighbor);
            }
        }
        return updatedCursors;
    }

    /**
     * Checks that no neighbor is vertical or wider than 1, and that the cursor is a frame
     * whose bounds overlap the bounds of the neighbors.
     */
    private static boolean isContained(ItemList neighbors, NodeCursor cursor) {
        boolean insular = true;
        Rectangle2 original = neighbors.getBounds().rect();
        for (NodeCursor candidate : neighbors) {
            // Any vertical neighbor, or one wider than 1, blocks the merge for the whole list.
            if (ElementRelations.isVertical(candidate.getItem()) || ElementRelations.width(candidate.getItem()) > 1) {
                insular = false;
                break;
            }
        }
        // Overlap is tested in both argument orders, so either direction of overlap is enough.
        return insular && cursor.getItem() instanceof FrameElement && (
            ElementRelations.overlaps(cursor.getItem().getBounds().rect(), original.rect()) ||
            ElementRelations.overlaps(original.rect(), cursor.getItem().getBounds().rect()));
    }

    /**
     * Recursively merges the cursor with the boxes whose bounds intersect its own.
     * @param cursor The cursor being merged
     * @param neighbors The cursors to inspect
     * @return The result for the last intersecting box
     */
    private static boolean mergeGroup(NodeCursor cursor, ItemList neighbors) {
        boolean merged = false;
        for (NodeCursor candidate : neighbors) {
            if (!candidate.getItem().isBlock()) {
                continue;
            }
            // An empty gap rectangle means the two bounds are unrelated and the candidate is
            // skipped.
            Rectangle2 related = Rectangle2.gapOf(cursor.getItem().getBounds().rect(), candidate.getItem().getBounds().rect()).rect();
            if (!related.isEmpty() && TypeHelper.is(candidate.getItem(), Box.class)) {
                Box column = (Box) candidate.getItem();
                // Each recursive result overwrites the previous one; only the last intersecting
                // box decides the return value.
                merged = mergeGroup(cursor, column.cursorsWithin(related.rect()));
                if (merged) {
                    column.relayout();
                    candidate.add(column);
                }
            }
        }
        return merged;
    }

    /**
     * Gets the number of passes to be applied
     * @return The fixed number of passes
     */
    public static int passCount() { return MAX_PASSES; }
}
