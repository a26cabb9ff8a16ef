/*
 * Declares text-transform as an initial-aware keyword parser flagged complex, with none as the
 * default. Values are parsed by the base class against the map from getDictionary, which holds
 * capitalize, uppercase, lowercase, none and full-width.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class TextTransformProperty extends InitialAwareParser {
    /**
     * Static and built once when the class loads; none shares the NONE constant that getDefault
     * returns, and full-width maps to its own constant.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("capitalize", Keywords.capitalizeTextTransform);
        keywordValues.put("uppercase", Keywords.uppercaseTextTransform);
        keywordValues.put("lowercase", Keywords.lowercaseTextTransform);
        keywordValues.put("none", Keywords.NONE);
        keywordValues.put("full-width", Keywords.fullWidthEastAsian);
    }

    @Override
    public String getName() {
        return "text-transform";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_TRANSFORM;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
