/*
 * Defines the text-decoration-color property: not inherited, initial value currentColor, with
 * parsing from ColorParser. At compute time, only a value that is present and is not currentColor
 * goes through the base color computation. Otherwise the element's color is fetched from the
 * resolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class TextDecorationColorProperty extends ColorParser {
    @Override
    public String getName() {
        return "text-decoration-color";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.TEXT_DECORATION_COLOR;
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
        // Only null and currentColor are treated specially here. An initial value takes the base
        // color path, unlike border-left-color, which maps initial to the element's color. For
        // example, "currentColor" with color blue computes to blue.
        if (csharpParam != null && !CSSValue.op_Equality(CssValueConstants.CURRENT_COLOR, csharpParam)) {
            return super.computeValue(element, resolver, name, style, csharpParam, defaultSei);
        }

        // Missing value or currentColor resolves to the element's color
        return resolver.getPropertyValue(element, name, resolver.getPropertyIdOf(CssPropertyIds.COLOR));
    }
}
