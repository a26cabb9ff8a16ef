/*
 * Scans a comment body from the reader's current position until a '*' followed by '/' or the end
 * of input. It then wraps the scanned text in a comment token, together with the line, column and
 * index where the scan began.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * Class is comment consumer
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.CommentConsumer")
@ApiType
public class CommentConsumer extends TokenConsumer {
    /**
     * Consumes the rest of a comment up to the closing "*&#47;" or the end of the stream.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.CommentConsumer.Consume(CSSLexer)")
    public IToken consume(CssLexer lexer) {
        int prev;
        // Position, line and column are captured before scanning, so the token's span and text
        // start where this call began.
        ISourceReader reader = lexer.getReader();
        int index = reader.getIndex();
        int line = reader.getLine();
        int column = reader.getColumn();

        for (; ; ) {
            prev = reader.consume();
            // End of stream
            if (-1 == prev) {
                // An unterminated comment is not reported as an error: the loop stops and
                // everything read so far still becomes a comment token.
                break;
            }

            if (('*' == prev) && ('/' == reader.peek(1))) {
                // Consumes the '/' so the closing delimiter is part of the token text and the
                // reader resumes after the comment.
                reader.consume();
                break;
            }
        }
        return NumericToken.createComment(reader.substring(index, reader.getIndex()), line, column, index, reader.getIndex());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.CommentConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
