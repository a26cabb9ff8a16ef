/*
 * Rebuilds a flat run of layout nodes as a tree. Each node is placed under clones of its
 * render-node ancestors and, when it sits in a text line, under a clone of that line. build passes
 * every source node to addElement, which finds the node's ancestor chain and enclosing line,
 * closes the pending line and any open ancestor clones that no longer fit, then opens the missing
 * ancestors and adds the node. Two parallel stacks hold the open source ancestors and their
 * clones. A finished clone goes into the clone below it or, at the bottom, into the result list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.grouping;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.DeferredNode;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.BoxRenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.RenderNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.RepeatingBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.SpecialLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Regroups a flat sequence of layout nodes under clones of their ancestor nodes and text lines.
 */
class ElementGrouper {
    /**
     * Input nodes in order; when null, build still runs finish and returns an empty list.
     */
    private GenericList<LayoutNode> sourceItems;
    /**
     * Top-level output: nodes added while no ancestor was open, closed outermost ancestor clones,
     * and lines closed while no ancestor was open.
     */
    private GenericList<LayoutNode> resultItems;
    /**
     * Level of the last node placed, or -1 before any node is placed; a change of level forces the
     * pending line to close.
     */
    private int lastIndex;
    /**
     * Source line of the last placed node; null when that node had no line or was skipped as a
     * duplicate.
     */
    private TextLine currentGroup;
    /**
     * Line being filled but not yet attached: a fresh clone for a plain TextLine, or the
     * SpecialLine itself.
     */
    private TextLine pendingGroup;

    /**
     * Source ancestors now open, innermost on top; it stays the same size as pendingAncestors
     * because both are pushed and popped together.
     */
    private Stack openAncestors;
    /**
     * Clones of the open ancestors in the same order; the top clone receives new nodes, closed
     * lines and closed inner clones.
     */
    private Stack pendingAncestors;
    /**
     * For each source ancestor, how many fragments of it have been opened so far in this build;
     * classifyNode reads it to choose FIRST, INSIDE or LAST.
     */
    private Dictionary2<RenderNodeBase, Integer> childCounts = new Dictionary2<RenderNodeBase, Integer>();

    public ElementGrouper(GenericList<LayoutNode> children) {
        sourceItems = children;
        resultItems = new GenericList<LayoutNode>();
        lastIndex = -1;
        openAncestors = new Stack();
        pendingAncestors = new Stack();
    }

    public GenericList<LayoutNode> build() {
        if (null != sourceItems) {
            for (LayoutNode layoutNode : sourceItems) {
                addElement((LayoutNode) layoutNode);
            }
        }
        // finish must run after the loop, or the last pending line and the still-open ancestor
        // clones never reach the result.
        finish();
        return resultItems;
    }

    private void addElement(LayoutNode node) {
        // Ancestors come innermost first, and the group is the nearest TextLine, which may be the
        // node itself.
        addToGroup(collectAncestors((LayoutNode) node), findEnclosingGroup((LayoutNode) node), (LayoutNode) node);
    }

    private void addToGroup(GenericList<RenderNodeBase> ancestors, TextLine group,
                            LayoutNode node) {
        // When the node's line is a SpecialLine already taken whole as pendingGroup, the node is
        // skipped because the line already holds it. Inside, the line is closed before ancestors
        // are unwound so that it attaches to the clone it was opened under.
        if ((null == pendingGroup || (group != pendingGroup))) {
            breakGroupIfNeeded(group, node);
            adjustAncestors(ancestors, group);
            addNode((GenericList<RenderNodeBase>) ancestors, group, node);
        }
    }

    /**
     * Two triggers: moving to another source line, or to another level. Example: last level 2,
     * next node level 3 in the same line gives a break.
     */
    private boolean isGroupBreak(TextLine group, LayoutNode node) {
        if (null != currentGroup && group != currentGroup) {
            return true;
        }

        if (lastIndex != -1 && node.getLevel() != lastIndex) {
            return true;
        }

        return false;
    }

    private void endGroup() {
        closeGroup(null);
    }

    private void closeGroup(TextLine group) {
        if (null != pendingGroup) {
            // Blank gaps shift the line's offset before it is attached to the innermost open
            // ancestor clone, or to the results when none is open.
            adjustGroupOffset(pendingGroup);
            {
                if (pendingAncestors.size() != 0) {
                    ((RenderNodeBase) pendingAncestors.peek()).addChild((Element2) pendingGroup);
                } else {
                    resultItems.addItem(pendingGroup);
                }
            }

        }

        // Cleared even when nothing was pending, so the next plain line starts from a fresh clone.
        pendingGroup = null;
    }

    private void breakGroupIfNeeded(TextLine group, LayoutNode node) {
        if (isGroupBreak(group, node)) {
            closeGroup(group);
        }
    }

