package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * A view over a part of another source text, such as one line of it. Characters are read from the
 * underlying text, shifted by the start of the span; nothing is copied.
 */
class SubSourceText extends SourceText {
    /**
     * The text this view reads from.
     */
    private final SourceText text;

    /**
     * The part of {@link #text} this view covers.
     */
    private final TextSpan span;

    /**
     * Initializes a new instance of the {@link SubSourceText} class.
     *
     * @param text The text to read from.
     * @param span The part of the text to cover.
     */
    SubSourceText(SourceText text, TextSpan span) {
        this.text = text;
        this.span = span;
    }

    @Override
    public TextEncoding getEncoding() {
        return this.text.getEncoding();
    }

    @Override
    public int getLength() {
        return this.span.getLength();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(this.span.getStart() + index);
    }

    /**
     * Gets the span this view covers in the underlying text, so a reader over this view can map
     * its positions back to that text.
     *
     * @return The span in the underlying text.
     */
    @Override
    public TextSpan getSpan() {
        return this.span.copy();
    }

    @Override
    public void copyTo(int start, char[] target, int targetStart, int count) {
        this.text.copyTo(this.span.getStart() + start, target, targetStart, count);
    }
}
