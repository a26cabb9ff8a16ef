/*
 * Reads a unicode-range value as up to six hex digits and '?' wildcards for the start, optionally
 * followed by '-' and more hex digits for the end, and returns a range token with both bounds set.
 * With wildcards, each '?' becomes '0' in the start bound and 'F' in the end bound. Without
 * wildcards or an end part, the range covers only the start value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Consumer for unicode ranges.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UnicodeRangeConsumer")
@ApiType
public class UnicodeRangeConsumer extends TokenConsumer {

    /**
     * Consumes a unicode range and returns a unicode range token.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UnicodeRangeConsumer.Consume(CSSLexer)")
        public IToken consume(CssLexer lexer) {
            ISourceReader reader = lexer.getReader();

            // The span starts one index and one column before the reader's position, so the token
            // text and location also cover the code point read just before this call.
            int start = reader.getIndex() - 1;
            int line = reader.getLine();
            int column = reader.getColumn() - 1;

            // Six slots hold digits and wildcards together, and unfilled slots stay '\0', which
            // the loops below treat as the end.
            char[] beg = new char[6];
            int len = 0;

            while (len < 6 && CharUtils.isHexDigit(reader.peek())) {
                beg[len++] = (char) reader.consume();
            }

            boolean hasqstn = false;

            // Wildcards count against the same six-slot limit, so after "12????" a further '?' is
            // left unread.
            while (len < 6 && reader.peek() == '?') {
                beg[len++] = (char) reader.consume();
                hasqstn = true;
            }

            TextBuilder2 beginning = new TextBuilder2(6);

            TextBuilder2 ending = new TextBuilder2(6);

            if (hasqstn) {
                // For example, "1?" gives a start of "10" and an end of "1F", and no end part is
                // read after wildcards.
                for (char b : beg) {
                    if ('\0' == b) {
                        break;
                    } else if (b == '?') {
                        beginning.append('0');
                        ending.append('F');
                    } else {
                        beginning.append(b);
                        ending.append(b);
                    }
                }
                NumericToken.UnicodeRange token = NumericToken.createUnicodeRange(reader.substring(start, reader.getIndex()), line, column, start, reader.getIndex());
                token.setRangeStart(Int32Helper.parse(beginning.toString(), 515));
                token.setRangeEnd(Int32Helper.parse(ending.toString(), 515));
                return token;
            }

            for (final char b : beg) {
                if ('\0' == b) {
                    break;
                }
                beginning.append(b);
            }

            int e1 = Int32Helper.parse(beginning.toString(), 515);
            int e2 = e1;

            // Read up to 6 hex digits for the end of the range.
            if ('-' == reader.peek(1) && CharUtils.isDigit(reader.peek(2))) {
                reader.consume();

                // The loop always runs six times but consumes only while hex digits follow,
                // because a non-hex code point is peeked again on each pass without being
                // consumed.
                for (int i = 0; i < 6; i++) {
                    if (CharUtils.isHexDigit(reader.peek())) {
                        ending.append((char) reader.consume());
                    }
                }

                e2 = Int32Helper.parse(ending.toString(), 515);
            }

            NumericToken.UnicodeRange range = NumericToken.createUnicodeRange(reader.substring(start, reader.getIndex()), line, column, start, reader.getIndex());
            range.setRangeStart(e1);
            range.setRangeEnd(e2);

            return (range);
        }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.UnicodeRangeConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
