/*
 * Color property for text-decoration-color whose computed value follows the element's own color
 * when it is unset or currentColor. Parsing comes from ColorParser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.ColorParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text decoration color property of the stylesheet
 */
public class TextDecorationColorProperty extends ColorParser {

    @Override
    public String getName() {
        return "text-decoration-color";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_DECORATION_COLOR;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // currentColor is the default, so an undeclared decoration color falls into the branch in
        // withDefault that resolves color.
        return Keywords.currentColor;
    }

    @Override
    public CssValue withDefault(CssComponent element, StyleResolver resolver, String pseudoElement,
                                PropertySet ownValue, CssValue calculated, int specificity) {
        // Example: with calculated equal to currentColor, the result is whatever the resolver
        // computes for color on the same element and pseudo-element. The comparison is by identity
        // with the shared constant.
        if (calculated == null || Keywords.currentColor == calculated) {
            return resolver.resolveProperty(element, pseudoElement, resolver.getIndexByKey(PropertyId.COLOR));
        }

        // Any other explicit color goes through ColorParser's normal default handling.
        return super.withDefault(element, resolver, pseudoElement, ownValue, calculated, specificity);
    }
}
