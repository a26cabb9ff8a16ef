/*
 * Turns a name read by the shared name consumer into one of three tokens. A three-letter name
 * equal to "url" (ignoring case) and followed by character code 40 is handed on to the URL
 * consumer. Any other name followed by that code becomes a function token, and every remaining
 * name becomes an ident token. consumeToken only forwards to consumeIdent, so both entry points
 * take the same path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * The consumer for ident token.
 */
@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.IdentConsumer")
@ApiType
public class IdentConsumer extends TokenConsumer {

    /**
     * Performs consuming a token.
     */
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.IdentConsumer.Consume(CSSLexer)")
    public IToken consumeIdent(CssLexer lexer) {
        ISourceReader reader = lexer.getReader();
        // The span starts one past the current index, at the first character of the name read
        // next; the stop index is taken after the name, and after the code-40 character when that
        // is consumed.
        int start = reader.getIndex() + 1;
        int line = reader.getLine();
        int column = reader.getColumn();
        String name = CssLexer.nameConsumer.consumeName(lexer);
        // The length test rules out every name that is not three characters long before the
        // case-insensitive comparison runs.
        if (3 == name.length()
                && Strings.equalsIgnoreCase("url", name, (short) 5)
                && 40 == reader.peek(1)) {
            // Consuming the code-40 character first leaves the reader just past it, where the URL
            // consumer expects to begin.
            reader.consume();
            return CssLexer.urlConsumer.consumeUrl(lexer);
        } else if (40 == reader.peek(1)) {
            reader.consume();
            // Because that character was consumed one line above, the function token's stop index
            // covers it.
            return NumericToken.createFunction(name, line, column, start, reader.getIndex());
        } else
            return NumericToken.createIdent(name, line, column, start, reader.getIndex());
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.IdentConsumer.Consume(CSSLexer)")
    public Object consumeToken(CssLexer lexer) {
        return consumeIdent(lexer);
    }
}
