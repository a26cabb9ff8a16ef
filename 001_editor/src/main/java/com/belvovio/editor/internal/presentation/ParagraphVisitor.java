/*
 * Adapts a paragraph and its SlideShapeRenderer2 to IRectListener by forwarding each visit to
 * setParagraphResult.
 */
package com.belvovio.editor.internal.presentation;

final class ParagraphVisitor implements IRectListener {
    private final Paragraph paragraph;
    private final SlideShapeRenderer2 handler;

    /**
     * The parent argument becomes the paragraph passed on every visit.
     */
    public ParagraphVisitor(Paragraph parent, SlideShapeRenderer2 handler) {
        this.paragraph = parent;
        this.handler = handler;
    }

    @Override
    public final void visit(ElementVisitor visitor) {
        handler.setParagraphResult(paragraph, visitor);
    }
}
