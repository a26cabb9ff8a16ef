/*
 * Declares text-underline-position as an initial-aware keyword parser flagged complex, defaulting
 * to auto. The base class parses each value through the map from getDictionary, which holds auto,
 * alphabetic, below, left and right.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Proxy for text-underline-position
/// </summary>
public class TextUnderlinePositionProperty extends InitialAwareParser {
    /**
     * One map built in the static block and shared by every instance; auto is both a keyword here
     * and the value getDefault returns, so both paths yield the same constant.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("auto", Keywords.AUTO);
        keywordValues.put("alphabetic", Keywords.ALPHABETIC);
        keywordValues.put("below", Keywords.BELOW);
        keywordValues.put("left", Keywords.LEFT);
        keywordValues.put("right", Keywords.RIGHT);
    }

    @Override
    public String getName() {
        return "text-underline-position";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_UNDERLINE_POSITION;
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
