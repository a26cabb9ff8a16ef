/*
 * Base for field operators that take two operands from the evaluation stack. Errors are returned
 * unchanged. A TitleValue operand becomes a syntax or undefined-bookmark error, and a non-numeric
 * operand gives 0.0. Two numbers go to combine.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class LengthPairResolver
        extends PartFlags implements ValueResolver {
    @Override
    public final ResultValue resolve(FieldContext2 ctx) {
        // The first pop is the later-pushed operand, and it is checked before the second value is
        // popped.
        ResultValue srcVal = ctx.pop();

        if (srcVal.isError()) {
            return srcVal;
        }
        if (MapUtil.safeCast(srcVal, TitleValue.class) != null) {
            return toUnit((TitleValue) srcVal);
        }
        ResultValue tgtVal = ctx.pop();
        if (tgtVal.isError()) {
            return tgtVal;
        }
        if (MapUtil.safeCast(tgtVal, TitleValue.class) != null) {
            return toUnit((TitleValue) tgtVal);
        }
        NumericFieldValue d1;
        if ((d1 = MapUtil.safeCast(srcVal, NumericFieldValue.class)) == null) {
            return new NumericFieldValue(0.0);
        }
        NumericFieldValue d2;
        if ((d2 = MapUtil.safeCast(tgtVal, NumericFieldValue.class)) == null) {
            return new NumericFieldValue(0.0);
        }
        // The arguments are swapped back, so combine receives the earlier-pushed operand first.
        return combine(d2, d1);
    }

    /**
     * Text starting with a digit, such as "1abc", gives a syntax error. Anything else, including
     * empty text, is reported as an undefined bookmark named by that text.
     */
    private static FieldError toUnit(TitleValue n) {
        if (StringUtils.hasText(n.asString())) {
            char ch = n.asString().charAt(0);
            if (Character.isDigit(ch)) {
                return FieldError.syntaxError();
            }
        }
        return FieldError.undefinedBookmark(n.asString());
    }

    protected abstract ResultValue combine(NumericFieldValue d1, NumericFieldValue d2);
}
