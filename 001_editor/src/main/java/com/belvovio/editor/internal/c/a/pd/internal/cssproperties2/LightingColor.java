/*
 * Describes the non-inherited lighting-color property, which is parsed as a color and starts as
 * white. When computing, a missing, inherit or initial value is replaced by the element's resolved
 * color property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class LightingColor extends ColorParser {
    @Override
    public String getPropertyName() {
        return "lighting-color";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.LIGHTING_COLOR;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.WHITE;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 style, CSSValue value, int propertyId) {
        // Null, inherit and initial all return the resolver's value for the color property on the
        // same element and pseudo-element. So "lighting-color: initial" computes to the element's
        // color, not to the WHITE that getInitialValue returns. Any other value goes to
        // ColorParser's computation.
        if (value == null || CSSValue.op_Equality(CssValues.CssValueConstants.INHERIT, value) || CSSValue.op_Equality(CssValues.CssValueConstants.INITIAL, value)) {
            return resolver.getPropertyValue(element, pseudoElement, resolver.getPropertyIdOf(CssPropertyIds.COLOR));
        }
        return super.computeValue(element, resolver, pseudoElement, style, value, propertyId);
    }
}
