package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.TokenReader;
import com.belvovio.editor.htmlcss.css.parser.tokens.TokenDefaults;
import com.belvovio.editor.htmlcss.css.parser.tokens.TokenInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Implements token stream for <code>TokenInfo</code>
/// </summary>
public final class CssTokenStream extends TokenReader<TokenInfo> {
    public CssTokenStream(List<TokenInfo> source) {
        super(source, null, new TokenDefaults());
    }


    /// <summary>
    /// Reads the next token if it's a whitespace token
    /// </summary>
    /// <returns><code>True</code> if the following token was a whitespace token and consumed, otherwise <code>False</code></returns>
    public final boolean skipWhitespace() {
        if (isEof()) return false;

        // Consumes one token at most; any token other than type 19 is rewound, so the stream is
        // left unchanged.
        if (read().getType() == 19) {
            return true;
        }
        rewind(1);
        return false;
    }
}