    private void adjustAncestors(GenericList<RenderNodeBase> ancestors,
                                 TextLine group) {
        if (isAncestorChange(ancestors, group)) {
            unwindAncestors(ancestors, group);
        }
    }

    /**
     * With no ancestors, any open ancestor must close. Otherwise the open chain still fits when
     * the innermost ancestor is the top open one or its direct child. Example: open A>B, node
     * under B>C: innermost C has parent B, the top, so nothing changes.
     */
    private boolean isAncestorChange(GenericList<RenderNodeBase> ancestors, TextLine group) {
        if (null == ancestors || ancestors.size() == 0) {
            return openAncestors.size() != 0;
        }
        if (openAncestors.size() != 0) {
            RenderNodeBase firstAncestor = (RenderNodeBase) ancestors.get_Item(0);
            RenderNodeBase topAncestor = (RenderNodeBase) openAncestors.peek();
            return firstAncestor != topAncestor && !isParentOf(firstAncestor, topAncestor);
        }

        return false;
    }

    private void popAncestors() {
        unwindAncestors(null, null);
    }

    /**
     * An empty chain closes every open ancestor, innermost first. Otherwise the chain is walked
     * innermost outward, popping at most one open ancestor per step until the top is on the chain.
     * Example: open A>B>C, chain D,A: D is not C, pop C; B is not D; next A, B is not A, pop B;
     * top A equals A, stop.
     */
    private void unwindAncestors(GenericList<RenderNodeBase> ancestors, TextLine group) {
        if (null == ancestors || ancestors.size() == 0) {
            while (pendingAncestors.size() != 0) {
                openAncestors.pop();
                RenderNodeBase node = (RenderNodeBase) pendingAncestors.pop();
                if (pendingAncestors.size() == 0) {
                    resultItems.addItem(node);
                } else {
                    ((RenderNodeBase) pendingAncestors.peek()).addChild((Element2) node);
                }
            }
            return;
        }

        ElementEnumerator en = new ListCursor<RenderNodeBase>(ancestors);
        while (en.hasNext()) {
            {
                RenderNodeBase current = (RenderNodeBase) en.next();
                RenderNodeBase topOpenAncestor = (openAncestors.size() == 0) ? null :
                        (RenderNodeBase) openAncestors.peek();
                if (null == topOpenAncestor) {
                    // Reached only once the stack is empty, so the rest of the chain passes
                    // without work.
                    continue;
                }
                if (current == topOpenAncestor) {
                    break;
                }
                // Both stacks are popped together to keep source and clone aligned.
                openAncestors.pop();
                RenderNodeBase pendingAncestor = (RenderNodeBase) pendingAncestors.pop();
                if (pendingAncestors.size() == 0) {
                    resultItems.addItem(pendingAncestor);
                } else {
                    ((RenderNodeBase) pendingAncestors.peek()).addChild((Element2) pendingAncestor);
                }

                if (openAncestors.size() != 0 && openAncestors.peek() == current) {
                    break;
                }

            }
        }
    }

    private void finish() {
        // The pending line must be attached into the innermost clone while it is still open,
        // before popAncestors closes the clones.
        endGroup();
        popAncestors();
    }

    private void addNode(GenericList<RenderNodeBase> ancestors, TextLine group,
                         LayoutNode node) {
        // A node that is, or lies under, an item already at the top level of the results is not
        // added again; it also ends any pending line.
        if (!isDuplicateResult(node)) {
            if (null != ancestors && ancestors.size() != 0) {
                // Only ancestors not yet open get new clones.
                pushAncestors(ancestors);
            }

            if (null != group) {
                setCurrentGroup(group, node);
            } else {
                addResult(node);
            }

            // Level and line are recorded only for nodes actually added.
            lastIndex = node.getLevel();
            currentGroup = group;
        }

        else {
            if (null != pendingGroup) {
                endGroup();
                currentGroup = null;
            } else {
                currentGroup = null;
            }
        }

    }

    private boolean isDuplicateResult(LayoutNode node) {
        // Only top-level result items are checked, not nodes nested inside clones.
        for (LayoutNode layoutNode : resultItems) {
            if (node.isSameOrDescendantOf((LayoutNode) layoutNode)) {
                return true;
            }
        }

        return false;
    }

