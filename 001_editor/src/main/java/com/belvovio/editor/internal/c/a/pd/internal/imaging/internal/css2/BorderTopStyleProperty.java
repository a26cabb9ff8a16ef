/*
 * Resolves the border-top-style value, mapping ten style keywords to shared CssValue constants and
 * giving the CssValueParser base the property's name, id, reference flag, default and keyword
 * registry. The only behaviour added beyond the base class is in resolveOrDefault, which turns the
 * initial keyword into none and passes every other value to the parent unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *border-top-style* CSS rule.
 */
public class BorderTopStyleProperty extends CssValueParser
{
    /**
     * Static, so every instance shares this one map; the static block fills it once at class load,
     * and getValueRegistry returns this same object rather than a copy.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("none", CssConstants.Values.keywordNone);
        keywords.put("hidden", CssConstants.Values.keywordHidden);
        keywords.put("dotted", CssConstants.Values.keywordDotted);
        keywords.put("dashed", CssConstants.Values.keywordDashed);
        keywords.put("solid", CssConstants.Values.keywordSolid);
        keywords.put("double", CssConstants.Values.keywordDouble);
        keywords.put("groove", CssConstants.Values.keywordGroove);
        keywords.put("ridge", CssConstants.Values.keywordRidge);
        keywords.put("inset", CssConstants.Values.keywordInset);
        keywords.put("outset", CssConstants.Values.keywordOutset);
    }

    @Override
    public String getName()
    {
        return "border-top-style";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.BORDER_TOP_STYLE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the same none constant that resolveOrDefault gives for initial, so both paths
        // agree.
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String name, ValueContext termContext, CssValue value, int valueCount)
    {
        // This is an identity test, so only the shared keywordInitial constant matches; a separate
        // but equal object would fall through to the parent.
        if (value == CssConstants.Values.keywordInitial)
        {
            return CssConstants.Values.keywordNone;
        }

        // All other values, including the ten registered keywords, are resolved by the base class.
        return super.resolveOrDefault(context, resolver, name, termContext, value, valueCount);
    }
}
