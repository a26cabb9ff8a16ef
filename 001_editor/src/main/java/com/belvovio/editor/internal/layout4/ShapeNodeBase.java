/*
 * Layout story whose children are ShapeGroupNode objects linked in a doubly linked chain through
 * first and last child pointers. findHandler returns or creates a group node for some action types
 * and finds a column candidate for another type. unlink removes an entry from the chain and
 * releases the text frame once the story is empty. detachChild and flushChildren attach group
 * nodes to other layouts. Together they share the child pointers, sibling links and text frame.
 */
package com.belvovio.editor.internal.layout4;

/// Layout story that holds shape group nodes.
abstract class ShapeNodeBase extends DocumentStory2 {
    ///  Gets an instance of relevant layout handler which
    /// is used for layout manipulations
    @Override
    final ContainerNode3 findHandler(ActionContext actionContext) throws Exception {
        actionContext.getParent();
        // Types 8 and 32 take the group-node branch, 16384 searches the column section, and any
        // other type reaches the exception below.
        switch (actionContext.getTypeId()) {
        case 8:
        case 32:
            // An empty story gets a new ShapeGroupNode, placed next to the last child of the next
            // sibling story and the first child of the previous sibling story. The casts need
            // sibling stories to be ShapeNodeBase and their children to be ShapeGroupNode, or a
            // ClassCastException is thrown.
            if (null == getFirstChild()) {
                ShapeNodeBase nextGroupNode = (ShapeNodeBase) getNextSibling();
                ShapeNodeBase leftGroupNode = (ShapeNodeBase) getPrevSibling();
                ShapeGroupNode nextNode = nextGroupNode != null ? (ShapeGroupNode) nextGroupNode.getLastChild() : null;
                ShapeGroupNode prevNode = leftGroupNode != null ? (ShapeGroupNode) leftGroupNode.getFirstChild() : null;
                insertNode(nextNode, prevNode, new ShapeGroupNode(), true);


                if (null != getFirstChild()) {
                    getLastChild();
                }
                return (ContainerNode3) getFirstChild();
            } else {
                // When the story already has children, the handler is always its last child.
                return (ContainerNode3) getLastChild();
            }
        case 16384:
            // The text frame's section at index 2 is cast to ColumnSection and passed to the
            // parent slot layout's candidate search.
            ColumnSection column = (ColumnSection) getTextFrame().getSection(2);
            LayoutNode node = ((ElementSlotLayout) getParent()).findCandidate(column, true);
            ElementSlotLayout owner = (ElementSlotLayout) node.getParent();
            node.getAttachedParent();
            return node;
        }

        throw new IllegalStateException("Unexpected part type.");
    }
    
    
    /// Unregisters the descendant layout handler from this shape root
    @Override
    final void detachChild(LayoutNode3 child) throws Exception {
        super.detachChild(child);

        // The text frame is released on every detach, before the first remaining group node is
        // checked.
        releaseTextFrame();

        // Expects a first child to remain after the detach, because it is cast and passed to
        // findHandler.
        LayoutNode parent = (LayoutNode) findHandler((ShapeGroupNode) getFirstChild());
        // Reattaches only when the node's current layout differs from the handler found, which
        // avoids a needless attach.
        if (((ShapeGroupNode) getFirstChild()).getLayout() != parent) {
            ((ShapeGroupNode) getFirstChild()).attachToParent(parent, false);
        }
    }
    
    ///  Gets layout container with text
    static CharacterInfo resolveRoot(ActionContext actionContext) {
        // validate and prepare run before the ancestor lookup. The ancestor found is cast to
        // ShapeNodeBase, and its text frame is returned.
        actionContext.validate();
        actionContext.prepare();
        ShapeNodeBase root = (ShapeNodeBase) actionContext.getParent().findAncestor(2);
        return root.getTextFrame();
    }
    
    final CharacterInfo getRoot() {
        return getTextFrame();
    }
    
    
    /// Unregisters the given layout handler from this shape root
    @Override
    final void unlink(ActionContext actionContext) throws Exception {
        // The neighbours are linked to each other first, so the chain stays connected around the
        // removed entry.
        if (null != actionContext.getNext()) {
            actionContext.getNext().setPrevious(actionContext.getPrevious());
        }
        if (null != actionContext.getPrevious()) {
            actionContext.getPrevious().setNext(actionContext.getNext());
        }

        // The first and last pointers move to a neighbour only if that neighbour belongs to this
        // story. For chain A, B with both in this story, removing A makes B first. If B belongs to
        // another story, first becomes null.
        if (actionContext == getFirstChild()) {
            setFirstChild(actionContext.getNext() == null || actionContext.getNext().getParent() != this ? null : actionContext.getNext());
        }
        if (actionContext == getLastChild()) {
            setLastChild(actionContext.getPrevious() == null || actionContext.getPrevious().getParent() != this ? null : actionContext.getPrevious());
        }
        // Once both pointers are null the story holds nothing, so its text frame is released.
        if (getFirstChild() == null && getLastChild() == null) {
            releaseTextFrame();
        }

        // Clears every link and the parent, so the removed entry keeps no stale references.
        actionContext.setNext(null);
        actionContext.setPrevious(null);
        actionContext.setParent((LayoutNode3) null);
    }
    
    
    /// Reattaches every group node except the first one
    final void flushChildren(boolean recursive) throws Exception {
        if (getFirstChild() == getLastChild()) {
            //we have either 0 or 1 children
            return;
        }

        // The loop ends only when the last child equals the first. This means each attachToParent
        // call must move the last child out of this chain, attaching it to the layout of the node
        // before it.
        while (getLastChild() != getFirstChild()) {
            ((ShapeGroupNode) getLastChild()).attachToParent((LayoutNode) ((ShapeGroupNode) ((ShapeGroupNode) getLastChild()).getPrevious()).getLayout(), false);
        }
    }
}
