package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Called by TokenParser.begin with the parser that starts parsing, once its limit is set.
 */
interface TokenHandler {
    void handle(TokenParser parser);
}
