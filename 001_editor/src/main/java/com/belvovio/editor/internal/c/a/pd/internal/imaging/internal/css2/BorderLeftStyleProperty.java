/*
 * Describes the border-left-style property: its name, its PropertyId, a table of ten accepted
 * keywords and a default of none. Resolution is left to CssValueParser, except that the initial
 * keyword maps straight to the same none value that getDefault returns, so both paths agree on the
 * starting style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class BorderLeftStyleProperty extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser {
    /**
     * This map is static and filled once at class load, so every instance shares the same ten
     * entries. getValueRegistry hands out this same map object.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> keywordValues = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue>();

    static {
        keywordValues.put("none", CssConstants.Values.keywordNone);
        keywordValues.put("hidden", CssConstants.Values.keywordHidden);
        keywordValues.put("dotted", CssConstants.Values.keywordDotted);
        keywordValues.put("dashed", CssConstants.Values.keywordDashed);
        keywordValues.put("solid", CssConstants.Values.keywordSolid);
        keywordValues.put("double", CssConstants.Values.keywordDouble);
        keywordValues.put("groove", CssConstants.Values.keywordGroove);
        keywordValues.put("ridge", CssConstants.Values.keywordRidge);
        keywordValues.put("inset", CssConstants.Values.keywordInset);
        keywordValues.put("outset", CssConstants.Values.keywordOutset);
    }

    @Override
    public String getName() {
        return "border-left-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.borderLeftStyle;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver,
                                     String propertyName, ValueContext valueContext, CssValue value, int index) {

        // The test is by reference, so it matches only the shared keywordInitial constant. Any
        // other value, including keywordNone itself, goes unchanged to the parent's
        // resolveOrDefault.
        if (value == CssConstants.Values.keywordInitial)
            return CssConstants.Values.keywordNone;
        else
            return super.resolveOrDefault(context, resolver, propertyName, valueContext, value, index);
    }
}
