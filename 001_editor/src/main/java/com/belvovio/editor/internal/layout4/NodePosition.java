/*
 * A cursor in a node tree, made of a node and an offset. A Run without attribute 885 has its text
 * length as its length, and every other node has length 1. Each moveTo call takes one step inside
 * a root, trying a run step, entering a composite, jumping to the boundary, moving to a sibling,
 * and climbing to the parent, in that order. An optional callback is told which kind of step was
 * taken. The length is cached and cleared whenever setNode changes the node.
 */
package com.belvovio.editor.internal.layout4;

final class NodePosition implements Cloneable {

    private int offset;
    static NodePosition EMPTY = new NodePosition(null);
    private Node node;
    private int cachedLength;

    NodePosition(Node node) {
        this(node, 0);
    }

    NodePosition(Node node, int offset) {
        this.node = node;
        this.offset = offset;
        this.cachedLength = -1;
    }

    static NodePosition of(Node node) {
        NodePosition _result = new NodePosition(node);
        _result.offset = 0;
        return _result;
    }

    /**
     * The offset becomes the node's length, for example 5 for a five-character run or 1 for any
     * other node.
     */
    static NodePosition ofAtEnd(Node node) {
        NodePosition _result = new NodePosition(node);
        _result.moveToEnd();
        return _result;
    }

    final Node getNode() {
        return node;
    }

    final void setNode(Node value) {
        node = value;
        cachedLength = -1;
    }

    final int getOffset() {
        return offset;
    }

    final void setOffset(int value) {
        offset = value;
    }

    final boolean isAtStart() {
        return 0 >= offset;
    }

    final boolean isAtEnd() {
        return getLength() <= offset;
    }

    final boolean isNodeNull() {
        return null == node;
    }

    final void moveToStart() {
        offset = 0;
    }

    final void moveToEnd() {
        offset = getLength();
    }

    final boolean moveTo(Node root, boolean forward, boolean enterComposites, boolean ignoreNodeType, boolean allowRuns, boolean shortStep) {
        return moveTo(root, forward, enterComposites, ignoreNodeType, allowRuns, shortStep, null);
    }

    final boolean moveTo(Node root, boolean forward, boolean enterComposites, boolean ignoreNodeType, boolean allowRuns, boolean shortStep, IndexCallback index) {
        // A position with no node is placed at the entry edge of root. This counts as a move, but
        // the callback is not notified.
        if (isNodeNull()) {
            if (root == null) {
                throw new NullPointerException("Value cannot be null.\r\nParameter name: root");
            }
            setNode(root);
            setOffset(forward ? 0 : getLength());
            return true;
        }
        // The offset is clamped first, so an offset of 7 set on a length-5 run becomes 5 before
        // stepping.
        setOffset(Math.min(getLength(), Math.max(0, offset)));
        // Codes passed to the callback: 1 for a run step, 5 for entering a composite, 2 for a
        // boundary jump, 3 for a sibling, and 4 for a parent. A value of 0 means nothing moved,
        // and the method returns false.
        int moveType = 0;
        if (stepWithinRun(forward, allowRuns, shortStep)) {
            moveType = 1;
        } else if (enterComposite(root, forward, enterComposites, ignoreNodeType)) {
            moveType = 5;
        } else if (moveToBoundary(forward, shortStep)) {
            moveType = 2;
        } else if (moveToSibling(root, forward)) {
            moveType = 3;
        } else if (moveToParent(root, forward, enterComposites, ignoreNodeType, allowRuns, shortStep)) {
            moveType = 4;
        }
        if (moveType != 0) {
            if (index != null)
                index.onIndex(moveType);
            return true;
        }
        return false;
    }

    final boolean isAtEndOfLeaf() {
        return !node.isComposite() && isAtEnd();
    }

    final boolean equalsPosition(NodePosition position) {
        if (position == null)
            return false;
        return isSameNode(position) && offset == position.offset;
    }

