/*
 * Collects a name from the reader, appending plain name code points as they are and decoding
 * backslash escapes through the shared escaped-code-point consumer. It stops at the first code
 * point that is neither, and the text buffer it uses is leased from a shared pool and handed back
 * when the method exits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * Consumer for name
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NameConsumer")
@ApiType
public class NameConsumer extends TokenConsumer {

    /**
     * Consumes name code points and escapes and returns the collected name.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NameConsumer.Consume(CSSLexer)")
        public String consume(CssLexer lexer) {
            ISourceReader reader = lexer.getReader();

        ObjectPool.Lease isb = PoolFactory.getStringBuilderPool().lease();
        try {
            TextBuilder2 sb = (TextBuilder2) isb.getValue();

            for (; ; ) {
                int c = reader.peek();
                if (CharUtils.isNameCodePoint(c)) {
                    sb.append((char) reader.consume());
                } else if (CharUtils.isValidEscape(c, reader.peek(2))) {
                    reader.consume();

                    // Character.toChars turns code points above 0xFFFF into a surrogate pair, so
                    // the builder receives two chars for them.
                    sb.appendChars(Character.toChars(CssLexer.ESCAPED_CODE_POINT_CONSUMER.consume(lexer)));
                } else {
                    break;
                }
            }
            // The string is built before the finally block returns the builder to the pool, so
            // later reuse of the builder cannot change it. If no name code point or escape comes
            // first, the result is empty.
            return sb.toString();
        } finally { 
            if (isb != null) isb.dispose(); 
        } 
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NameConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
