/*
 * Classifies a CSS value by identity against two constants. The none keyword sets initial, the
 * normal keyword sets unset, and any other value keeps its string form in text. Text is therefore
 * left null whenever either flag is true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class KeywordValue extends OperandBase {
    private String text;
    private boolean initial;
    private boolean unset;

    private KeywordValue(CssValue cssValue) {
        super(cssValue);
        if (CssConstants.Values.keywordNone == cssValue)
            initial = true;
        else if (CssConstants.Values.keywordNormal == cssValue)
            unset = true;
        else
            text = getStringValue();
    }

    public static KeywordValue parse(CssValue cssValue) {
        return new KeywordValue(cssValue);
    }

    public boolean isInitial() {
        return initial;
    }

    public String getText() {
        return text;
    }

    public boolean isUnset() {
        return unset;
    }
}
