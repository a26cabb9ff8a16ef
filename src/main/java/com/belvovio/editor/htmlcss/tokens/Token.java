package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Base class for tokenizer tokens.
 */
public abstract class Token {
    private TextSpan span;

    public Token(TextSpan span) {
        this.span = span;
    }

    /**
     * Position in the source input stream.
     *
     * @return Position in the source input stream.
     */
    public final TextSpan getSpan() {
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
