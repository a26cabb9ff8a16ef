package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Receives a finished token parser: TokenParser.finish hands each parsed child to its listener's
 * accept (the parent parser, or Type1FontParser for the top-level parsers).
 */
interface TokenVisitor {
    void accept(Object value);
}
