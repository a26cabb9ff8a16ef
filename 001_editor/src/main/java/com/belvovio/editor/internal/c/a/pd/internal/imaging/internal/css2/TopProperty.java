/*
 * Describes the top property with auto as its default and as the only entry in its keyword map.
 * The static initializer fills a static map once at class load, and getValueRegistry returns it.
 * Auto is the one keyword this class supplies; handling of other terms is inherited from
 * LookupNumericResolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class TopProperty extends LookupNumericResolver {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "top";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TOP;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        // This entry shares the keywordAuto constant with getDefault.
        keywordValues.put("auto", Values.keywordAuto);
    }
}
