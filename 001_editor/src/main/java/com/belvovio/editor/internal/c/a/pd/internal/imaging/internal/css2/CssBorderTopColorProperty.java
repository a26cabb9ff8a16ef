/*
 * Describes the border-top-color property for the color parser, with the currentColor keyword as
 * its default. resolveOrDefault sends any ordinary default through the inherited color resolution.
 * When the default is null, currentColor or initial, it computes the COLOR property instead.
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
 * The border-top-color descriptor.
 */
public class CssBorderTopColorProperty extends CssColorParser {
    @Override
    public String getName() {
        return "border-top-color";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_TOP_COLOR;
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
                                     CssValue defaultValue, int valueId) {
        // Only a non-null default other than currentColor and initial reaches the parent parser.
        // Since getDefault returns currentColor, initial ends up meaning the same thing, so all
        // three cases share the branch below.
        if (defaultValue != null && CssConstants.Values.keywordCurrentColor != defaultValue &&
                CssConstants.Values.keywordInitial != defaultValue) {
            return super.resolveOrDefault(context, resolver, value, values, defaultValue, valueId);
        } else {
            // The COLOR property's numeric id is looked up from the resolver on each call.
            // computeProperty then evaluates it with the same context and raw value that were
            // passed in.
            int colorId = resolver.getIdByProperty(PropertyId.COLOR);
            return resolver.computeProperty(context, value, colorId);
        }
    }
}
