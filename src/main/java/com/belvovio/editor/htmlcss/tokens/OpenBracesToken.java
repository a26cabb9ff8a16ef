package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Consecutive '{' (open brackets).
 */
public final class OpenBracesToken extends Token {
    public OpenBracesToken(TextSpan span) {
        super(span);
    }

    /**
     * Number of consecutive '{' (open brackets) in this token.
     *
     * @return Number of consecutive '{'.
     */
    public final int getCount() {
        // Equals the span length, since this span holds only '{' characters.
        return getSpan().getLength();
    }
}
