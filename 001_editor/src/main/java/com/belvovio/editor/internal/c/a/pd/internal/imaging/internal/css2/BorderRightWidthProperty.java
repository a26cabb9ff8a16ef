/*
 * Describes the border-right-width property: its name, its identifier, a medium default and a
 * thin/medium/thick keyword table. It resolves a value only after computing the element's
 * border-right-style. A none or inherit style forces zero width, an initial value gives medium,
 * and any other value goes to the inherited numeric resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderRightWidthProperty extends LookupNumericResolver {
    /**
     * Keyword table shared by all instances. This initializer creates it before the static block
     * below fills it, because static initializers run in the order written.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "border-right-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_RIGHT_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordMedium;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("thin", Values.keywordThin);
        keywordValues.put("medium", Values.keywordMedium);
        keywordValues.put("thick", Values.keywordThick);
    }

    @Override
    public CssValue resolveOrDefault(CssContext ctx, StyleResolver resolver, String attr, ValueContext valueCtx,
                                     CssValue srcValue, int unit) {
        // The style is checked before the width value, so a none style wins even over initial:
        // with style none and srcValue initial the result is VALUE_0, not medium. Both checks
        // compare by identity with the shared constants.
        CssValue style = resolver.computeProperty(ctx, attr,
                resolver.getIdByProperty(PropertyId.BORDER_RIGHT_STYLE));
        return (Values.keywordNone == style) || (Values.keywordInherit == style) ? Values.VALUE_0 :
                srcValue == Values.keywordInitial ? Values.keywordMedium :
                        super.resolveOrDefault(ctx, resolver, attr, valueCtx, srcValue, unit);
    }
}
