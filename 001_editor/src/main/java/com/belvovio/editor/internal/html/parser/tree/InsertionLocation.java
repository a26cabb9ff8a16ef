package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.html.dom.Node;

/**
 * Where the tree builder inserts a node: inside a parent, before a given child of it, or at the
 * end of the parent's children when the child is null. A value: resolve hands out a copy, so
 * the builder's own location is never changed by the caller.
 */
public class InsertionLocation {
    private final Node parent;
    private final Node beforeNode;

    public InsertionLocation(Node parent) {
        this(parent, null);
    }

    public InsertionLocation(Node parent, Node beforeNode) {
        this.parent = parent;
        this.beforeNode = beforeNode;
    }

    public Node getParent() {
        return parent;
    }

    public Node getBeforeNode() {
        return beforeNode;
    }

    /**
     * A copy of this location, with the same parent and child.
     */
    public InsertionLocation resolve() {
        return new InsertionLocation(parent, beforeNode);
    }
}
