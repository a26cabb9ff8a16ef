/*
 * Describes the border-right-color property on top of the shared color parser and changes how its
 * value is resolved. resolveOrDefault hands any explicit color to the parent class. Otherwise it
 * asks the StyleResolver to compute the color property for the same context and style-sheet text,
 * so the right border follows the element's text color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderRightColor extends CssColorParser
{
    public BorderRightColor()
    {
    }

    @Override
    public String getName()
    {
        return "border-right-color";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.BORDER_RIGHT_COLOR;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // This default agrees with the fallback in resolveOrDefault, which never gives
        // currentColor to the parent and uses the computed color instead.
        return CssConstants.Values.keywordCurrentColor;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String styleSheetText, ValueContext valueContext, CssValue value, int propertyStart)
    {
        // The tests use != on references, so only the shared keyword constants trigger the
        // fallback. An equal but separate instance goes to the parent.
        if (value != null &&
                CssConstants.Values.keywordCurrentColor != value &&
                CssConstants.Values.keywordInitial != value)
        {
            return super.resolveOrDefault(context, resolver, styleSheetText, valueContext, value, propertyStart);
        } else
        {
            // Missing, currentColor and initial all take the computed 'color' property.
            return resolver.computeProperty(context, styleSheetText, resolver.getIdByProperty(PropertyId.COLOR));
        }
    }
}
