/*
 * Defines the text-emphasis-color property: not inherited, initial value currentColor, with
 * parsing from ColorParser. A present value other than currentColor goes through the base color
 * computation. A null value or currentColor resolves to the element's color through the resolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class TextEmphasisColorProperty extends ColorParser {
    @Override
    public String getName() {
        return "text-emphasis-color";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.TEXT_EMPHASIS_COLOR;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.CURRENT_COLOR;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String name, ComputedStyle2 style, CSSValue csharpParam, int defaultSei) {
        // An initial value is not handled specially and goes to the base color computation. For
        // example, currentColor on an element whose color is green computes to green.
        if (csharpParam != null && !CSSValue.op_Equality(CssValueConstants.CURRENT_COLOR, csharpParam)) {
            return super.computeValue(element, resolver, name, style, csharpParam, defaultSei);
        }

        // Missing value or currentColor resolves to the element's color
        return resolver.getPropertyValue(element, name, resolver.getPropertyIdOf(CssPropertyIds.COLOR));
    }
}
