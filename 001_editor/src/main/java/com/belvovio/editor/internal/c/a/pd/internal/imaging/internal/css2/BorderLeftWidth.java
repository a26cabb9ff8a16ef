/*
 * Resolves the border-left-width property. It accepts the keywords thin, medium and thick,
 * defaults to medium, and forces the width to zero when the computed left border style is none or
 * hidden. The keyword table is a static map filled once in the class initializer and handed to the
 * base class through getValueRegistry. resolveOrDefault reads another property's computed value
 * before falling back to the inherited resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderLeftWidth extends LookupNumericResolver {
    /**
     * One map shared by all instances, filled by the static initializer below, so it is non-null
     * once the class is initialized.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "border-left-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_LEFT_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordMedium;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String property, ValueContext valueContext, CssValue defaultValue, int blah) {
        // A border with style "none" or "hidden" has zero width
        CssValue refDecoration = resolver.computeProperty(context, property, resolver.getIdByProperty(PropertyId.BORDER_LEFT_STYLE));
        // The style check runs first and takes priority, so with border-left-style hidden and
        // defaultValue initial the result is VALUE_0, not medium. Matching uses ==, so the
        // computed style must be the shared constant instance. Only when neither keyword matches
        // does initial become medium; any other defaultValue goes to the inherited resolution
        // unchanged.
        return CssConstants.Values.keywordNone == refDecoration || CssConstants.Values.keywordHidden == refDecoration ? CssConstants.Values.VALUE_0 : (defaultValue == CssConstants.Values.keywordInitial ? CssConstants.Values.keywordMedium : super.resolveOrDefault(context, resolver, property, valueContext, defaultValue, blah));
    }

    static {
        keywords = new KeywordMap<>();
        keywords.put("thin", CssConstants.Values.keywordThin);
        keywords.put("medium", CssConstants.Values.keywordMedium);
        keywords.put("thick", CssConstants.Values.keywordThick);
    }
}
