/*
 * Parses column-rule-color, index 77, with currentcolor as its default. Its inherited-colour
 * override redirects a missing or currentcolor value to the property at index 72.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnRuleColor extends ColorParser2 {
    @Override
    public String getName() {
        return "column-rule-color";
    }

    @Override
    public int getIndex() {
        return 77;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.currentcolorKeyword;
    }

    @Override
    public Token resolveInheritedColor(ContainerAccess container, StyleResolver computer, String cssName, StyleDeclarations defaultStyle, Token color, int colorLength) {
        // Unlike the border-bottom-color parser, this does not redirect initial; initial and every
        // other non-null token except currentcolor go to the base parser.
        if (color != null && CssValues.Constants.currentcolorKeyword != color) {
            return super.resolveInheritedColor(container, computer, cssName, defaultStyle, color, colorLength);
        }
        // missing or currentcolor: computed through the property with index 72
        return computer.computeValue(container, cssName, computer.getIndexByElement(72));
    }
}
