/*
 * Describes background-color on top of ColorParser and adjusts the value that withDefault receives
 * before delegating. A missing or initial value becomes auxiliaryColor, the same constant
 * getDefault returns. currentColor is resolved against the element's color property and returned
 * without reaching the superclass. Any other value passes to the superclass unchanged.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.ColorParser;

/**
 * Represents the background-color property.
 */
public class BackgroundColorProperty extends ColorParser {

     @Override
    public String getName() {
        return "background-color";
    }

     @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_COLOR;
    }

     @Override
    public boolean isComplex() {
        return false;
    }

     @Override
    public CssValue getDefault() {
        return CssConstants.auxiliaryColor;
    }

     @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String name, PropertySet definition, CssValue baseValue, int index) {
        // The checks use ==, so only the exact CssConstants.INITIAL and currentColor instances are
        // recognised, not other objects that might compare equal.
        if (baseValue == null || CssConstants.INITIAL == baseValue) {
            baseValue = CssConstants.auxiliaryColor;
        } else {
            if (CssConstants.currentColor == baseValue) {
                // currentColor takes the element's resolved color value
                return resolver.resolveProperty(component, name, resolver.getIndexByKey(PropertyId.COLOR));
            }
        }
        return super.withDefault(component, resolver, name, definition, baseValue, index);
    }

}
