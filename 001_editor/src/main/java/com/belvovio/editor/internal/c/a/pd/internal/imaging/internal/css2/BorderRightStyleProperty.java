/*
 * Resolves border-right-style against a fixed table of ten line-style keywords, with none as the
 * default. resolveOrDefault rewrites the initial keyword to none before the inherited resolution
 * can see it, and passes every other value on unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

public class BorderRightStyleProperty extends CssValueParser {

    /**
     * Assigned once in the static block and shared by every instance. getValueRegistry returns it
     * so the base parser can map each keyword's text to its shared constant value.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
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
        return "border-right-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_RIGHT_STYLE;
    }


    @Override
    public boolean isReference() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        // This is the same constant that resolveOrDefault returns for initial, so an unset value
        // and an explicit initial both end up as one identical object.
        return CssConstants.Values.keywordNone;
    }


    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }


    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String name, ValueContext property, CssValue value, int index) {
        // This is a reference comparison, so only the shared initial constant matches; an equal
        // but separate value object would fall through to the base class. On a match, the early
        // return skips the base resolution entirely.
        if (value == CssConstants.Values.keywordInitial) {
            return CssConstants.Values.keywordNone;
        }
        return super.resolveOrDefault(context, resolver, name, property, value, index);
    }

}
