/*
 * Node that wraps a structured document tag and tracks insert and delete revisions. All five
 * move-revision members throw UnsupportedOperationException. Every read through getSdt reattaches
 * the tag to this node's document. Cloning copies the tag and carries over its id. The node
 * reports type 0x25, and accept returns true without calling the visitor.
 */
package com.belvovio.editor.internal.layout4;

/**
 * A node that holds a structured document tag.
 */
class StructuredDocumentTagNode extends Node implements RevisionTrackable {
    private StructuredDocumentTag sdt;

    private InsertRevision insertRevision;

    private InsertRevision deleteRevision;

    StructuredDocumentTagNode(DocumentBase document, StructuredDocumentTag sdt) {
        super(document);

        this.sdt = sdt;
    }

    /**
     * Returns the structured document tag bound to the document of this node.
     */
    final StructuredDocumentTag getSdt() {
        // A null tag is returned as is. Otherwise, attaching on each read keeps the tag's document
        // in step with getDocument().
        if (sdt != null)
            sdt.attachDocumentBase(getDocument());
        return sdt;
    }

    @Override
    final Node cloneInternal(boolean isExactClone, NodePairComparer pairComparer) {
        StructuredDocumentTagNode clone = (StructuredDocumentTagNode) super.cloneInternal(isExactClone, pairComparer);

        // The tag is copied after being attached to this node's document. Reading the copy back
        // through getSdt attaches it to the clone's document, and then the original id is set on
        // it, so both tags share one id.
        clone.sdt = (StructuredDocumentTag) getSdt().cloneInternal(isExactClone, pairComparer);
        clone.getSdt().setId(getSdt().getId());

        return clone;
    }

    @Override
    public int getNodeType() {
        return 0x25;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) {
        // Nothing is visited, and traversal is told to continue.
        return true;
    }

    @Override
    public MoveRevision getMoveFromRevision() {
        // Move revisions are not supported on this node type; every move getter, setter and
        // remover throws.
        throw new UnsupportedOperationException("Should not be called.");
    }

    @Override
    public void setMoveFromRevision(MoveRevision value) {
        throw new UnsupportedOperationException("Should not be called.");
    }

    @Override
    public MoveRevision getMoveToRevision() {
        throw new UnsupportedOperationException("Should not be called.");
    }

    @Override
    public void setMoveToRevision(MoveRevision value) {
        throw new UnsupportedOperationException("Should not be called.");
    }

    @Override
    public void removeMoveRevisions() {
        throw new UnsupportedOperationException("Should not be called.");
    }

    @Override
    public InsertRevision getInsertRevision() {
        return insertRevision;
    }

    @Override
    public void setInsertRevision(InsertRevision value) {
        insertRevision = value;
    }

    @Override
    public InsertRevision getDeleteRevision() {
        return deleteRevision;
    }

    @Override
    public void setDeleteRevision(InsertRevision value) {
        deleteRevision = value;
    }
}
