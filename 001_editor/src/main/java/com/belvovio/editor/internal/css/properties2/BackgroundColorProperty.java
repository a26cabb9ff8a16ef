/*
 * Describes the background-color property: its name, index 20, a transparent default, and how
 * declared values are resolved before they are handed to the ColorParser2 superclass. A null or
 * initial value is swapped for transparent and then resolved by the superclass, while currentcolor
 * returns early with another property's computed value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BackgroundColorProperty extends ColorParser2 {
    public BackgroundColorProperty() {
    }

    @Override
    public String getName() {
        return "background-color";
    }

    @Override
    public int getIndex() {
        return 20;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return Constants.transparentKeyword;
    }

    @Override
    public Token resolveValue(ContainerAccess element, StyleResolver counterContext, String pseudoName, StyleDeclarations context, Token value, int inheritedStyle) {
        if (value == null || Constants.initialKeyword == value) {
            value = Constants.transparentKeyword;
        } else if (Constants.currentcolorKeyword == value) {
            // currentcolor takes the element's computed value, under the same pseudo name, of the
            // property that getIndexByElement(72) returns, and the superclass is never called.
            return counterContext.computeValue(element, pseudoName, counterContext.getIndexByElement(72));
        }

        return super.resolveValue(element, counterContext, pseudoName, context, value, inheritedStyle);
    }
}
