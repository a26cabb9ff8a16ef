package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Bottom border width. Keyword widths come from the table, and other values go to the numeric
 * resolver.
 */
public class BorderBottomWidthProperty extends LookupNumericResolver {
    private static final KeywordMap<CssValue> widthKeywords;

    static {
        widthKeywords = new KeywordMap<CssValue>();
        widthKeywords.put("thin", CssConstants.Values.keywordThin);
        widthKeywords.put("medium", CssConstants.Values.keywordMedium);
        widthKeywords.put("thick", CssConstants.Values.keywordThick);
    }

    @Override
    public String getName() {
        return "border-bottom-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     *
     * @return Default value
     */
    @Override
    public CssValue getDefault() {
        // medium is the default, and initial also resolves to it below.
        return CssConstants.Values.keywordMedium;
    }

    /**
     * Returns lookup table with keywords for resolve.
     *
     * @return Keyword lookup table
     */
    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return BorderBottomWidthProperty.widthKeywords;
    }


    /**
     * Resolves property value. A none or hidden bottom border style gives zero width,
     * the initial keyword resolves to medium.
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
    public CssValue resolveOrDefault(CssContext ctx, StyleResolver resolver, String parameterName, ValueContext resolveCtx, CssValue term_value, int currentElement) {
        // The style is computed first for this element. A none or hidden style forces zero width
        // even when an explicit width such as 5px was given.
        CssValue style = resolver.computeProperty(ctx, parameterName, resolver.getIdByProperty(PropertyId.BORDER_BOTTOM_STYLE));
        if (CssConstants.Values.keywordNone == style || CssConstants.Values.keywordHidden == style)
            return CssConstants.Values.VALUE_0;

        // This check comes after the style check, so initial with a none style still gives zero,
        // not medium.
        if (term_value == CssConstants.Values.keywordInitial)
            return CssConstants.Values.keywordMedium;

        return super.resolveOrDefault(ctx, resolver, parameterName, resolveCtx, term_value, currentElement);
    }
}
