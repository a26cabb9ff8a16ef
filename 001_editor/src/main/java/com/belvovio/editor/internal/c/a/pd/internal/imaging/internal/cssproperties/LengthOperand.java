/*
 * Wraps one CSS value, parsed once into a final Length2 that answers both the 'none' check and the
 * length getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class LengthOperand extends OperandBase {
    private final Length2 length;

    private LengthOperand(CssValue source) {
        super(source);
        length = Length2.parse(source);
    }

    public static LengthOperand create(CssValue source) {
        return new LengthOperand(source);
    }

    public boolean isNone() {
        return length.isNone();
    }

    public NumericValue getLength() {
        // Returns the Length2 itself, typed as its NumericValue supertype.
        return length;
    }
}
