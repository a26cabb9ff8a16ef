package com.belvovio.editor.internal.c.a.pd.internal.consumer;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenization.TokenConsumer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;

/**
 * Consumer for number.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumberConsumer")
@ApiType
public class NumberConsumer extends TokenConsumer {

    /**
     * Consumes a number and returns its value, its text and its type (3 for integer, 4 for number).
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumberConsumer.Consume(CSSLexer)")
    public Tuple3<Decimal, String, Byte> consume(CssLexer lexer) {
        // Callers are expected to invoke this only where a number starts. The dimension or percent
        // suffix is left unread for the caller.
        ISourceReader reader = lexer.getReader();
        ObjectPool.Lease isb = PoolFactory.getStringBuilderPool().lease();
        try {
            TextBuilder2 sb = (TextBuilder2) isb.getValue();

            // 3: integer, 4: number
            int type = 3;
            // The consumer consumes only the number part, not the dimension or percent
            // part.

            // If there's a + or -, consume it and append it to repr.
            int next = reader.peek(1);
            // At most one leading sign is taken. "+.5" keeps the sign, reads no integer digits,
            // then takes ".5" as a fraction, giving type 4.
            if ('+' == next || '-' == next) {
                sb.append((char) reader.consume());
            }
            // Consume any digits and append them to repr.
            while (CharUtils.isDigit(reader.peek())) {
                sb.append((char) reader.consume());
            }
            // If the next input code point is . and the next second code point is also a digit,
		    // consume them, appending them to repr, and set type to number.
            next = reader.peek(1);
            int next2 = reader.peek(2);
            // A '.' without a following digit is left unread, so "1." yields the integer 1 with
            // '.' still pending.
            if ('.' == next && CharUtils.isDigit(next2)) {
                type = 4;
                sb.append((char) reader.consume());
                sb.append((char) reader.consume());
                // Keep consuming digits and appending them to repr.
                while (CharUtils.isDigit(reader.peek())) {
                    sb.append((char) reader.consume());
                }
            }
            // If the next 2 or 3 input code points are U+0045 E or U+0065 e, optionally followed by
            // U+002D HYPHEN-MINUS or U+002B PLUS SIGN, followed by a digit,
		    // then consume them all, append them to repr, and set type to number.
            next = reader.peek(1);
            next2 = reader.peek(2);
            int next3 = reader.peek(3);

            // An 'e' not followed by an exponent is left unread. "1em" stays the integer 1 and
            // "em" remains for the unit, while "1e5" becomes a number.
            if ('E' == next || 'e' == next) {
                if (CharUtils.isDigit(next2)) {
                    sb.append((char) reader.consume());
                    sb.append((char) reader.consume());
                    type = 4;
                    // Keep consuming digits and appending them to repr.
                    while (CharUtils.isDigit(reader.peek())) {
                        sb.append((char) reader.consume());
                    }
                } else if (('+' == next2 || '-' == next2) && CharUtils.isDigit(next3)) {
                    sb.append((char) reader.consume());
                    sb.append((char) reader.consume());
                    sb.append((char) reader.consume());
                    type = 4;
                    // Keep consuming digits and appending them to repr.
                    while (CharUtils.isDigit(reader.peek())) {
                        sb.append((char) reader.consume());
                    }
                }
            }
            String repr = sb.toString();
            Decimal value = Decimal.parse(repr, 511, CommonConstants.defaultCulture).copy();
            // Clamp integers to the int range
            if (type == 3) {
                if (Decimal.lessThan(value, (TypeHelper.castToDecimal(Integer.MIN_VALUE, 9)))) {
                    TypeHelper.toDecimal(Integer.MIN_VALUE, 9).copyTo(value);
                } else if (Decimal.greaterThan(value, (TypeHelper.castToDecimal(Integer.MAX_VALUE, 9)))) {
                    TypeHelper.toDecimal(Integer.MAX_VALUE, 9).copyTo(value);
                }
            }
            return new Tuple3<Decimal, String, Byte>(value.copy(), repr, (byte) type);
        } finally { 
            if (isb != null) isb.dispose(); 
        } 
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Tokenization.Consumer.NumberConsumer.Consume(CSSLexer)")
    public Object consumeObject(CssLexer lexer) {
        return consume(lexer);
    }
}