    private void pushAncestors(GenericList<RenderNodeBase> ancestors) {
        // Ancestors not yet open, outermost first
        GenericList<RenderNodeBase> sequence = new GenericList<RenderNodeBase>();

        // The walk stops at the first ancestor already open; inserting at 0 turns the
        // innermost-first order into outermost-first.
        for (RenderNodeBase itemRenderNode : ancestors) {
            if (openAncestors.contains(itemRenderNode)) {
                break;
            }
            sequence.insertItem(0, (RenderNodeBase) itemRenderNode);
            // The count is raised before cloning because classifyNode unboxes it; an ancestor
            // missing from the map would fail there.
            if (childCounts.containsKey((RenderNodeBase) itemRenderNode)) {
                childCounts.set_Item((RenderNodeBase) itemRenderNode,
                        ((Integer) childCounts.get_Item((RenderNodeBase) itemRenderNode)).intValue() + 1);
            } else {
                childCounts.addItem((RenderNodeBase) itemRenderNode, Integer.valueOf(1));
            }
        }

        for (RenderNodeBase itemRenderNode : sequence) {
            // Pushing outermost first leaves the innermost on top, and each clone is pushed beside
            // its source.
            openAncestors.push((RenderNodeBase) itemRenderNode);
            RenderNodeBase clone = cloneNode((RenderNodeBase) itemRenderNode,
                    classifyNode((RenderNodeBase) itemRenderNode));
            pendingAncestors.push(clone);
        }
    }

    /**
     * Example: a node with three children opened in three separate fragments gets FIRST, then
     * INSIDE, then LAST. A second fragment of a two-child node has count 2, equal to the child
     * count, so LAST. A node with one child is ANY and keeps every edge attribute.
     */
    private int classifyNode(RenderNodeBase node) {
        if (node.children.size() == 1) {
            return com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.ANY;
        }
        {
            int count = ((Integer) childCounts.get_Item((RenderNodeBase) node)).intValue();
            if (count == 1) {
                return com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.FIRST;
            }

            if (count == node.children.size()) {
                return com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.LAST;
            }

        }

        return com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.INSIDE;
    }

    private void setCurrentGroup(TextLine group, LayoutNode node) {
        // A SpecialLine is taken as it is, and the node is not added to it because the node
        // already sits inside it.
        if (group instanceof SpecialLine) {
            pendingGroup = group;
        } else {
            if (null == pendingGroup) {
                {
                    // The plain line is cloned once per run; later nodes of the same line and
                    // level join this clone.
                    pendingGroup = cloneGroup(group);
                }

            }

            pendingGroup.addChild((Element2) node);
        }

    }

    /**
     * Nodes with no line go into the innermost open ancestor clone, or straight into the results
     * when none is open.
     */
    private void addResult(LayoutNode node) {
        if (pendingAncestors.size() == 0) {
            resultItems.addItem(node);
        } else {
            ((RenderNodeBase) pendingAncestors.peek()).addChild((Element2) node);
        }

    }

    private static RenderNodeBase cloneNode(RenderNodeBase node, int placement) {
        // The specific clone types are tried first; any other node becomes a plain RenderNodeBase
        // carrying only the common properties.
        if (node instanceof BoxRenderNode) {
            return cloneBlock((BoxRenderNode) node, placement);
        } else {
            if (node instanceof RepeatingBox) {
                return cloneRun((RepeatingBox) node, placement);
            }

        }

        return cloneShallow((RenderNodeBase) node, placement);
    }

    private static RenderNodeBase cloneBlock(BoxRenderNode block, int placement) {
        BoxRenderNode clone = new BoxRenderNode();

        if (null != block) {
            copyNodeProps((RenderNodeBase) clone, (RenderNodeBase) block, placement);
            copyBlockLinks(clone, block);
        }

        return clone;
    }

    private static void copyBlockLinks(BoxRenderNode clone, BoxRenderNode source) {
        // Only the first name of the source's deferred node is used; the new deferred node is
        // bound to the clone and registered as a listener on the source's.
        DeferredNode deferred = source.getDeferred();
        if (null != deferred) {
            String[] names = deferred.getNames();
            if (names.length > 0) {
                String name = names[0];
                DeferredNode _deferred = new DeferredNode(name, clone);
                clone.setDeferred(_deferred);
                deferred.addListener(_deferred);
            }

        }

    }

    private static RenderNodeBase cloneRun(RepeatingBox run, int placement) {
        RepeatingBox clone = new RepeatingBox();
        if (null != run) {
            copyNodeProps((RenderNodeBase) clone, (RenderNodeBase) run, placement);
            copyRunProps(clone, run);
        }

        return clone;
    }

    private static void copyRunProps(RepeatingBox clone, RepeatingBox source) {
        // Beyond the common properties, a repeating box also needs its offset and repeat count.
        clone.setOffset(source.getOffset());
        clone.setRepeatCount(source.getRepeatCount());
    }

    private static RenderNodeBase cloneShallow(RenderNodeBase node, int placement) {
        RenderNodeBase clone = new RenderNodeBase();
        if (null != node) {
            copyNodeProps(clone, node, placement);
        }
        return clone;
    }

