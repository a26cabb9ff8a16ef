/*
 * Registers the pitch property as a dictionary-driven identifier parser. The base class looks
 * identifiers up in the map this class returns, and handling of input is left to that base class.
 * The map holds five steps from x-low to x-high, and medium is the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.DictionaryIdentifierParser;

/// <summary>
/// Returns the parser for pitch property
/// </summary>
public class PitchProperty extends DictionaryIdentifierParser {
    /**
     * Shared by every instance and filled once in the static block; getDictionary hands out this
     * same map, so all callers see one table.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("x-low", Keywords.X_LOW);
        keywordValues.put("low", Keywords.LOW);
        keywordValues.put("medium", Keywords.MEDIUM);
        keywordValues.put("high", Keywords.HIGH);
        keywordValues.put("x-high", Keywords.X_HIGH);
    }

    @Override
    public String getName() {
        return "pitch";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PITCH;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.MEDIUM;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
