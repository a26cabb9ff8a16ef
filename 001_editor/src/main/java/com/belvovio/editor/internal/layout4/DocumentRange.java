/*
 * Delimits a span of document nodes with a start and an end NodePosition, and can also carry a
 * column selection taken from a column bookmark. The constructors turn a node and an include flag
 * into a position. An included start sits at its node and an excluded start sits at the node's
 * end. An included end sits at the end of its node and an excluded end sits at the node's start.
 * Iteration is handled by DocumentNodeIterator, visiting by NodeWalker, and deletion by
 * NodeRangeDeleter after run boundaries are split.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

class DocumentRange implements Iterable<Node> {
    private NodePosition startPosition;
    private NodePosition endPosition;
    /**
     * Set only when the bookmark passed to the constructor is a column bookmark with an ancestor
     * of type 5; otherwise it stays null and both column indices stay -1.
     */
    private Node columnAncestor;
    private int firstColumn;
    private int lastColumn;

    DocumentRange(Node startNode, Node endNode) {
        this(startNode, true, endNode, true);
    }

    DocumentRange(Node startNode, boolean include, Node endNode, boolean include2) {
        this(startNode, include, endNode, include2, null);
    }

    DocumentRange(Node startNode, boolean include, Node endNode, boolean include2, BookmarkStart column) {
        // For example, with include false and include2 false, the range starts after startNode and
        // stops before endNode, so neither node is covered.
        this(include ? NodePosition.of(startNode) : NodePosition.ofAtEnd(startNode),
                include2 ? NodePosition.ofAtEnd(endNode) : NodePosition.of(endNode),
                column);
    }

    DocumentRange(NodePosition startPos, NodePosition endPos) {
        this(startPos, endPos, null);
    }

    private DocumentRange(NodePosition startPos, NodePosition endPos, BookmarkStart column) {
        this.startPosition = startPos;
        this.endPosition = endPos;
        this.columnAncestor = null;
        this.firstColumn = -1;
        this.lastColumn = -1;
        // A null or non-column bookmark leaves the range without any column restriction.
        if (column != null && column.isColumn()) {
            this.columnAncestor = column.getAncestor(5);
            if (this.columnAncestor != null) {
                this.firstColumn = column.getFirstColumn();
                this.lastColumn = column.getLastColumn();
            }
        }
    }

    // Splits runs at the range boundaries so that the range covers whole runs.
    final Run removeRunContent() {
        // Holds whatever startRun.splitAt returns; it stays null when the start is not of type 21
        // or already sits at the end of its node.
        Run moveTarget = null;
        if (this.startPosition.getNode().getNodeType() == 21) {
            if (!this.startPosition.isAtEnd()) {
                Run startRun = (Run) this.startPosition.getNode();
                int startOffset = this.startPosition.getOffset();
                moveTarget = startRun.splitAt(startOffset);
                // After the split, the start is advanced and normalized, so the same-run test
                // below sees the position after the split point.
                this.startPosition.advance();
                this.startPosition.normalize();
                // An end in the same run had its offset counted from the old run start, so it is
                // shifted by the difference; for example, a start offset of 3 and an end offset of
                // 8 give shift(5). An end offset of -1 is left alone.
                if (this.isSameRun() && this.endPosition.getOffset() != -1) {
                    this.endPosition.shift(this.endPosition.getOffset() - startOffset);
                }
            }
        }
        if (this.endPosition.getNode().getNodeType() == 21) {
            // An end offset of 0 has nothing before it to trim, so the end node is left whole.
            if (this.endPosition.getOffset() > 0) {
                Run endRun = (Run) this.endPosition.getNode();
                endRun.trimTo(this.endPosition.getOffset());
                this.endPosition.advance();
                this.endPosition.retreat();
            }
        }
        return moveTarget;
    }

    /**
     * Gives the node that follows the range: the end node itself when the end sits at its start,
     * otherwise the end node's next sibling.
     */
    private Node resolveNode() {
        Node endNode = this.endPosition.getNode();
        if (this.endPosition.isAtStart()) {
            return endNode;
        }
        return endNode.getNextSibling();
    }

    final Node remove() throws Exception {
        // Runs must be split before the following node is captured, and that node must be captured
        // before deletion, because the deleter detaches the nodes the range covers.
        this.removeRunContent();
        Node next = this.resolveNode();
        NodeRangeDeleter.runRemoval(this, 1, false);
        return next;
    }

    final void accept(DocumentVisitor visitor, EntryStyle options, int scope) throws Exception {
        NodeWalker walker = new NodeWalker(this, visitor, options, 1);
        walker.walk();
    }

    final boolean isInSameCell(int option) {
        // True only when both endpoint nodes have an ancestor of type 8 and it is the same node.
        return this.getCommonAncestor(8) != null;
    }

    private CompositeNode getCommonAncestor(int ancestorType) {
        CompositeNode startAncestor = this.startPosition.getNode().getAncestor(ancestorType);
        if (startAncestor == null) {
            return null;
        }
        CompositeNode endAncestor = this.endPosition.getNode().getAncestor(ancestorType);
        if (endAncestor == null) {
            return null;
        }
        return startAncestor == endAncestor ? startAncestor : null;
    }

    final boolean isInSameRow(int modifiers) {
        // If neither endpoint has an ancestor of type 2, both lookups give null and the result is
        // true.
        Node startRow = NodeTypeChecker.findAncestor(this.startPosition.getNode(), 2);
        Node endRow = NodeTypeChecker.findAncestor(this.endPosition.getNode(), 2);
        return startRow == endRow;
    }

    @Override
    public Iterator<Node> iterator() {
        return new DocumentNodeIterator(this);
    }

    /**
     * True when a node of the given type lies in the range.
     */
    final boolean hasNodeType(int nodeType) {
        // Walks the range with DocumentNodeIterator and stops at the first match; a range that
        // yields no nodes gives false.
        for (Node node : this) {
            if (node.getNodeType() == nodeType) {
                return true;
            }
        }
        return false;
    }

    final boolean isBoundary() {
        return this.startPosition.isBoundary() || this.endPosition.isBoundary();
    }

    final boolean isSameRun() {
        return this.startPosition.isSameNode(this.endPosition);
    }

    final boolean hasStartContent() {
        return !this.startPosition.isAtEnd();
    }

    final boolean hasEndContent() {
        return !this.endPosition.isAtStart();
    }

    final NodePosition getStart() {
        return this.startPosition;
    }

    final NodePosition getEnd() {
        return this.endPosition;
    }

    final DocumentBase getDocument() {
        // A range with a boundary position at either end reports no document.
        if (this.isBoundary()) {
            return null;
        }
        return this.startPosition.getNode().getDocument();
    }

    final boolean hasColumnAncestor() {
        return this.columnAncestor != null;
    }

    final Node getColumnAncestor() {
        return this.columnAncestor;
    }

    final int getFirstColumn() {
        return this.firstColumn;
    }

    final int getLastColumn() {
        return this.lastColumn;
    }

    final boolean isEmpty() {
        // When the end node is not of type 21, the result is whatever precedes reports for the two
        // positions.
        if (this.endPosition.getNode().getNodeType() != 21) {
            return this.startPosition.precedes(this.endPosition);
        }
        if (this.startPosition.isSameNode(this.endPosition)) {
            // Within one node of type 21, the range is empty when the start offset is not below
            // the end offset (for example 4 and 4), or when the start sits at the end of that
            // node.
            if (this.startPosition.getOffset() >= this.endPosition.getOffset()) {
                return true;
            }
            return this.startPosition.isAtEnd();
        }
        return false;
    }

    static DocumentRange EMPTY;

    static {
        NodePosition empty = NodePosition.EMPTY;
        // Both ends share the single NodePosition.EMPTY object.
        EMPTY = new DocumentRange(empty, empty);
    }
}
