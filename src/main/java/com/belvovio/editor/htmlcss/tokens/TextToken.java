package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Text token, contains consecutive characters except '{' and '}' (open or close brackets).
 */
public final class TextToken extends Token {
    /**
     * The tokenizer never emits two text tokens in a row.
     */
    public TextToken(TextSpan span) {
        super(span);
    }
}