    private static void copyNodeProps(RenderNodeBase clone, RenderNodeBase source, int placement) {
        // ANY falls to the default case, so no edge attribute is cleared.
        clone.setSpacing(source.getSpacing());

        // A fragment drops the edge attributes on the sides where the original node continues
        switch (placement) {
            case com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.FIRST:
                clone.setAttribute(Attributes.BORDER_BOTTOM, null);
                clone.setAttribute(Attributes.PADDING_BOTTOM, null);
                clone.setAttribute(Attributes.MARGIN_BOTTOM, null);
                break;
            case com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.LAST:
                clone.setAttribute(Attributes.BORDER_TOP, null);
                clone.setAttribute(Attributes.PADDING_TOP, null);
                clone.setAttribute(Attributes.MARGIN_TOP, null);
                break;
            case com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.INSIDE:
                clone.setAttribute(Attributes.PADDING_BOTTOM, null);
                clone.setAttribute(Attributes.PADDING_TOP, null);
                clone.setAttribute(Attributes.BORDER_BOTTOM, null);
                clone.setAttribute(Attributes.BORDER_TOP, null);
                clone.setAttribute(Attributes.MARGIN_BOTTOM, null);
                clone.setAttribute(Attributes.MARGIN_TOP, null);
                break;
            default:
                break;
        }

        clone.setOrigin(source.getOrigin());
        clone.setIndex(source.getIndex());
    }

    private static boolean isParentOf(RenderNodeBase node, RenderNodeBase parent) {
        // Checks the direct parent only; a grandparent gives false.
        return node.getParent() == parent;
    }

    private static TextLine cloneGroup(TextLine group) {
        // Copies the line's spacing, position and size but not its children or offset; children
        // are added after cloning.
        TextLine clone = new TextLine();

        if (null != group) {
            {
                clone.setSpacing(group.getSpacing());
                clone.setOrigin(group.getOrigin());
                clone.setIndex(group.getIndex());
                clone.setDepth(group.getDepth());
                clone.setPosition(group.getPosition());
                clone.setLength(group.getLength());
            }

        }

        return clone;
    }

    private static void adjustGroupOffset(TextLine group) {
        // Example: offset 10, position 4 and two blank Gap children give 10 + 2 * 4 = 18; lines
        // without blank gaps keep their offset.
        int gaps = 0;
        for (LayoutNode child : group.getChildren()) {
            if (child instanceof Gap && ((Gap) child).isBlank()) {
                gaps++;
            }

        }

        if (gaps > 0) {
            group.setOffset(group.getOffset() + gaps * group.getPosition());
        }

    }

    private static TextLine findEnclosingGroup(LayoutNode node) {
        // Returns the node itself when it is a TextLine; otherwise it climbs parents and returns
        // null once a parent is not a LayoutNode.
        TextLine found = null;
        LayoutNode _node = node;

        while (null == found) {
            if (_node instanceof TextLine) {
                found = (TextLine) _node;
            } else {
                Element2 e = (Element2) (_node.getParent());
                if (e instanceof LayoutNode) {
                    _node = (LayoutNode) e;
                } else {
                    break;
                }
            }
        }

        return found;
    }

    private static GenericList<RenderNodeBase> collectAncestors(LayoutNode node) {
        // Starts at the parent, so the node itself is never included; TextLines and layout nodes
        // that are not RenderNodeBase are passed through but not collected, and the walk ends at
        // the first non-LayoutNode parent.
        GenericList<RenderNodeBase> ancestors = new GenericList<RenderNodeBase>();
        Element2 e = (Element2) (node.getParent());
        while (null != e) {
            {
                if (e instanceof LayoutNode) {
                    {
                        if (e instanceof RenderNodeBase && !(e instanceof TextLine)) {
                            ancestors.addItem((RenderNodeBase) e);
                        }

                        e = e.getParent();
                    }

                } else {
                    e = null;
                }

            }

        }

        return ancestors;
    }

    /**
     * Position of a cloned ancestor fragment within its original node.
     */
    private static final class Placement extends EnumBase {
        /**
         * Plain int constants, registered with display names through EnumBase; ANY is also given
         * to nodes with a single child.
         */
        public static final int FIRST = 0;
        public static final int LAST = 1;
        public static final int INSIDE = 2;
        public static final int ANY = 3;

        static {
            {
                register(new EnumBase.EnumRegistration(
                        com.belvovio.editor.internal.c.a.pd.internal.grouping.ElementGrouper.Placement.class, Integer.class) {
                    {
                        addValue("First", 0L);
                        addValue("Last", 1L);
                        addValue("Inside", 2L);
                        addValue("Any", 3L);
                    }
                });
            }

        }
    }
}
