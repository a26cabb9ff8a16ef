/*
 * Adapts a Token to Labeled: the name comes from the wrapped token and the index is always 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.tokens.Token;

public class TokenWrapper implements Labeled
{
    private Token source;

    public TokenWrapper( Token src)
    {
        source = src;
    }

    public Token  getSource()
    {
        return source;
    }


    public int getIndex() {
        return 0;
    }

    public String getName() {
        // The wrapped token must be non-null, or this call throws a NullPointerException.
        return source.getName();
    }
}
