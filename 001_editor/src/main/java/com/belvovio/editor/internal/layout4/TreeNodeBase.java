/*
 * Keeps the child list of each node consistent through the static insertNode and removeNode, which
 * cast each FieldContext to TreeNodeBase to reach its links. Both rely on attachChild, which
 * updates the parent's first or last pointer when the node sits at that end, and otherwise updates
 * the neighbour's back link. Iteration uses ChildIterator, which follows next links starting at
 * the first child.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

// Tree node base: maintains doubly-linked sibling pointers plus first-child /
// last-child links.
abstract class TreeNodeBase implements Iterable<FieldContext> {
    /**
     * Null while detached; attachChild dereferences it, so it must be set before attachChild is
     * called.
     */
    private TreeNodeBase parent;
    private FieldContext next;
    private FieldContext previous;
    private FieldContext firstChild;
    private FieldContext lastChild;

    // Links the node next to the anchor; without an anchor the owner's first or
    // last child (chosen by forward) is used, and an empty owner gets the node as its only child.
    protected static void insertNode(TreeNodeBase owner, FieldContext anchor, FieldContext node, boolean forward) {
        if (anchor != null) {
            TreeNodeBase anchorParent = ((TreeNodeBase) anchor).parent;
        }

        TreeNodeBase oldParent = ((TreeNodeBase) node).parent;
        FieldContext oldNext = ((TreeNodeBase) node).next;
        FieldContext oldPrevious = ((TreeNodeBase) node).previous;
        // With no anchor, forward true appends after the last child and false prepends before the
        // first child.
        if (anchor == null) {
            anchor = owner.getChild(forward);
        }

        if (anchor == null) {
            owner.firstChild = node;
            owner.lastChild = node;
        } else {
            // attachChild and the next line both read the anchor's old neighbour before the anchor
            // is relinked, so this order matters. For example, inserting N forward after A in A,B
            // sets B.previous to N, N.next to B, N.previous to A and A.next to N, giving A,N,B.
            anchor.attachChild(forward, node);
            node.setSibling(forward, anchor.getSibling(forward));
            node.setSibling(!forward, anchor);
            anchor.setSibling(forward, node);
        }

        ((TreeNodeBase) node).parent = owner;
    }

    /**
     * Unlinks the node from its neighbours, or from the parent's end pointers if it was first or
     * last. Removing N from A,N,B sets A.next to B and B.previous to A. The node's own next and
     * previous fields are not cleared.
     */
    protected static void removeNode(FieldContext node) {
        if (((TreeNodeBase) node).parent != null) {
            node.detach();
            node.attachChild(false, ((TreeNodeBase) node).next);
            node.attachChild(true, ((TreeNodeBase) node).previous);
            ((TreeNodeBase) node).parent = null;
        }
    }

    final void attachChild(boolean forward, FieldContext node) {
        if (this == this.parent.getChild(forward)) {
            this.parent.setChild(forward, node);
        } else {
            this.getSibling(forward).setSibling(!forward, node);
        }

    }

    final FieldContext getSibling(boolean forward) {
        return forward ? this.next : this.previous;
    }

    final void setSibling(boolean forward, FieldContext node) {
        if (forward) {
            this.next = node;
        } else {
            this.previous = node;
        }

    }

    // forward selects the last child, otherwise the first one
    private FieldContext getChild(boolean forward) {
        return forward ? this.lastChild : this.firstChild;
    }

    private void setChild(boolean forward, FieldContext node) {
        if (forward) {
            this.lastChild = node;
        } else {
            this.firstChild = node;
        }

    }

    @Override
    public final Iterator<FieldContext> iterator() {
        return new ChildIterator(this);
    }

    /**
     * hasNext fetches a child's next sibling only when asked for the following element, which
     * happens after detach and the recursive call have run on that child.
     */
    final void disposeChildren() {
        for (FieldContext child : this) {
            FieldContext current;
            (current = (child)).detach();
            current.disposeChildren();
        }

    }

    final TreeNodeBase getParent() {
        return this.parent;
    }

    final FieldContext getNextSibling() {
        return this.next;
    }

    final boolean hasChildren() {
        return this.firstChild != null;
    }

    final FieldContext getFirstChild() {
        return this.firstChild;
    }

    /**
     * hasNext does the advancing and next() only returns the current child, so hasNext must come
     * before each next(). Two hasNext calls in a row skip a child, and after it has returned false
     * a further call starts over at the first child.
     */
    static final class ChildIterator implements Iterator {
        private TreeNodeBase owner;
        private FieldContext current;

        ChildIterator(TreeNodeBase owner) {
            this.owner = owner;
        }

        @Override
        public final boolean hasNext() {
            this.current = this.current == null ? this.owner.getFirstChild() : this.current.getNextSibling();
            return this.current != null;
        }

        private FieldContext getCurrent() {
            if (this.current == null) {
                throw new IllegalStateException();
            } else {
                return this.current;
            }
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            return this.getCurrent();
        }
    }
}
