/*
 * Builds a tree of FlowBlock containers from a flat element collection, flipping direction at each
 * nested level. layout stores the collection first because the neighbour searches query it.
 * appendElements then nests each element with the candidates found beside it, and layoutChildren
 * flattens every block bottom-up. When the editor setting is disabled, all elements go straight
 * into the root block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.DeletedTextGrouping;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

public class PageElementLayouter {
    /**
     * Collection searched by findNeighbors and findSideCandidate; it is replaced on each layout
     * call.
     */
    private ElementCollection elements = new ElementCollection();

    public FlowBlock layout(ElementCollection elements) {
        if (elements == null) {
            return null;
        }
        this.elements = elements;

        FlowBlock flowBlock = new FlowBlock(false);
        appendElements(flowBlock, this.elements.itemsOf(0, false), false);
        flowBlock.refresh();
        layoutChildren(flowBlock);
        return flowBlock;
    }

    /**
     * An element with no neighbours, or a hidden PlaceholderElement, goes directly into root and
     * its cursor is reset. Otherwise its neighbours are appended recursively into a new block of
     * opposite direction, which is added to root. That block then receives the element itself,
     * unless it is a DeletedTextGrouping.
     */
    public void appendElements(FlowBlock root, ItemList elements, boolean reverseDirection) {
        if (elements == null) {
            return;
        }

        if (!EditorContext.current().getSettings().isEnabled()) {
            Iterator iterator = elements.iterator();
            try {
                while (iterator.hasNext()) {
                    root.addChild(((NodeCursor) iterator.next()).getItem());
                }
            } finally {
                if (iterator instanceof Disposable) {
                    ((Disposable) iterator).dispose();
                }
            }
            return;
        }

        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                NodeCursor cur = (NodeCursor) iterator.next();
                FlowBlock flowBlock = null;

                ItemList lookup = this.findNeighbors(cur, elements, reverseDirection);
                if (lookup.isEmpty() || (cur.getItem() instanceof PlaceholderElement && ((PlaceholderElement) (cur.getItem())).isHidden())) {
                    root.addChild(cur.getItem());
                    cur.reset();
                } else {
                    flowBlock = new FlowBlock(!reverseDirection);
                    appendElements(flowBlock, lookup, !reverseDirection);
                    root.addChild(flowBlock);
                }

                if (!(cur.getItem() instanceof DeletedTextGrouping)) {
                    if (flowBlock != null) {
                        flowBlock.addChild(cur.getItem());
                        cur.reset();
                    }
                }
            }
        } finally {
            if (iterator instanceof Disposable) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Recurses first, so the deepest blocks are flattened before their parents.
     */
    public void layoutChildren(FlowBlock root) {
        if (root == null) {
            return;
        }
        for (NodeCursor cursor: root) {
            if (cursor.getItem() instanceof FlowBlock) layoutChildren((FlowBlock)cursor.getItem());
        }
        flattenList(root);
    }

    /**
     * Each cursor is reset as its item is copied out. The block is then refreshed, and the copied
     * items, in iteration order, become its new children.
     */
    public void flattenList(FlowBlock root) {
        if (root == null) {
            return;
        }
        GenericList<LayoutElement> children = new GenericList<LayoutElement>();
        for (NodeCursor cur : root) {
            children.addItem(cur.getItem());
            cur.reset();
        }
        root.refresh();
        root.setChildren(children);
    }

    /**
     * Horizontal requests return the side candidates unchanged. Vertical ones repeatedly combine
     * the last candidate's box with the area between it and the element, then look up elements
     * there. The lookup is adopted while it is strictly larger than the current set and strictly
     * smaller than children; a null lookup returns the current set. Because size must grow below
     * children.size(), the loop ends.
     */
    public ItemList findNeighbors(NodeCursor element, ItemList children, boolean horizontal) {
        ItemList found1 = collectCandidates(element, children, horizontal);
        if (horizontal) {
            return found1;
        }
        if (!found1.isEmpty()) {
            boolean found = false;
            // Grow the candidate area towards the element until no larger enclosed set is found.
            do {
                Rectangle2 box = found1.last().getBox();
                Rectangle2.between(box.getBox(), element.getItem().getBounds().getBox()).include(box);
                ItemList lookup = this.elements.lookup(box.getBox());
                if (lookup == null) {
                   return found1;
                }
                lookup.setContainer(children);
                if (found1.size() < lookup.size() && lookup.size() < children.size()) {
                    found1 = lookup;
                    found = true;
                } else {
                    found = false;
                }
            } while (found);
        }
        return found1;
    }

    /**
     * Searches side 0 then side 1 with the direction flipped, so a vertical request searches up
     * and down and a horizontal one left and right.
     */
    public ItemList collectCandidates(NodeCursor element, ItemList children, boolean horizontal) {
        ItemList result = new ItemList();
        for (int i = 0; i < 2; i++) {
            result.addAll(findSideCandidate(element, children, !horizontal, i));
        }
        return result;
    }

    /**
     * Horizontal side 0 gives flag 4 and side 1 gives 3; vertical side 0 gives 2 and side 1 gives
     * 1. The second argument is true only for side 0.
     */
    public void setSideFlags(ItemList list, boolean horizontal, int offset) {
        if (list == null) {
            return;
        }
        boolean start = offset == 0;
        int flag = 0;
        if (horizontal) {
            flag = offset == 0 ? 4 : 3;
        } else {
            flag = offset == 0 ? 2 : 1;
        }
        list.setFlag(flag, start);
    }

    /**
     * Up and down searches span the collection's full height. Left and right distances are
     * measured against the last neighbour's box: for left, box and element left edges of 100 and
     * 40 give 60. The list's contents are replaced by the filtered result, and flags are set only
     * if something remains.
     */
    public ItemList findSideCandidate(NodeCursor element, ItemList neighbors, boolean horizontal, int side)
    {
        if (neighbors == null || element == null)
        {
            return null;
        }
        ItemList list = null;
        if (horizontal)
        {
            if (0 == side)
            {
                list = this.elements.searchUp(element, 0f, this.elements.getBounds().getHeight());
            }
            else
            {
                list = this.elements.searchDown(element, 0f, this.elements.getBounds().getHeight());
            }
        }
        else
        {
            Rectangle2 box = neighbors.last().getBox();
            if (0 == side)
            {
                list = this.elements.searchLeft(element, MathUtil.abs(box.getLeft() - element.getItem().getBounds().getLeft()), 0f);
            }
            else
            {
                list = this.elements.searchRight(element, MathUtil.abs(element.getItem().getBounds().getRight() - box.getLeft()), 0f);
            }
        }

        ItemList filtered = filterCandidates(element, horizontal, list);
        list.replaceWith(filtered);
        list.setContainer(neighbors);
        if (!list.isEmpty())
        {
            setSideFlags(list, horizontal, side);
        }
        return list;
    }

    /**
     * With startX true, keeps neighbours that share no column with the element; otherwise keeps
     * those that share no row.
     */
    public static ItemList filterCandidates(NodeCursor element, boolean startX, ItemList neighbors)
    {
        if (neighbors == null)
        {
            return null;
        }
        ItemList result = new ItemList();
        for (NodeCursor neighbor : neighbors)
        {
            boolean passed = startX ? !ElementRelations.sharesColumn(neighbor.getItem(), element.getItem()) : !ElementRelations.sharesRow(neighbor.getItem(), element.getItem());
            if (passed)
            {
                result.add(neighbor);
            }
        }
        return result;

    }
}
