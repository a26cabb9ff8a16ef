/*
 * Groups layout items line by line into runs that continue across consecutive source lines, then
 * splits finished runs into frame segments. The constructor runs the whole pass, so getFinalItems
 * is ready as soon as construction returns. Each pass takes the next line, matches open groups in
 * currentItems against that line's unused overlapping items, and starts new groups for what is
 * left. It then settles conflicts through splitMap, moves the new groups into the open set and
 * turns deferred groups into finalItems. After the last line, every group still open is deferred
 * and flushed in one final pass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.BasicTextGrouping;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LineCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.LinkedHashMap;
import java.util.Map;

public class LineLayoutBuilder {
    private int lineIndex;
    /**
     * Groups started during the current pass; mergePending moves them into currentItems.
     */
    private ElementCollection outputItems;
    /**
     * Groups that can no longer be extended; regroupItems converts them into finalItems and
     * empties this collection each pass.
     */
    private ElementCollection deferredItems;
    /**
     * Open groups that may still absorb an item from the next line.
     */
    private ElementCollection currentItems;
    /**
     * Maps an open group's cursor to the single item it will absorb; rebuilt by every splitLine,
     * and insertion-ordered so later passes visit pairs in the order they were found.
     */
    private Map<NodeCursor, NodeCursor> splitMap;
    private ElementCollection sourceLines;
    private ElementCollection finalItems;
    /**
     * Ratio threshold below which a two-item segment is emitted as two separate items in
     * regroupItems.
     */
    private final static double MIN_FRACTION = 0.2f;

    public LineLayoutBuilder(ElementCollection layoutItems) {
        // All layout work happens in this constructor, so a null input is rejected before any
        // state is touched.
        if (layoutItems == null) throw new ArgumentException();
        this.outputItems = new ElementCollection();
        this.currentItems = new ElementCollection();
        this.deferredItems = new ElementCollection();
        this.sourceLines = layoutItems;
        this.finalItems = new ElementCollection();
        this.lineIndex = -1;
        layoutLines();
    }

    public void layoutLines() {
        boolean hasItems;
        do {
            hasItems = true;
            LineCursor currentLine;
            currentLine = nextLine();
            if (currentLine == null) {
                // End of input: every open group is deferred so that regroupItems in this same
                // pass flushes it into finalItems.
                deferredItems.addRange(currentItems);
                currentItems.clear();
                hasItems = false;
            } else {
                splitLine(currentLine);
                collectItems(currentLine);
            }
            // Conflicts between new groups and pending splits must be settled before restoreSplits
            // appends the recorded items to their groups.
            mergeOverlaps();
            restoreSplits();
            mergePending();
            // Runs last so that groups deferred by any earlier step of this pass are converted in
            // the same pass.
            regroupItems();
        }
        while (hasItems);
        sourceLines.compact();
        finalItems.compact();
    }

    public LineCursor nextLine() {
        LineCursor result = null;
        if (++lineIndex < sourceLines.getItemCount()) {
            result = new LineCursor(sourceLines.getElement(lineIndex));
        }
        return result;
    }

    public void splitLine(LineCursor source) {
        splitMap = new LinkedHashMap<NodeCursor, NodeCursor>();
        for (NodeCursor element: currentItems) {
            ItemList items;
            // An open group with no overlap on this line stays open unchanged.
            items = findOverlaps(element, source);
            if (items.isEmpty()) continue;
            if (items.getSize() == 1 && canSplitAt(element, items)) {
                splitMap.put(element, items.getAt(0));
                // Marking the item as used stops collectItems from also starting a new group with
                // it.
                appendItems(source, items);
            } else {
                // With several overlaps, or a split that canSplitAt refuses, the group closes and
                // each overlapping item starts a group of its own.
                deferredItems.add(element.getItem());
                element.reset();
                for (NodeCursor it: items) {
                    outputItems.add((LayoutElement) new BasicTextGrouping(it));
                }
                appendItems(source, items);
            }
        }
        finishLine();
    }

    private static boolean canSplitAt(NodeCursor target, ItemList items) {
        // The span test applies only when both the layout mode and the merge mode are 0; in any
        // other mode a single overlap is always accepted.
        if (EditorContext.getInstance().getSettings().getLayoutMode() == 0 && EditorContext.getInstance().getSettings().getMergeMode() == 0) {
            BasicTextGrouping targetGroup = (BasicTextGrouping) target.getItem();
            NodeCursor tail = targetGroup.get(targetGroup.getCount() - 1);
            // A candidate that horizontally spans the tail's start prevents the split
            for (NodeCursor candidate: items) {
                // The bounds test is strict: a candidate spanning 10 to 50 blocks a tail at x 30,
                // but a tail at x 10 does not block the split.
                if (candidate.getItem().getBounds().getLeft() < tail.getItem().getLocation().getX() && tail.getItem().getLocation().getX() < candidate.getItem().getBounds().getRight()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public void finishLine() {
        ItemList completed;
        // Split pairs that conflict with open groups are dropped together with those groups;
        // conflicts with deferred items drop only the split group.
        completed = collectOverlaps(currentItems, true);
        completed.addAll(collectOverlaps(deferredItems, false));
        removeItems(completed);
        // The next line is checked only when it exists and ElementRelations reports it related to
        // this one.
        if (lineIndex + 1 >= sourceLines.getItemCount() || !ElementRelations.areRelated(sourceLines.getElement(lineIndex), sourceLines.getElement(lineIndex + 1))) {
            return;
        }
        removeItems(collectOverlaps(sourceLines.getElement(lineIndex + 1), false));
    }

    public static void appendItems(LineCursor current, ItemList added) {
        if (added == null) return;
        for (NodeCursor item: added) {
            // Marks by the item's index within the line, which is the same index that findOverlaps
            // and collectItems test with isUsed.
            current.markUsed(item.getItemIndex());
        }
    }

    public static ItemList findOverlaps(NodeCursor target, LineCursor source) {
        // Callers get null rather than an empty list for a null target.
        if (target == null) return null;
        LayoutElement targetItem = target.getItem();
        if (target.getItem() instanceof BasicTextGrouping) {
            BasicTextGrouping targetGroup = (BasicTextGrouping) target.getItem();
            // For a group, the position check uses the group's last member, which is first passed
            // to TextLineProcessor when it is a TextLine.
            targetItem = targetGroup.get(targetGroup.getCount() - 1).getItem();
            if (targetItem instanceof TextLine) {
                TextLineProcessor.process((TextLine) targetItem);
            }
        }

        ItemList overlaps = new ItemList();
        for (int i = 0; i < source.getItems().getLength(); ++i) {
            if (source.isUsed(i)) continue;
            NodeCursor widget = source.getItems().getNode(i);
            // The overlap test runs in both directions. With position checking on, a member at x
            // 100 rejects a candidate whose left edge is 90, while a left edge of 100 passes.
            if ((ElementRelations.overlaps(target.getItem(), widget.getItem()) || ElementRelations.overlaps(widget.getItem(), target.getItem())) && (targetItem.getLocation().getX() <= widget.getItem().getBounds().getLeft() || !EditorContext.getInstance().getSettings().isPositionCheckEnabled())) {
                overlaps.add(widget);
            }
        }

        return overlaps;
    }

    public void collectItems(LineCursor current) {
        if (current == null) return;
        for (int i = 0; i < current.getItems().getLength(); ++i) {
            if (current.isUsed(i)) continue;
            // Each item left unused by splitLine becomes a new one-member group.
            NodeCursor item = current.getItems().getNode(i);
            BasicTextGrouping basicTextGrouping = new BasicTextGrouping(item);
            outputItems.add((LayoutElement) basicTextGrouping);
        }
    }

    public void mergeOverlaps() {
        ItemList completed;
        // Passing true defers the conflicting new groups along with the split group they clash
        // with.
        completed = collectOverlaps(outputItems, true);
        removeItems(completed);
    }

    public void restoreSplits() {
        if (splitMap == null) return;
        ElementCollection splitItems = new ElementCollection();
        for (NodeCursor key : splitMap.keySet()) {
            BasicTextGrouping group = (BasicTextGrouping) key.getItem();
            // The location is copied before the add so that the comparison afterwards sees the
            // value from before the append.
            PointF2 rootPoint = group.getLocation().copy();
            group.add(splitMap.get(key));
            // When appending moves the group's location, the group is re-added at the end of
            // currentItems and its old cursor is reset.
            if (PointF2.notEquals(rootPoint, group.getLocation())) {
                splitItems.add((LayoutElement) group);
                key.reset();
            }
        }
        splitMap.clear();
        currentItems.compact();
        if (splitItems.size() != 0) {
            currentItems.addRange(splitItems);
        }
    }

    public void mergePending() {
        currentItems.addRange(outputItems);
        outputItems.clear();
    }

    public void regroupItems() {
        for (NodeCursor deferred: deferredItems) {
            // Deferred items that are not groups, or that fail isGroupable, are skipped and then
            // lost when the collection is cleared.
            BasicTextGrouping group = TypeHelper.castOrNull(deferred.getItem(), BasicTextGrouping.class);
            if (group == null || !isGroupable(group)) continue;
            FrameElement frame = new FrameElement();
            for (NodeCursor member: group) {
                frame.add(member.getItem());
            }
            for (NodeCursor member: group) {
                member.reset();
            }
            // The members are copied into the frame first and their cursors reset afterwards, so
            // the frame holds the items and not the group's cursors.
            FrameElement[] segments = TextSegmenter.splitIntoLines(frame);
            for (FrameElement segment: segments) {
                // Short two-item segments are emitted as separate items
                if (segment.getItemCount() == 2 && segment.getRatio() < MIN_FRACTION) {
                    for (NodeCursor part: segment) {
                        finalItems.add(part.getItem());
                    }
                    continue;
                }
                finalItems.add((LayoutElement) segment);
            }
        }
        deferredItems.clear();
    }

    public boolean isGroupable(BasicTextGrouping group) {
        return ElementRelations.canRegroup(group);
    }

    public ItemList collectOverlaps(IEnumerable2<NodeCursor> lineItems, boolean addParent) {
        ItemList overlaps = new ItemList();
        // With no split recorded yet, the result is an empty list, so removeItems has nothing to
        // do.
        if (splitMap != null) {
            for (NodeCursor splitGroup : splitMap.keySet()) {
                if (overlaps.contains(splitGroup)) continue;
                NodeCursor splitContainer = splitMap.get(splitGroup);
                Rectangle2 splitBounds = Rectangle2.intersect(splitGroup.getItem().getBounds().copy(), splitContainer.getItem().getBounds().copy()).copy();
                // A split group whose bounds do not intersect its recorded item's bounds loses the
                // pair outright, and both cursors are collected.
                if (splitBounds.isEmpty()) {
                    overlaps.add(splitGroup);
                    overlaps.add(splitContainer);
                    continue;
                }
                for (NodeCursor it: lineItems) {
                    // Only an item that fails the mutual-containment test against the intersection
                    // causes the split group to be collected; the group is never compared with
                    // itself.
                    if (NodeCursor.areEqual(it, splitGroup) || overlaps.contains(it) || !isOutside(splitBounds.copy(), it.getItem())) continue;
                    if (addParent) {
                        overlaps.add(it);
                    }
                    overlaps.add(splitGroup);
                }
            }
        }
        return overlaps;
    }

    // True unless each of the two bounds contains the other
    public static boolean isOutside(Rectangle2 target, LayoutElement widget) {
        // A null widget counts as inside. The non-short-circuit | evaluates both containment
        // checks, and two identical rectangles give false.
        if (widget == null) return false;
        return !ElementRelations.contains(widget.getBounds().copy(), target.copy()) | !ElementRelations.contains(target.copy(), widget.getBounds().copy());
    }

    public void removeItems(ItemList items) {
        if (items == null) return;
        ElementCollection splitItems = new ElementCollection();
        ElementCollection removeItems = new ElementCollection();
        for (NodeCursor item : items) {
            // Reached only with a non-empty list, which collectOverlaps builds only after splitMap
            // exists.
            if (splitMap.containsKey(item)) {
                NodeCursor splitPart = splitMap.get(item);
                // The item that a cancelled split would have absorbed starts a new group of its
                // own.
                splitItems.add((LayoutElement) new BasicTextGrouping(splitPart));
                splitMap.remove(item);
            }
            removeItems.add(item.getItem());
            // Every collected cursor, whether a group or a plain item, is reset after its element
            // has been moved to deferredItems.
            item.reset();
        }
        outputItems.addRange(splitItems);
        deferredItems.addRange(removeItems);
    }

    public ElementCollection getFinalItems() {
        // Returns the builder's own collection rather than a copy.
        return this.finalItems;
    }
}
