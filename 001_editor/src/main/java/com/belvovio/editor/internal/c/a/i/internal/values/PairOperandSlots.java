/*
 * Reads one or two length operands from a style value. A bare value or a one-item list sets both
 * slots to the same parsed length. Otherwise the first two list items set first and second.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class PairOperandSlots extends StyleValue {
    private Length2 first;
    private Length2 second;

    private PairOperandSlots(final CssValue cssValue) {
        super(cssValue);

        if (cssValue.getTypeId() == 2) {
            CssValueList valueList = (CssValueList) cssValue;
            // Parsed once and shared, so first and second refer to the same object.
            if (valueList.size() == 1) {
                LengthValue value = LengthValue.parse((BaseValue) valueList.get(0));
                second = value;
                first = second;
            } else {
                // Items after the second are not read.
                first = LengthValue.parse((BaseValue) valueList.get(0));
                second = LengthValue.parse((BaseValue) valueList.get(1));
            }
        } else {
            // A non-list value must be a BaseValue, since it is cast before parsing.
            LengthValue cssLength = LengthValue.parse((BaseValue) cssValue);
            second = cssLength;
            first = second;
        }
    }

    public static PairOperandSlots create(final CssValue cssValue) {
        return new PairOperandSlots(cssValue);
    }

    public Length2 getFirst() {
        return first;
    }

    public Length2 getSecond() {
        return second;
    }
}
