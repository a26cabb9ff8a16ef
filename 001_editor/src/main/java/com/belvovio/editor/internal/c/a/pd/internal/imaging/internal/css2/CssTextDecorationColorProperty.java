/*
 * Describes text-decoration-color as a color property that defaults to currentColor.
 * resolveOrDefault passes any other non-null default to the inherited color resolution. For a null
 * or currentColor default it computes the COLOR property from the same context and raw value
 * instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The text-decoration-color descriptor.
 */
public class CssTextDecorationColorProperty extends CssColorParser {
    @Override
    public String getName() {
        return "text-decoration-color";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_DECORATION_COLOR;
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
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String value, ValueContext values,
                                     CssValue defaultValue, int targetId) {
        // Unlike border-top-color in this package, the initial keyword is not caught here. An
        // initial default therefore takes the parent parser's path.
        if (defaultValue != null && CssConstants.Values.keywordCurrentColor != defaultValue) {
            return super.resolveOrDefault(context, resolver, value, values, defaultValue, targetId);
        } else {
            // The COLOR id is looked up from the resolver on every call, not cached in this
            // descriptor.
            int colorId = resolver.getIdByProperty(PropertyId.COLOR);
            return resolver.computeProperty(context, value, colorId);
        }
    }
}
