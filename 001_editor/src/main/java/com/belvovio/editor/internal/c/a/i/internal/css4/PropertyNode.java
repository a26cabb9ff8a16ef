package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * A node of a property, linked to a following and a preceding node.
 */
public class PropertyNode {
    //region Fields

    private NodeKind kind = new NodeKind();
    /**
     * Each node links both ways, forming a doubly linked chain; append keeps the two links in
     * step.
     */
    private PropertyNode next;
    private PropertyNode previous;

    //endregion

    //region Constructors

    public PropertyNode(NodeKind kind) {
        this.kind = kind;
    }

    //endregion

    //region Properties

    public PropertyNode getNext() {
        return next;
    }

    /**
     * Walks back along the previous links, so the cost grows with the chain length. A lone node
     * returns itself.
     */
    PropertyNode getFirst() {
        PropertyNode node = this;

        while (node.previous != null) {
            node = node.previous;
        }

        return node;
    }

    PropertyNode getLast() {
        PropertyNode node = this;

        while (node.next != null) {
            node = node.next;
        }

        return node;
    }

    /**
     * Gets a value indicating whether this PropertyNode (Node) has more nodes attached.
     */
    public boolean hasNext() {
        return next != null;
    }

    public NodeKind getKind() {
        return kind;
    }

    //endregion

    //region Public Methods

    PropertyNode append(PropertyNode node) {
        // Replaces any existing successor without clearing that node's back link. Returns the
        // appended node so calls can be chained.
        next = node;
        next.previous = this;
        return next;
    }

    /**
     * True when node's chain is a prefix of this chain with equal kinds at each step. For example,
     * kinds A,B,C match A,B but not A,B,C,D.
     */
    boolean matches(PropertyNode node) {
        if (!kind.equals(node.kind)) {
            return false;
        }

        // The lengths differ here, so only a shorter argument chain is accepted.
        if (hasNext() != node.hasNext()) {
            return !node.hasNext();
        }

        if (hasNext()) {
            return next.matches(node.next);
        }

        return true;
    }

    /**
     * Determines whether the two node chains specified have equal types.
     *
     * @param node1 The first PropertyNode.
     * @param node2 The second PropertyNode.
     * @return true if the two chains have equal types; otherwise false.
     */
    public static boolean isEqual(PropertyNode node1, PropertyNode node2) {
        // Two nulls or the same instance are equal; a single null is not.
        if (ReferenceHelper.referenceEquals(node1, node2)) {
            return true;
        }

        if (ReferenceHelper.referenceEquals(null, node1)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(null, node2)) {
            return false;
        }

        return chainEquals(node1, node2);
    }

    /**
     * Determines whether the two node chains specified have not equal types.
     *
     * @param node1 The first PropertyNode.
     * @param node2 The second PropertyNode.
     * @return true if the two chains have not equal types; otherwise false.
     */
    public static boolean isNotEqual(PropertyNode node1, PropertyNode node2) {
        return !isEqual(node1, node2);
    }

    @Override
    public boolean equals(Object other) {
        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }

        PropertyNode thatPropertyNode = TypeHelper.asType(other, PropertyNode.class);

        if (thatPropertyNode == null) {
            return false;
        }

        // Compares from this node forward only; preceding nodes are ignored.
        return chainEquals(thatPropertyNode, this);
    }

    /**
     * Copies this PropertyNode and all children.
     *
     * @return The identical PropertyNode.
     */
    PropertyNode copy() {
        // Copies this node and its successors recursively. The copy has no predecessor, and the
        // recursion depth equals the remaining chain length.
        PropertyNode node = new PropertyNode(kind);

        if (hasNext()) {
            node.append(next.copy());
        }

        return node;
    }

    private static boolean chainEquals(PropertyNode node1, PropertyNode node2) {
        if (!node1.kind.equals(node2.kind)) {
            return false;
        }

        if (node1.hasNext() != node2.hasNext()) {
            return false;
        }

        if (node1.hasNext()) {
            return chainEquals(node1.next, node2.next);
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Each node prints a colon and then its formatted kind, so a two-node chain gives
        // ":<kind>:<kind>".
        String value = StringHelper.concat(new String[]
                {":", HandlerRegistry.getValueHandler(NodeKind.class).format(kind)});
        if (hasNext()) {
            value = StringHelper.concat(value, next.toString());
        }

        return value;
    }

    //endregion
}
