/*
 * Reads the body of a URL, as IdentConsumer calls it right after consuming the code-40 character,
 * and yields either a URL token holding the decoded value or a bad-URL token. Leading whitespace
 * is skipped first. A quoted body is then read by the shared string consumer, while an unquoted
 * body is built one character at a time in a TextBuilder2, with escapes decoded by the escaped
 * code point consumer. The error paths call consumeRemnantsOfBadUrl, which skips input through
 * code 41 or end of input, so the next token starts after the broken URL. consumeToken only
 * forwards to consumeUrl.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.characters.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * The consumer for url token.
 */
@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UrlConsumer")
@ApiType
public class UrlConsumer extends TokenConsumer {
    /**
     * Performs consuming a token.
     */
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UrlConsumer.Consume(CSSLexer)")
    public IToken consumeUrl(CssLexer lexer) {
        ISourceReader reader = lexer.getReader();
        // Unlike the ident and numeric consumers, start is the current index itself, so bad-URL
        // text begins at the character consumed last.
        int start = reader.getIndex();
        int line = reader.getLine();
        int column = reader.getColumn();

        // The token starts with an empty span from start to start and receives its value and stop
        // index only on the success paths.
        NumericToken.UrlToken urlToken = NumericToken.createUrl(Strings.URL, line, column, start, start);
        CssLexer.whitespacesConsumer.consumeWhitespaces(lexer);
        int ch = reader.peek();
        // End of input right after the whitespace returns the token as created, with no value set.
        if (-1 == ch)
            return urlToken;
        else if (34 == ch || 39 == ch) {
            // Codes 34 and 39 open a quoted body; the quote just consumed is passed to the string
            // consumer as the opening character.
            IToken token = CssLexer.stringTokenConsumer.consume(lexer, reader.consume());
            // 3 marks a bad string token
            if (3 == token.getType()) {
                consumeRemnantsOfBadUrl(lexer);
                return NumericToken.createBadUrl(reader.substring(start, reader
                        .getIndex()), line, column, start, reader.getIndex());
            }

            urlToken.setValue(token.getValue());
            CssLexer.whitespacesConsumer.consumeWhitespaces(lexer);
            ch = reader.peek();
            // After the string and any whitespace, only code 41 or end of input is accepted;
            // anything else, such as a second string, turns the result into a bad URL.
            if (41 != ch && -1 != ch) {
                consumeRemnantsOfBadUrl(lexer);
                return NumericToken.createBadUrl(reader.substring(start, reader
                        .getIndex()), line, column, start, reader.getIndex());
            }

            // Consumes the closing code-41 character so that the stop index covers it.
            reader.consume();
            urlToken.setStopIndex(reader.getIndex());
            return urlToken;
        }

        TextBuilder2 sb = new TextBuilder2();
        do {
            ch = reader.consume();
            // Code 41 ends the body normally, and end of input also returns the value collected so
            // far rather than a bad token; for abc followed by code 41 the value is abc.
            if (-1 == ch || 41 == ch) {
                urlToken.setValue(sb.toString());
                urlToken.setStopIndex(reader.getIndex());
                return urlToken;
            } else if (CharUtils.isWhitespace(ch)) {
                // Whitespace in an unquoted body is allowed only just before the end. Trailing
                // whitespace followed by code 41 or end of input still gives a valid token, while
                // any other character after it reports an error and gives a bad URL.
                CssLexer.whitespacesConsumer.consumeWhitespaces(lexer);
                ch = reader.peek();
                if (41 != ch && -1 != ch) {
                    lexer.getErrorHandler().report(
                            new InvalidPropertyException(Strings.format(
                                    "Invalid character '{0}' at '{1},{2}.'",
                                    (char) reader.getColumn(),
                                    reader.getColumn(), reader.getLine())));
                    consumeRemnantsOfBadUrl(lexer);
                    return NumericToken.createBadUrl(reader.substring(start,
                            reader.getIndex()), line, column, start, reader
                            .getIndex());
                }

                reader.consume();
                urlToken.setValue(sb.toString());
                urlToken.setStopIndex(reader.getIndex());
                return urlToken;
            } else if (34 == ch || 39 == ch || 40 == ch
                    || CharUtils.isNonPrintable(ch)) {
                lexer.getErrorHandler().report(
                        new InvalidPropertyException(
                                Strings.format(
                                        "Invalid character '{0}' at '{1},{2}.'",
                                        (char) reader.getColumn(),
                                        reader.getColumn(), reader.getLine())));
                consumeRemnantsOfBadUrl(lexer);
                return NumericToken.createBadUrl(reader.substring(start, reader
                        .getIndex()), line, column, start, reader.getIndex());
            } else if (92 == ch) {
                // Code 92 is decoded only when CharUtils.isValidEscape accepts it together with
                // the next character; Character.toChars turns a code point outside the BMP into a
                // surrogate pair. If the escape is not valid, the character is left out of the
                // value.
                if (CharUtils.isValidEscape(ch, reader.peek(1))) {
                    sb.append(Character.toChars(CssLexer.escapedCodePointConsumer.consumeEscapedCodePoint(lexer).intValue()));
                }
            } else {
                sb.append((char) ch);
            }
        } while (true);
    }

    /**
     * Consumes the remnants of bad URL.
     */
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UrlConsumer.ConsumeRemnantsOfBadUrl(CSSLexer)")
    @ApiField
    private void consumeRemnantsOfBadUrl(CssLexer lexer) {
        // Consumes one character per pass until code 41 or end of input, and that final character
        // is consumed as well; valid escapes are consumed whole, so an escaped code 41 does not
        // end the skip.
        do {
            int ch = lexer.getReader().consume();
            if (-1 == ch || 41 == ch) {
                return;
            }

            if (CharUtils.isValidEscape(ch, lexer.getReader().peek(1))) {
                CssLexer.escapedCodePointConsumer.consumeEscapedCodePoint(lexer);
            }
        } while (true);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UrlConsumer.Consume(CSSLexer)")
    public Object consumeToken(CssLexer lexer) {
        return consumeUrl(lexer);
    }
}
