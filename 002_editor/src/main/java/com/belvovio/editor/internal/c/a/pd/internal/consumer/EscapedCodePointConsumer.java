/*
 * Reads the code point that follows an escape backslash and returns the code point it denotes. A
 * run of up to six hex digits is parsed as a number, end of input yields U+FFFD, and any other
 * consumed code point is returned unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Consumer for escaped code point.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.EscapedCodePointConsumer")
@ApiType
public class EscapedCodePointConsumer extends TokenConsumer {

    /**
     * Consumes an escaped code point and returns it.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.EscapedCodePointConsumer.Consume(CSSLexer)")
        public Integer consume(CssLexer lexer) {
            final int maxHex = 6;
            ISourceReader reader = lexer.getReader();

        int current = reader.consume();

        if (CharUtils.isHexDigit(current)) {
            int index = reader.getIndex();
            // The first hex digit is already consumed, so at most five more are taken, and len is
            // decremented only after a hex digit is seen. For example, "1234567" stops after six
            // digits and leaves "7" in the stream.
            byte len = maxHex - 1;
            while (CharUtils.isHexDigit(reader.peek()) && len-- > 0) {
                reader.consume();
            }
            int last = reader.getIndex();

            // One whitespace code point after the digits ends the escape and is swallowed, so it
            // does not become part of the following text.
            if (CharUtils.isWhitespace(reader.peek())) {
                reader.consume();
            }
            int result = Int32Helper.parse(reader.substring(index, last), 515);

            // Replace invalid code points with U+FFFD.
            if (result == 0 || CharUtils.isSurrogate(result) || result > 0x10ffff) {
                result = 0xfffd;
            }
            return result;
        } else if (current == -1) {
            return 0xfffd;
        }
        return current;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.EscapedCodePointConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
