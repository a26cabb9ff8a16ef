package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

/**
 * The tokenizer's character sources as the entity resolvers of this package see them: each
 * call consumes and returns the next UTF-16 character of the input.
 */
public final class Tokenizer {
    private Tokenizer() {
    }

    /** Source read by TextElementBase and SymbolEntityResolver. */
    public interface InputReader {
        int read();
    }

    /** Source read by HtmlEntityResolver. */
    public interface CharReader {
        int nextChar();
    }
}
