/*
 * Declares unicode-bidi as an initial-aware keyword parser marked non-complex, with normal as the
 * default. The base class parses values through the map from getDictionary, which holds normal,
 * embed and bidi-override.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Gets the parser for unicode-bidi property.
/// </summary>
public class UnicodeBidiProperty extends InitialAwareParser {
    /**
     * Built once in the static initializer and shared by all instances; normal maps to the same
     * NORMAL constant that getDefault returns.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("normal", Keywords.NORMAL);
        keywordValues.put("embed", Keywords.embedUnicodeBidi);
        keywordValues.put("bidi-override", Keywords.bidiOverrideUnicodeBidi);
    }

    @Override
    public String getName() {
        return "unicode-bidi";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.UNICODE_BIDI;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
