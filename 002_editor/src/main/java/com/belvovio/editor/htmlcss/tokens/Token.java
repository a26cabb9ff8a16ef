package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.common.SourceSpan;

/**
 * Base class for tokenizer tokens.
 */
public abstract class Token {
    private SourceSpan span;

    public Token(SourceSpan span) {
        this.span = span;
    }

    /**
     * Position in the source input stream.
     *
     * @return Position in the source input stream.
     */
    public final SourceSpan getSpan() {
        return span;
    }

    /**
     * Content as a plain string.
     *
     * @return Content as a plain string.
     */
    public final String getContent() {
        return getSpan().getValue();
    }
}
