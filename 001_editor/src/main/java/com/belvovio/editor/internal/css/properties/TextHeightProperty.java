/*
 * Declares text-height as an initial-aware keyword parser with four accepted words (auto,
 * font-size, text-size and max-size), auto as the default and the non-complex flag. Parsing itself
 * is done by the base class from the map returned by getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Proxy for text-height
/// </summary>
public class TextHeightProperty extends InitialAwareParser {
    /**
     * Built once in the static initializer and shared by all instances; a keyword added here
     * becomes available through getDictionary without other changes in this class.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("auto", Keywords.AUTO);
        keywordValues.put("font-size", Keywords.FONT_SIZE);
        keywordValues.put("text-size", Keywords.TEXT_SIZE);
        keywordValues.put("max-size", Keywords.MAX_SIZE);
    }

    @Override
    public String getName() {
        return "text-height";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_HEIGHT;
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
