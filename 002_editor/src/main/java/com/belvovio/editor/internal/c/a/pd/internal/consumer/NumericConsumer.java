/*
 * Reads a number through the shared number consumer, then uses the characters after it to decide
 * whether the token is a dimension, a percentage or a plain number. The number consumer returns a
 * triple: item1 holds the numeric value, item2 a string passed as the token text, and item3 a type
 * byte copied onto dimension and number tokens. consumeToken only forwards to consumeNumeric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.NumericToken;
import com.belvovio.editor.internal.c.a.pd.internal.characters.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NumberValue;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;

/**
 * The consumer for numeric token.
 */
@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumericConsumer")
@ApiType
public class NumericConsumer extends TokenConsumer {

    /**
     * Performs consuming a token.
     */
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumericConsumer.Consume(CSSLexer)")
    public IToken consumeNumeric(CssLexer lexer) {
        ISourceReader reader = lexer.getReader();
        // Start is one past the current index, the position of the number's first character; every
        // branch measures the token's text and stop index from here.
        int start = reader.getIndex() + 1;
        int line = reader.getLine();
        int column = reader.getColumn();
        Tuple3<NumberValue, String, Byte> number = CssLexer.numberConsumer
                .consumeNumber(lexer);
        // When CharUtils.wouldStartNumber accepts the next three look-ahead characters, the
        // characters after the number are read as a unit name and the token becomes a dimension.
        if (CharUtils.wouldStartNumber(reader.peek(1), reader.peek(2),
                reader.peek(3))) {
            NumericToken.Dimension result = NumericToken.createDimension(number.getItem2(),
                    line, column, start, reader.getIndex());
            result.setNumericValue(number.getItem1().getValue());
            result.setType(number.getItem3());
            // The unit is read after the dimension was created, so the representation and stop
            // index are set again below to span number plus unit; for the text 12px the
            // representation becomes the substring from start to the index after px.
            result.setUnit(CssLexer.nameConsumer.consumeName(lexer));
            result.setRepresentation(reader.substring(start, reader.getIndex()));
            result.setStopIndex(reader.getIndex());
            return result;
        } else if (37 == reader.peek()) {
            reader.consume();
            NumericToken.NumericValue result = NumericToken.createPercentage(
                    reader.substring(start, reader.getIndex()), line, column,
                    start, reader.getIndex());
            result.setNumericValue(number.getItem1().getValue());
            return result;
        } else {
            // Nothing after the number is consumed here, so the token ends where the number ended.
            NumericToken.NumericValue result = NumericToken.createNumber(number.getItem2(),
                    line, column, start, reader.getIndex());
            result.setNumericValue(number.getItem1().getValue());
            result.setType(number.getItem3());
            return result;
        }
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumericConsumer.Consume(CSSLexer)")
    public Object consumeToken(CssLexer lexer) {
        return consumeNumeric(lexer);
    }
}
