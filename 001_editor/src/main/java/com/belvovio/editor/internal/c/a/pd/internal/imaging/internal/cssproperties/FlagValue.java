/*
 * Wraps a CSS value as an integer setting, or marks it as a placeholder when the value is the
 * keywordInitial constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagValue extends OperandBase {
    private boolean placeholder;
    private int value;

    private FlagValue(CssValue value) {
        super(value);
        // The value is compared by reference with the shared constant. In the placeholder case,
        // value is never assigned, so getValue returns the int default 0.
        if (value == CssConstants.Values.keywordInitial) {
            placeholder = true;
        }
        else {
            // Any other value goes through Length2.parse, and TypeHelper.toInt narrows its
            // getValue result to an int.
            this.value = TypeHelper.toInt(
                    Length2.parse(value).getValue());
        }
    }

    public static FlagValue create(CssValue value) {
        return new FlagValue(value);
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public int getValue() {
        return value;
    }
}
