/*
 * Defines the border-left-color property: not inherited, initial value currentColor, with parsing
 * taken from ColorParser. At compute time, a missing value, currentColor or initial is replaced by
 * the element's own color, looked up through the resolver. Any other value goes through the base
 * color computation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class BorderLeftColorProperty extends ColorParser {
    @Override
    public String getName() {
        return "border-left-color";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.BORDER_LEFT_COLOR;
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
        // A null value, currentColor and initial all give the same result. For example, with color
        // red, both "border-left-color: initial" and "border-left-color: currentColor" compute to
        // red.
        if (csharpParam == null || CSSValue.op_Equality(CssValueConstants.CURRENT_COLOR, csharpParam) || CSSValue.op_Equality(CssValueConstants.INITIAL, csharpParam)) {
            return resolver.getPropertyValue(element, name, resolver.getPropertyIdOf(CssPropertyIds.COLOR));
        }

        return super.computeValue(element, resolver, name, style, csharpParam, defaultSei);
    }
}
