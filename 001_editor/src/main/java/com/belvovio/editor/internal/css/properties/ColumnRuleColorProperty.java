/*
 * Describes column-rule-color as a color property defaulting to currentColor. It overrides
 * withDefault so that this default follows the element's color property instead of staying a
 * literal keyword.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.ColorParser;

public class ColumnRuleColorProperty extends ColorParser {

    @Override
    public String getName() {
        return "column-rule-color";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_RULE_COLOR;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.currentColor;
    }

    /**
     * Any other non-null default goes to the ColorParser handling. A null default or currentColor
     * (compared by reference) both go to the color lookup below. For example, a rule with no
     * declared color takes the same value as color on that component.
     */
    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String propertyName, PropertySet propertySet, CssValue defaultValue, int index) {
        if (defaultValue != null && Keywords.currentColor != defaultValue) {
            return super.withDefault(component, resolver, propertyName, propertySet, defaultValue, index);
        }

        // currentColor resolves to the element's color property
        return resolver.resolveProperty(component, propertyName, resolver.getIndexByKey(PropertyId.COLOR));
    }
}
