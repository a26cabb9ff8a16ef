/*
 * Supplies ruby-position metadata to the CssValueParser base: four keywords (before, after,
 * inter-character, inline) mapped to shared constants, a reference flag of true and before as the
 * default, with no parsing logic of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *ruby-position* CSS rule.
 */
public class RubyPositionProperty extends CssValueParser {
    /**
     * Static, so every instance shares this map; the static block fills it once and
     * getValueRegistry returns this same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("before", CssConstants.Values.keywordBefore);
        keywords.put("after", CssConstants.Values.keywordAfter);
        keywords.put("inter-character", CssConstants.Values.keywordInterCharacter);
        keywords.put("inline", CssConstants.Values.keywordInline);
    }

    @Override
    public String getName() {
        return "ruby-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.RUBY_POSITION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default before is also the first registered keyword, so both paths yield the same
        // constant.
        return CssConstants.Values.keywordBefore;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
