/*
 * Color parser for border-left-color. Its default is currentColor, which is replaced at defaulting
 * time by the element's own color property.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.ColorParser;

public class BorderLeftColorProperty extends ColorParser {

    @Override
    public String getName() {
        return "border-left-color";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_LEFT_COLOR;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        return Keywords.currentColor;
    }


    @Override
    public CssValue withDefault(CssComponent currentStyle, StyleResolver resolver, String property, PropertySet propertySet, CssValue value, int ordinal) {
        // A missing value, currentColor or initial all take the resolved value of the color
        // property for the same component, so the left border follows the text color. The checks
        // compare by identity, so they rely on these being the shared Keywords constants. Any
        // other value goes to the base color parser.
        if (value == null || Keywords.currentColor == value || Keywords.INITIAL == value) {
            return resolver.resolveProperty(currentStyle, property, resolver.getIndexByKey(PropertyId.COLOR));
        }

        return super.withDefault(currentStyle, resolver, property, propertySet, value, ordinal);
    }

}
