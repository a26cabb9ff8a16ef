/*
 * Lays out a text fragment as a paragraph on a page, using bounds, justification, alignment and
 * indent settings fixed at construction. write() first replaces the fragment's text with the
 * page-prepared version, then builds the paragraph and appends it through a TextBuilder bound to
 * the same page.
 */
package com.belvovio.editor.internal.c.a.pd;

class TextParagraphWriter {
    private TextFragment fragment;
    private Rectangle bounds;
    private boolean justified;
    private HorizontalAlignment horizontalAlignment;
    private VerticalAlignment verticalAlignment;
    private boolean indented;
    private Page page;

    public TextParagraphWriter(TextFragment fragment, Rectangle bounds, Page page,
                               boolean justified, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment,
                               boolean indent) {
        this.fragment = fragment;
        this.bounds = bounds;
        this.page = page;
        this.justified = justified;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.indented = indent;
    }

    public void write() {
        TextBuilder textBuilder = new TextBuilder(page);
        // The caller's fragment is changed in place. This must run before createParagraph so the
        // paragraph is built from the prepared text.
        fragment.setText(TextLayoutHelper.prepareText(fragment.getText(), page));
        textBuilder.appendParagraph(TextLayoutHelper.createParagraph(fragment, bounds, page, justified, horizontalAlignment, verticalAlignment, indented));
    }
}
