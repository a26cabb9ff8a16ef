/*
 * Turns a CSS value into a TextAlign2 plus optional text. When isOperator21 holds, the raw string
 * is kept and the value becomes TextAlign2.TEXT. When isOperator23 holds, the string is parsed by
 * the registered TextAlign2 handler. Otherwise the default TextAlign2 stays and text remains null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAlign2;

public class FontName extends OperandBase {
    private String text;
    private TextAlign2 value;

    private FontName(CssValue cssValue) {
        super(cssValue);
        value = new TextAlign2();
        // The isOperator21 test runs first, so a value that passes both tests is treated as text.
        if (isOperator21()) {
            text = getStringValue();
            value = TextAlign2.TEXT;
        } else if (isOperator23())
            value = (TextAlign2) HandlerRegistry.getRecordHandler(TextAlign2.class).parse(getStringValue());
    }

    public static FontName parse(CssValue cssValue) {
        return new FontName(cssValue);
    }

    public TextAlign2 getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
