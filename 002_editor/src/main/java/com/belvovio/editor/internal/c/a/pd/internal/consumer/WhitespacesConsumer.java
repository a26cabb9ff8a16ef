/*
 * Consumes a run of whitespace characters and returns it as one whitespace token, which may be
 * empty. The URL consumer calls it directly just to skip whitespace and ignores the token, and
 * consumeToken forwards to the same method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.characters.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * The consumer for whitespaces.
 */
@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.WhitespacesConsumer")
@ApiType
public class WhitespacesConsumer extends TokenConsumer {
    /**
     * Performs consuming a token.
     */
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.WhitespacesConsumer.Consume(CSSLexer)")
    public IToken consumeWhitespaces(CssLexer lexer) {
        ISourceReader reader = lexer.getReader();
        // Start is the current index, and the token text runs from it to the index after the last
        // whitespace consumed; if the next character is not whitespace, the substring is empty and
        // the stop index equals start.
        int start = reader.getIndex();
        int line = reader.getLine();
        int column = reader.getColumn();

        do {
            // Peeking before consuming leaves the first non-whitespace character unread, so the
            // caller sees it next; end of input (-1) also ends the loop.
            int ch = reader.peek();
            if (-1 == ch || !CharUtils.isWhitespace(ch)) {
                return NumericToken.createWhitespace(reader.substring(start, reader.getIndex()), line, column, start, reader
                        .getIndex());
            }

            // The character is consumed only after the check passes, so each pass advances by
            // exactly one whitespace character.
            reader.consume();
        } while (true);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.WhitespacesConsumer.Consume(CSSLexer)")
    public Object consumeToken(CssLexer lexer) {
        return consumeWhitespaces(lexer);
    }
}
