/*
 * Parses a style value into two final length operands. A single value is repeated for both, so a
 * lone 5 gives 5 and 5, while a list "5 7" gives first 5 and second 7. Any items past the second
 * are not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class PairOperandValues extends StyleValue {
    private final Length2 first;
    private final Length2 second;

    private PairOperandValues(final CssValue cssValue) {
        super(cssValue);

        if (cssValue.getTypeId() == 2) {
            CssValueList valueList = (CssValueList) cssValue;
            // A one-item list is parsed once, and both fields share that result.
            if (valueList.size() == 1) {
                LengthValue value = LengthValue.parse((BaseValue) valueList.get(0));
                second = value;
                first = second;
            } else {
                first = LengthValue.parse((BaseValue) valueList.get(0));
                second = LengthValue.parse((BaseValue) valueList.get(1));
            }
        } else {
            // A value that is not a list (type id other than 2) is cast to BaseValue and used for
            // both operands.
            LengthValue cssLength = LengthValue.parse((BaseValue) cssValue);
            second = cssLength;
            first = second;
        }
    }

    public static PairOperandValues create(final CssValue cssValue) {
        return new PairOperandValues(cssValue);
    }

    public Length2 getFirst() {
        return first;
    }

    public Length2 getSecond() {
        return second;
    }
}
