package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Consecutive '}' (close brackets).
 */
public final class CloseBracesToken extends Token {
    public CloseBracesToken(TextSpan span) {
        super(span);
    }

    /**
     * Number of consecutive '}' (close brackets) in this token.
     *
     * @return Number of consecutive '}'.
     */
    public final int getCount() {
        // Equals the span length, since this span holds only '}' characters.
        return getSpan().getLength();
    }
}
