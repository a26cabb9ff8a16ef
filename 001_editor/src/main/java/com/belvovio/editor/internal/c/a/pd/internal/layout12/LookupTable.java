package com.belvovio.editor.internal.c.a.pd.internal.layout12;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsCompositeTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsInlineNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsRowNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsTableNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ApsTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.NodeLink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Flattens a nested block-element tree into a linear list of fragments,
 * each re-wrapped in copies of its ancestor containers whose edge
 * attributes are cleared according to the fragment's position in them.
 */
public class LookupTable {


    /* Position of a fragment within an ancestor container that is split across fragments. */
    private static final class PositionKind extends EnumBase
    {
        public static final int FIRST = 0;
        public static final int LAST  = 1;
        public static final int INSIDE = 2;
        public static final int ANY    = 3;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(PositionKind.class, Integer.class) {
                {
                    addValue("First", 0L);
                    addValue("Last", 1L);
                    addValue("Inside", 2L);
                    addValue("Any", 3L);
                }
            });
        }
    }

    private GenericList<ApsNodeBase> sourceNodes;
    private GenericList<ApsNodeBase> resultNodes;
    private int lastLevel;
    private ApsTextNode currentBlock;
    private ApsTextNode pendingBlock;
    private ObjectStack<ApsAttributeNode> openStack;
    private ObjectStack<ApsAttributeNode> pendingStack;
    /**
     * Counts are never cleared, so they accumulate across the whole flatten run.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<ApsAttributeNode, Integer> childCounts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<ApsAttributeNode, Integer>();

    /**
     * Initializes a new instance of the {@link LookupTable} class.
     *
     * @param flatNodes
     *            Flat nodes.
     */
    public LookupTable(GenericList<ApsNodeBase> flatNodes) {
        sourceNodes = flatNodes;
        resultNodes = new GenericList<ApsNodeBase>();
        // -1 marks that no node has been placed yet; needsBlockBreak relies on this.
        lastLevel = -1;
        openStack = new ObjectStack<ApsAttributeNode>();
        pendingStack = new ObjectStack<ApsAttributeNode>();
    }

    private static ApsAttributeNode cloneNode(ApsAttributeNode node, int position) {
        // Tables and rows get their specific clones; any other container gets a generic
        // ApsAttributeNode.
        if (TypeHelper.isInstanceOf(node, ApsTableNode.class))
            return cloneTable((ApsTableNode) node, position);
        if (TypeHelper.isInstanceOf(node, ApsRowNode.class))
            return cloneRow((ApsRowNode) node, position);
        return cloneElement(node, position);
    }

    private static ApsAttributeNode cloneTable(ApsTableNode table, int position) {
        ApsTableNode clone = new ApsTableNode();
        if (table != null) {
            copyStyle(clone, table, position);
            copyTableAttribute(clone, table);
        }
        return clone;
    }

    /** Gives the clone a new link built from the first key of the source link and chains it to that link. */
    private static void copyTableAttribute(ApsTableNode clone, ApsTableNode table) {
        NodeLink headerAttr = table.getLink();
        if (headerAttr == null)
            return;
        String[] captions = headerAttr.getKeys();
        if (captions.length > 0) {
            String txt = captions[0];
            NodeLink split = new NodeLink(txt, clone);
            clone.setLink(split);
            // The source link is chained to the clone's link. Only the first key is carried over,
            // and an empty key array leaves the clone without a link.
            headerAttr.setNext(split);
        }
    }

    private static ApsAttributeNode cloneRow(ApsRowNode row, int position) {
        ApsRowNode clone = new ApsRowNode();
        if (row != null) {
            copyStyle(clone, row, position);
            copyRowAttributes(clone, row);
        }
        return clone;
    }

    /** Copies the row-specific values from source to clone. */
    private static void copyRowAttributes(ApsRowNode clone, ApsRowNode row) {
        clone.setRowHeight(row.getRowHeight());
        clone.setCellSpacing(row.getCellSpacing());
    }

    private static ApsAttributeNode cloneElement(ApsAttributeNode node, int position) {
        ApsAttributeNode clone = new ApsAttributeNode();
        if (node != null)
            copyStyle(clone, node, position);
        return clone;
    }

    /**
     * Copies generic style attributes from source to clone, clearing the edge
     * attributes that do not apply at the given position. {@code position} must be one of
     * {@link PositionKind#FIRST}, {@link PositionKind#LAST},
     * {@link PositionKind#INSIDE}; other values leave position attributes unchanged.
     */
    private static void copyStyle(ApsAttributeNode clone, ApsAttributeNode source, int position) {
        // Attributes must be copied before the edge keys are cleared; clearing first would be
        // overwritten. A FIRST fragment drops its bottom edges because more of the container
        // follows, and a LAST fragment drops its top edges.
        clone.setAttributes(source.getAttributes());

        switch (position) {
            case PositionKind.FIRST:
                clone.setAttribute(ApsAttributeKeys.BORDER_BOTTOM, null);
                clone.setAttribute(ApsAttributeKeys.PADDING_BOTTOM, null);
                clone.setAttribute(ApsAttributeKeys.MARGIN_BOTTOM, null);
                break;
            case PositionKind.LAST:
                clone.setAttribute(ApsAttributeKeys.BORDER_TOP, null);
                clone.setAttribute(ApsAttributeKeys.PADDING_TOP, null);
                clone.setAttribute(ApsAttributeKeys.MARGIN_TOP, null);
                break;
            case PositionKind.INSIDE:
                clone.setAttribute(ApsAttributeKeys.PADDING_BOTTOM, null);
                clone.setAttribute(ApsAttributeKeys.PADDING_TOP, null);
                clone.setAttribute(ApsAttributeKeys.BORDER_BOTTOM, null);
                clone.setAttribute(ApsAttributeKeys.BORDER_TOP, null);
                clone.setAttribute(ApsAttributeKeys.MARGIN_BOTTOM, null);
                clone.setAttribute(ApsAttributeKeys.MARGIN_TOP, null);
                break;
            default:
                break;
        }
        clone.setName(source.getName());
        clone.setFormat(source.getFormat());
    }

    /**
     * Creates an empty copy of a text block that carries over its attributes.
     *
     * @param block source block (may be {@code null})
     * @return the new text node
     */
    private static ApsTextNode copyBlockStyle(ApsTextNode block) {
        ApsTextNode clone = new ApsTextNode();
        if (block != null) {
            clone.setAttributes(block.getAttributes());
            clone.setName(block.getName());
            clone.setFormat(block.getFormat());
            clone.setIndent(block.getIndent());
            clone.setLineHeight(block.getLineHeight());
            clone.setSpacing(block.getSpacing());
        }
        return clone;
    }

    /**
     * Grows the height of a block by one line height for each direct child
     * that is an inline line break.
     */
    private static void lockBlockLevel(ApsTextNode block) {
        int count = 0;
        Iterator iterator = block.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                ApsNodeBase child = (ApsNodeBase) iterator.next();
                if (TypeHelper.isInstanceOf(child, ApsInlineNode.class) && ((ApsInlineNode) child).isLineBreak())
                    count++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // Only direct inline line breaks count. For example, a line height of 12 with 2 breaks
        // adds 24 to the height.
        if (count > 0)
            block.setHeight(block.getHeight() + count * block.getLineHeight());
    }

    /**
     * Walks up the parent chain of a node until an enclosing {@link ApsTextNode}
     * is found.
     *
     * @param node starting node (may be {@code null})
     * @return the nearest ancestor (or self) that is an ApsTextNode; null if none
     */
    private static ApsTextNode getBlock(ApsNodeBase node) {
        ApsTextNode result = null;
        if (node == null)
            return null;
        while (result == null) {
            if (TypeHelper.isInstanceOf(node, ApsTextNode.class))
                result = (ApsTextNode) node;
            else {
                ApsFrameNode parent = node.getParent();
                // The walk stops at the first parent that is not an ApsNodeBase and then returns
                // null.
                if (parent != null && TypeHelper.isInstanceOf(parent, ApsNodeBase.class))
                    node = (ApsNodeBase) parent;
                else
                    break;
            }
        }
        return result;
    }

    /**
     * Collects the ancestor ApsAttributeNode instances of the given node,
     * nearest first, skipping text nodes.
     */
    private static GenericList<ApsAttributeNode> collectAncestors(ApsNodeBase node) {
        GenericList<ApsAttributeNode> ancestors = new GenericList<ApsAttributeNode>();
        ApsFrameNode parent = node.getParent();
        while (parent != null) {
            if (TypeHelper.isInstanceOf(parent, ApsNodeBase.class)) {
                // Text nodes are excluded because they are handled as blocks through getBlock. The
                // list is nearest first, which registerNodes and shouldPopStack both depend on.
                if (TypeHelper.isInstanceOf(parent, ApsAttributeNode.class) && !TypeHelper.isInstanceOf(parent, ApsTextNode.class))
                    ancestors.addItem((ApsAttributeNode) parent);
                parent = ((ApsNodeBase) parent).getParent();
            } else
                parent = null;
        }
        return ancestors;
    }

    /** Returns true if {@code item} is a direct child of {@code container}. */
    private static boolean isDirectChild(ApsAttributeNode item, ApsAttributeNode container) {
        return item.getParent() == container;
    }

    /**
     * Processes all source nodes and returns the flattened fragment list.
     *
     * @return flat node list
     */
    public GenericList<ApsNodeBase> flatten() {
        // A null source still runs resetState and then returns the empty result list.
        if (sourceNodes != null) {
            Iterator iterator = sourceNodes.iterator();
            try {
                while (iterator.hasNext()) {
                    processNode((ApsNodeBase) iterator.next());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        resetState();
        return resultNodes;
    }

    /**
     * Processes a single node into the result.
     */
    private void processNode(ApsNodeBase node) {
        processWithBlock(collectAncestors(node), getBlock(node), node);
    }

    /**
     * Core per-node logic: determines whether to close/open block stacks, and
     * routes the node either to the enclosing text block or directly to
     * resultNodes.
     */
    private void processWithBlock(GenericList<ApsAttributeNode> ancestors, ApsTextNode block, ApsNodeBase node) {
        // When a composite block was adopted as pendingBlock, later nodes inside that same block
        // are skipped, since the composite is committed whole. A non-composite block is copied, so
        // it never equals pendingBlock and is always processed.
        if (pendingBlock == null || block != pendingBlock) {
            handleBlockChange(block, node);
            pushOrPop(ancestors, block);
            updateState(ancestors, block, node);
        }
    }

    /**
     * Returns true when the previous block must be flushed before the
     * current node can be appended - i.e., its enclosing block differs
     * from the current one, or its level differs.
     */
    private boolean needsBlockBreak(ApsTextNode block, ApsNodeBase node) {
        // A block boundary, or a change of level, ends the current pending run.
        if (currentBlock != null && block != currentBlock)
            return true;
        // A lastLevel of -1 means no node has been routed yet, so the level check is skipped.
        if (lastLevel != -1 && node.getLevel() != lastLevel)
            return true;
        return false;
    }

    /**
     * Flushes the accumulated text block into whichever container is
     * current on the stack (or into the root result list).
     */
    private void flushPendingBlock() {
        commitBlock(null);
    }

    /**
     * Commits pending block: appends it to the correct parent container
     * and clears the pending state.
     *
     * @param block not used
     */
    private void commitBlock(ApsTextNode block) {
        if (pendingBlock != null) {
            // The height is adjusted before the block is attached to the innermost open clone, or
            // to the result list when no container is open.
            lockBlockLevel(pendingBlock);
            if (pendingStack.size() != 0)
                pendingStack.peek().appendChild((ApsFrameNode) pendingBlock);
            else
                resultNodes.addItem(pendingBlock);
        }
        pendingBlock = null;
    }

    /**
     * Decides whether to flush the pending block when a new block (or none)
     * is encountered.
     */
    private void handleBlockChange(ApsTextNode block, ApsNodeBase node) {
        if (needsBlockBreak(block, node))
            commitBlock(block);
    }

    /**
     * Returns true when we must tear down open ancestor containers:
     * either we've left all ancestors (new block with no containers)
     * or the new ancestor chain doesn't match the current open one.
     */
    private boolean shouldPopStack(GenericList<ApsAttributeNode> ancestors, ApsTextNode block) {
        if (ancestors == null || ancestors.size() == 0)
            return openStack.size() != 0;
        if (openStack.size() != 0) {
            ApsAttributeNode first = ancestors.get_Item(0);
            ApsAttributeNode top = openStack.peek();
            // The stacks are kept when the nearest ancestor is the open top, or a direct child of
            // it. In the child case, registerNodes just opens the deeper container on top.
            return first != top && !isDirectChild(first, top);
        }
        return false;
    }

    /**
     * Drains all open ancestor containers (resets parent-tracking state).
     */
    private void closeAllOpen() {
        popStacks((GenericList) null, (ApsTextNode) null);
    }

    /**
     * Closes open ancestor containers that the given chain has left,
     * attaching each finished clone to its parent or to the result list.
     * With no chain, all open containers are closed.
     */
    private void popStacks(GenericList<ApsAttributeNode> ancestors, ApsTextNode block) {
        if (ancestors != null && ancestors.size() != 0) {
            Enumerator cursor = new ListCursor<>(ancestors);
            while (cursor.moveNext()) {
                ApsAttributeNode node = (ApsAttributeNode) cursor.getCurrent();
                // Each ancestor entry closes at most one container. The loop stops as soon as the
                // open top is the ancestor being examined, so shared outer containers stay open.
                ApsAttributeNode current = openStack.size() == 0 ? null : openStack.peek();
                if (current == null)
                    continue;
                if (node == current)
                    return;
                openStack.pop();
                ApsAttributeNode clone = pendingStack.pop();
                // A closed clone goes into the clone below it, or into the result list when it was
                // the outermost one.
                if (pendingStack.size() == 0)
                    resultNodes.addItem(clone);
                else
                    pendingStack.peek().appendChild((ApsFrameNode) clone);
                if (openStack.size() != 0 && openStack.peek() == node)
                    return;
            }
            return;
        }

        // With no chain, everything is closed from the inside out. Each clone is popped before
        // peeking so it attaches to its own parent clone.
        while (pendingStack.size() != 0) {
            openStack.pop();
            ApsAttributeNode clone = pendingStack.pop();
            if (pendingStack.size() == 0)
                resultNodes.addItem(clone);
            else
                pendingStack.peek().appendChild((ApsFrameNode) clone);
        }
    }

    /**
     * Pops the open containers when the node has left their hierarchy.
     */
    private void pushOrPop(GenericList<ApsAttributeNode> ancestors, ApsTextNode block) {
        if (shouldPopStack(ancestors, block))
            popStacks(ancestors, block);
    }

    /**
     * Resets transient state after {@link #flatten()} completes.
     */
    private void resetState() {
        // The pending block must be flushed first so that it lands inside the innermost clone
        // before the clones are closed and attached to their parents.
        flushPendingBlock();
        closeAllOpen();
    }

    /**
     * Routes the node: appends to the pending text-block (or to root
     * resultNodes) and updates tracking state. Nodes that belong to a node
     * already in the result are skipped.
     */
    private void updateState(GenericList<ApsAttributeNode> ancestors, ApsTextNode block, ApsNodeBase node) {
        // A node that belongs to something already in the result is not added again. The pending
        // block is still flushed, and currentBlock is reset so the next node starts a new block.
        // lastLevel is left unchanged.
        if (isInFirstBlock(node)) {
            if (pendingBlock != null) {
                flushPendingBlock();
                currentBlock = null;
            } else
                currentBlock = null;
            return;
        }

        if (ancestors != null && ancestors.size() != 0)
            registerNodes(ancestors);

        if (block != null)
            attachToBlock(block, node);
        else
            appendToResult(node);

        lastLevel = node.getLevel();
        currentBlock = block;
    }

    /**
     * Returns true if the node belongs to any node already in the result list.
     */
    private boolean isInFirstBlock(ApsNodeBase node) {
        Iterator iterator = resultNodes.iterator();
        try {
            while (iterator.hasNext()) {
                if (node.belongsTo((ApsNodeBase) iterator.next()))
                    return true;
            }
            return false;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    /**
     * Opens new ancestor containers, counting how often each one has been
     * entered to later compute its position. Stops at the first ancestor
     * already present in openStack.
     */
    private void registerNodes(GenericList<ApsAttributeNode> ancestors) {
        GenericList<ApsAttributeNode> toAppend = new GenericList<ApsAttributeNode>();
        Iterator iterator = ancestors.iterator();
        try {
            while (iterator.hasNext()) {
                ApsAttributeNode node = (ApsAttributeNode) iterator.next();
                // Walking nearest first, the first already-open ancestor ends the walk. Everything
                // above it is open already, so only the inner, newly entered containers get a new
                // count and a clone.
                if (openStack.contains(node))
                    break;
                // Inserting at index 0 reverses the order so the outermost new container is pushed
                // first. This keeps openStack and pendingStack ordered outer to inner, with
                // matching depths.
                toAppend.insertItem(0, node);
                if (childCounts.containsKey(node)) {
                    childCounts.set_Item(node, childCounts.get_Item(node) + 1);
                } else {
                    childCounts.addItem(node, 1);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        Iterator appendIterator = toAppend.iterator();
        try {
            while (appendIterator.hasNext()) {
                ApsAttributeNode node = (ApsAttributeNode) appendIterator.next();
                openStack.push(node);
                pendingStack.push(cloneNode(node, countChildren(node)));
            }
        } finally {
            if (TypeHelper.isInstanceOf(appendIterator, Disposable.class))
                ((Disposable) appendIterator).dispose();
        }
    }

    /**
     * Returns the {@link PositionKind} value describing where this node
     * sits within its parent container: first child, last child, inside
     * (neither boundary), or any (sole child).
     */
    private int countChildren(ApsAttributeNode node) {
        // Positions come from how many times this container has been entered so far versus its
        // child count. With three children, the first entry gives 1 (FIRST), the second 2 (INSIDE)
        // and the third 3 (LAST). A count above the child count also gives INSIDE. A sole child
        // gives ANY, which keeps every edge attribute.
        if (node.children.size() == 1)
            return PositionKind.ANY;
        // The key is always present here because registerNodes increments it just before cloning.
        int number = childCounts.get_Item(node);
        if (number == 1)
            return PositionKind.FIRST;
        if (number == node.children.size())
            return PositionKind.LAST;
        return PositionKind.INSIDE;
    }

    /**
     * Appends the node to the pending text block, creating a copy of the
     * enclosing text node if none exists yet.
     */
    private void attachToBlock(ApsTextNode block, ApsNodeBase node) {
        if (TypeHelper.isInstanceOf(block, ApsCompositeTextNode.class)) {
            // A composite block is adopted as-is rather than copied, and the node is not appended
            // to it.
            pendingBlock = block;
        } else {
            // One copy is made per pending run, and every following node of the same block is
            // appended to it.
            if (pendingBlock == null)
                pendingBlock = copyBlockStyle(block);
            pendingBlock.appendChild((ApsFrameNode) node);
        }
    }

    /**
     * Appends the node to the nearest open container on the stack, or to
     * root {@link #resultNodes} when no container is open.
     */
    private void appendToResult(ApsNodeBase node) {
        // Nodes outside any text block go into the innermost open clone, so they stay nested like
        // their source.
        if (pendingStack.size() == 0)
            resultNodes.addItem(node);
        else
            pendingStack.peek().appendChild((ApsFrameNode) node);
    }

}
