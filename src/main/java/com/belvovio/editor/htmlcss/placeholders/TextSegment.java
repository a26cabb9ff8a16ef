package com.belvovio.editor.htmlcss.placeholders;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Plain text segment of the parsed input.
 */
final class TextSegment extends Segment {
    private final String text;

    /**
     * Creates a new instance of TextSegment.
     *
     * @param span Position in the source input stream.
     * @param text Text of this segment.
     */
    public TextSegment(TextSpan span, String text) {
        super(span);

        // Holds decoded text, which can be shorter than its span: a '{{' span holds '{'.
        this.text = text;
    }

    /**
     * Text of this segment.
     *
     * @return Text of this segment.
     */
    @Override
    public String getText() {
        return text;
    }
}
