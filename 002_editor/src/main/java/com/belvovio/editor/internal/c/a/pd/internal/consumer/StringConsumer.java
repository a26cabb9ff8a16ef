package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Consumer for strings, both single quoted and double quoted.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.StringConsumer")
@ApiType
public class StringConsumer extends TokenConsumer {

    /**
     * Consumes a double quoted string.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.StringConsumer.Consume(CSSLexer)")
    public IToken consume(CssLexer lexer) {
        // Double quote is the default delimiter; single-quoted strings go through consumeString
        // with '\''.
        return consumeString(lexer, '"');
    }

    /**
     * Consumes a string up to the given ending code point.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.StringConsumer.Consume(CSSLexer,int)")
    public final IToken consumeString(CssLexer lexer, int endingChar) {
        // Expects the opening quote to be consumed. The value excludes both quotes, but the
        // token's end index lies past the closing quote.
        final ISourceReader reader = lexer.getReader();
        int index = reader.getIndex();
        int line = reader.getLine();
        int column = reader.getColumn();
        String res;

        TextBuilder2 sb = new TextBuilder2();

        for (; ; ) {
            int c = reader.consume();
            if (c == endingChar) {
                res = sb.toString();
                return NumericToken.createString(res, line, column, index, reader.getIndex());
            } else if (-1 == c) {
                // On end of stream the text gathered so far is returned as a bad-string token
                // after reporting the error.
                lexer.getErrorHandler().reportError(new InvalidPropertyException("Unexpected end of stream."));
                res = sb.toString();
                return NumericToken.createBadString(res, line, column, index, reader.getIndex());
            } else if (CharUtils.isNewline(c)) {
                lexer.getErrorHandler().reportError(new InvalidPropertyException(Strings.format("Invalid character '{0}' at '{1},{2}.'",
                        new Object[]{(char) reader.getColumn(), reader.getColumn(), reader.getLine()})));
                // The newline is pushed back so the next token starts with it. The string is not
                // continued onto the next line.
                reader.reConsume();
                res = sb.toString();
                return NumericToken.createBadString(res, line, column, index, reader.getIndex());
            } else if ('\\' == c) {
                int next = reader.peek();
                // Continuing here makes the next consume return -1, so a string ending in a lone
                // backslash takes the end-of-stream path.
                if (-1 == next) {
                    // If the next input code point is EOF, do nothing.
                    continue;
                } else if (CharUtils.isNewline(next)) {
                    // Otherwise, if the next input code point is a newline, consume it.
                    reader.consume();
                } else if (CharUtils.isValidEscape(c, next)) {
                    // Otherwise, (the stream starts with a valid escape) consume an escaped code point and
                    // append the returned code point to the <string-token>'s value.
                    sb.appendChars(Character.toChars(CssLexer.ESCAPED_CODE_POINT_CONSUMER.consume(lexer)));
                }
                // An escaped newline is consumed but not appended, joining the two lines with
                // nothing between them.
                continue;
            }

            // Anything else
            // Append the current input code point to the <string-token>'s value.
            sb.append((char) c);
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.StringConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
