/*
 * Declares text-orientation as an initial-aware keyword parser flagged complex, defaulting to
 * mixed. Its six keywords, including three sideways forms and use-glyph-orientation, map to shared
 * constants. The base class uses these constants when parsing through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Proxy for text-orientation
/// </summary>
public class TextOrientationProperty extends InitialAwareParser {
    /**
     * One static map shared by all instances; each keyword maps to its own constant, so sideways,
     * sideways-right and sideways-left stay separate values.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("mixed", Keywords.MIXED);
        keywordValues.put("upright", Keywords.UPRIGHT);
        keywordValues.put("sideways-right", Keywords.SIDEWAYS_RIGHT);
        keywordValues.put("sideways-left", Keywords.SIDEWAYS_LEFT);
        keywordValues.put("sideways", Keywords.SIDEWAYS);
        keywordValues.put("use-glyph-orientation", Keywords.USE_GLYPH_ORIENTATION);
    }

    @Override
    public String getName() {
        return "text-orientation";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_ORIENTATION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.MIXED;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
