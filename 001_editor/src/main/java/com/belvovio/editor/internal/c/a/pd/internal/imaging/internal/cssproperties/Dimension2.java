/*
 * Parses a CSS value into one of three outcomes. The none keyword sets initial; any other keyword
 * is parsed into a FontWeightLevel through the handler registry; anything else becomes a Length2.
 * isOperator23 from OperandBase picks the keyword branch, and hasLength tells callers whether
 * getLength holds a value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeightLevel;

public class Dimension2 extends OperandBase {
    private boolean initial;

    private FontWeightLevel value;
    private Length2 length;

    private Dimension2(CssValue cssValue) {
        super(cssValue);
        // A default FontWeightLevel is assigned first, so getValue still has an object on the none
        // and length branches.
        value = new FontWeightLevel();

        // length stays null on both keyword branches, and that null is what hasLength reports as
        // false.
        if (isOperator23()) {
            if (CssConstants.Values.keywordNone == cssValue)
                initial = true;
            else
                value = (FontWeightLevel) HandlerRegistry.getRecordHandler(FontWeightLevel.class).parse(getStringValue());
        } else
            length = Length2.parse(cssValue);
    }

    public static Dimension2 parse(CssValue cssValue) {
        return new Dimension2(cssValue);
    }

    public Length2 getLength() {
        return length;
    }

    public FontWeightLevel getValue() {
        return value;
    }

    public boolean isInitial() {
        return initial;
    }

    public boolean hasLength() {
        return length != null;
    }
}
