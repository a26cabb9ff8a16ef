/*
 * Walks the nodes covered by a DocumentRange with a NodePosition cursor. The cursor is created at
 * the range start on the first advance and then moved by NodePosition.advance, which calls back
 * into onIndex on this object. Nodes outside the range's column span are rejected unless allowAll
 * is set. hasNext does the moving and next only reads the current node, so each next must follow
 * one hasNext. reset sends the next advance back to the start. readNext copies the current node or
 * its subtree, trimming run text to the range offsets.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

class DocumentNodeIterator implements IndexCallback, Iterator {
    private DocumentRange navigator;
    /**
     * Null before the first advance and again after reset; advanceTo treats null as "start over at
     * the range start".
     */
    private NodePosition position;
    /**
     * When true, isCurrentAccepted skips the column check, so every visited node is reported.
     */
    private boolean allowAll;

    DocumentNodeIterator(DocumentRange range) {
        this(range, false);
    }

    protected DocumentNodeIterator(DocumentRange navigator, boolean allowAll) {
        this.navigator = navigator;
        this.allowAll = allowAll;
    }

    final boolean moveNext() {
        return advanceTo(true, true);
    }

    final boolean moveNextOrSkip(boolean skip) {
        return advanceTo(skip, true);
    }

    /**
     * Returns false at once for a boundary or empty range. On the first call the start node itself
     * is reported if the range has start content and the node is accepted. Otherwise the cursor is
     * stepped until a node is accepted, advance fails, or isAtBoundary says the walk has left the
     * range.
     */
    final boolean advanceTo(boolean allowSkip, boolean treeOrder) {
        if (navigator.isBoundary() || navigator.isEmpty()) {
            return false;
        } else {
            if (position == null) {
                position = navigator.getStart().toPosition();
                if (navigator.hasStartContent() && isCurrentAccepted()) {
                    return true;
                }
            }

            // Checked before stepping, so a cursor already past the end returns false without
            // moving.
            if (isAtBoundary(true)) {
                return false;
            } else {
                Node previous = getCurrentNode();

                while(true) {
                    if (position.advance(null, true, allowSkip, true, !treeOrder, true, this)) {
                        if (isAtBoundary(treeOrder)) {
                            return false;
                        }

                        // In tree order, landing at a node's end or staying on the same node is
                        // not reported, so each node is returned once, on entry.
                        if (treeOrder && (position.isAtEnd() || getCurrentNode() == previous)) {
                            continue;
                        }

                        if (isCurrentAccepted()) {
                            return true;
                        }

                        // previous only tracks rejected nodes; the tree-order check compares
                        // against the last node examined.
                        previous = getCurrentNode();
                        continue;
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Returns false while the range end does not precede the cursor. Past that point, when the
     * start precedes the cursor or the range has end content, tree order stops only at a node's
     * end and other order stops once the cursor is at or beyond the range end; otherwise it stops
     * immediately.
     */
    private boolean isAtBoundary(boolean treeOrder) {
        if (!this.isPositionAfterEnd()) {
            return false;
        } else if (this.isPositionBeforeStart() || this.navigator.hasEndContent()) {
            if (this.position.isAtEnd() && treeOrder) {
                return true;
            } else {
                return !treeOrder && this.position.isAtOrBeyond(this.navigator.getEnd());
            }
        } else {
            return true;
        }
    }

    private boolean isCurrentAccepted() {
        if (!this.allowAll && !this.isCurrentInRange()) {
            return false;
        } else {
            return true;
        }
    }

    protected final boolean isCurrentInRange() {
        return isNodeInRange(getCurrentNode());
    }

    /**
     * With no column ancestor every node passes. Otherwise the node must sit under the column
     * ancestor through type-5 ancestors. That top node passes when its zzZiR is 4 and it is not
     * structural. Otherwise the node is resolved to a column index and checked against the range's
     * column span.
     */
    protected final boolean isNodeInRange(Node node) {
        if (!navigator.hasColumnAncestor()) {
            return true;
        }

        if (node == navigator.getColumnAncestor()) {
            return true;
        }

        // Climb to the node whose type-5 ancestor is the range's column ancestor.
        Node n = node;
        while (true) {
            Node ancestor = n.getAncestor(5);
            if (ancestor == null) {
                return false;
            }
            if (ancestor == navigator.getColumnAncestor()) {
                break;
            }
            n = ancestor;
        }

        if (n.zzZiR() == 4) {
            return !StyleResolver2.isStructural(n.getNodeType());
        }

        n = n.zzZiR() == 5 ? n : n.getAncestor(7);
        if (n == null) {
            return false;
        }

        // Climbs while the parent's zzZiR is 5, so the column index is taken at the outermost such
        // level.
        while (n.getParentNode().zzZiR() == 5) {
            n = n.getParentNode();
        }

        boolean isStructural = StyleResolver2.isStructural(n.getNodeType());
        if (isStructural) {
            n = n.zzd5();
            if (n == null) {
                return false;
            }
        }

        // A structural node shifts to zzd5 and narrows the span by one: first 1, last 3 accepts
        // columns 1 to 2 only.
        int lastColumn = navigator.getLastColumn() - (isStructural ? 1 : 0);
        int col = n.getParentNode().zzv8(n, true);
        return col >= navigator.getFirstColumn() && col <= lastColumn;
    }

    /**
     * Decides whether children copied by cloneNodeTree are themselves filtered by column. It is
     * true for the column ancestor or a non-structural composite whose zzWrx is that ancestor. It
     * is false when the range has no column ancestor, so children are then copied unfiltered.
     */
    private boolean isNodeInScopeOfRoot(Node node) {
        if (!navigator.hasColumnAncestor()) {
            return false;
        }

        Node root = navigator.getColumnAncestor();
        if (node == root) {
            return true;
        }

        if (!StyleResolver2.isCompositeNode(node) || StyleResolver2.isStructural(node.getNodeType())) {
            return false;
        }

        return node.zzWrx() == root;
    }

    /**
     * Behavior 0 deep-copies the node. Behavior 1 returns the node itself, unless it is type 21,
     * which is cloned without children. Any other value throws IllegalArgumentException from
     * checkStartBehavior.
     */
    final Node readNext(NodeProcessor copier, int behavior) throws Exception {
        boolean copyStart = checkStartBehavior(behavior);
        boolean copyEnd = checkEndBehavior(behavior);
        return readNodeWith(getCurrentNode(), copier, null, copyStart, copyEnd);
    }

    /**
     * Returns null for nodes out of range or excluded. For type 21 the result is cut to the range.
     * Example: text length 10, start offset 3, end offset 7 gives length 4, so zzpp(3, 4, ...) is
     * used; a full-length span keeps the clone. The callback may then replace the result.
     */
    protected final Node readNodeWith(Node node, NodeProcessor callback, NodePairComparer pairs, boolean copyStart, boolean copyEnd) throws Exception {
        Node result;
        if ((result = cloneNodeTree(node, pairs, copyStart, copyEnd, true)) == null) {
            return null;
        }

        if (node.getNodeType() == 21) {
            NodePosition start = navigator.getStart();
            NodePosition end = navigator.getEnd();
            Run run = (Run) result;
            int startOffset = isPositionBeforeStart() ? start.getOffset() : 0;
            int endOffset = isPositionAfterEnd() && !end.isAtEnd() ? end.getOffset() : run.getText().length();
            int length = endOffset - startOffset;
            if (length < run.getText().length()) {
                result = run.zzpp(startOffset, length, !copyStart);
            }
        }

        if (callback != null) {
            result = callback.processNode(node, result, copyEnd, pairs);
        }
        return result;
    }

    /**
     * With copyStart false the original node is returned uncopied. When copyEnd is set, children
     * are cloned recursively with both flags true. The range check is applied to children only
     * when this node is in scope of the column root, and rejected or excluded children are
     * dropped.
     */
    private Node cloneNodeTree(Node node, NodePairComparer pairs, boolean copyStart, boolean copyEnd, boolean checkRange) {
        if (checkRange && !isNodeInRange(node)) {
            return null;
        }

        if (isExcluded(node)) {
            return null;
        }

        if (!copyStart) {
            return node;
        }

        Node result = node.cloneInternal(false, pairs);
        if (copyEnd && node.isComposite()) {
            CompositeNode tree = (CompositeNode) node;
            CompositeNode copy = (CompositeNode) result;
            boolean inScope = isNodeInScopeOfRoot(node);
            Node child = tree.getFirstChild();

            while (child != null) {
                Node copiedChild = cloneNodeTree(child, pairs, true, true, inScope);
                if (copiedChild != null) {
                    copy.appendChild(copiedChild);
                }

                child = child.getNextSibling();
            }
        }

        return result;
    }

    /**
     * Hook for subclasses; the base class excludes nothing.
     */
    protected boolean isExcluded(Node node) {
        return false;
    }

    private boolean checkStartBehavior(int behavior) {
        switch(behavior) {
            case 0:
                return true;
            case 1:
                if (getCurrentNode().getNodeType() == 21) {
                    return true;
                }

                return false;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: behavior");
        }
    }

    private static boolean checkEndBehavior(int behavior) {
        switch(behavior) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: behavior");
        }
    }

    protected void onNavigate(int move) {
    }

    /**
     * Type 3 nodes are replaced by their parent; other nodes are returned unchanged and null stays
     * null.
     */
    protected static Node getContainerNode(Node node) {
        if (node == null) {
            return null;
        } else {
            return node.getNodeType() != 3 ? node : node.getParentNode();
        }
    }

    /**
     * Type 3 (cast to Body) yields its first child. Type 4 yields the first child of its parent
     * Section's body, or null when there is no body. Any exception is rethrown wrapped in
     * RuntimeException.
     */
    protected static Node getFirstInner(Node node) {
        if (node == null) {
            return null;
        } else {
            try {
                switch(node.getNodeType()) {
                    case 3:
                        return ((Body)node).getFirstChild();
                    case 4:
                        Body body = ((Section)node.getParentNode()).getBody();
                        return body != null ? body.getFirstChild() : null;
                    default:
                        return node;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Advances the iterator; next() then returns the current node.
    @Override
    public boolean hasNext() {
        // Each call advances, so calling hasNext twice without next skips a node.
        return this.moveNext();
    }

    /**
     * The next advance restarts at the range start.
     */
    public final void reset() {
        this.position = null;
    }

    /**
     * Move 4 moves the cursor to the current node's container and move 5 to its first inner node,
     * but only when that node differs from the current one; other codes leave the cursor alone.
     * onNavigate runs for every code.
     */
    @Override
    public final void onIndex(int move) {
        switch(move) {
            case 4:
                Node container = getContainerNode(getCurrentNode());
                if (container != getCurrentNode()) {
                    this.position = NodePosition.forContainer(container);
                }
                break;
            case 5:
                Node inner = getFirstInner(getCurrentNode());
                if (inner != getCurrentNode()) {
                    this.position = NodePosition.forFirstInner(inner);
                }
                break;
            default:
                break;
        }

        this.onNavigate(move);
    }

    /**
     * Compares via the range start's precedes against the cursor; must not be called while
     * position is null.
     */
    private boolean isPositionBeforeStart() {
        return navigator.getStart().precedes(position);
    }

    private boolean isPositionAfterEnd() {
        return navigator.getEnd().precedes(position);
    }

    final DocumentRange getNavigator() {
        return navigator;
    }

    /**
     * Null until the first advance and after reset.
     */
    final Node getCurrentNode() {
        return position != null ? position.getNode() : null;
    }

    final NodePosition getPosition() {
        return position;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Does not move the cursor; it repeats the node found by the last hasNext.
     */
    @Override
    public Object next() {
        return getCurrentNode();
    }
}
