/*
 * Handles background-color through the color parser it extends, adding a step in resolveOrDefault
 * that settles two keywords before the parent sees the value. The default is transparent.
 * currentColor is not parsed but is taken from the element's computed COLOR property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;

public class BackgroundColorProperty extends CssColorParser {
    @Override
    public String getName() {
        return "background-color";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BACKGROUND_COLOR;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordTransparent;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver styleResolver, String propertyName, ValueContext valueContext, CssValue value, int par) {
        // Null or initial is replaced by transparent and still goes on to the parent. currentColor
        // returns the computed COLOR property at once and skips the parent call. Keywords are
        // matched by reference, so only the shared constant objects take these branches.
        if (value == null || CssConstants.Values.keywordInitial == value)
            value = CssConstants.Values.keywordTransparent;
        else if (CssConstants.Values.keywordCurrentColor == value)
            return styleResolver.computeProperty(context, propertyName, styleResolver.getIdByProperty(PropertyId.COLOR));

        return super.resolveOrDefault(context, styleResolver, propertyName, valueContext, value, par);
    }
}
