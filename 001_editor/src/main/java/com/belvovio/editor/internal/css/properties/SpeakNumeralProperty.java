/*
 * Supplies the parser data for speak-numeral: its name and property id, a static map of the
 * keywords digits and continuous, and CONTINUOUS as the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

/**
 * Keyword parser for the inherited "speak-numeral": digits or continuous, default continuous.
 */
public class SpeakNumeralProperty extends InitialAwareParser {
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("digits", CssConstants.Keywords.DIGITS);
        keywords.put("continuous", CssConstants.Keywords.CONTINUOUS);
    }

    @Override
    public String getName() {
        return "speak-numeral";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.SPEAK_NUMERAL;
    }

    @Override
    public boolean isComplex() {
        // True here, unlike the background-attachment and column-* parsers, which return false.
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Matches the map's "continuous" entry.
        return CssConstants.Keywords.CONTINUOUS;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
