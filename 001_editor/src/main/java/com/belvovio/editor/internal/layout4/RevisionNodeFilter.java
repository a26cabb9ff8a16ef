/*
 * Selects nodes that carry revisions, optionally limited to the subtree set through setTarget. A
 * node outside that subtree fails at once. Otherwise its attribute collection is checked first.
 * After that, paragraphs also check their break properties, and structured document tags check
 * their contents and end properties.
 */
package com.belvovio.editor.internal.layout4;

final class RevisionNodeFilter extends NodeMatcher2 {
    private Node target;

    @Override
    final boolean matchesNode(Node node) {
        // When no target is set, every node is tested.
        if (this.target != null && this.target != node && !node.isDescendantOf(this.target)) {
            return false;
        } else {
            boolean hasRevision = false;
            WordAttrCollection attrs = NodeTypeChecker.getAttrCollection(node);
            if (attrs != null) {
                hasRevision = attrs.hasRevisions() || attrs.isPendingRevisions();
            }

            if (!hasRevision && node instanceof Paragraph) {
                Paragraph paragraph = (Paragraph)node;
                hasRevision = paragraph.hasRevisions() | paragraph.getParagraphBreakRunPr().isPendingRevisions();
            }

            if (!hasRevision && node instanceof StructuredDocumentTag) {
                StructuredDocumentTag tag = (StructuredDocumentTag)node;
                hasRevision = tag.getContentsRunPr().hasRevisions() || tag.getEndRunPr().hasRevisions();
                hasRevision |= tag.getEndRunPr().isPendingRevisions();
            }

            return hasRevision;
        }
    }

    @Override
    final boolean isSkippable() {
        return false;
    }

    final void setTarget(Node node) {
        this.target = node;
    }
}
