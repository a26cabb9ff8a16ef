/*
 * Finds the paragraph holding a field: after refreshing the owner it asks the owner's index, and
 * on a miss walks the node tree forward for a paragraph. Subclasses decide through handleParagraph
 * which paragraphs count.
 */
package com.belvovio.editor.internal.layout4;

/// Provides methods for paragraph positions relative to a field.
abstract class FieldParagraphFinder2 {
    protected final Paragraph findFieldParagraph(Field field) throws Exception {
        field.getOwner().refresh();

        Paragraph paragraph;
        // On a null lookup onNotFound runs first, then the walk starts from the node two levels
        // above the field start, skipping the active pivot.
        if ((paragraph = field.getOwner().getIndex().locate(field.getStart(), this)) == null) {
            onNotFound();
            paragraph = findParagraph(field.getStart().getAncestor(2), true, true);
        }
        return paragraph;
    }

    final void initialize() {
        onInitialize();
    }

    protected void onInitialize() {
    }

    protected void onNotFound() {
    }

    /// Gets the next paragraph from the position before/after a given node in the indicated direction.
    protected final Paragraph findParagraph(Node pivot, boolean forward, boolean skipActivePivot)
            throws Exception {
        // Starts at the pivot's start when exactly one of forward and skipActivePivot is true,
        // otherwise at its end.
        NodePosition position = forward ^ skipActivePivot
                ? NodePosition.of(pivot)
                : NodePosition.ofAtEnd(pivot);

        // With skipActivePivot the first pass checks the starting node without moving, because
        // active short-circuits moveTo; each later pass moves once, and a failed move ends the
        // walk with null.
        for (boolean active = skipActivePivot;
             active ||
                     position.moveTo(null, forward, true, true, false, true);
             active = false) {
            Paragraph paragraph = paragraphOf(position.getNode());
            if (paragraph != null)
                return paragraph;
        }
        return null;
    }

    final Paragraph paragraphOf(Node node) throws Exception {
        // Only nodes of type code 8 reach handleParagraph, which can still reject one by returning
        // null.
        return node != null && node.getNodeType() == 8
                ? handleParagraph((Paragraph)node)
                : null;
    }

    abstract Paragraph handleParagraph(Paragraph paragraph) throws Exception;

    abstract boolean shouldContinue();

    boolean matches(Paragraph paragraph) {
        return false;
    }
}
