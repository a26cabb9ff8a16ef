/*
 * Holds one length operand, or a flag instead when the value is the normal keyword.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class FlaggedOperand extends StyleValue {
    private boolean flagged;
    private LengthValue operand;

    private FlaggedOperand(final CssValue cssValue) {
        super(cssValue);
        // The keyword is matched by identity with the shared constant. When the flag is set,
        // operand stays null.
        if (cssValue == CssConstants.Keywords.NORMAL) {
            flagged = true;
        } else {
            operand = LengthValue.parse(cssValue);
        }
    }

    public static FlaggedOperand create(final CssValue cssValue) {
        return new FlaggedOperand(cssValue);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public LengthValue getOperand() {
        return operand;
    }
}
