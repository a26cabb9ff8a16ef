package com.belvovio.editor.htmlcss.placeholders;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * The segment of HTML/CSS code. Segment wraps source fragment with the span describing its position and translated
 * value of this fragment.
 */
public abstract class Segment {
    private final TextSpan span;

    /**
     * Creates a new instance of Segment.
     *
     * @param span Position in the source input stream.
     */
    public Segment(TextSpan span) {
        this.span = span;
    }

    /**
     * Position in the source input stream.
     *
     * @return Position in the source input stream
     */
    public final TextSpan getSpan() {
        return span;
    }

    /**
     * Text segments return decoded text and placeholders render as '{n}'. SegmentList.toString
     * joins these values.
     */
    public abstract String getText();
}
