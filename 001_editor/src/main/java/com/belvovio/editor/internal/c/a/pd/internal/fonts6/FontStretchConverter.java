/*
 * Converts between CSS font-stretch keywords and the integer steps 1 to 9 that FontStretch2 names,
 * ordered from ultra-condensed to ultra-expanded, and checks such integers. Both methods throw
 * ArgumentException2 rather than return a fallback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts6;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;

public class FontStretchConverter {

    /**
     * Compares the value against each keyword constant in turn with op_Equality, so NORMAL gives 5
     * and EXPANDED gives 7; a value equal to none of the nine falls through to the exception.
     */
    public static int stretchOf(CSSValue value) {
        if (CSSValue.op_Equality(value, CssValueConstants.ULTRA_CONDENSED)) {
            return 1;
        } else if (CSSValue.op_Equality(value,CssValueConstants.EXTRA_CONDENSED)) {
            return 2;
        } else if (CSSValue.op_Equality(value, CssValueConstants.CONDENSED)) {
            return 3;
        } else if (CSSValue.op_Equality(value, CssValueConstants.SEMI_CONDENSED)) {
            return 4;
        } else if (CSSValue.op_Equality(value, CssValueConstants.NORMAL)) {
            return 5;
        } else if (CSSValue.op_Equality(value, CssValueConstants.SEMI_EXPANDED)) {
            return 6;
        } else if (CSSValue.op_Equality(value, CssValueConstants.EXPANDED)) {
            return 7;
        } else if (CSSValue.op_Equality(value, CssValueConstants.EXTRA_EXPANDED)) {
            return 8;
        } else if (CSSValue.op_Equality(value, CssValueConstants.ULTRA_EXPANDED)) {
            return 9;
        }
        throw new ArgumentException2("Unknown identifier value.", "value");
    }

    /**
     * Returns its argument unchanged when it is 1 to 9, so checkStretch(4) is 4 while 0 or 10
     * throw; the method only checks the range.
     */
    public static int checkStretch(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                throw new ArgumentException2("value must be between 1 and 9 inclusively.", "value");
        }
    }
}
