/*
 * Turns a style value into four length operands. A list value is split by splitOperands, which
 * repeats the given items until all four slots are set. Any other value is copied into all four
 * slots. Each slot is then cast to BaseValue and parsed as a length.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class FourOperands extends StyleValue {
    private final Length2 first;
    private final Length2 second;
    private final Length2 third;
    private final Length2 fourth;

    private FourOperands(final CssValue cssValue) {
        super(cssValue);

        CssValue[] arguments;

        // Type id 2 marks a value list.
        if (cssValue.getTypeId() == 2) {
            CssValueList argList = TypeHelper.cast(cssValue, CssValueList.class);
            // The list items are read by index here rather than through an iterator.
            arguments = splitOperands(argList);
        } else {
            // A non-list value gives the same result as a one-item list.
            arguments = new CssValue[]{cssValue, cssValue, cssValue, cssValue};
        }

        first = LengthValue.parse((BaseValue) arguments[0]);
        second = LengthValue.parse((BaseValue) arguments[1]);
        third = LengthValue.parse((BaseValue) arguments[2]);
        fourth = LengthValue.parse((BaseValue) arguments[3]);
    }

    public static FourOperands create(final CssValue cssValue) {
        return new FourOperands(cssValue);
    }

    /**
     * Expects at most four items, since each index is written straight into the four-slot array.
     */
    private static CssValue[] splitOperands(final CssValueList argList) {
        CssValue[] cssValues = new CssValue[4];

        int argumentSize = argList.size();

        for (int i = 0; i < argumentSize; i++) {
            cssValues[i] = argList.get(i);
        }

        // Fewer than four values repeat the given ones to fill the missing slots.
        switch (argumentSize) {
            case 1:
                CssValue cssValue = cssValues[0];
                cssValues[3] = cssValue;
                cssValues[2] = cssValue;
                cssValues[1] = cssValue;
                break;
            case 2:
                cssValues[2] = cssValues[0];
                cssValues[3] = cssValues[1];
                break;
            // With three items t r b, slot 3 takes r, giving t r b r.
            case 3:
                cssValues[3] = cssValues[1];
                break;
            default:
                break;
        }

        return cssValues;
    }

    public Length2 getFirst() {
        return first;
    }

    public Length2 getSecond() {
        return second;
    }

    public Length2 getThird() {
        return third;
    }

    public Length2 getFourth() {
        return fourth;
    }
}
