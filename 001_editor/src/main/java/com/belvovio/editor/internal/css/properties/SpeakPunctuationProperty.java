/*
 * Supplies the parser data for speak-punctuation: its name and property id, a static map of the
 * keywords code and none, and NONE as the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

/**
 * Keyword parser for the inherited "speak-punctuation": code or none, default none.
 */
public class SpeakPunctuationProperty extends InitialAwareParser {
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("code", CssConstants.Keywords.CODE);
        keywords.put("none", CssConstants.Keywords.NONE);
    }

    @Override
    public String getName() {
        return "speak-punctuation";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.SPEAK_PUNCTUATION;
    }

    @Override
    public boolean isComplex() {
        // True, as for speak-numeral.
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The same constant the map gives for "none", so the default and the keyword match.
        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
