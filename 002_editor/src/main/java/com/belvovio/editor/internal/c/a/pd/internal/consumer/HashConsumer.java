package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * Consumer for hash.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.HashConsumer")
@ApiType
public class HashConsumer extends TokenConsumer {


    /**
     * Consumes a hash token, or returns a delimiter token when no name follows.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.HashConsumer.Consume(CSSLexer)")
    public IToken consume(CssLexer lexer)
    {
        // The '#' has been consumed already. peek(1) and peek(2) are the two code points after it.
        ISourceReader reader = lexer.getReader();

        int a = reader.peek(1);

        if (CharUtils.isNameCodePoint(a) ||
                CharUtils.isValidEscape(a, reader.peek(2)))
        {
            // The value starts empty and is filled by the name consumer below. The end index is
            // updated afterwards once the name length is known.
            NumericToken.HashToken hash = NumericToken.createHash("", reader.getLine(), reader.getColumn(), reader.getIndex(), reader.getIndex());

            // If the next three input code points would start an identifier, set the <hash-token>'s type flag to "id".
            if (CharUtils.wouldStartIdentifier(a, reader.peek(2), reader.peek(3)))
            {
                // Type 1 marks an "id" hash. "#abc" gets it, while "#123" keeps the default type
                // because a digit cannot start an identifier.
                hash.setType((byte) 1);
            }

            // Consume a name, and set the <hash-token>'s value to the returned string.
            hash.setValue(CssLexer.NAME_CONSUMER.consume(lexer));
            hash.setEndIndex(reader.getIndex());
            return hash;
        }
        // When no name follows, as in "# ", the '#' is returned as a delimiter and nothing further
        // is consumed.
        return NumericToken.createDelim((char) reader.peek(0), reader.getLine(), reader.getColumn(), reader.getIndex(), reader.getIndex());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.HashConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
