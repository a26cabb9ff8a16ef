/*
 * Defines the top border's color property, with a currentColor initial value and no inheritance.
 * Parsing comes from ColorParser unchanged. computeValue redirects an absent, currentColor or
 * inherit declaration to the element's own computed color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BorderTopColorProperty extends ColorParser
{
    @Override
    public String getName()
    {
        return "border-top-color";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_TOP_COLOR;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.CURRENT_COLOR;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver styleResolver, String pseudoElement,
                                 ComputedStyle2 computedStyle, CSSValue declaredValue, int level)
    {
        // Missing or keyword values fall back to the element's 'color'
        if (declaredValue == null || CSSValue.op_Equality(CssValueConstants.CURRENT_COLOR, declaredValue)
            || CSSValue.op_Equality(CssValueConstants.INHERIT, declaredValue))
        {
            // Resolves the element's color under the same pseudo-element via getPropertyIdOf. So
            // inherit gives this element's color, not the parent's top border color.
            return styleResolver.getPropertyValue(element, pseudoElement, styleResolver
                .getPropertyIdOf(CssPropertyIds.COLOR));
        }

        return super.computeValue(element, styleResolver, pseudoElement, computedStyle, declaredValue, level);
    }
}
