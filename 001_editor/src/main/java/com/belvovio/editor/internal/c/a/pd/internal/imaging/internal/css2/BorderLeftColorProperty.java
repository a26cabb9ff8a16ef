/*
 * Handles border-left-color through the color parser it extends, with currentColor as its default.
 * resolveOrDefault turns a missing value or one of these keywords into the element's computed
 * COLOR property before the parent would see it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;

public class BorderLeftColorProperty extends CssColorParser {
    @Override
    public String getName() {
        return "border-left-color";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_LEFT_COLOR;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordCurrentColor;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver styleResolver, String propertyName, ValueContext valueContext, CssValue value, int par) {
        // Null, currentColor and initial all take the same path: computeProperty is asked for the
        // COLOR property under this property's name. Comparison is by reference against the shared
        // constants, and any other value is handed to the parent resolver.
        if (value == null || CssConstants.Values.keywordCurrentColor == value || CssConstants.Values.keywordInitial == value) {
            return styleResolver.computeProperty(context, propertyName, styleResolver.getIdByProperty(PropertyId.COLOR));
        }
        return super.resolveOrDefault(context, styleResolver, propertyName, valueContext, value, par);
    }
}
