/*
 * Declares text-justify as an initial-aware keyword parser marked complex, with auto as the
 * default. The base class parses values against the map from getDictionary, which holds auto,
 * none, inter-word and distribute.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Proxy for text-justify
/// </summary>
public class TextJustifyProperty extends InitialAwareParser {
    /**
     * Static and filled once when the class loads, so every instance and every call to
     * getDictionary return the same four-entry map.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("auto", Keywords.AUTO);
        keywordValues.put("none", Keywords.NONE);
        keywordValues.put("inter-word", Keywords.INTER_WORD);
        keywordValues.put("distribute", Keywords.DISTRIBUTE);
    }

    @Override
    public String getName() {
        return "text-justify";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_JUSTIFY;
    }

    @Override
    public boolean isComplex() {
        return true;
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
