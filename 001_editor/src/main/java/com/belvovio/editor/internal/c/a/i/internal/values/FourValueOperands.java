/*
 * Reads four length operands from either the auto keyword or a rect function. Auto sets every
 * operand to the auto length. Any other value is read from the rect held by the base class's node,
 * side by side.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.RectFunction;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.RectValue;

public class FourValueOperands extends StyleValue {
    private LengthValue first;
    private LengthValue second;
    private LengthValue third;
    private LengthValue fourth;

    private FourValueOperands(final CssValue cssValue) {
        super(cssValue);

        // Matched by identity with the shared keyword constant.
        if (cssValue == CssConstants.Keywords.AUTO) {
            first = LengthValue.auto();
            second = LengthValue.auto();
            third = LengthValue.auto();
            fourth = LengthValue.auto();
        } else {
            // Any value other than auto requires the inherited node to be a RectFunction. Its run
            // supplies the sides in top, right, bottom, left order, which map to first through
            // fourth.
            RectFunction node = (RectFunction) getNode();
            RectValue rectValue = node.getRun();

            first = LengthValue.parse(rectValue.getTop());
            second = LengthValue.parse(rectValue.getRight());
            third = LengthValue.parse(rectValue.getBottom());
            fourth = LengthValue.parse(rectValue.getLeft());
        }
    }

    public static FourValueOperands create(final CssValue cssValue) {
        return new FourValueOperands(cssValue);
    }

    public LengthValue getFirst() {
        return first;
    }

    public LengthValue getSecond() {
        return second;
    }

    public LengthValue getThird() {
        return third;
    }

    public LengthValue getFourth() {
        return fourth;
    }
}
