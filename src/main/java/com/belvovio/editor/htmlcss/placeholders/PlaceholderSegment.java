package com.belvovio.editor.htmlcss.placeholders;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Numbered placeholder segment, such as {1}.
 */
public final class PlaceholderSegment extends Segment {
    private final byte number;

    /**
     * Creates a new instance of PlaceholderSegment.
     *
     * @param span   Position in the source input stream.
     * @param number Number of the placeholder.
     */
    public PlaceholderSegment(TextSpan span, byte number) {
        super(span);

        this.number = number;
    }

    /**
     * Number of the placeholder.
     *
     * @return Number of the placeholder.
     */
    public final byte getNumber() {
        return number;
    }

    @Override
    public String getText() {
        // Built from the number, so it can differ from the source span, which also covers any
        // escaped '}' pairs.
        return StringExtensions.concat(new String[]{"{", ByteExtensions.toString(number), "}"});
    }
}
