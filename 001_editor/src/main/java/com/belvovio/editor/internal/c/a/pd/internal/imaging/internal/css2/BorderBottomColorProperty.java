package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Longhand for the bottom border colour. Its default is currentColor, which resolves against the
 * element's color property.
 */
public class BorderBottomColorProperty extends CssColorParser {

    @Override
    public String getName() {
        return "border-bottom-color";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM_COLOR;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordCurrentColor;
    }

    /**
     * Resolves CssValue for given color for this element.
     *
     * @param ctx            Current style context
     * @param resolver       the style resolver instance
     * @param parameterName  property name for which value is needed
     * @param resolveCtx     property cascading context
     * @param term_value     the unresolved property value
     * @param currentElement the source element
     * @return Resolved value
     */
    @Override
    public CssValue resolveOrDefault(CssContext ctx, StyleResolver resolver, String parameterName,
                                     ValueContext resolveCtx, CssValue term_value, int currentElement) {

        // Null, currentColor and initial are matched by reference against the shared constants, so
        // only those exact instances take this branch. All three resolve to the computed value of
        // color.
        if (term_value == null || CssConstants.Values.keywordCurrentColor == term_value
                || CssConstants.Values.keywordInitial == term_value)
            return resolver.computeProperty(ctx, parameterName, resolver.getIdByProperty(PropertyId.COLOR));
        // Any other value goes to the base colour parser.
        return super.resolveOrDefault(ctx, resolver, parameterName, resolveCtx, term_value, currentElement);
    }
}
