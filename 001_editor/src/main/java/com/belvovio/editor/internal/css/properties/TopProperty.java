/*
 * Configures the top property for LengthOrKeywordParser, which receives its keywords from
 * getDictionary. The map here holds only auto, which is also the default, and the property is
 * flagged non-complex.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

/// <summary>
/// Proxy for top
/// </summary>
public class TopProperty extends LengthOrKeywordParser {
    /**
     * Static and filled once; a keyword added here changes what getDictionary supplies to the
     * inherited parsing without touching this class's methods.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("auto", Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "top";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TOP;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
