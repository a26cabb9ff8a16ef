/*
 * Deletes the nodes of a DocumentRange and then may join the composite nodes the range cut through
 * with a neighbor. The collect hooks record leaves into nodesToRemove and composites into
 * compositeNodes. execute calls traverse, detaches the recorded nodes, then applies the join mode,
 * so nothing is detached until traverse returns. Join mode 1 folds each surviving composite into
 * the node before it, mode 2 folds the node before it into the composite, and mode 0 leaves the
 * tree as it is. suspend and resume gate leaf recording without affecting composite recording.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

class NodeRangeDeleter extends NodeProcessor2 {
    /**
     * Holds 0, 1 or 2 as read by applyJoin; an invalid value is only rejected when execute reaches
     * the join.
     */
    private int joinMode;
    /**
     * Leaves collected during traversal, detached in list order by removeCollected.
     */
    private ArrayList<Node> nodesToRemove = new ArrayList<>();
    /**
     * Composites touched by the range; each is a join candidate once removal is done.
     */
    private ArrayList<CompositeNode> compositeNodes = new ArrayList<>();
    /**
     * When set, a range that starts at a marker linked to a node removes that node's contents
     * instead of the node (see isRemovalEligible).
     */
    private boolean includeComposite;
    /**
     * While true, collectNodes and collectCurrent record nothing.
     */
    private boolean suspended;

    NodeRangeDeleter(DocumentRange range, int joinMode, boolean includeComposite) {
        super(range);
        // Ranges under a table column are refused before any field is set.
        if (range.hasColumnAncestor()) {
            throw new IllegalArgumentException("Table column bookmark range removal is not supported.\r\nParameter name: range");
        } else {
            this.joinMode = joinMode;
            this.includeComposite = includeComposite;
        }
    }

    /**
     * Removes siblings from startNode up to but not including endNode; a null endNode removes
     * through the last sibling. For siblings A, B, C, D, removeRange(B, D) removes B and C.
     */
    static void removeRange(Node startNode, Node endNode) {
        if (endNode != null && endNode.getParentNode() != startNode.getParentNode()) {
            throw new IllegalArgumentException("Start and end nodes must have the same parent.");
        } else {
            Node nextSibling;
            for(Node node = startNode; node != endNode; node = nextSibling) {
                // The sibling must be read before the node is detached.
                nextSibling = node.getNextSibling();
                node.remove();
            }

        }
    }

    /**
     * Removes the range with both ends included and join mode 1.
     */
    static void removeBetween(Node startNode, Node endNode) throws Exception {
        removeBetween(startNode, true, endNode, true);
    }

    /**
     * Same as the five-argument form with join mode 1.
     */
    static void removeBetween(Node startNode, boolean startInclusive, Node endNode, boolean endInclusive) throws Exception {
        removeBetween(startNode, startInclusive, endNode, endInclusive, 1);
    }

    static void removeBetween(Node startNode, boolean startInclusive, Node endNode, boolean endInclusive, int joinMode) throws Exception {
        DocumentRange documentRange = new DocumentRange(startNode, startInclusive, endNode, endInclusive);
        runRemoval(documentRange, joinMode, false);
    }

    static void runRemoval(DocumentRange range, int joinMode, boolean includeComposite) throws Exception {
        // The deleter is built with includeComposite false, so isRemovalEligible is false for it.
        NodeRangeDeleter deleter = new NodeRangeDeleter(range, joinMode, false);
        deleter.execute();
    }

    final void execute() throws Exception {
        // Removal follows traversal and the join follows removal, because the join reads each
        // composite's neighbors after the deleted nodes are gone.
        this.traverse();
        this.removeCollected();
        this.applyJoin(this.joinMode);
    }

    protected void removeCollected() {
        for (Node nodeToRemove : this.nodesToRemove) {
            nodeToRemove.remove();
        }
    }

    final void applyJoin(int joinMode) {
        // 0 does nothing, 1 joins to previous, 2 joins to next; any other value throws
        // IllegalArgumentException.
        switch (joinMode) {
            case 0:
                return;
            case 1:
                this.joinToPrevious();
                return;
            case 2:
                this.joinToNext();
                return;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: joinMode");
        }
    }

    private void joinToPrevious() {
        for (CompositeNode compositeNode : this.compositeNodes) {
            // Composites already detached during removal are skipped.
            if (compositeNode.getParentNode() != null) {
                Node adjacentNode = null;
                // Range mode 6 uses the direct previous sibling; other modes use getPrecedingNode.
                if (compositeNode.getRangeMode() != 6) {
                    adjacentNode = compositeNode.getPrecedingNode();
                } else {
                    adjacentNode = compositeNode.getPreviousSibling();
                }

                // No join happens when there is no neighbor, when either node has type 5, or when
                // the neighbor has type 28.
                if (adjacentNode != null && adjacentNode.getNodeType() != 5 && compositeNode.getNodeType() != 5 && adjacentNode.getNodeType() != 28) {
                    CompositeNode joinTarget = null;
                    Node joinSource = null;
                    // A composite neighbor receives the moved nodes after its last child; a leaf
                    // neighbor's parent receives them right after the leaf.
                    if (adjacentNode.isComposite()) {
                        joinTarget = (CompositeNode) adjacentNode;
                        joinSource = joinTarget.getLastChild();
                    } else {
                        joinTarget = adjacentNode.getParentNode();
                        joinSource = adjacentNode;
                    }

                    // Type 2 nodes are cast to Section: the later section's body children are
                    // appended to the earlier section's body, and its headers and footers go to
                    // the section after it, if any.
                    if (compositeNode.getNodeType() == 2) {
                        Section sourceSection = (Section) joinTarget;
                        Section targetSection = (Section) compositeNode;
                        Body sourceBody = targetSection.getBody();
                        Body destBody = sourceSection.getBody();
                        destBody.moveNodesAfter(sourceBody.getFirstChild(), null, destBody.getLastChild());
                        if (targetSection.getNextSibling() != null) {
                            copyHeadersFooters(targetSection, (Section) targetSection.getNextSibling());
                        }
                    } else {
                        // The composite's own children are moved first; then, outside range mode
                        // 6, a second move starts at the sibling after its preceding node, bounded
                        // by the composite, with the same anchor.
                        joinTarget.moveNodesAfter(compositeNode.getFirstChild(), null, joinSource);
                        if (compositeNode.getRangeMode() != 6) {
                            joinTarget.moveNodesAfter(compositeNode.getPrecedingNode().getNextSibling(), compositeNode, joinSource);
                        }
                    }

                    // The emptied composite is removed in every case that reaches the join.
                    compositeNode.remove();
                }
            }
        }

    }

    /**
     * Works the other way round: the neighbor before each composite is folded into the composite,
     * so the later node survives. The parent check is made after choosing the neighbor, and types
     * 28 and 35 are excluded on the composite rather than on the neighbor.
     */
    private void joinToNext() {
        for (CompositeNode compositeNode : this.compositeNodes) {
            Node adjacentNode = null;
            if (compositeNode.getRangeMode() != 6) {
                adjacentNode = compositeNode.getPrecedingNode();
            } else {
                adjacentNode = compositeNode.getPreviousSibling();
            }

            if (compositeNode.getParentNode() != null && adjacentNode != null && compositeNode.getNodeType() != 5 && adjacentNode.getNodeType() != 5 && compositeNode.getNodeType() != 28 && compositeNode.getNodeType() != 35) {
                CompositeNode joinTarget = null;
                // A leaf neighbor contributes its parent as the node to merge.
                if (!adjacentNode.isComposite()) {
                    joinTarget = adjacentNode.getParentNode();
                } else {
                    joinTarget = (CompositeNode) adjacentNode;
                }

                if (compositeNode.getNodeType() == 2) {
                    mergeSections((Section) joinTarget, (Section) compositeNode);
                } else {
                    mergeComposite((CompositeNode) joinTarget, compositeNode);
                }
            }
        }

    }

    /**
     * Moves the first section's body children to the front of the second's body, hands over its
     * headers and footers, then removes the first section, so the second one survives.
     */
    private static void mergeSections(Section sourceSection, Section targetSection) {
        Body destinationBody = targetSection.getBody();
        Body sourceBody = sourceSection.getBody();
        destinationBody.moveNodesBefore(sourceBody.getFirstChild(), null, destinationBody.getFirstChild());
        copyHeadersFooters(sourceSection, targetSection);
        sourceSection.remove();
    }

    private static void mergeComposite(CompositeNode joinTarget, CompositeNode movedNode) {
        // Outside range mode 6, the nodes between joinTarget and movedNode are first moved to the
        // front of movedNode.
        if (movedNode.getRangeMode() != 6) {
            movedNode.moveNodesBefore(joinTarget.getNextSibling(), movedNode, movedNode.getFirstChild());
        }

        // A type 27 node that is a child of joinTarget is unwrapped: its children move in front of
        // it inside joinTarget and it is removed; otherwise mergeInto folds joinTarget's children
        // into movedNode.
        if (movedNode.getNodeType() == 27 && joinTarget == movedNode.getParentNode()) {
            DocumentScope scope = new DocumentScope(movedNode.getDocument());

            // The scope is disposed in finally so it is released even when the move throws.
            try {
                joinTarget.moveNodesBefore(movedNode.getFirstChild(), null, movedNode);
            } finally {
                scope.dispose();
            }

            movedNode.remove();
        } else {
            mergeInto(joinTarget, movedNode);
        }

    }

    /**
     * With revision tracking on and a RevisionTrackable source, a revision is applied and nothing
     * moves. Otherwise the source's children go to the front of destinationNode and the source is
     * removed.
     */
    private static void mergeInto(CompositeNode sourceNode, CompositeNode destinationNode) {
        Document document = sourceNode.getOwnerDocument();
        boolean isTrackChanges = document.getTrackRevisions() && sourceNode instanceof RevisionTrackable;
        if (isTrackChanges) {
            RevisionTrackable cell = (RevisionTrackable) sourceNode;
            NodeTypeChecker.applyRevision(cell, document.getTrackRevisionInfo());
        } else {
            DocumentScope scope = new DocumentScope(document);

            try {
                destinationNode.moveNodesBefore(sourceNode.getFirstChild(), null, destinationNode.getFirstChild());
            } finally {
                scope.dispose();
            }

            sourceNode.remove();
        }

    }

    /**
     * Works per header/footer type: a destination entry is replaced only when it is missing or
     * linked to previous, so an unlinked destination entry is kept. The loop walks an array
     * snapshot, not the live collection.
     */
    private static void copyHeadersFooters(Section sourceSection, Section destinationSection) {
        HeaderFooter[] headersFooters = sourceSection.getHeadersFooters().toArray();

        for (HeaderFooter headerFooter : headersFooters) {
            HeaderFooter destHeaderFooter = destinationSection.getHeadersFooters().getByHeaderFooterType(headerFooter.getHeaderFooterType());
            if (destHeaderFooter == null || destHeaderFooter.isLinkedToPrevious()) {
                if (destHeaderFooter != null) {
                    destHeaderFooter.remove();
                }

                destinationSection.getHeadersFooters().add(headerFooter);
            }
        }
    }

    protected final void suspend() {
        this.suspended = true;
    }

    protected final void resume() {
        this.suspended = false;
    }

    @Override
    protected final void collectNodes() {
        if (!this.suspended) {
            if (this.isRemovalEligible(this.getCurrentNode())) {
                CompositeNode deepComposite;
                Node deepestChild;
                // For an eligible node, descends through each composite boundary child, stopping
                // at a leaf or at range mode 6, and records the siblings after each boundary
                // child.
                for (deepComposite = (CompositeNode) this.getCurrentNode(); (deepestChild = deepComposite.getBoundaryChild()) != null; deepComposite = (CompositeNode) deepestChild) {
                    if (!deepestChild.isComposite() || deepestChild.getRangeMode() == 6) {
                        break;
                    }

                    for (Node sibling = deepestChild.getNextSibling(); sibling != null; sibling = sibling.getNextSibling()) {
                        this.addToRemoval(sibling);
                    }
                }

                // Every child of the deepest composite reached is recorded, including its boundary
                // child, while that composite itself stays.
                Iterator iterator = deepComposite.iterator();
                while (iterator.hasNext()) {
                    this.addToRemoval((Node) iterator.next());
                }

            } else {
                // An ineligible node is recorded whole.
                this.addToRemoval(this.getCurrentNode());
            }
        }
    }

    protected void addToRemoval(Node node) {
        ListUtil.add(this.nodesToRemove, node);
    }

    /**
     * True only when includeComposite is set, the range starts at a range-marker-type node, that
     * marker's linked node is this node, and the marker's range mode is not 6.
     */
    private boolean isRemovalEligible(Node node) {
        Node startNode = this.getRange().getStart().getNode();
        return this.includeComposite && NodeTypeChecker.isRangeMarkerType(startNode.getNodeType()) && startNode.getLinkedNode() == node && startNode.getRangeMode() != 6;
    }

    @Override
    protected final void collectComposite() {
        // Eligible nodes stay out of compositeNodes, so they are never joined.
        if (!this.isRemovalEligible(this.getCurrentNode())) {
            ListUtil.add(this.compositeNodes, (CompositeNode) this.getCurrentNode());
        }

    }

    @Override
    protected void collectCurrent() {
        if (!this.suspended) {
            this.addToRemoval(this.getCurrentNode());
        }
    }

    /**
     * Returns the list itself, so a caller's changes alter what removeCollected detaches.
     */
    protected final ArrayList<Node> getNodesToRemove() {
        return this.nodesToRemove;
    }
}
