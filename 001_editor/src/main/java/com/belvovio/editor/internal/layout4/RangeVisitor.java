/*
 * Applies RangeProcessor to a DocumentRange. It passes the paragraphs that enclose the range's
 * start and end nodes, a ParagraphRunIterator over the stored nodes beginning at startParagraph,
 * and the stored endParagraph.
 */
package com.belvovio.editor.internal.layout4;

final class RangeVisitor implements NodeAction {
    private Iterable<Node> nodes;
    private Paragraph startParagraph;
    private Paragraph endParagraph;

    RangeVisitor(Iterable<Node> nodes, Paragraph startParagraph, Paragraph endParagraph) {
        this.nodes = nodes;
        this.startParagraph = startParagraph;
        this.endParagraph = endParagraph;
    }

    @Override
    public final void apply(DocumentRange range) throws Exception {
        // A new iterator is made on every apply call, so each call starts again from
        // startParagraph.
        ParagraphRunIterator iterator = new ParagraphRunIterator(nodes, startParagraph);
        // node type 8: paragraph
        RangeProcessor.process(range, (Paragraph) range.getStart().getNode().getAncestor(8),
                (Paragraph) range.getEnd().getNode().getAncestor(8), iterator, endParagraph);
    }
}
