/*
 * Wraps a token list in a TokenReader starting at position zero, for PlaceholderParser to read.
 */
package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.TokenReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class TokenStream extends TokenReader<Token> {
    public TokenStream(List<Token> items) {
        super(items, 0, null, null);
    }
}
