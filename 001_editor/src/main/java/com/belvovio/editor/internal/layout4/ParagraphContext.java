/*
 * Holds a paragraph and a LayoutBox2 context as a mutable pair; both start null and are read and
 * set only through plain accessors.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphContext
{
    private Paragraph paragraph;
    private LayoutBox2 context;
    
    final Paragraph getParagraph() {
        return this.paragraph;
    }
    
    final void setParagraph(final Paragraph paragraph) {
        this.paragraph = paragraph;
    }
    
    final LayoutBox2 getContext() {
        return this.context;
    }
    
    final void setContext(final LayoutBox2 context) {
        this.context = context;
    }
}