    final boolean isSameNode(NodePosition position) {
        if (position == null) {
            return false;
        }
        return node == position.node;
    }

    final NodePosition copy() {
        return (NodePosition) memberwiseClone();
    }

    private boolean stepWithinRun(boolean forward, boolean allowRuns, boolean shortStep) {
        // Without shortStep, a step must leave one more unit to go. In a length-5 run, stepping
        // forward from offset 3 reaches 4, but from 4 it fails because 4 + 2 > 5.
        boolean enterRun = !(node instanceof CompositeNode) && allowRuns;
        if (!enterRun)
            return false;
        if (forward) {
            if (offset + (shortStep ? 1 : 2) > getLength())
                return false;
            offset++;
        } else {
            if (offset - (shortStep ? 1 : 2) < 0)
                return false;
            offset--;
        }
        return true;
    }

    private boolean enterComposite(Node root, boolean forward, boolean enterComposites, boolean ignoreNodeType) {
        if (enterComposites) {
            // A node is entered only from its entry edge: its start when moving forward, its end
            // when moving backward. Boundary nodes are skipped unless ignoreNodeType is set or the
            // node is the root. The child is placed at its own entry edge.
            if (((forward && isAtStart()) || (!forward && isAtEnd())) && (ignoreNodeType || node == root || !NodeTypeChecker.isBoundary(node))) {
                if (!node.isComposite())
                    return false;
                CompositeNode composite = (CompositeNode) node;
                if (!composite.hasChildNodes())
                    return false;
                setNode(forward ? composite.getFirstChild() : composite.getLastChild());
                setOffset(forward ? 0 : getLength());
                return true;
            }
        }
        return false;
    }

    private boolean moveToBoundary(boolean forward, boolean shortStep) {
        // Only with shortStep: jumps straight to the far edge of the node, and fails if it is
        // already there.
        if (shortStep) {
            if (forward) {
                if (isAtEnd())
                    return false;
                moveToEnd();
            } else {
                if (isAtStart())
                    return false;
                moveToStart();
            }
            return true;
        }
        return false;
    }

    private boolean moveToSibling(Node root, boolean forward) {
        // The cursor never moves sideways out of the root. A sibling is entered at offset 0 when
        // moving forward, or at its length when moving backward.
        if (root == node) {
            return false;
        }
        if ((forward && null != node.getNextSibling())) {
            setNode(node.getNextSibling());
            setOffset(0);
            return true;
        } else if ((!forward && null != node.getPreviousSibling())) {
            setNode(node.getPreviousSibling());
            setOffset(getLength());
            return true;
        }
        return false;
    }

    private boolean moveToParent(Node root, boolean forward, boolean enterComposites, boolean ignoreNodeType, boolean allowRuns, boolean shortStep) {
        if (node == root)
            return false;
        if (null == node.getParentNode())
            return false;
        // The cursor lands on the parent's far edge. Without shortStep, it then takes one more
        // full step; if that step fails, the method returns false while staying on the parent.
        if (ignoreNodeType || root == node.getParentNode() || !NodeTypeChecker.isBoundary(node.getParentNode())) {
            setNode(node.getParentNode());
            setOffset(forward ? getLength() : 0);
            if (!shortStep)
                if (!moveTo(root, forward, enterComposites, ignoreNodeType, allowRuns, false))
                    return false;
            return true;
        }
        return false;
    }

    private int getLength() {
        if (cachedLength == -1) {
            // Node type 21 is cast to Run here, so any node of that type must be a Run.
            boolean atRunText = 21 == node.getNodeType() && !((Run) node).getRunProperties().hasAttr(885);
            cachedLength = atRunText ? node.getTextLength() : 1;
        }
        return cachedLength;
    }

    /**
     * Needed after a node's text length changes, because the cached value would otherwise still be
     * used.
     */
    final void invalidateLength() {
        cachedLength = -1;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
