/*
 * Walks a document range, sending each non-composite node's readNext result to the visitor.
 * Composite nodes are bracketed instead: acceptStart runs when the loop reaches one, and acceptEnd
 * runs when the iterator's onNavigate callback reports type 4. The visitor therefore sees a nested
 * start/end sequence.
 */
package com.belvovio.editor.internal.layout4;

final class NodeWalker extends DocumentNodeIterator {
    private DocumentVisitor visitor;
    private NodeProcessor source;
    private int limit;

    NodeWalker(DocumentRange range, DocumentVisitor visitor, NodeProcessor source, int limit) {
        super(range);
        this.visitor = visitor;
        this.source = source;
        this.limit = limit;
    }

    final void walk() throws Exception {
        while (this.moveNext()) {
            if (!this.getCurrentNode().isComposite()) {
                Node node;
                // readNext can return null for a leaf, and that leaf is then skipped without a
                // visit.
                if ((node = this.readNext(this.source, this.limit)) != null) {
                    node.accept(this.visitor);
                }
                continue;
            }
            ((CompositeNode) this.getCurrentNode()).acceptStart(this.visitor);
        }
    }

    @Override
    protected final void onNavigate(int nodeType) {
        try {
            if (nodeType == 4) {
                ((CompositeNode) this.getCurrentNode()).acceptEnd(this.visitor);
            }
        } catch (Exception ex) {
            // onNavigate cannot declare checked exceptions, so any failure from acceptEnd is
            // rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }
}
