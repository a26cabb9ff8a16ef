/*
 * Sorts one CSS value into 'none', 'normal' or free text, checked in that order. The first two
 * checks compare by reference against the shared keyword constants, and getText is set only in the
 * text case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class KeywordOperand extends OperandBase {
    private boolean none;
    private boolean normal;
    private String text;

    private KeywordOperand(CssValue source) {
        super(source);
        // A value whose text matches but which is not the same constant object falls through to
        // the text case.
        if (CssConstants.Values.keywordNone == source) none = true;
        else if (CssConstants.Values.keywordNormal == source) normal = true;
        else text = getStringValue();
    }

    public static KeywordOperand create(CssValue source) {
        return new KeywordOperand(source);
    }

    public boolean isNone() {
        return none;
    }

    public boolean isNormal() {
        return normal;
    }

    public String getText() {
        return text;
    }
}
